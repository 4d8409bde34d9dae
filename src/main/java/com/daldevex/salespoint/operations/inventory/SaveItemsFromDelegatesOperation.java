/*
 * Adds stock for an existing item in a virtual store that is reached through a ShopConnection, as
 * part of a delegate shipment. The barcode check asks the remote store identified by the
 * connection's push id. updateStockDirectly copies the provider's batch, date, price and carton
 * values into a new NewStockPack, finds the item view for the barcode in that store, and hands
 * both to AddNewStockPackOperation together with the shipment's freight number. The outcome is an
 * ErrorReasonPack: VIEW_EMPTY with a null id, or COMMIT_OK with the item id.
 */
package com.daldevex.salespoint.operations.inventory;

import com.daldevex.data.operations.Global;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.LocalStoreToVirtualStoreProvider;
import com.daldevex.salespoint.operations.barcode.LocateShopItemByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.CreateShopItemFromHumanTypeOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.math.BigDecimal;
import java.util.List;

import javax.persistence.EntityManager;

public class SaveItemsFromDelegatesOperation extends SaveItemsIntoStoreOperation {

    private ShopConnection virtualStore;
    private UserKeys addedByStaff;
    private DelegateOps deleops;
    
    public SaveItemsFromDelegatesOperation(
	    LocalStoreToVirtualStoreProvider provider, ShopConnection vStore,
	    UserKeys staff, DelegateOps deleops) {
	// Entry is always forced (true), and the connection's virtual store id becomes the destination
	// store id in the base class.
	super(provider, true, staff, vStore.getVirtualStoreId());
	this.virtualStore = vStore;
	this.addedByStaff = staff;
	this.deleops = deleops;
    }

    @Override
    protected boolean confirmBarcodeAvailable(EntityManager em, String barcode)
	    throws Exception {
	System.out.println("Confirming availability: " + barcode);
	// Availability is checked against the store's push id, not its virtual store id.
	return new LocateShopItemByBarCodeOperation.IsBarcodeAvailableAtRemoteStore(barcode,
		virtualStore.getStorePushId()).performBusiness(em);
    }

    /**
     * A barcode with no item view in the virtual store returns VIEW_EMPTY without writing
     * anything; otherwise the stock pack is added and COMMIT_OK carries the matched item id.
     */
    @Override
    protected ErrorReasonPack updateStockDirectly(EntityManager em,
	    Double purchasedQty, Long sellingCost, Long discountValue,
	    CreateShopItemFromHumanTypeOperation operation, HumanType human,
	    ItemType type, ItemLabel label, ItemColor color, ItemSize size,
	    UnitPrice price, String barcode, Boolean barcodeAvailable)
	    throws Exception {

	NewStockPack newInventoryPack = new NewStockPack();

	newInventoryPack.setBatchUniqueTag(getProvider()
		.getUniqueBatchCode());
	// The posted quantity comes from the provider's entered quantity, while the quantity set below
	// is the purchasedQty argument, so the two fields can differ.
	newInventoryPack.setPostedQuantity(getProvider().getQtyEntered());
	newInventoryPack.setExpireDate(getProvider().getExpiryDate());
	newInventoryPack.setItemDescription(getProvider()
		.getItemDescriptionStr());
	newInventoryPack.setItemTag(getProvider().createItemBarcodeLabel(
		human, type, label, color, size));
	newInventoryPack.setNewStockDate(getProvider().getArrivalDate());
	newInventoryPack.setNewStockTime(getProvider().getArrivalDate());
	newInventoryPack.setComesInCarton(getProvider().getComesInCartons());
	Global.log(this, "Updating Quantity: " + purchasedQty);
	newInventoryPack.setApproved(Boolean.TRUE);
	Global.log(this, "Updating Quantity 2: " + purchasedQty);
	newInventoryPack.setQuantity(purchasedQty);
	Global.log(this, "Updating Quantity 3: " + purchasedQty);
	newInventoryPack.setUnitSellingPrice(getProvider().getSellingPrice());
	Global.log(this, "Updating Quantity 4: " + purchasedQty);
	newInventoryPack.setUnitPurchasedPrice(getProvider().getCostPrice());
	// The exact price is built from the cost price's long value, so any fractional part the
	// provider's number type carries is dropped, e.g. 12.9 becomes 12.
	newInventoryPack.setUnitPurchasedPriceExact(BigDecimal.valueOf(getProvider().getCostPrice()
	    .longValue()));
	newInventoryPack.setUnitCartonPrice(getProvider()
		.getCartonSellingPrice());
	Global.log(this, "Updating Quantity 6: " + purchasedQty);
	newInventoryPack.setCartonQty(getProvider().getQtyPerCarton());
	newInventoryPack.setPictureUrl("");
	newInventoryPack.setSupplierEmail("");
	newInventoryPack.setAutoAdjustInvoice(Boolean.FALSE);
	Global.log(this, "Updating Quantity 7: " + purchasedQty);
	// The same audit type is stored on the pack and passed to AddNewStockPackOperation.
	AuditTypes aType = AuditTypes.UPDATE_VIRTUAL_STORE;

	Global.log(this, "View barcode: " + barcode);
	List<com.daldevex.salespoint.operations.shopitems.ShopItemView> viewList = new LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation(
		barcode, virtualStore.getStorePushId()).performBusiness(em);
	newInventoryPack.setType(aType);
	if (viewList.isEmpty()) {
	    return new ErrorReasonPack(ErrorReason.VIEW_EMPTY, null);
	} else {
	    ShopItemView view = null;
	    if (viewList.size() >= 1) {
		// When several views share the barcode, the first one returned receives the stock; there
		// is no uniqueness check.
		view = viewList.get(0);
		// The staff key fills both user arguments. The note names the shop's short name, and the
		// delegate operation supplies the freight number.
		com.daldevex.salespoint.operations.store.AddNewStockPackOperation addStockOps = new com.daldevex.salespoint.operations.store.AddNewStockPackOperation(
			addedByStaff, addedByStaff, newInventoryPack, aType,
			view, "Updated Level: " + virtualStore.getShopShortName(), getProvider().getArrivalDate(), deleops.getFreightNo());
		// The last operation tag is set before the stock is added, so it holds this item id even
		// if the add throws.
		getProvider().setLastOperationTag(view.getItemId());
		addStockOps.performBusiness(em);
		return new ErrorReasonPack(ErrorReason.COMMIT_OK,
			view.getItemId());
	    }

	}
	return new ErrorReasonPack(ErrorReason.VIEW_EMPTY, null);
    }

}
