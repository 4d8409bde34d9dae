/*
 * Moves one queued NewStockPack entry into a destination connection's virtual store and then
 * deletes that queue entry. performBusiness resolves the user keys, persists or reloads the
 * delegation, loads an item view for the queue entry, and hands creation to
 * SaveReturnQueueItemsIntoVirtualStoreOperation along with the view's source store. The moved view
 * is added to delegates, and the size of that list and the queued quantity are added to the
 * delegation's totals before it is marked sent and the session is flushed. No sales pack, transfer
 * record or stock flow is written, and no stock count is checked.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.OperationProgressMessageNotifier;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.TransactionException;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.LocalStoreToVirtualStoreProvider;
import com.daldevex.salespoint.operations.inventory.SaveReturnQueueItemsIntoVirtualStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForNewStockPackOperation;

import ha.lang.L;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class VirtualTransferQueueItemsToOtherStoreOperation extends AbstractWriteDataOperation {

	private final ShopConnection destStore;

	private final UserKeys staff;
	private final UserKeys transferTo;
	private final UserKeys authorizedBy;
	private final Date exitDate;
	/**
	 * Not final because performBusiness replaces an existing delegation with the managed copy
	 * found by its id.
	 */
	private DelegateOps delegateObj;
	private final String localStoreIdx;
	/**
	 * Queue entry that gives the item id and the quantity; it is deleted by id once the item is
	 * moved.
	 */
	private NewStockPack queueItem;
	/**
	 * Starts empty and gains the moved view on each run.
	 */
	private List<ShopItemView> delegates;
	
	private List<ShopItemView> productWithIssuesList;

	/**
	 * Single-user form: the same staff key acts as creator, receiver and authorizer.
	 */
	public VirtualTransferQueueItemsToOtherStoreOperation(ShopConnection connection, DelegateOps delegateObj, 
			NewStockPack queueItem, UserKeys staff, Date exitDate, String localStoreId) {
		this.destStore = connection;
		this.delegateObj = delegateObj;
		this.queueItem = queueItem;
		this.staff = staff;
		this.transferTo = staff;
		this.authorizedBy = staff;
		this.exitDate = exitDate;
		this.localStoreIdx = localStoreId;

		this.productWithIssuesList = new ArrayList();
		this.delegates = new ArrayList();
	}

	public VirtualTransferQueueItemsToOtherStoreOperation(ShopConnection connection, DelegateOps delegateObj, 
			NewStockPack queueItem, UserKeys addedBy, UserKeys transferTo, UserKeys authorizedBy, 
			Date exitDate, String localStoreId) {
		this.destStore = connection;
		this.delegateObj = delegateObj;
		this.queueItem = queueItem;
		this.staff = addedBy;
		this.transferTo = transferTo;
		this.authorizedBy = authorizedBy;
		this.exitDate = exitDate;
		this.localStoreIdx = localStoreId;
		
		this.productWithIssuesList = new ArrayList();
		this.delegates = new ArrayList();
	}
	
	public List<ShopItemView> getDelegates() {
		return delegates;
	}
	
	/**
	 * Moves the queued stock pack item into the destination virtual store and
	 * removes the queue entry afterwards.
	 */
	@Override
    public void performBusiness(EntityManager em) throws Exception {
		String destinationStoreId = this.destStore.getVirtualStoreId();
		
		// em.find throws IllegalArgumentException on a null id, so each key must already carry an
		// id.
		UserKeys keys = em.find(UserKeys.class, this.staff.getId());
		UserKeys approvalkeys = em.find(UserKeys.class, this.authorizedBy.getId());
		UserKeys receiverkeys = em.find(UserKeys.class, this.transferTo.getId());

		this.delegateObj.setDelegationDate(this.exitDate);
		if(this.delegateObj.getId() == null)
			em.persist(this.delegateObj);
		else this.delegateObj = em.find(DelegateOps.class, this.delegateObj.getId());

		this.delegateObj.setApprovedBy(approvalkeys);
		this.delegateObj.setAuthorizedBy(approvalkeys);
		this.delegateObj.setTransferTo(receiverkeys);
		this.delegateObj.setSentDate(exitDate);
		this.delegateObj.setDelegationDate(new Date());
		this.delegateObj.setVirtualStoreRequest(true);
		String delegationId = this.delegateObj.getFreightNo();
		
		Double totalUnits = 0.0;
		// Get the notifier to be used for message and progress of operation
		OperationProgressMessageNotifier notifier = getNotifier();
		int current = 0;		
		// A single queued item, so progress runs from 1 of 1.
		int totalwork = 1;
		int start = 0;
				
		// The item view is loaded through the queue entry's id, so the queue entry must already be
		// stored.
		ShopItemView sourceProductItem = new LoadShopItemForNewStockPackOperation.LoadShopItemViewForNewStockOperation(this.queueItem.getId()).performBusiness(em);
		
		current++;
		ShopItem realItemx = sourceProductItem.loadFreshItemObject(em);
		// The quantity comes from the queue entry, not from the view.
		Double qtyReduced = this.queueItem.getQuantity();
		
		if (notifier != null) {
			notifier.putMessage(L.say("Preparing and transferring...#1, Qty: #2", 
					new Object[]{sourceProductItem.getItemDescription(), sourceProductItem.getInvoiceVolume()}), totalwork, current);
		}
		// Only negative quantities are rejected; zero is not skipped here and still moves the
		// item, adding 0 units.
		if(qtyReduced < 0.0){
			
			if (notifier != null) {
				notifier.putMessage(L.say("Error transferring...#1, Qty: #2", 
						new Object[]{sourceProductItem.getItemDescription(), sourceProductItem.getInvoiceVolume()}), totalwork, totalwork);
			}
			throw new TransactionException("Item quantity negative error");
		} 
		String source = sourceProductItem.getStoreId(em);
		if(source == null)
			source = this.localStoreIdx;
				
		// The provider uses the view's invoice volume, which may differ from the queued quantity
		// that is counted in the totals.
		LocalStoreToVirtualStoreProvider ltrafer = new LocalStoreToVirtualStoreProvider(sourceProductItem, 
				sourceProductItem.getInvoiceVolume(), this.destStore, em);
		
		SaveReturnQueueItemsIntoVirtualStoreOperation createitem = new SaveReturnQueueItemsIntoVirtualStoreOperation(ltrafer,
				this.destStore, this.staff, this.delegateObj, source);
		createitem.performAction(em);//here we create items into store
		
		totalUnits = totalUnits + qtyReduced;
		delegates.add(sourceProductItem);
		
		sourceProductItem.setAuditedVolume(0.0);
		sourceProductItem.setInvoiceVolume(0.0);
		sourceProductItem.setConcludedAudit(true);
		
		// The item link is cleared on the managed queue entry before it is removed.
		NewStockPack ipack = em.find(NewStockPack.class, this.queueItem.getId());
		ipack.setItem(null);
		em.remove(ipack);
		
		em.merge(this.destStore);

		//We need the total items
		this.delegateObj.setTotalItems(this.delegateObj.getTotalItems() + this.delegates.size());
		this.delegateObj.setTotalRetailsUnits(this.delegateObj.getTotalRetailsUnits() + totalUnits.doubleValue());

		this.delegateObj.setAcknowledged(true);
		this.delegateObj.setSentSuccess(true);
		this.delegateObj.setVirtualStoreRequest(true);
		this.delegateObj.setDelegationDate(exitDate);
		this.delegateObj.setSentDate(new Date());
		// The branch code is set to the destination's virtual store id.
		this.delegateObj.setBranchCode(destinationStoreId);

		this.delegateObj.setConnection(this.destStore);
		this.delegateObj.setAddedBy(keys);
		// Writes the removal and the delegation changes now, so database errors surface inside
		// this call.
		em.flush();

	}
	
	
	/**
	 * Builds a supply order for the item with its current stock volume and zero prices; services
	 * return at once. humanType, itemColor, itemSize and itemLabel must all be non-null, since
	 * each is dereferenced.
	 */
	protected void reOrderFinishedItems1(EntityManager em, ShopItem item, UserKeys staff) throws Exception {
		System.out.println("Planting a reorder notice item...for " + item.getItemDescription());
		if(item.isServices())	return;

		NewStockPack reorderpack = new NewStockPack();

		reorderpack.setCartonQty(item.getQtyPerCarton());
		reorderpack.setType(AuditTypes.STOCK_SUPPLY_ORDER);
		reorderpack.setQuantity(item.getVolumeAtStock());

		reorderpack.setProcessed(false);
				
		reorderpack.setItemDescription(item.getItemDescription());
		reorderpack.setItemTag(item.getBarCode());
		reorderpack.setBarcode(item.getBarCode());
				
		reorderpack.setNewStockDate(new Date());
		reorderpack.setNewStockTime(new Date());
				
		reorderpack.setItemTag(item.getBarCode());
				
		reorderpack.setBatchUniqueTag(item.getBatchNo());

		reorderpack.setUnitPurchasedPrice(0L);
		reorderpack.setUnitPurchasedPriceExact(BigDecimal.valueOf(0));
		reorderpack.setUnitCartonPrice(0L);
		reorderpack.setUnitSellingPrice(0L);

		
		
		reorderpack.setCategory(item.getHumanType().getHumanType());
		reorderpack.setVariant(item.getItemColor().getColorName());
		reorderpack.setItemsize(item.getItemSize().getMoreInfo());
		reorderpack.setBrand(item.getItemLabel().getLabelName());
		reorderpack.setClassType(item.getClassType());
		reorderpack.setCartonQty(item.getQtyPerCarton());
		reorderpack.setPostedQuantity(0.0);
		
		
		// Persisted before the staff and item links are set, which are written with the managed
		// entity.
		em.persist(reorderpack);

		reorderpack.setAddedBy(staff);
		reorderpack.setApprovedBy(staff);

		reorderpack.setItem(item);
	}




	public List<ShopItemView> getProductWithIssuesList() {
		return productWithIssuesList;
	}
	
}
