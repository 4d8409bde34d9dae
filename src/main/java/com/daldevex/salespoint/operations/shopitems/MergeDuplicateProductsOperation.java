/*
 * Folds groups of duplicate shop items into one survivor per group. For each key of the map, the
 * survivor is the first item with at least one sales pack, or the first item if none has sales.
 * Each other item without sales is deleted and its flow-report balance is added to the survivor as
 * a new stock pack. Items that already have sales are left in place and reported as skipped. Both
 * result lists are allocated by performBusiness, so the getters return null until it has run.
 * Progress is reported once per key through the notifier.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.OperationProgressMessageNotifier;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.audit.ListSalesPackOperation;
import com.daldevex.salespoint.operations.store.AddNewStockPackDirectOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;

public class MergeDuplicateProductsOperation extends AbstractWriteDataOperation {

	/**
	 * Each list is changed during the merge because the survivor is removed from it.
	 */
	private Map<String, List<ShopItemView>> mapOfDuplicates;
	private UserKeys userKey;
	/**
	 * Items kept because they already have sales.
	 */
	private List<ShopItemView> skippedtems;
	/**
	 * Items that were deleted and whose balance went to the survivor.
	 */
	private List<ShopItemView> mergedItems;

	public MergeDuplicateProductsOperation(Map<String, List<ShopItemView>> mapOfDuplicates, UserKeys userKey) {
		this.mapOfDuplicates = mapOfDuplicates;
		this.userKey = userKey;
	}

	public List<ShopItemView> getSkippedtems() {
		return skippedtems;
	}

	public List<ShopItemView> getMergedItems() {
		return mergedItems;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		Set<String> nameKeySet = mapOfDuplicates.keySet();
		skippedtems = new ArrayList<>();
		mergedItems = new ArrayList<>();
		OperationProgressMessageNotifier note = getNotifier();

		// One unit of progress per key: with 3 keys the notifier sees 1/3, 2/3, then 3/3.
		int totalWork = nameKeySet.size();
		int i = 0;

		for (String key : nameKeySet) {
			i++;
			note.putMessage("Creating merge routine for " + key, totalWork, i);
			List<ShopItemView> iKeyList = mapOfDuplicates.get(key);
			System.out.println("Tracking..." + key);

			ShopItemView topOne = null;
			// Picks the survivor by list order: for [A with 0 sales, B with 5, C with 2], B is
			// chosen and the loop stops.
			for (ShopItemView shopItemView : iKeyList) {
				Long totalTransactions = new ListSalesPackOperation.CountAllSalesPackForItemOperation(
						shopItemView.getItemId()).performBusiness(em);

				if (totalTransactions > 0) {
					topOne = shopItemView;
					break;
				}
			}
			// No item in the group has sales, so the first one is kept.
			if (topOne == null) {
				topOne = iKeyList.get(0);
			}

			if (topOne != null) {
				// Taking the survivor out keeps it from merging into itself below. This changes
				// the list held in the caller's map.
				iKeyList.remove(topOne);

				for (ShopItemView shopItemView : iKeyList) {
					Long totalTransactions = new ListSalesPackOperation.CountAllSalesPackForItemOperation(
							shopItemView.getItemId()).performBusiness(em);

					// Sales are counted a second time here for each remaining item. Any item with
					// sales is kept and not merged.
					if (totalTransactions > 0) {
						this.skippedtems.add(shopItemView);
						System.out.println("Ignoring item " + shopItemView.getItemDescription() + " has trails already");
					} else {
						this.mergedItems.add(shopItemView);
						System.out
								.println("Adding Up item " + shopItemView.getItemDescription() + " has no trails already");
						// The balance is read before the delete below, while the item still
						// exists.
						Double itemBalance = shopItemView.getVolumeBasedOnFlowReport(em);

						DeleteShopItemOperation del = new DeleteShopItemOperation(shopItemView.getItemId(), userKey);
						del.performBusiness(em);

						// Adds the removed item's balance to the survivor as an UPDATE_STOCK pack
						// with a fresh 12-character key. For example, a balance of 7.0 becomes a
						// 7.0 stock pack on the survivor.
						AddNewStockPackDirectOperation addStockup = new AddNewStockPackDirectOperation(itemBalance,
								userKey, userKey, AuditTypes.UPDATE_STOCK, topOne, "Merged item",
								new Date(), CommonRandomNoUtils.generateKey(12));
						addStockup.performBusiness(em);
					}
				}
			}
		}
	}

}
