package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.LabelPrintSchedule;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;

import javax.persistence.EntityManager;

public class StockUpdatingOperation extends AbstractWriteDataOperation {

	private UserKeys key;
	private ShopInfo shopInfo;
	private Double qtyAdded;
	private Date addDate;
	private Date expireDate;
	private AuditTypes atype;
	private String remarks;
	private ShopItemView view;
	private String exitState;
	

	

	
	/**
	 * There are three major modules that can add to existing stock in the
	 * inventory. a) UPDATE_STOCK - this are stocks purchased b)
	 * RECOVERED_ITEMS - this are stocks previously lost on audit c)
	 * RETURN_ITEMS - this are stocks returned after being shipped out or
	 * previously sold
	 * 
	 * The utility allows the user to add the stock quantity selecting any of
	 * these three actions. The stock update utility posts changes to the
	 * accounts depending on the type of update performed.
	 * 
	 * <br/>
	 * <br/>
	 * 
	 * For system generated entries i.e RECOVERED_ITEMS and RETURN_ITEMS,
	 * only stock quantity is posted to the accounts while the UPDATE_STOCK
	 * posts both the Cost of VAT in a journal as well as stocks.
	 * 
	 */

	public StockUpdatingOperation(UserKeys key, ShopInfo shopInfo, Double qtyAdded, Date addDate, Date expireDate,
			AuditTypes atype, String remarks, ShopItemView view) {

		this.key = key;
		this.shopInfo = shopInfo;
		this.qtyAdded = qtyAdded;
		this.addDate = addDate;
		this.expireDate = expireDate;
		this.atype = atype;
		this.remarks = remarks;
		this.view = view;

	}

	public void performSpecialOperations(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype,
			EntityManager em) throws Exception {

		// Only UPDATE_STOCK posts cost VAT. The other two types post stock only, and any other
		// type posts nothing to the accounts.
		switch (atype) {
			
		case UPDATE_STOCK:
			postAccounts(true, itemQty, costPrice, item, atype, em);
			break;
		case RECOVERED_ITEMS :
			postAccounts(false, itemQty, costPrice, item, atype, em);
			break;
		case RETURN_ITEMS:
			postAccounts(false, itemQty, costPrice, item, atype, em);
			break;
		default:
			break;
		}

	}

	

	public UserKeys getKey() {
		return key;
	}

	public ShopInfo getShopInfo() {
		return shopInfo;
	}

	public void postAccounts(boolean includeCostVAT, Double itemQty, Long costPrice, ShopItem item, AuditTypes atype,
			EntityManager em) throws Exception {
		
		Supplier supplier = item.getSupplier();
		String message = L.say("#1 units of #2 #3",
				new Object[]{itemQty, item.getItemDescription(), atype.getSimpleDisplayName()});
		AccountsManager.PostInventoryToAccounts postInventory = new AccountsManager.PostInventoryToAccounts(supplier,
				message, item.getPrice(), itemQty, item, includeCostVAT, key, new Date(), "");
		
		postInventory.performBusiness(em);
		

	}

	public void createLabelQueues(Double itemQty, ShopItem item, AuditTypes atype, EntityManager em) {

		LabelPrintSchedule printSchedule = new LabelPrintSchedule();
		printSchedule.setAtype(atype);
		printSchedule.setItemDescription(item.getItemDescription());
		printSchedule.setItemBarCode(item.getInternalBarcode());
		printSchedule.setPrinted(Boolean.FALSE);
		// The label count is the truncated whole part of the quantity, so 3.7 gives 3 labels.
		printSchedule.setQuantity(itemQty.intValue());
		printSchedule.setSetDate(new Date());
		printSchedule.setComments(atype.getSimpleDisplayName());

		em.persist(printSchedule);

	}

	public String getExitState() {
		return exitState;
	}

	

	@Override
	public void performBusiness(EntityManager em) throws Exception {

		
		Long costPrice; 
		Double purchasedQty;

		// em.find returns null for an unknown id, so a missing item fails at the first
		// dereference.
		ShopItem item = em.find(ShopItem.class, view.getItemId());
		// The user is reloaded through this EntityManager so the pack's addedBy refers to a
		// managed instance.
		UserKeys keys = em.find(UserKeys.class, key.getId());

		UnitPrice price = item.getPrice();

		costPrice = price.getCostPrice();

		NewStockPack newInventoryPack = new NewStockPack();
		newInventoryPack.setBatchUniqueTag(view.getUniqueBatchCode());
		newInventoryPack.setExpireDate(expireDate);
		newInventoryPack.setItemDescription(view.getItemDescription());
		newInventoryPack.setItemTag(view.getBarcode());
		newInventoryPack.setNewStockDate(addDate);
		newInventoryPack.setArrivalDate(addDate);
		newInventoryPack.setNewStockTime(addDate);
		// The pack quantity is the quantity being added, while the posted quantity takes the
		// view's volume.
		purchasedQty = qtyAdded;
		newInventoryPack.setPostedQuantity(view.getVolume());
		newInventoryPack.setQuantity(purchasedQty);
		newInventoryPack.setUnitSellingPrice(view.getUnitPrice());
		newInventoryPack.setUnitPurchasedPrice(view.getCostPrice());
		newInventoryPack.setType(atype);
		newInventoryPack.setPictureUrl(item.getPictureFileLink());
		newInventoryPack.setSupplierEmail(item.getSupplierEmail());

		item.setLastUpdatedTime(new Date());
		// Adding stock clears the finish-alert flag.
		item.setAlertedOnFinish(Boolean.FALSE);

		// Once persisted, the pack is managed, so the setters that follow are still written at
		// flush and need no second persist.
		em.persist(newInventoryPack);

		newInventoryPack.setItem(item);

		newInventoryPack.setRemarks(remarks);
		newInventoryPack.setCacheDesc(item.getCacheDesc());
		newInventoryPack.setCategoryTagId(item.getCategoryTagId());
		// This replaces the view description set earlier with the stored item's description.
		newInventoryPack.setItemDescription(item.getItemDescription());
		newInventoryPack.setAddedBy(keys);

		// intValue() truncates toward zero, so a fractional quantity adds less to volumeInStore
		// than to presentQty below. For example, 2.5 adds 2 to volumeInStore and 2.5 to
		// presentQty. A null qtyAdded fails here with a NullPointerException.
		int addedQty = newInventoryPack.getQuantity().intValue();
		item.setVolumeInStore(addedQty + item.getVolumeInStore());

		ItemSize size = item.getItemSize();

		size.setPresentQty(size.getPresentQty() + newInventoryPack.getQuantity());

		em.merge(size);

		this.performSpecialOperations(qtyAdded, costPrice, item, atype, em);

	}

}
