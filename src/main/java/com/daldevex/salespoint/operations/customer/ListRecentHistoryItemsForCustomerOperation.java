/*
 * Returns up to 100 cart items from a customer's non-dormant sales, ordered by each item's
 * exitTime with the latest first.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.SalesPack;

import java.util.List;

import javax.persistence.EntityManager;

public class ListRecentHistoryItemsForCustomerOperation extends AbstractReadListOperation<SalesPack> {

	private Long customerId;

	public ListRecentHistoryItemsForCustomerOperation (Long customerId) {
		this.customerId = customerId;
	}

	@Override
	public List<SalesPack> performBusiness(EntityManager em) throws Exception {
		// Unlike ListHistoryOfPurchaseOperation, the ordering is per item rather than per sale,
		// and the cap is 100 items.
		return getQuery(em, "SELECT a FROM Sales s JOIN s.cartItems a JOIN s.customer c WHERE c.id=:id AND s.dormant=:do ORDER BY a.exitTime DESC").setParameter("do", false).setParameter("id", customerId).setFirstResult(0).setMaxResults(100).getResultList();
	}
}
