/*
 * Moves part of a stock entry's quantity out of an item's store volume and onto its shelf,
 * shrinking the stock entry to match. performBusiness reloads the entry, user and item in the
 * given EntityManager, acts only on ADDED_SUPPLIES, DELEGATES or NEW_STOCK entries, and checks
 * returnAmount against the item's store volume. A failed check stores the message in
 * operationRemarks and throws. When a parent entry is found, the amount goes back to the parent's
 * ordered quantity and the entry shrinks, being removed at zero. Otherwise the entry becomes
 * NEW_STOCK_PENDING and a persisted copy keeps the remainder under the old type. Both paths record
 * a stock return flow, then merge the item and flush.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;

import ha.lang.L;

import java.math.RoundingMode;

import javax.persistence.EntityManager;

public class ReturnSomeToBufferStockOperation extends AbstractQueueManagementOperation{

	/**
	 * Only the id of this entry and of the item and user below is read; performBusiness works on
	 * copies fetched by id.
	 */
	private NewStockPack buffer;
	private ShopItem itemi;
	private UserKeys userk;
	private Double returnAmount;
	private String operationRemarks;
	public ReturnSomeToBufferStockOperation(final Double returnAmount, final NewStockPack buffer, 
			final ShopItem itemsEntity, UserKeys staff){
		super();
		this.buffer = buffer;
		this.itemi = itemsEntity;
		this.userk = staff;
		this.returnAmount = returnAmount;
	}
	public ReturnSomeToBufferStockOperation(final Double returnAmount, final NewStockPack buffer, 
			final ShopItem itemsEntity, final UserKeys staff,final String transactionNo){
		super();
		this.buffer = buffer;
		this.itemi = itemsEntity;
		this.userk = staff;
		this.returnAmount = returnAmount;
	}
	/**
	 * Null until performBusiness rejects the amount; after a rejection it holds the same text as
	 * the thrown exception.
	 */
	public String getOperationRemarks() {
		return operationRemarks;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		// em.find returns null for an unknown id, so a missing entry fails with a
		// NullPointerException at getEntryType below.
		NewStockPack parentInvoiceEntry = em.find(NewStockPack.class, buffer.getId());
		UserKeys keys = em.find(UserKeys.class, userk.getId());
		ShopItem stockitem = em.find(ShopItem.class, itemi.getId());
		
		final AuditTypes audit = parentInvoiceEntry.getEntryType();

					
		// Any other entry type returns without changes and without a flush.
		if (audit==AuditTypes.ADDED_SUPPLIES || audit==AuditTypes.DELEGATES  || audit==AuditTypes.NEW_STOCK){
			
			// Zero and negative amounts are rejected; a null returnAmount throws a
			// NullPointerException on unboxing.
			if(returnAmount <= 0l){
				String remark = L.say("Less than zero and will be ignored",
						stockitem.getItemDescription(),
						stockitem.getVolumeInStore(), 
						returnAmount);
				System.out.println(remark);
				operationRemarks = remark;
				throw new Exception(remark);
			}else if(returnAmount > stockitem.getVolumeInStore()){
				
				String remark = L.say("Queue operation for #1 has less retail quantity #2 than requeted quantity #3 to return to queue",
						stockitem.getItemDescription(),
						stockitem.getVolumeInStore(), 
						returnAmount);
				System.out.println(remark);
				operationRemarks = remark;
				throw new Exception(remark);
			}else{
				System.out.println("Attempting to deduct...." + returnAmount);
				
				// Store volume and shelf quantity move by the same amount: store 10 and shelf 2
				// with a return of 4 become 6 and 6.
				stockitem.setVolumeInStore(
						stockitem.getVolumeInStore()-returnAmount);
				
				stockitem.setQtyOnShelf(stockitem.getQtyOnShelf() + returnAmount);
				
				Double allqty = parentInvoiceEntry.getQuantity();
				
				// Checked against the entry's own quantity, for example a return of 4 from an
				// entry holding 3 is rejected.
				if(returnAmount > allqty){
					String remark = L.say("Queue operation for #1 is returning more quantity #2 than queue capacity #3 ",
							stockitem.getItemDescription(),
							returnAmount, 
							allqty);
					System.out.println(remark);
					operationRemarks = remark;
					throw new Exception(remark);
				}
				
					
				// A null result selects the branch that splits the entry into a pending entry and
				// a copy.
				final NewStockPack parent 
					= new ListRelatedEntryRecordToNewStockOperation.
					ListParentEntryItemToNewStockOperation
					(parentInvoiceEntry).performBusiness(em);
				System.out.println("Parent: " + parent);
				
				if(parent!=null){
					
					System.out.println("Parent is not null.....");
					// The parent's posted quantity falls and its ordered quantity rises by the
					// same amount, so their sum is unchanged.
					parent.setPostedQuantity(parent.getPostedQuantity() - returnAmount);
					parent.setOrderedQty(parent.getOrderedQty() + returnAmount);
					parentInvoiceEntry.setRemarks("Returned to stock queue");
					// Quantity and posted quantity both become allqty minus the return, for
					// example 10 - 4 = 6.
					parentInvoiceEntry.
					setQuantity(parentInvoiceEntry.getQuantity()-returnAmount);
					parentInvoiceEntry.
					setPostedQuantity(allqty - returnAmount);
					
					// Total price is the exact unit price times the new quantity, rounded half up
					// to a whole number: 2.5 × 3 = 7.5 gives 8.
					parentInvoiceEntry.setTotalPurchasedPrice(CommonMathsUtil.
							multiplyAsBig(parentInvoiceEntry.getUnitPurchasedPriceExact(), 
							parentInvoiceEntry.getQuantity()).setScale(0,RoundingMode.HALF_UP).longValue());
					
					//The entry type is left unchanged here
					
					new StockFlowOperation.CreateStockReturnFlowFromNewStockPackOperation
						(parentInvoiceEntry,userk,returnAmount).performBusiness(em);
					// Only an exact 0.0 removes the entry; its associations are set to null before
					// em.remove.
					if(parentInvoiceEntry.getQuantity()==0d){
						parentInvoiceEntry.setItem(null);
						parentInvoiceEntry.setSalesStore(null);
						parentInvoiceEntry.setAddedBy(null);
						parentInvoiceEntry.setSupplier(null);
						parentInvoiceEntry.setStoreOrder(null);
						parentInvoiceEntry.setStoreSupply(null);
						
						em.remove(parentInvoiceEntry);
					}
					
					
				}else{
					
					// Read before setType changes the entry, so the copy can keep the original
					// type.
					AuditTypes previousaudit = parentInvoiceEntry.getEntryType();
					
					// From here the copy holds the remaining quantity under the old type, while
					// the original entry is marked NEW_STOCK_PENDING.
					final NewStockPack childItem = createCopy(parentInvoiceEntry);
					parentInvoiceEntry.setType(AuditTypes.NEW_STOCK_PENDING);
					
					parentInvoiceEntry.setPostedQuantity(allqty - returnAmount);
					parentInvoiceEntry.setOrderedQty(allqty - returnAmount);
					parentInvoiceEntry.setRemarks("Returned to stock queue");
					
					
					childItem.setQuantity(allqty - returnAmount);
					childItem.setPostedQuantity(allqty - returnAmount);
					childItem.setOrderedQty(allqty - returnAmount);
					childItem.setRemarks("Returned to stock queue");
					// The copy points back to the original through categoryTagId holding the
					// original's webId, and gets a fresh random UUID as its own webId.
					childItem.setCategoryTagId(parentInvoiceEntry.getWebId());
					childItem.setWebId(CommonRandomNoUtils.getRandomUUID());
					childItem.setType(previousaudit);
					childItem.setRemarks("Queue transfer to shelf");
					
					// The copy's total is priced on its remaining quantity with the original's
					// exact unit price, rounded half up.
					childItem.setTotalPurchasedPrice(CommonMathsUtil.
							multiplyAsBig(parentInvoiceEntry.getUnitPurchasedPriceExact(), 
									childItem.getQuantity()).setScale(0,RoundingMode.HALF_UP).longValue());
					
					
					// Persisted before its associations are set; those later changes on the
					// managed instance are written by the flush below.
					em.persist(childItem);
					
					childItem.setItem(stockitem);
					childItem.setSalesStore(parentInvoiceEntry.getSalesStore());
					childItem.setAddedBy(keys);
					childItem.setSupplier(parentInvoiceEntry.getSupplier());
					childItem.setApprovedBy(keys);
					
					new StockFlowOperation.CreateStockReturnFlowFromNewStockPackOperation
					(parentInvoiceEntry,userk,returnAmount).performBusiness(em);
				}
			
				em.merge(stockitem);
				
			
				// Writes every change from either branch, so constraint errors surface here, not
				// at commit.
				em.flush();
			}
			
						
		}else{
			return;
		}
			
		
		
	
		
	}

	

}
