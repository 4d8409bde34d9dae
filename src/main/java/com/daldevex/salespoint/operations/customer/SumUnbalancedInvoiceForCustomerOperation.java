/*
 * Adds up only the positive balances of a customer's sales, ignoring zero and negative ones. When
 * no sale qualifies, SUM gives null and the method returns 0 instead.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadDataOperation;

import javax.persistence.EntityManager;

public class SumUnbalancedInvoiceForCustomerOperation extends
		AbstractReadDataOperation<Long> {

	private Long customerId;

	public SumUnbalancedInvoiceForCustomerOperation(Long customerId) {
		this.customerId = customerId;
	}

	@Override
	public Long performBusiness(EntityManager em) throws Exception {
		Long v = (Long) getQuery(
				em,
				"SELECT SUM(s.balance) FROM Sales s JOIN s.customer c WHERE c.id=:id AND s.balance > 0")
				.setParameter("id", customerId).getSingleResult();
		if (v == null)
			return new Long(0);
		return v;
	}

}
