/*
 * Returns at most 50 sales whose dormant flag is false, newest salesDate first.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.Sales;

import java.util.List;

import javax.persistence.EntityManager;

public class ListRecentSalesOperation extends AbstractReadListOperation<Sales> {

	public ListRecentSalesOperation() {
	}

	@Override
	public List<Sales> performBusiness(EntityManager em) throws Exception {
		// The limit applies after ordering, so older non-dormant sales beyond the first 50 are not
		// returned.
		return getQuery(
				em,
				"SELECT s FROM Sales s WHERE s.dormant=:do ORDER BY s.salesDate DESC ")
				.setParameter("do", Boolean.FALSE)
				.setMaxResults(50)
				.getResultList();
	}

}
