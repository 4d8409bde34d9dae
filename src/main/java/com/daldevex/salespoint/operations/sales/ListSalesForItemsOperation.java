/*
 * Finds the sales that sold any of a given set of shop items by following SalesPack rows of the
 * SOLD audit type to their sale. The nested operation further limits the packs to an exit date
 * range. Both operations take the item ids from the ShopItemView list and turn them into an IN
 * clause through QueryINParamBuilder. They skip the query when that builder yields no key text.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.QueryINParamBuilder;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TemporalType;

public class ListSalesForItemsOperation extends
		AbstractReadListOperation<Sales> {

	/**
	 * Only getItemId of each view is read.
	 */
	private final List<ShopItemView> superSetItems;

	public ListSalesForItemsOperation(final List<ShopItemView> superSetItems) {
		this.superSetItems = superSetItems;
	}

	@Override
	public List<Sales> performBusiness(final EntityManager em) throws Exception {
		List<Long> itemIds = new ArrayList<Long>();
		for (ShopItemView itemView : superSetItems) {
			itemIds.add(itemView.getItemId());
		}
		QueryINParamBuilder paramBuilder = new QueryINParamBuilder(itemIds);
		StringBuilder keys = paramBuilder.getQueryKeysBuilder();

		// An empty or whitespace-only key list would leave an empty "IN ( )" in the JPQL, so the
		// ids are logged and an empty list is returned instead.
		if (keys.toString().trim().equalsIgnoreCase("")) {
			Global.logError(this, "No element found : " + itemIds);
			return new ArrayList<Sales>();
		}

		// The inner joins drop items that lack a price, human type, item type, label, colour or
		// size. Grouping by item and sale yields one row per pair, so a sale holding two of the
		// listed items is returned twice.
		String jpql = "SELECT pack.sales FROM SalesPack"
				+ " pack JOIN pack.item s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE pack.type = :type AND s.id IN ( " + keys.toString()
				+ " ) GROUP BY s,pack.sales";
		Query query = getQuery(em, jpql);
		// Hands the query back to the builder that produced the IN key text, before any parameter
		// is set or the query runs.
		paramBuilder.adjustQuery(query);
		query.setParameter("type", AuditTypes.SOLD.getAuditName());
		
		return query.getResultList();
	}

	public static class ListSalesForItemsByDateOperation extends
			AbstractReadListOperation<Sales> {

		private final List<ShopItemView> superSetItems;
		private final Date startDate;
		private final Date endDate;
		public ListSalesForItemsByDateOperation(final List<ShopItemView> superSetItems, final Date startDate, final Date endDate) {
			this.superSetItems = superSetItems;
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@Override
		public List<Sales> performBusiness(final EntityManager em) throws Exception {
			List<Long> itemIds = new ArrayList<Long>();
			for (ShopItemView itemView : superSetItems) {
				itemIds.add(itemView.getItemId());
			}
			QueryINParamBuilder paramBuilder = new QueryINParamBuilder(itemIds);
			StringBuilder keys = paramBuilder.getQueryKeysBuilder();

			if (keys.toString().trim().equalsIgnoreCase("")) {
				Global.logError(this, "No element found : " + itemIds);
				return new ArrayList<Sales>();
			}

			String jpql = "SELECT pack.sales FROM SalesPack"
					+ " pack JOIN pack.item s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE pack.type = :type AND pack.exitDate >= :startdate AND pack.exitDate <= :endDate AND s.id IN ( " + keys.toString()
					+ " ) GROUP BY s,pack.sales";
			Query query = getQuery(em, jpql);
			paramBuilder.adjustQuery(query);

			query.setParameter("type", AuditTypes.SOLD.getAuditName());
			// Both bounds are inclusive and bound as dates, so any time part is dropped; the
			// pack's exitDate decides membership, not the sale's own date.
			query.setParameter("startdate", startDate, TemporalType.DATE);
			query.setParameter("endDate", endDate, TemporalType.DATE);
			return query.getResultList();
		}

	}
}
