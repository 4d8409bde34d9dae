/*
 * Finds the sales packs, or the distinct shop items in them, that belong to a caller-supplied list
 * of sales. Both classes build the same IN list: one generated named placeholder per sale,
 * collected in order in a list and mapped to that sale's id. The placeholders are spliced into a
 * JPQL string, and each one is then bound to its id before the query runs. An empty selection
 * short-circuits to an empty list without touching the EntityManager.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class ListSalesItemsForSalesListOperation extends AbstractReadListOperation<SalesPack> {
	private final List<Sales> selected;
	
	public ListSalesItemsForSalesListOperation(List<Sales> selected) {
		this.selected = selected;
	}

	@Override
	public List<SalesPack> performBusiness(EntityManager em) throws Exception {
		StringBuilder params = new StringBuilder();
		List<String> paramsList = new ArrayList<>();
		Map<String, Long> paramsMapping = new HashMap<>();
		// Returning early means a query with an empty IN () list is never built or run.
		if(selected.isEmpty()) return new ArrayList<>(0);
		for (Sales salesId : selected) {
			// Prefixing "A" makes every parameter name start with a letter. The four random
			// characters follow it, then the sale's position in the list, so no two names clash.
			String keyGen = "A" + CommonRandomNoUtils.generateRandomAlphabet62Key(4).toUpperCase() + paramsList.size();
			// The map and the list hold the same keys; the list keeps their order for binding
			// later, and the map supplies each key's id.
			paramsMapping.put(keyGen, salesId.getId());
			paramsList.add(keyGen);
			params.append(":").append(keyGen).append(",");
		}
		// Drops the trailing comma, so two sales give ":Aaaaa0,:Abbbb1" rather than
		// ":Aaaaa0,:Abbbb1,".
		if (params.length() > 1)
			params.deleteCharAt(params.length() - 1);
		// The join through p.sales keeps only packs attached to a sale, and the IN clause narrows
		// them to the selected sale ids.
		Query q = getQuery(em, "SELECT p "
				+ "FROM SalesPack p JOIN p.sales s WHERE s IS NOT NULL AND "
				+ "s.id IN (" + params.toString() + ")");
		// Every placeholder spliced into the query must be bound here, or the query fails with an
		// unbound parameter.
		for(String locParam : paramsList) {
			Object pointCode = paramsMapping.get(locParam);
			q.setParameter(locParam, pointCode);
		}
		
		return q.getResultList();
	}	
	
	/**
	 * Uses the same placeholder scheme, but projects each pack's item into a ShopItemView instead
	 * of returning the packs.
	 */
	public static class ListShopItemsInSalesOperation extends AbstractReadListOperation<ShopItemView> {
		private final List<Sales> selected;
		
		public ListShopItemsInSalesOperation(List<Sales> selected) {
			this.selected = selected;
		}

		@Override
		public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
			StringBuilder params = new StringBuilder();
			List<String> paramsList = new ArrayList<>();
			Map<String, Long> paramsMapping = new HashMap<>();
			if(selected.isEmpty()) return new ArrayList<>(0);
			for (Sales salesId : selected) {
				String keyGen = "A" + CommonRandomNoUtils.generateRandomAlphabet62Key(4).toUpperCase() + paramsList.size();
				paramsMapping.put(keyGen, salesId.getId());
				paramsList.add(keyGen);
				params.append(":").append(keyGen).append(",");
			}
			if (params.length() > 1)
				params.deleteCharAt(params.length() - 1);
			// GROUP BY s gives one view per distinct item even when several selected sales contain
			// it, sorted by item description; the inner joins drop items missing any joined
			// relation.
			Query q = getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView("
					+ "s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
					+ "FROM SalesPack pk JOIN pk.sales sa JOIN pk.item s JOIN s.price p JOIN s.humanType h "
					+ "JOIN s.itemType t JOIN s.itemLabel l "
					+ "JOIN s.itemColor c JOIN s.itemSize z WHERE sa IS NOT NULL AND "
					+ "sa.id IN (" + params.toString() + ") GROUP BY s ORDER BY s.itemDescription");
			for(String locParam : paramsList) {
				Object pointCode = paramsMapping.get(locParam);
				q.setParameter(locParam, pointCode);
			}
			
			return q.getResultList();
		}	
	}
}
