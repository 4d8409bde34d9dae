/*
 * Finds customers by outstanding amounts. The Sales-based classes group each customer's sales and
 * keep those whose summed balance passes a threshold. The CustomerCredit-based classes keep
 * customers whose summed creditAmount is positive. Customers with no sales, or with no credit
 * rows, never appear, because the joins are inner joins. The date-bounded variant normalises its
 * range to whole days in the constructor and sums only the sales inside that range.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.Customer;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListCustomerOwingOperation extends AbstractReadListOperation<Customer> {

	@Override
	public List<Customer> performBusiness(EntityManager em) throws Exception {
		// The threshold is strictly above 500: a customer with sale balances of 300 and 250 sums
		// to 550 and is listed, while one totalling exactly 500 is not.
		return getQuery(
				em,
				"SELECT c FROM Sales s JOIN s.customer c GROUP BY c HAVING SUM(s.balance) > 500").getResultList();
	}
	
	
	public static class ListCustomerOwingBtwOperation extends AbstractReadListOperation<Customer> {

		private final Date startDate,endDate;
		
		public ListCustomerOwingBtwOperation(Date startDate, Date endDate) {
			this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
			this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
		}
		
		

		public Date getStartDate() {
			return startDate;
		}



		public Date getEndDate() {
			return endDate;
		}



		@Override
		public List<Customer> performBusiness(EntityManager em) throws Exception {
			// Only sales whose salesTime lies in the range count toward the sum, so balances
			// outside the window never push a customer over 500.
			return getQuery(
					em,
					"SELECT c FROM Sales s JOIN s.customer c WHERE s.salesTime >= :date1 AND s.salesTime <= :date2 GROUP BY c HAVING SUM(s.balance) > 500")
					.setParameter("date1", getStartDate(),TemporalType.TIMESTAMP).setParameter("date2", getEndDate(),TemporalType.TIMESTAMP).getResultList();
		}
	}
	
	public static final class ListCustomerIdOwingOperation extends AbstractReadListOperation<Long> {

		@Override
		public List<Long> performBusiness(EntityManager em) throws Exception {
			// Uses a threshold of 0 rather than 500, so any positive total balance qualifies; the
			// result holds ids only.
			return getQuery(
					em,
					"SELECT c.id FROM Sales s JOIN s.customer c GROUP BY c HAVING SUM(s.balance) > 0").getResultList();
		}	
	}
	
	public static final class ListAllCustomersIAmOwingOperation extends AbstractReadListOperation<Customer> {

		@Override
		public List<Customer> performBusiness(EntityManager em) throws Exception {
			// Sums credit rather than sales balance, so a customer appears when the total
			// creditAmount across their CustomerCredit rows is above 0.
			return getQuery(
					em,
					"SELECT c FROM CustomerCredit cc JOIN cc.customer c GROUP BY c HAVING SUM(cc.creditAmount) > 0").getResultList();
		}	
	}
	
	public static final class ListAllCustomersIdsIAmOwingOperation extends AbstractReadListOperation<Long> {

		@Override
		public List<Long> performBusiness(EntityManager em) throws Exception {
			return getQuery(
					em,
					"SELECT c.id FROM CustomerCredit cc JOIN cc.customer c GROUP BY c HAVING SUM(cc.creditAmount) > 0").getResultList();
		}	
	}
}
