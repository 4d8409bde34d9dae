/*
 * Sums totalSubTotalAmount over all sales of the given customer id. In JPQL, SUM over no rows
 * gives null, which is turned into 0 so the caller always receives a number.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadDataOperation;

import javax.persistence.EntityManager;

public class SumTotalCustomerSalesOperation extends
		AbstractReadDataOperation<Long> {

	private Long customerId;

	public SumTotalCustomerSalesOperation(Long customerId) {
		this.customerId = customerId;
	}

	@Override
	public Long performBusiness(EntityManager em) throws Exception {
		Long v = (Long) getQuery(
				em,
				"SELECT SUM(s.totalSubTotalAmount) FROM Sales s JOIN s.customer c WHERE c.id=:id")
				.setParameter("id", customerId).getSingleResult();
		if (v == null)
			return new Long(0);
		return v;
	}

}
