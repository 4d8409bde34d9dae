/*
 * Receives stock sent from a source store, described by a DelegateIncomingMessage, into the
 * destination store id. commitCustom creates a new shop item and ties its stock pack to the
 * transfer message. updateStockDirectly instead adds stock to an existing item. It builds a
 * NewStockPack from provider values, resolves a supplier through findDefaultSupplier, requires
 * exactly one item view for the barcode, and then runs AddNewStockPackOperation with both staff
 * keys, the source store and the message. Results are reported as ErrorReasonPack codes.
 */
package com.daldevex.salespoint.operations.inventory;

import com.daldevex.data.operations.Global;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.DelegateIncomingMessage;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadOrCreateSupplierByEmailOperation;
import com.daldevex.salespoint.operations.barcode.LocateShopItemByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.CreateShopItemFromHumanTypeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.math.BigDecimal;
import java.util.List;

import javax.persistence.EntityManager;

public class SaveItemsFromRemoteStoreOperation extends SaveItemsIntoStoreOperation {

    private UserKeys addedByStaff;
    private UserKeys authorizedBy;
    private DelegateIncomingMessage deleops;
    private ShopConnection sourceStore;
    
    public SaveItemsFromRemoteStoreOperation(
	    IStockDataProvider provider, UserKeys addedByStaff, UserKeys authorizedBy,
	    DelegateIncomingMessage deleops, ShopConnection sourceStore, String destStoreId) {
	// Entry is always forced (true), and the caller chooses the destination store id.
	super(provider, true, addedByStaff, destStoreId);
	this.addedByStaff = addedByStaff;
	this.authorizedBy = authorizedBy;
	this.deleops = deleops;
	this.sourceStore = sourceStore;
    }

    @Override
    protected boolean confirmBarcodeAvailable(EntityManager em, String barcode)
	    throws Exception {
	// Availability is checked by barcode alone, with no store id.
	Boolean available = new LocateShopItemByBarCodeOperation.IsBarcodeAvailable(barcode).performBusiness(em);
	return available;
    }

    @Override
    protected ErrorReasonPack commitCustom (EntityManager em,
	    Double purchasedQty, Long sellingCost, Long discountValue,
	    CreateShopItemFromHumanTypeOperation operation, HumanType human,
	    ItemType type, ItemLabel label, ItemColor color, ItemSize size,
	    UnitPrice price) throws Exception {
	// The creation operation must run first, because the created pack and the item id are read
	// from it afterwards.
	operation.performBusiness(em);
	NewStockPack pack = operation.getCreatedNewEntryPack();
	pack.setTransfer(deleops);
	
	Long itemId = operation.getItemDataId();
	return new ErrorReasonPack(ErrorReason.COMMIT_OK, itemId);
    }

    /**
     * Supplier resolution: with no provider supplier, use the default supplier, else load or
     * create one by the source store's email. A provider supplier without an id is looked up by
     * its sales-order email and persisted as given if that lookup returns null. One with an id is
     * found by that id, then by email, and is finally persisted as new.
     */
    public Supplier findDefaultSupplier(EntityManager em) throws Exception {
	Supplier dSupplier = getProvider().getSupplierInfo();
	System.out.println("Supplier Account Found: "+dSupplier);
	
	if(dSupplier==null) {
	    Supplier sup = new LoadDefaultSupplierOperation().performBusiness(em);
	    if(sup!=null) return sup;
	    else {
		return new LoadOrCreateSupplierByEmailOperation(this.sourceStore.getShopEmailAddress()).performBusiness(em);
	    }
	} else {
		System.out.println("Supplier ID: "+dSupplier.getId());
	    if(dSupplier.getId()==null) {
		Supplier isup = new LoadOrCreateSupplierByEmailOperation(dSupplier.getSalesOrderEmail()).performBusiness(em);
		if(isup==null) {
		      em.persist(dSupplier);
		      return dSupplier;
		} else return isup;
		
	    } else {
		
		//try find an account that matches
		Supplier isup = em.find(Supplier.class, dSupplier.getId());
		if(isup==null) {
		    Supplier isupex = new LoadOrCreateSupplierByEmailOperation(dSupplier.getSalesOrderEmail()).performBusiness(em);
		    if(isupex==null) {
			// The id is cleared so the supplier is persisted as a new row instead of under an id
			// the database does not hold.
			dSupplier.setId(null);
			em.persist(dSupplier);
			return dSupplier;
		    } else return isupex;
		}
		return isup;
	    }
	}
	
    }
    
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
	// Posted quantity starts at zero (it is set to zero again once the view is found); the
	// received amount goes into quantity.
	newInventoryPack.setPostedQuantity(0.0);
	newInventoryPack.setExpireDate(getProvider().getExpiryDate());
	newInventoryPack.setItemDescription(getProvider()
		.getItemDescriptionStr());
	newInventoryPack.setItemTag(getProvider().createItemBarcodeLabel(
		human, type, label, color, size));
	newInventoryPack.setNewStockDate(getProvider().getArrivalDate());
	newInventoryPack.setNewStockTime(getProvider().getArrivalDate());
	newInventoryPack.setComesInCarton(getProvider().getComesInCartons());
	newInventoryPack.setCartonQty(getProvider().getQtyPerCarton());
	newInventoryPack.setApproved(Boolean.TRUE);
	newInventoryPack.setQuantity(purchasedQty);
	newInventoryPack.setUnitSellingPrice(getProvider().getSellingPrice());
	newInventoryPack.setUnitPurchasedPrice(getProvider().getCostPrice());
	newInventoryPack.setUnitPurchasedPriceExact(BigDecimal.valueOf(getProvider().getCostPrice()
	    .longValue()));
	newInventoryPack.setUnitCartonPrice(getProvider()
		.getCartonSellingPrice());
	
	// The source store's virtual store id records where the stock came from.
	newInventoryPack.setSourceStoreCode(sourceStore.getVirtualStoreId());
	
	newInventoryPack.setItemArrivalCode(getProvider().getParentBatchNo());
	
	// Joins the batch code and the parent batch number, e.g. "B12" and "P7" give "B12-P7".
	newInventoryPack.setSupplyReference(getProvider().getUniqueBatchCode()+"-"+getProvider().getParentBatchNo());
	
	
	
	newInventoryPack.setPictureUrl("");
	
	
	// The supplier may still be null; the supplier email is then left unset, and the null is
	// passed on to AddNewStockPackOperation.
	Supplier info = findDefaultSupplier(em);
	System.out.println("Found Supplier: "+info);
	if(info!=null) {
	    newInventoryPack.setSupplierEmail(info.getSalesOrderEmail());
	}
	newInventoryPack.setAutoAdjustInvoice(Boolean.FALSE);
	Global.log(this, "Updating Quantity 7: " + purchasedQty);
	
	Global.log(this, "Updating barcode 7: " + barcode);
	// The item view is looked up by barcode without any store filter.
	List<com.daldevex.salespoint.operations.shopitems.ShopItemView> viewList = new com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation(
		barcode).performBusiness(em);
	newInventoryPack.setType(AuditTypes.DELEGATES);
	if (viewList.isEmpty()) {
	    System.out.println("Affected barcode: "+barcode);
	    return new ErrorReasonPack(ErrorReason.VIEW_EMPTY, null);
	} else if (viewList.size() > 1) {
	    System.out.println("Affected barcode: "+barcode);
	    return new ErrorReasonPack(ErrorReason.NO_UNIQUE_ITEM_ERROR, null);
	} else {
	    ShopItemView view = null;
	    view = viewList.get(0);
	    
	    
	    
	    
	    // The level definitions from the provider are copied onto the pack only once a single item
	    // is confirmed.
	    newInventoryPack.setCategory(getProvider().getTypeLevelDefinition());
	    newInventoryPack.setVariant(getProvider().getColorLevelDefinition());
	    newInventoryPack.setItemsize(getProvider().getSizeLevelDefinition());
	    newInventoryPack.setBrand(getProvider().getLabelLevelDefinition());

	    newInventoryPack.setPostedQuantity(0.0);
	    newInventoryPack.setClassType(view.getClassType());
	    
	    
	    // The first two arguments are the staff member who added the stock and the approver,
	    // followed by the resolved supplier, the source store and the transfer message.
	    com.daldevex.salespoint.operations.store.AddNewStockPackOperation addStockOps = new com.daldevex.salespoint.operations.store.AddNewStockPackOperation(
		  addedByStaff, authorizedBy, info, newInventoryPack,
		    AuditTypes.DELEGATES, view,
		    sourceStore, getProvider().getArrivalDate(), deleops);
	    

	    // The tag is recorded before the add runs, so it holds this item id even if the add
	    // throws.
	    getProvider().setLastOperationTag(view.getItemId());

	    addStockOps.performBusiness(em);
	    return new ErrorReasonPack(ErrorReason.COMMIT_OK,
		    view.getItemId());

	}
    }
}
