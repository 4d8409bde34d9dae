/*
 * Records goods coming back from a delegate transfer as a new processed stock entry and adds them
 * to the item's store volume. performBusiness loads the item named by the ShopItemView, fills a
 * NewStockPack from the item, view and transfer, persists it, then sets its associations, type and
 * approvers. It then adds the quantity to the item, records an immutable stock flow, persists a
 * label print schedule for the same quantity and posts the amount back to the destination store's
 * virtual inventory with the transfer's freight number. A single flush at the end writes all of
 * it.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.LabelPrintSchedule;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManager;

public class ReturnTransferStockPackDirectOperation extends AbstractWriteDataOperation{

	private boolean fromApproval;
	private Date additionDate;
	private DelegateOps transfer;
	private UserKeys approvedByi;
	 private  Double addedValue;
	 private  ShopConnection destStore;
	 private UserKeys userki;
	 private AuditTypes atype;
	 private NewStockPack pack;
	 private ShopItemView view;
	 private String remark;
	
	/**
	 * remark, type and addedValue all come from this call; additionDate dates only the label
	 * schedule, and transfer and destStore supply the freight number and the virtual store id.
	 */
	public ReturnTransferStockPackDirectOperation(final Double addedValue, final UserKeys userk, final UserKeys approvedBy,			
			final  AuditTypes type, final ShopItemView view,
			final String remark, final  Date additionDate, final DelegateOps transfer, final ShopConnection destStore){
		super();
		
		this.view= view;
		this.approvedByi = approvedBy;
		this.remark = remark;
		this.addedValue = addedValue;
		this.userki = userk;
		this.atype = type;
		this.additionDate = additionDate;
		this.transfer = transfer;
		this.destStore = destStore;
		
		
	}
	
	public boolean isFromApproval() {
		return fromApproval;
	}

	public void setFromApproval(boolean fromApproval) {
		this.fromApproval = fromApproval;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		
		// em.find returns null for an unknown item id, and the next item access then throws a
		// NullPointerException.
		final ShopItem item = em.find(ShopItem.class,view.getItemId());
		pack = new NewStockPack();
		//Dates
		pack.setArrivalDate(new Date());
		pack.setAutoAdjustInvoice(Boolean.FALSE);
		// Several fields set here are reassigned below, and the last value wins: the type becomes
		// atype, the arrival date the item's creation time, the posted quantity 0 and the remarks
		// this.remark.
		pack.setType(AuditTypes.DELEGATED_RETURN);
		// The freight number tags both the batch and the arrival code, linking the entry to the
		// transfer.
		pack.setBatchUniqueTag(this.transfer.getFreightNo());
		pack.setItemArrivalCode(this.transfer.getFreightNo());
		pack.setPostedQuantity(addedValue);
		
		
		
		pack.setExpireDate(item.getExpireDate());
		pack.setItemDescription(item.getItemDescription());
		pack.setItemTag(item.getBarCode());
		pack.setNewStockDate(new Date());
		pack.setArrivalDate(item.getCreationTime());
		pack.setNewStockTime(new Date());

		
		pack.setCacheDesc(view.getItemDescription() + 
				", " + view.getBarcode());
		pack.setRemarks("Updated Stock from audit");
		pack.setStoreCode(item.getStoreCode());
		pack.setCategory(view.getHumanName());
		pack.setVariant(view.getColorName());
		pack.setItemsize(view.getSizeName());
		pack.setBrand(view.getLabelName());
		pack.setClassType(view.getClassType());
		pack.setPostedQuantity(0d);
		pack.setQuantity(addedValue);
		pack.setCartonQty(item.getQtyPerCarton());
		
		pack.setUnitSellingPrice(item.getPrice().getPriceSum());
		pack.setUnitPurchasedPrice(item.getPrice().getCostPrice());
		// longValue drops any fraction of the cost price, so a cost of 12.7 gives an exact unit
		// price of 12.
		pack.setUnitPurchasedPriceExact(BigDecimal.valueOf(item.getPrice().getCostPrice().longValue()));
		

		pack.setPictureUrl("");
		pack.setSupplierEmail(item.getSupplierEmail());


		// Both users are reloaded in this EntityManager before being attached to the item and the
		// entry.
		final UserKeys userk = em.find(UserKeys.class, this.userki.getId());
		final UserKeys approvedBy = em.find(UserKeys.class, this.approvedByi.getId());
		
		item.setLastUpdatedTime(new Date());
		item.setLastModifiedBy(userk);
		item.setAlertedOnFinish(Boolean.FALSE);
		
		// Persists when no id is set, otherwise merges; the associations below are set after this
		// call on the same instance.
		if(pack.getId()==null){
			em.persist(pack);
		}else{
			em.merge(pack);
		}
		
		pack.setItem(item);
		pack.setRemarks(this.remark);
		pack.setType(atype);
		
		pack.setCacheDesc(item.getCacheDesc());
		pack.setCategoryTagId(item.getCategoryTagId());
		pack.setItemDescription(item.getItemDescription());
		pack.setAddedBy(userk);
		pack.setApprovedBy(approvedBy);
		pack.setProcessed(Boolean.TRUE);
		
		
		
		
		
		
		
		Double added_volume = pack.getQuantity();
		
		final LabelPrintSchedule printSchedule = new LabelPrintSchedule();
		printSchedule.setPrinted(Boolean.FALSE);
		printSchedule.setSetDate(this.additionDate);
		printSchedule.setItemDescription(item.getItemDescription());
		printSchedule.setItemBarCode(item.getBarCode());
		// intValue truncates, so a quantity of 7.9 schedules 7 labels.
		printSchedule.setQuantity(added_volume.intValue());
		printSchedule.setAtype(atype);
		// Store volume grows by the entry's quantity, for example 10 + 3 = 13.
		item.setVolumeInStore(added_volume + item.getVolumeInStore());
		
		// Runs after the entry is persisted and fully populated, so the flow is built from its
		// final fields.
		new StockFlowOperation.CreateImmutableStockFlowFromNewStockPackOperation(pack, userk)
				.performBusiness(em);
		
		em.persist(printSchedule);
		
		//Update Auxillary Store Inventory
		final AccountsManager.PostBranchBackToInventory postInventoryde = 
				new AccountsManager.PostBranchBackToInventory(item,
						this.remark, item.getPrice(),
						this.addedValue, userk,
						this.destStore.getVirtualStoreId(),
						this.transfer.getFreightNo());
		// Posts this.addedValue to the destination store's virtual store id under the transfer's
		// freight number.
		postInventoryde.performBusiness(em);
		
		// Writes the entry, the item changes, the stock flow, the label schedule and the inventory
		// posting together.
		em.flush();
		
		
		

	}

}
