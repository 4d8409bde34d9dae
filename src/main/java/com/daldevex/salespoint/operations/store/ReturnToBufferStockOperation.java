/*
 * Returns an entire stock entry's quantity from an item's store volume to its shelf.
 * performBusiness reloads the entry, user and item by id, acts only on ADDED_SUPPLIES or DELEGATES
 * entries, and rejects a non-positive quantity or one above the item's store volume, storing the
 * message in operationRemarks and throwing. If ListParentEntryItemToNewStockOperation finds a
 * parent, the quantity is credited back to the parent's ordered amount and the entry is removed.
 * Otherwise the entry is reset to an unapproved NEW_STOCK_PENDING entry that orders the full
 * quantity. Both paths record a stock return flow before flushing.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;

import ha.lang.L;

import javax.persistence.EntityManager;

public class ReturnToBufferStockOperation extends AbstractWriteDataOperation{

	private NewStockPack buffer;
	private ShopItem itemi;
	private UserKeys userk;
	private String operationRemarks;

	public ReturnToBufferStockOperation(final NewStockPack buffer, final ShopItem itemsEntity, UserKeys staff){
		super();
		this.buffer = buffer;
		this.itemi = itemsEntity;
		this.userk = staff;
	}

	public ReturnToBufferStockOperation(final NewStockPack buffer, final ShopItem itemsEntity, 
			final UserKeys staff,final String transactionNo){
		super();
		this.buffer = buffer;
		this.itemi = itemsEntity;
		this.userk = staff;
	}
	
	/**
	 * Null until performBusiness rejects the entry's quantity.
	 */
	public String getOperationRemarks() {
		return operationRemarks;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		NewStockPack invoiceEntry = em.find(NewStockPack.class, buffer.getId());
		UserKeys keys = em.find(UserKeys.class, userk.getId());
		ShopItem stockitem = em.find(ShopItem.class, itemi.getId());
		
		final AuditTypes audit = invoiceEntry.getEntryType();

					
		// NEW_STOCK entries are not handled here and return without changes.
		if (audit==AuditTypes.ADDED_SUPPLIES || audit==AuditTypes.DELEGATES ){
			
			// The whole quantity of the entry is returned; no partial amount is taken.
			final Double quantity = invoiceEntry.getQuantity();
			// A null quantity throws a NullPointerException on unboxing; zero or less is rejected.
			if(quantity <= 0l){
				String remark = L.say("Less than zero and will be ignored",
						stockitem.getItemDescription(),
						stockitem.getVolumeInStore(), 
						quantity);
				System.out.println(remark);
				operationRemarks = remark;
				throw new Exception(remark);
			}else if(quantity > stockitem.getVolumeInStore()){
				
				String remark = L.say("Queue operation for #1 has less retail quantity #2 than requeted quantity #3 to return to queue",
						stockitem.getItemDescription(),
						stockitem.getVolumeInStore(), 
						quantity);
				System.out.println(remark);
				operationRemarks = remark;
				throw new Exception(remark);
			}else{
				System.out.println("Attempting to deduct...." + quantity);
				
				stockitem.setVolumeInStore(
						stockitem.getVolumeInStore()-quantity);
				
				// volumeAtStock is overwritten with the returned quantity, not added to.
				stockitem.setVolumeAtStock(
						quantity);
				
				stockitem.setQtyOnShelf(stockitem.getQtyOnShelf() + quantity);
					
				final NewStockPack parent 
					= new ListRelatedEntryRecordToNewStockOperation.
					ListParentEntryItemToNewStockOperation
					(invoiceEntry).performBusiness(em);
				
				if(parent!=null){
					
					// Posted falls and ordered rises by the same quantity, keeping the parent's
					// total fixed.
					parent.setPostedQuantity(parent.getPostedQuantity() - quantity);
					parent.setOrderedQty(parent.getOrderedQty() + quantity);
					invoiceEntry.setRemarks("Returned to stock queue");
					
					//The entry type is left unchanged here
					
					new StockFlowOperation.CreateStockReturnFlowFromNewStockPackOperation
						(invoiceEntry,userk,quantity).performBusiness(em);
					
					// Associations are cleared before the entry is removed, so it no longer points
					// at the item, store, user, supplier, order or supply.
					invoiceEntry.setItem(null);
					invoiceEntry.setSalesStore(null);
					invoiceEntry.setAddedBy(null);
					invoiceEntry.setSupplier(null);
					invoiceEntry.setStoreOrder(null);
					invoiceEntry.setStoreSupply(null);
					
					em.remove(invoiceEntry);	
					
				}else{
					
					// Reset so the entry goes back through processing and approval: not processed,
					// not approved, nothing posted and the full quantity ordered.
					invoiceEntry.setType(AuditTypes.NEW_STOCK_PENDING);
					invoiceEntry.setProcessed(Boolean.FALSE);
					invoiceEntry.setApproved(Boolean.FALSE);
					invoiceEntry.setPostedQuantity(0d);
					invoiceEntry.setOrderedQty(quantity);
					invoiceEntry.setRemarks("Returned to stock queue");
					
					new StockFlowOperation.CreateStockReturnFlowFromNewStockPackOperation
					(invoiceEntry,userk,quantity).performBusiness(em);
					
					
					// Merged so the reset is written by the flush below.
					em.merge(invoiceEntry);
					

				}
			
				
			
				em.flush();
			}
			
						
		}else{
			return;
		}
			
		
		
	
		
	}

	

}
