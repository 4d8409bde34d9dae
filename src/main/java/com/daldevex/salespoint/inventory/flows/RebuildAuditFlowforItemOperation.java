/*
 * Regenerates the stored stock-flow entries (ShopItemFlow) of items from their recorded stock
 * movements. For one item, the outer operation reads the item's incoming stock packs, its sales
 * packs and its current flow entries. It deletes the current entries, persists one new entry per
 * stock pack and one per sales pack, and flushes. The nested operation walks a list of items,
 * rebuilding each item's entries from its sales packs and reporting progress through an optional
 * notifier.
 */
package com.daldevex.salespoint.inventory.flows;

import com.daldevex.data.operations.OperationProgressMessageNotifier;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.audit.incoming.ListAllNewStockForItemOperation;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.audit.ListSalesPackOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class RebuildAuditFlowforItemOperation extends AbstractWriteDataOperation {
	private final ShopItemView item;
	
	
	/**
	 * Batch form of the rebuild. For each item it deletes the current flow entries and writes one
	 * new entry per sales pack. When a notifier is given, it sends a progress message before the
	 * loop and after each item; with a null notifier no messages are sent.
	 */
	public static class RebuildAuditFlowforManyItemsOperation extends AbstractWriteDataOperation {
		private final List<ShopItemView> itemsList;
		private final OperationProgressMessageNotifier notifier;
		
		public RebuildAuditFlowforManyItemsOperation(List<ShopItemView> itemsList, OperationProgressMessageNotifier notifier) {
			this.itemsList = itemsList;
			this.notifier = notifier;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			// totalWork and i are the total and done counts sent with each message. The opening
			// message reports 0 of totalWork, and i is incremented before an item is processed, so
			// the message after the third of five items reports 3 of 5. An empty list sends only
			// the opening message and then flushes.
			int totalWork = itemsList.size();
			int i = 0;
			if (notifier != null) {
				notifier.putMessage("Processing.... " + itemsList.size() + " items", totalWork, i);
			}

			for (ShopItemView item : itemsList) {

				i++;
				List<NewStockPack> inStockFlowList = new ListAllNewStockForItemOperation(item.getItemId()).performBusiness(em);
				List<SalesPack> outStockFlowList = new ListSalesPackOperation.ListAllSalesPackForItemOperation(
						item.getItemId()).performBusiness(em);
				// List all flow entries currently recorded for the item and remove them
				List<ShopItemFlow> currentFlowDoc = new StockFlowOperation.ListAllFlowItemsForItemOperation(
						item.getItemId()).performBusiness(em);
				for (ShopItemFlow shopItemFlow : currentFlowDoc) {
					// em.remove accepts only instances managed by this EntityManager, so each
					// listed entry is looked up again by id, and the managed copy is removed after
					// its item and poster links are cleared.
					ShopItemFlow iflow = em.find(ShopItemFlow.class,
							shopItemFlow.getId());
					iflow.setItem(null);
					iflow.setPostedBy(null);
					em.remove(iflow);
				}

				for (NewStockPack pack : inStockFlowList) {
				}

				for (SalesPack salesPack : outStockFlowList) {
					ShopItemFlow flow = new ShopItemFlow();
					// The item is reloaded for every sales pack. Its current price gives the
					// entry's currency and exchange rate, and its batch number and creation date
					// and time fill the group id and the supply and manufacture fields.
					ShopItem itemr = item.loadFreshItemObject(em);
					UnitPrice price = itemr.getPrice();

					flow.setFlowDate(salesPack.getExitTime());
					flow.setQtyFlow(salesPack.getQuantity().doubleValue());
					AuditTypes atype = AuditTypes.valueOfStr(salesPack
							.getType());
					// A sale is an outflow, so the cardinal carries the negated quantity, or 0 in
					// PROCESS mode. For example, a quantity of 5 gives qtyFlow 5.0 and cardinal -5.
					if (atype.getAuditMode() == AuditMode.PROCESS) {
						flow.setCardinal(0.0);
					} else {
						flow.setCardinal(-salesPack.getQuantity());
					}

					flow.setShopId(salesPack.getStoreCode());
					System.out.println("salesPack.getType(): "
							+ salesPack.getType() + ", returns " + atype);
					flow.setType(atype);
					flow.setRemarks(salesPack.getRemarks());
					flow.setMode(atype.getAuditMode());

					flow.setCostPrice(salesPack.getUnitCostPrice());
					flow.setSoldPrice(salesPack
							.getUnitItemBalanceSalePlusVat());
					flow.setItembarcode(salesPack.getBarcode());
					flow.setBatchCode(salesPack.getBatchCode());
					flow.setCurrency(price.getCurrency().getCcCode());
					flow.setExchangeRate(price.getExchangeRate());
					flow.setGroupId(itemr.getBatchNo());
					
					flow.setLastUpdatedTime(new Date());
					flow.setSupplyTime(itemr.getCreationTime());
					flow.setSupplyDate(itemr.getCreationDate());
					flow.setManufactureDate(itemr.getCreationDate());

					// The entry is persisted before its item and user links are set; once it is
					// managed, those later changes are still written when the EntityManager
					// flushes.
					em.persist(flow);
					flow.setItem(itemr);
					// The approver is reloaded by id as a UserKeys in this EntityManager, and the
					// approver's full name is also copied into the staff text field.
					Long ukeyId = salesPack.getApprovedBy().getId();
					UserKeys uk = em.find(UserKeys.class, ukeyId);
					flow.setPostedBy(uk);
					flow.setStaff(uk.getFullname());

				}

				if (notifier != null) {
					notifier.putMessage("Completed Processing of " + item.getItemDescription(), totalWork, i);
				}
			}
			// A single flush after the whole list sends the pending removals and inserts for all
			// items, unless the provider has flushed earlier.
			em.flush();
		}
		
	}
	

	public RebuildAuditFlowforItemOperation(ShopItemView item) {
		this.item = item;
	}

	
	/**
	 * Single-item rebuild: deletes the item's current flow entries, adds entries for incoming
	 * stock before those for sales, and flushes once at the end.
	 */
	@Override
	public void performBusiness(EntityManager em) throws Exception {
		List<NewStockPack> inStockFlowList = new ListAllNewStockForItemOperation(item.getItemId()).performBusiness(em);
		List<SalesPack> outStockFlowList = new ListSalesPackOperation.ListAllSalesPackForItemOperation(
				item.getItemId()).performBusiness(em);
		List<ShopItemFlow> currentFlowDoc = new StockFlowOperation.ListAllFlowItemsForItemOperation(item.getItemId())
				.performBusiness(em);
		for (ShopItemFlow shopItemFlow : currentFlowDoc) {
			ShopItemFlow iflow = em.find(ShopItemFlow.class,
					shopItemFlow.getId());
			iflow.setItem(null);
			iflow.setPostedBy(null);
			em.remove(iflow);
		}
		// Each incoming stock pack becomes an inflow entry whose cardinal is the positive
		// quantity, or 0 in PROCESS mode, while qtyFlow holds the quantity either way. For
		// example, a quantity of 8 gives qtyFlow 8.0 and cardinal 8.0, or cardinal 0.0 when the
		// type maps to PROCESS mode.
		for (NewStockPack newStockPack : inStockFlowList) {
			ShopItemFlow flow = new ShopItemFlow();
			ShopItem itemr = item.loadFreshItemObject(em);

			flow.setFlowDate(newStockPack.getNewStockTime());

			flow.setShopId(newStockPack.getStoreCode());
			AuditTypes atype = AuditTypes.valueOfStr(newStockPack.getType());
			System.out.println("newStockPack.getType(): "
					+ newStockPack.getType() + ", returns " + atype);
			flow.setType(atype);
			flow.setRemarks(newStockPack.getRemarks());
			flow.setMode(atype.getAuditMode());
			if (atype.getAuditMode() == AuditMode.PROCESS) {
				flow.setQtyFlow(newStockPack.getQuantity()
						.doubleValue());
				flow.setCardinal(0.0);
			} else {
				flow.setQtyFlow(newStockPack.getQuantity()
						.doubleValue());
				flow.setCardinal(newStockPack.getQuantity()
						.doubleValue());
			}
			// Unlike the sales entries, cost, currency and exchange rate come from the stock pack
			// itself, and the sold price is fixed at 0.
			flow.setCostPrice(newStockPack.getUnitPurchasedPrice());
			flow.setCurrency(newStockPack.getCurrency());
			flow.setExchangeRate(newStockPack.getExchangeRate());
			flow.setSoldPrice(0L);
			flow.setItembarcode(newStockPack.getBarcode());
			// The batch unique tag serves as both batch code and group id, and the arrival date
			// fills the supply time, supply date and manufacture date.
			flow.setBatchCode(newStockPack.getBatchUniqueTag());
			flow.setLastUpdatedTime(new Date());
			flow.setSupplyTime(newStockPack.getArrivalDate());
			flow.setSupplyDate(newStockPack.getArrivalDate());
			flow.setManufactureDate(newStockPack.getArrivalDate());
			flow.setWebId(newStockPack.getWebId());
			flow.setGroupId(newStockPack.getBatchUniqueTag());
			em.persist(flow);
			flow.setItem(itemr);
			// The user who added the pack becomes the poster, reloaded by id so that the link
			// refers to an instance managed here.
			Long ukeyId = newStockPack.getAddedBy().getId();
			UserKeys uk = em.find(UserKeys.class, ukeyId);
			flow.setPostedBy(uk);
			flow.setStaff(uk.getFullname());
		}

		// Sales entries are built the same way as in the batch operation, with cardinal set to the
		// negated quantity, or 0 in PROCESS mode.
		for (SalesPack salesPack : outStockFlowList) {
			ShopItemFlow flow = new ShopItemFlow();
			ShopItem itemr = item.loadFreshItemObject(em);

			UnitPrice price = itemr.getPrice();
			flow.setFlowDate(salesPack.getExitTime());

			flow.setShopId(salesPack.getStoreCode());
			AuditTypes atype = AuditTypes.valueOfStr(salesPack.getType());
			System.out.println("salesPack.getType(): " + salesPack.getType()
					+ ", returns " + atype);
			flow.setType(atype);
			flow.setRemarks(salesPack.getRemarks());
			flow.setMode(atype.getAuditMode());
			if (atype.getAuditMode() == AuditMode.PROCESS) {
				flow.setQtyFlow(salesPack.getQuantity()
						.doubleValue());
				flow.setCardinal(0.0);
			} else {
				flow.setQtyFlow(salesPack.getQuantity()
						.doubleValue());
				flow.setCardinal(-salesPack.getQuantity());
			}

			flow.setCostPrice(salesPack.getUnitCostPrice());
			flow.setSoldPrice(salesPack.getUnitItemBalanceSalePlusVat());
			flow.setItembarcode(salesPack.getBarcode());
			flow.setBatchCode(salesPack.getBatchCode());
			flow.setCurrency(price.getCurrency().getCcCode());
			flow.setExchangeRate(price.getExchangeRate());
			flow.setGroupId(itemr.getBatchNo());
			
			flow.setLastUpdatedTime(new Date());
			flow.setSupplyTime(itemr.getCreationTime());
			flow.setSupplyDate(itemr.getCreationDate());
			flow.setManufactureDate(itemr.getCreationDate());

			em.persist(flow);
			flow.setItem(itemr);
			Long ukeyId = salesPack.getApprovedBy().getId();
			UserKeys uk = em.find(UserKeys.class, ukeyId);
			flow.setPostedBy(uk);
			flow.setStaff(uk.getFullname());

		}
		// The flush writes the removals and all new entries before performBusiness returns, so
		// database errors from these writes show up here.
		em.flush();

	}

}
