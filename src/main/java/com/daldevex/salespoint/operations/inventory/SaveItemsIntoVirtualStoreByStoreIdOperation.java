/*
 * Updates stock levels for items in a virtual store named by its own store id, which is kept
 * separately from the destination id given to the base class. The barcode check asks whether the
 * code is not yet used in that store. updateStockDirectly builds a NewStockPack from provider
 * values and finds the item view in that store. It then fills in the level definitions and class
 * type and runs AddNewStockPackOperation under UPDATE_STOCK, passing the provider's supplier and
 * the barcode. It returns VIEW_EMPTY or COMMIT_OK with the item id.
 */
package com.daldevex.salespoint.operations.inventory;

import com.daldevex.data.operations.Global;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.operations.barcode.LocateShopItemByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.CreateShopItemFromHumanTypeOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.math.BigDecimal;
import java.util.List;

import javax.persistence.EntityManager;

public class SaveItemsIntoVirtualStoreByStoreIdOperation extends SaveItemsIntoStoreOperation {

	/**
	 * Used for both the barcode check and the view lookup, while the base class receives
	 * destStoreId.
	 */
	private final String storeId;
	
	public SaveItemsIntoVirtualStoreByStoreIdOperation(
		String vStoreId, IStockDataProvider provider, boolean forceEntry, UserKeys staff, 
		String destStoreId) {
	    // Unlike the delegate and remote-store variants, the caller decides whether entry is
	    // forced.
	    super(provider, forceEntry, staff, destStoreId);
	    storeId = vStoreId;
	}

	@Override
	protected boolean confirmBarcodeAvailable (EntityManager em, String barcode) throws Exception {
	    System.out.println("Confirming availability: "+barcode);
	    // The store-scoped query answers whether the barcode is not already used for this store
	    // id.
	    return new LocateShopItemByBarCodeOperation.isBarcodeNOTAlreadyUsedForStore(barcode, this.storeId).performBusiness(em);
	}
	
	
	@Override
	protected ErrorReasonPack updateStockDirectly (
		EntityManager em, Double purchasedQty, Long sellingCost, Long discountValue, 
		CreateShopItemFromHumanTypeOperation operation,  
		HumanType human, ItemType type, ItemLabel label, ItemColor color,
		ItemSize size, UnitPrice price, String barcode, Boolean barcodeAvailable) throws Exception {
	    
	    NewStockPack newInventoryPack = new NewStockPack();

	    newInventoryPack.setBatchUniqueTag(getProvider().getUniqueBatchCode());
	    // Posted quantity starts at zero and is set to zero again after the view is found; the
	    // amount goes into quantity.
	    newInventoryPack.setPostedQuantity(0.0);
	    newInventoryPack.setExpireDate(getProvider().getExpiryDate());
	    newInventoryPack.setItemDescription(getProvider().getItemDescriptionStr());
	    newInventoryPack.setItemTag(getProvider().createItemBarcodeLabel(human, type, label, color, size));
	    newInventoryPack.setNewStockDate(getProvider().getArrivalDate());
	    newInventoryPack.setNewStockTime(getProvider().getArrivalDate());
	    newInventoryPack.setComesInCarton(getProvider().getComesInCartons());
	    Global.log(this, "Updating Quantity: "+purchasedQty);
	    newInventoryPack.setApproved(Boolean.TRUE);
	    Global.log(this, "Updating Quantity 2: "+ purchasedQty);
	    newInventoryPack.setQuantity(purchasedQty);
	    Global.log(this, "Updating Quantity 3: "+ purchasedQty);
	    newInventoryPack.setUnitSellingPrice(getProvider().getSellingPrice());
	    Global.log(this, "Updating Quantity 4: "+ purchasedQty);
	    newInventoryPack.setUnitPurchasedPrice(getProvider().getCostPrice());
	    // The exact price is built from the cost price's long value, so any fractional part the
	    // provider's number type carries is dropped.
	    newInventoryPack.setUnitPurchasedPriceExact(BigDecimal.valueOf(getProvider().getCostPrice().longValue()));
	    Global.log(this, "Updating Quantity 5: "+ purchasedQty);    
	    newInventoryPack.setUnitCartonPrice(getProvider().getCartonSellingPrice());
	    Global.log(this, "Updating Quantity 6: "+purchasedQty); 
	    newInventoryPack.setPictureUrl("");
	    // The supplier email is left empty here, although the provider's supplier is still passed
	    // to AddNewStockPackOperation.
	    newInventoryPack.setSupplierEmail("");
	    Global.log(this, "Updating Quantity 7: "+purchasedQty);
	    AuditTypes aType = AuditTypes.UPDATE_STOCK;
	    
	    Global.log(this, "View barcode: "+barcode);
	    List<com.daldevex.salespoint.operations.shopitems.ShopItemView> viewList = 
		new LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation(barcode, storeId).performBusiness(em);
	    newInventoryPack.setType(aType);
	    if (viewList.isEmpty() ) {
		return new ErrorReasonPack(ErrorReason.VIEW_EMPTY, null);
	    } else {
		ShopItemView view = null;
		if( viewList.size()>=1 ) {
		    // When several views in the store share the barcode, the first one returned is used.
		    view = viewList.get(0);
		}
		if( view == null ) {
		   return new ErrorReasonPack(ErrorReason.VIEW_EMPTY, null);
		}
		// Category, variant, size and brand come from the provider's level definitions, and the
		// class type comes from the matched view.
		newInventoryPack.setCategory(getProvider().getTypeLevelDefinition());
		newInventoryPack.setVariant(getProvider().getColorLevelDefinition());
		newInventoryPack.setItemsize(getProvider().getSizeLevelDefinition());
		newInventoryPack.setBrand(getProvider().getLabelLevelDefinition());
		newInventoryPack.setPostedQuantity(0.0);
		newInventoryPack.setCartonQty(getProvider().getQtyPerCarton());
		newInventoryPack.setClassType(view.getClassType());
		
		// The staff key fills both user arguments, and the barcode is passed as the last argument.
		com.daldevex.salespoint.operations.store.AddNewStockPackOperation addStockOps = new com.daldevex.salespoint.operations.store.AddNewStockPackOperation(getAddedByStaff(), getAddedByStaff(), getProvider().getSupplierInfo(), newInventoryPack,
			aType, view, "Updated Stock Level", getProvider().getArrivalDate(), barcode);
		
		// The tag is set before the add runs, so it keeps this item id even if the add throws.
		getProvider().setLastOperationTag(view.getItemId());
		
		addStockOps.performBusiness(em);
		return new ErrorReasonPack(ErrorReason.COMMIT_OK, view.getItemId());
	    } 
	}

}
