/*
 * Returns the cart items of a customer's non-dormant sales, newest sale first.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.SalesPack;

import java.util.List;

import javax.persistence.EntityManager;

public class ListHistoryOfPurchaseOperation extends AbstractReadListOperation<SalesPack> {

	private Long customerId;

	/**
	 * The id is read at construction, so a null customer fails here.
	 */
	public ListHistoryOfPurchaseOperation(Customer customer) {
		this.customerId = customer.getId();
	}

	@Override
	public List<SalesPack> performBusiness(EntityManager em) throws Exception {
		// The cap of 10 counts cart items, not sales, so one sale with 12 items fills the whole
		// page.
		return getQuery(em, "SELECT a FROM Sales s JOIN s.cartItems a JOIN s.customer c WHERE c.id=:id AND s.dormant=:do ORDER BY s.salesTime DESC").setParameter("do", false).setParameter("id", customerId).setFirstResult(0).setMaxResults(10).getResultList();
	}
}
