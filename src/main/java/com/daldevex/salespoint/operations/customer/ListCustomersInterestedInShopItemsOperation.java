/*
 * Lists customers who appear on SalesPack rows for any of the given shop items.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.QueryINParamBuilder;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class ListCustomersInterestedInShopItemsOperation extends
		AbstractReadListOperation<Customer> {

	private final List<ShopItemView> iviews;

	public ListCustomersInterestedInShopItemsOperation(
			List<ShopItemView> iviews) {
		this.iviews = iviews;
	}

	@Override
	public List<Customer> performBusiness(EntityManager em) throws Exception {

		// Item ids are collected in list order, and duplicates are kept.
		List<Long> itemIds = new ArrayList<Long>();
		for (ShopItemView view : iviews) {
			itemIds.add(view.getItemId());
		}

		QueryINParamBuilder builder = new QueryINParamBuilder(itemIds);
		StringBuilder params = builder.getQueryKeysBuilder();

		// The IN list text comes from the builder. adjustQuery must then run on this created query
		// before getResultList.
		Query q = getQuery(em, "SELECT c FROM SalesPack s JOIN s.customer c JOIN s.item i"
						+ " WHERE i.id IN( " + params.toString() + ")");
		builder.adjustQuery(q);

		// There is no DISTINCT, so a customer comes back once per matching SalesPack: buying two
		// of the listed items yields two entries.
		return q.getResultList();
	}

}
