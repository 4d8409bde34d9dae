/*
 * Counts all sales rows, or only those with a given cart number, and maps a null count to zero.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.CountingDataOperation;

import javax.persistence.EntityManager;

public class CountSalesOperation extends CountingDataOperation {

	public CountSalesOperation() {
	}

	@Override
	public Long performBusiness(EntityManager em) throws Exception {
		final Long val = (Long) getQuery(em, "SELECT COUNT(s) FROM Sales s")
				.getSingleResult();
		// A null result is returned as 0, so callers always get a number.
		if (val == null)
			return 0L;
		return val;
	}

	public static final class CountSalesByCartNoOperation extends
			CountingDataOperation {

		private String cartNumber;

		public CountSalesByCartNoOperation(String cartNumber) {
			this.cartNumber = cartNumber;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Counting by id for one cart number; a result above one means several sales share
			// that number.
			Long val = (Long) getQuery(em,
					"SELECT COUNT(s.id) FROM Sales s WHERE s.cartNumber=:number")
					.setParameter("number", cartNumber).getSingleResult();
			if (val == null)
				return 0L;
			return val;
		}
	}
}
