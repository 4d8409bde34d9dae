/*
 * Posts a stock outflow record for a released SalesPack against a return line item, keyed by the
 * sale reference, item id and return line id. If a ShopItemFlow with that key exists, its quantity
 * rises by the pack quantity and its cardinal falls by the same amount. Otherwise a new OUT flow
 * is filled from the pack, its item and the item's price, then persisted. In both branches the
 * posting user is the pack's assigned user, else approvedBy.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;

import java.util.Date;

import javax.persistence.EntityManager;

public class PostAuditForRelease extends AbstractWriteDataOperation{
	private SalesPack salesPack;
	private UserKeys approvedBy;
	private NewStockPack returnLineItem;

	/**
	 * approvedBy stays null here, so the flow gets neither an approver nor a fallback poster.
	 */
	public PostAuditForRelease(SalesPack salesPack, NewStockPack retSupplier) {		
		this.salesPack = salesPack;
		this.returnLineItem = retSupplier;
				
	}
	
	public PostAuditForRelease(SalesPack salesPack, UserKeys approvedBy, NewStockPack retSupplier) {		
		this.salesPack = salesPack;
		this.approvedBy = approvedBy;
		this.returnLineItem = retSupplier;
		
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		ShopItem item = salesPack.getItem();
		UnitPrice price = item.getPrice();
		
		// Flow key built from the sale reference, the item and the return line item
		String ikey = salesPack.getDelegateId()+""+item.getId()+""+returnLineItem.getId();
		boolean exists = new StockFlowOperation.CheckProductExistsInInvoiceOperation(ikey).performBusiness(em);
		if(exists){
			ShopItemFlow iflow = (ShopItemFlow) getQuery(em, "SELECT f FROM ShopItemFlow f WHERE f.auditEntryId=:key")
			.setParameter("key", ikey).getSingleResult();
			System.out.println(">>> Invoice return does exists: "+ikey);
			
			// Cardinal holds the signed movement, negative for OUT: a flow at qty 3, cardinal -3
			// becomes qty 5, cardinal -5 after a pack of 2.
			iflow.setQtyFlow(iflow.getQtyFlow()+salesPack.getQuantity());
			iflow.setCardinal(iflow.getCardinal()-salesPack.getQuantity());
			iflow.setLastUpdatedTime(new Date());
			iflow.setItemDescription(item.getItemDescription());
			
			em.merge(iflow);
			
			// The pack's assigned user wins over approvedBy; whichever is used is re-read with
			// em.find so the flow references a managed UserKeys.
			UserKeys postedBy = salesPack.getAssignedTo();
			if(postedBy != null){
			    	Long ukeyId = postedBy.getId();			    			
					UserKeys uk = em.find(UserKeys.class, ukeyId);
					iflow.setPostedBy(uk);
					iflow.setStaff(uk.getFullname());
			} else if(approvedBy != null) {
				UserKeys napprovedBy = em.find(UserKeys.class, approvedBy.getId());
				iflow.setPostedBy(napprovedBy);
				iflow.setStaff(napprovedBy.getFullname());
			}
			return;
			
		} else {
			System.out.println(">>> Invoice return does not exists: "+ikey);
			ShopItemFlow flow = new ShopItemFlow();
			flow.setItemDescription(item.getItemDescription());
			flow.setFlowDate(salesPack.getExitTime());
			AuditTypes atype = AuditTypes.valueOfStr(salesPack.getType());
			// Zero or negative pack quantities stop the new-flow branch before anything is
			// persisted; the update branch above performs no such check.
			if(salesPack.getQuantity()<=0)throw new  Exception("Flow Qty cannot be less than zero");
			flow.setQtyFlow(salesPack.getQuantity());
			flow.setCardinal(-salesPack.getQuantity());
			flow.setShopId(salesPack.getStoreCode());
			flow.setType(atype);
			flow.setRemarks(salesPack.getRemarks());
			flow.setMode(AuditMode.OUT);
			flow.setCostPrice(salesPack.getUnitCostPrice());
			flow.setSoldPrice(salesPack.getUnitItemBalanceSalePlusVat());
			// The key is stored only when a delegate id exists, so a flow created without one will
			// not match the auditEntryId lookup above on a later call.
			if(salesPack.getDelegateId()!=null)flow.setAuditEntryId(ikey);
			flow.setShelfPrice(price.getPriceSum());
			flow.setMemberPrice(price.getLoyaltyPrice());
			flow.setItembarcode(salesPack.getBarcode());
			flow.setBatchCode(salesPack.getBatchCode());
			flow.setSalesRef(salesPack.getDelegateId());
			flow.setTransactionRef(salesPack.getDelegateId());
			flow.setCurrency(price.getCurrency().getCcCode());
			flow.setExchangeRate(price.getExchangeRate());
			flow.setGroupId(item.getBatchNo());
			flow.setLastUpdatedTime(new Date());
			flow.setTransfersUnitPrice(salesPack.getTransfersUnitPrice());
			flow.setSupplyTime(item.getCreationTime());
			flow.setSupplyDate(item.getCreationDate());
			flow.setManufactureDate(item.getCreationDate());
			// After persist the flow is managed, so the item, approver and poster set below are
			// still written when the context flushes.
			em.persist(flow);
			flow.setItem(item);
			if(approvedBy != null)	{
				UserKeys napprovedBy = em.find(UserKeys.class, approvedBy.getId());
				flow.setApprovedBy(napprovedBy);
			}
			UserKeys postedBy = salesPack.getAssignedTo();			
			if(postedBy != null){
			    	Long ukeyId = postedBy.getId();			    			
					UserKeys uk = em.find(UserKeys.class, ukeyId);
					flow.setPostedBy(uk);
					flow.setStaff(uk.getFullname());
			} else if(approvedBy != null) {
				UserKeys napprovedBy = em.find(UserKeys.class, approvedBy.getId());
				flow.setPostedBy(napprovedBy);
				flow.setStaff(napprovedBy.getFullname());
			}					 
						 						 
		 }  //ends if
	} //public void performBusiness

}
