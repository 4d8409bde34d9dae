/*
 * Moves a list of item views from their source store into the virtual store of a destination
 * connection within one entity manager session, and records the move against a delegation record.
 * performBusiness first resolves the three user keys and either persists the delegation or reloads
 * it by id. It then walks the list: each item with a positive quantity lowers the source stock,
 * has its destination copy created by SaveItemsIntoVirtualStoreOperation, and gets a priced
 * SalesPack, a ShopItemTransfer and a stock flow entry. After the loop the moved item and unit
 * counts are added to the delegation's totals, the delegation is marked sent, and the session is
 * flushed.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.OperationProgressMessageNotifier;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.salespoint.TransactionException;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemTransfer;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.LocalStoreToVirtualStoreProvider;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.inventory.SaveItemsIntoVirtualStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class VirtualTransferItemsToOtherStoreOperation extends AbstractWriteDataOperation {

	/**
	 * Destination connection: supplies the virtual store id, the markup rate and the cost flags,
	 * and is merged back after the loop.
	 */
	private final ShopConnection destStore;

	/**
	 * Creator key: used as approver and assignee on each pack and as the delegation's addedBy.
	 */
	private final UserKeys staff;
	private final UserKeys transferTo;
	/**
	 * Fills both approvedBy and authorizedBy on the delegation.
	 */
	private final UserKeys authorizedBy;
	private final Date exitDate;
	/**
	 * Not final because performBusiness replaces an existing delegation with the managed copy
	 * found by its id.
	 */
	private DelegateOps delegateObj;
	/**
	 * Fallback source store id, used when an item view reports no store of its own.
	 */
	private final String localStoreIdx;
	private List<ShopItemView> delegates;
	
	private List<ShopItemView> productWithIssuesList;

	public VirtualTransferItemsToOtherStoreOperation(ShopConnection connection, DelegateOps delegateObj, 
			List<ShopItemView> delegates, UserKeys staff, Date exitDate, String localStoreId) {
		this.destStore = connection;
		this.delegateObj = delegateObj;
		this.delegates = delegates;
		this.staff = staff;
		this.transferTo = staff;
		this.authorizedBy = staff;
		this.exitDate = exitDate;
		this.localStoreIdx = localStoreId;

		this.productWithIssuesList = new ArrayList();
	}

	public VirtualTransferItemsToOtherStoreOperation(ShopConnection connection, DelegateOps delegateObj, 
			List<ShopItemView> delegates, UserKeys addedBy, UserKeys transferTo, UserKeys authorizedBy, 
			Date exitDate, String localStoreId) {
		this.destStore = connection;
		this.delegateObj = delegateObj;
		this.delegates = delegates;
		this.staff = addedBy;
		this.transferTo = transferTo;
		this.authorizedBy = authorizedBy;
		this.exitDate = exitDate;
		this.localStoreIdx = localStoreId;
		
		this.productWithIssuesList = new ArrayList();
	}
	
	/**
	 * Returns the list passed in; after performBusiness, each moved entry has zero invoice and
	 * audited volumes and a concluded audit.
	 */
	public List<ShopItemView> getDelegates() {
		return delegates;
	}
	
	/**
	 * Moves each delegated item into the destination virtual store and records
	 * a sales pack, a transfer entry and a stock flow for it.
	 */
	@Override
    public void performBusiness(EntityManager em) throws Exception {
		String destinationStoreId = this.destStore.getVirtualStoreId();
		HarmonySettings harmonySettings = new HarmonySettings();
		
		// em.find throws IllegalArgumentException on a null id, so each key must already carry an
		// id.
		UserKeys keys = em.find(UserKeys.class, this.staff.getId());
		UserKeys approvalkeys = em.find(UserKeys.class, this.authorizedBy.getId());
		UserKeys receiverkeys = em.find(UserKeys.class, this.transferTo.getId());

		// For an existing delegation this lands on the detached argument, which the next lines
		// replace with the managed copy.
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
		// The freight number is reused as batch code, delegate id, transfer id and the prefix of
		// each transfer entry id.
		String delegationId = this.delegateObj.getFreightNo();
		
		// Both totals count only items that are actually moved; skipped items add nothing.
		Double totalUnits = 0.0;
		int movedItems = 0;
		// Get the notifier to be used for message and progress of operation
		OperationProgressMessageNotifier notifier = getNotifier();
		int current = 0;		
		int totalwork = this.delegates.size();
		int start = 0;
				
		for (ShopItemView sourceProductItem : this.delegates) {
			current++;
			
			ShopItem realItemx = sourceProductItem.loadFreshItemObject(em);
			Double qtyReduced = sourceProductItem.getInvoiceVolume();
			
			if (notifier != null) {
				notifier.putMessage(L.say("Preparing and transferring...#1, Qty: #2", 
						new Object[]{sourceProductItem.getItemDescription(), sourceProductItem.getInvoiceVolume()}), totalwork, current);
			}
			// A negative quantity stops the whole run and reports full progress before throwing; a
			// zero quantity skips the item.
			if(qtyReduced < 0.0){
				
				if (notifier != null) {
					notifier.putMessage(L.say("Error transferring...#1, Qty: #2", 
							new Object[]{sourceProductItem.getItemDescription(), sourceProductItem.getInvoiceVolume()}), totalwork, totalwork);
				}
				throw new TransactionException("Item quantity negative error");
			} else if(qtyReduced.doubleValue() == 0.0)	continue;
			else {
				SalesPack pack = new SalesPack();
				// Services have no stock count, so the stock check, the stock update and the pack
				// quantity are skipped for them.
				if(!sourceProductItem.isServices()) {
					Double currentCount = sourceProductItem.getVolumeBasedOnFlowReport(em);
					// Items short of stock are skipped silently: with 5 in stock, a request for 8
					// is skipped, while a request for 5 leaves 0.
					if(!(currentCount >= qtyReduced))	continue;//will not transfer such records
					
					realItemx.setVolumeInStore(currentCount - qtyReduced);
					pack.setQuantity(qtyReduced);
				}
				
				// The source is the view's own store if it has one, otherwise the local store id
				// given at construction.
				String source = sourceProductItem.getStoreId(em);
				if(source == null)
					source = this.localStoreIdx;
					
				LocalStoreToVirtualStoreProvider ltrafer = new LocalStoreToVirtualStoreProvider(sourceProductItem, 
						sourceProductItem.getInvoiceVolume(), this.destStore, em);
				
				SaveItemsIntoVirtualStoreOperation createitem = new SaveItemsIntoVirtualStoreOperation(ltrafer,
						this.destStore, this.staff, this.delegateObj, source);
				// The destination item is created before any sales record, and it uses the view's
				// invoice volume, not the checked count.
				createitem.performAction(em);//here we create items into store
				
				totalUnits = totalUnits + qtyReduced;
				movedItems++;
				//then generate the sales records
				pack.setExitTime(exitDate);
				pack.setExitDate(exitDate);
				pack.setBarcode(sourceProductItem.getBarcode());

				pack.setBatchCode(delegationId);
				pack.setDelegateId(delegationId);
				pack.setDestStoreCode(destinationStoreId);
				pack.setStoreCode(source);

				UnitPrice price = realItemx.getPrice();
				// The two branches differ only in cost price: the swap uses the item's price sum,
				// the other uses zero or the view's cost price. If the markup helper returns 200
				// and the unit dest price is 1500, every unit price field becomes 1700.
				if(destStore.getUseCostPriceSwap()) {
					Long nUpdatedPrice = CommonMathsUtil.calculateXPercentageOfValueY(destStore.getTransferMarkupRate(),  price.getPriceSum());

					pack.setUnitItemDiscount(0L);
					pack.setUnitItemPrice(sourceProductItem.getUnitDestPrice() + nUpdatedPrice);
					pack.setUnitItemBalanceExlVat(sourceProductItem.getUnitDestPrice() + nUpdatedPrice); 
					pack.setUnitShelfPrice(sourceProductItem.getUnitDestPrice() + nUpdatedPrice);
					pack.setUnitItemBalanceSalePlusVat(sourceProductItem.getUnitDestPrice() + nUpdatedPrice); 
					pack.setUnitCostPrice(price.getPriceSum());
					pack.setTransfersUnitPrice(sourceProductItem.getUnitDestPrice() + nUpdatedPrice);

				} else {
					Long nUpdatedPrice = CommonMathsUtil.calculateXPercentageOfValueY(destStore.getTransferMarkupRate(),  price.getPriceSum());

					pack.setUnitItemDiscount(0L);
					pack.setUnitItemPrice(sourceProductItem.getUnitDestPrice() + nUpdatedPrice);
					pack.setUnitItemBalanceExlVat(sourceProductItem.getUnitDestPrice() + nUpdatedPrice); 
					pack.setUnitShelfPrice(sourceProductItem.getUnitDestPrice() + nUpdatedPrice);
					pack.setUnitItemBalanceSalePlusVat(sourceProductItem.getUnitDestPrice() + nUpdatedPrice); 
					if(destStore.getUseZeroCosts()) {
						pack.setUnitCostPrice(0L);
					} else {
						pack.setUnitCostPrice(sourceProductItem.getCostPrice());
					}

					pack.setTransfersUnitPrice(sourceProductItem.getUnitDestPrice() + nUpdatedPrice);
				}
				

				// Transfer packs carry no VAT amount, although the taxable flag and VAT percent
				// are copied from the price.
				pack.setUnitItemVatAmount(0L);
				pack.setUnitItemVatAmountExact(BigDecimal.ZERO);

				pack.setItemDescription(sourceProductItem.getItemDescription());
				pack.setTaxable(price.getTaxable());
				pack.setVatIncluded(delegateObj.getVatIncluded());
				pack.setVatPercent(price.getPercentTax());
				pack.setCacheDesc(null);
				pack.setCategoryTagId(realItemx.getCategoryTagId());
				pack.setParentbarCode(realItemx.getParentBarCode());

				pack.setAuditType(AuditTypes.DELEGATED);

				pack.setRemarks("Moved To " + destStore.getShopName());
				// Persisted before its links are set; the links go onto the managed entity and are
				// written at flush.
				em.persist(pack);  
				pack.setItem(realItemx);
				pack.setTransfer(delegateObj);
				pack.setApprovedBy(keys);
				pack.setAssignedTo(keys);

				ShopItemTransfer transfer = new ShopItemTransfer();
				transfer.setTransferId(delegationId);
				transfer.setItembarcode(realItemx.getBarCode());
				transfer.setTransferDate(new Date());
				transfer.setTransferTime(new Date());
				transfer.setQtyTransfer(qtyReduced);
				transfer.setDestination(this.destStore.getVirtualStoreId());
				transfer.setItemTitle(realItemx.getItemDescription());
				transfer.setSource(source);
				// Joins the freight number and item id, e.g. freight F12 and item 34 give F12-34.
				transfer.setTransferEntryId(delegationId + "-" + realItemx.getId());
				em.persist(transfer);
				
				//generating stock flow report...
				StockFlowOperation.CreateStockFlowFromSalesPackOperation opstock = new StockFlowOperation.CreateStockFlowFromSalesPackOperation(pack, keys);
				// Built from the finished pack, so every pack field must be set before this call.
				opstock.performBusiness(em);
				sourceProductItem.setAuditedVolume(0.0);
				sourceProductItem.setInvoiceVolume(0.0);
				sourceProductItem.setConcludedAudit(true);
			}//else ends here
		}//looping ends here
		em.merge(this.destStore);

		//We need the total items
		this.delegateObj.setTotalItems(this.delegateObj.getTotalItems() + movedItems);
		this.delegateObj.setTotalRetailsUnits(this.delegateObj.getTotalRetailsUnits() + totalUnits.doubleValue());

		this.delegateObj.setAcknowledged(true);
		this.delegateObj.setSentSuccess(true);
		this.delegateObj.setVirtualStoreRequest(true);
		// The final dates are the exit date for delegation and the current time for sending.
		this.delegateObj.setDelegationDate(exitDate);
		this.delegateObj.setSentDate(new Date());
		this.delegateObj.setBranchCode(destinationStoreId);

		this.delegateObj.setConnection(this.destStore);
		this.delegateObj.setAddedBy(keys);
		// Writes all pending changes now, so database errors surface inside this call.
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

		reorderpack.setCategory(item.getHumanType().getHumanType());
		reorderpack.setVariant(item.getItemColor().getColorName());
		reorderpack.setItemsize(item.getItemSize().getMoreInfo());
		reorderpack.setBrand(item.getItemLabel().getLabelName());
		reorderpack.setClassType(item.getClassType());
		reorderpack.setPostedQuantity(0.0);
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
		reorderpack.setUnitPurchasedPriceExact(BigDecimal.ZERO);
		reorderpack.setUnitCartonPrice(0L);
		reorderpack.setUnitSellingPrice(0L);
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
