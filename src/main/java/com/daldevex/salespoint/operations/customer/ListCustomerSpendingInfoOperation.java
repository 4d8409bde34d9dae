/*
 * Groups read-only JPQL operations about customer spending, unpaid balances and last purchase
 * dates. Each nested class stores its inputs in the constructor and runs one query in
 * performBusiness through the inherited getQuery. The list operations return getResultList, and
 * the CountingDataOperation ones cast getSingleResult to Long. Every Sales query pairs LEFT JOIN
 * s.customer with c IS NOT NULL, so only sales that have a customer are counted.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.Customer;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

/**
 * Operation to retrieve the amount customers have spent.
 * 
 * 
 */
public class ListCustomerSpendingInfoOperation extends
		AbstractReadListOperation<CustomerSpendingBean> {
	@Override
	public List<CustomerSpendingBean> performBusiness(EntityManager em)
			throws Exception {
		// The rows are not grouped: a customer with three sales yields three beans, each with the
		// same mobilePhone and one sale's totalAmountPaid.
		return getQuery(
				em,
				"SELECT NEW com.daldevex.salespoint.operations.customer.CustomerSpendingBean(c.mobilePhone, s.totalAmountPaid) FROM Sales s LEFT JOIN s.customer c WHERE c IS NOT NULL")
				.getResultList();
	}

	/**
	 * An operation that sums up the total amount of cash spent by a customer.
	 */
	public static final class SumAllCashFromCustomerOperation extends
			CountingDataOperation {

		private Long cid;

		public SumAllCashFromCustomerOperation(Customer customer) {
			// The id is read once here, so a null customer fails at construction, and the query
			// uses the id as it was at that moment.
			this.cid = customer.getId();
		}

		public SumAllCashFromCustomerOperation(Long cids) {
			this.cid = cids;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {

			// In JPA, SUM over no matching rows is null, so a customer with no sales, or an
			// unknown cid, yields null rather than 0.
			return (Long) getQuery(
					em,
					"SELECT SUM(s.totalAmountPaid) FROM Sales s LEFT JOIN s.customer c WHERE c IS NOT NULL AND c.id=:cid")
					.setParameter("cid", cid).getSingleResult();
		}
	}

	public static final class ListAllCustomersWithoutCreditEventForDateOperation 
	extends AbstractReadListOperation<Customer>{

		private Date lastdate;

		public ListAllCustomersWithoutCreditEventForDateOperation(Date lastdate) {
			this.lastdate = lastdate;
		}

		@Override
		public List<Customer> performBusiness(EntityManager em)
				throws Exception {

			// The cutoff is bound as a DATE, so the comparison works at day precision. The cutoff
			// is inclusive, and the customer with the most recent qualifying purchase comes first.
			return getQuery(
					em,
					"SELECT c FROM Customer c WHERE c.lastPurchaseDate <= :lastDate ORDER BY c.lastPurchaseDate DESC")
					.setParameter("lastDate", lastdate, TemporalType.DATE)
					.getResultList();
		}
	}

	public static final class ListSomeCustomersWithoutCreditEventForDateOperation 
	extends AbstractReadListOperation<Customer> {

		private Date lastdate;
		/**
		 * Row cap passed to setMaxResults.
		 */
		private int max;

		public ListSomeCustomersWithoutCreditEventForDateOperation(Date lastdate, int max) {
			this.lastdate = lastdate;
			this.max = max;
		}

		@Override
		public List<Customer> performBusiness(EntityManager em)
				throws Exception {
			System.out.println("Last Visit Date: " + lastdate);
			// This uses the same inclusive cutoff as the list-all variant but has no ORDER BY, so
			// the database decides which max customers come back.
			return getQuery(
					em,
					"SELECT c FROM Customer c WHERE c.lastPurchaseDate <= :lastDate")
					.setParameter("lastDate", lastdate, TemporalType.DATE)
					.setMaxResults(max)
					.getResultList();
		}
	}

	public static final class ListSomeCustomersMobilesWithoutCreditEventForDateOperation 
	extends AbstractReadListOperation<String> {

		private Date lastdate;
		private int max;

		public ListSomeCustomersMobilesWithoutCreditEventForDateOperation(Date lastdate, int max) {
			this.lastdate = lastdate;
			this.max = max;
		}

		@Override
		public List<String> performBusiness(EntityManager em) throws Exception {
			System.out.println("Last Visit Date: " + lastdate);
			// Only mobilePhone values are returned, one entry per qualifying customer, so a number
			// shared by two customers appears twice.
			return getQuery(
					em,
					"SELECT c.mobilePhone FROM Customer c WHERE c.lastPurchaseDate <= :lastDate")
					.setParameter("lastDate", lastdate, TemporalType.DATE)
					.getResultList();
		}
	}

	/**
	 * An operation that sums up the total amount of cash spent by a customer
	 * between two dates.
	 */
	public static final class SumAllCashFromCustomerBtwDatesOperation extends
			CountingDataOperation {

		private Long cid;
		private Date start;
		private Date end;

		public SumAllCashFromCustomerBtwDatesOperation(Long cid, Date start,
				Date end) {
			this.cid = cid;
			this.start = start;
			this.end = end;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {

			// Both bounds are inclusive and bound as TIMESTAMP, so a sale at exactly end counts.
			// The result is null, not 0, when nothing matches.
			return (Long) getQuery(
					em,
					"SELECT SUM(s.totalAmountPaid) FROM Sales s LEFT JOIN s.customer c WHERE c IS NOT NULL AND c.id=:cid AND s.salesTime >= :start AND s.salesTime <=:end")
					.setParameter("cid", cid)
					.setParameter("start", start, TemporalType.TIMESTAMP)
					.setParameter("end", end, TemporalType.TIMESTAMP)
					.getSingleResult();
		}
	}

	public static final class SumAllCashForCustomersBtwDatesOperation extends
			AbstractReadListOperation<CustomerReportBean> {

		private Date start;
		private Date end;
		/**
		 * A customer is listed only when their summed salesAggregate exceeds this threshold.
		 */
		private Long benchMark;

		public SumAllCashForCustomersBtwDatesOperation(Date start, Date end,
				Long benchMark) {
			// The bounds go through the CommonDateUtils day helpers only here, so performBusiness
			// uses these adjusted values rather than the caller's raw dates.
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfTheDayFromMidnight(end);
			this.benchMark = benchMark;
		}

		@Override
		public List<CustomerReportBean> performBusiness(EntityManager em)
				throws Exception {

			// Returns one bean per customer with sales in the range, built from the customer id,
			// the sums of salesAggregate, totalAmountPaid and balance, and COUNT(s.id) passed
			// twice. HAVING is strict: with benchMark 1000, a customer whose salesAggregate sums
			// to exactly 1000 is left out, while one at 1001 is kept.
			return getQuery(
					em,
					"SELECT NEW com.daldevex.salespoint.operations.customer.CustomerReportBean(c.id,SUM(s.salesAggregate) ,SUM(s.totalAmountPaid),SUM(s.balance),COUNT(s.id),COUNT(s.id)) FROM Sales s LEFT JOIN s.customer c  WHERE c IS NOT NULL AND s.salesTime >= :start AND s.salesTime <=:end GROUP BY c HAVING SUM(s.salesAggregate) > :al ")
					.setParameter("al", benchMark)
					.setParameter("start", start, TemporalType.TIMESTAMP)
					.setParameter("end", end, TemporalType.TIMESTAMP)
					.getResultList();
		}
	}

	/**
	 * An operation that sums up the total sales amount from a customer between
	 * two dates.
	 */
	public static final class SumAllSalesFromCustomerBtwDatesOperation extends
			CountingDataOperation {

		private Long cid;
		private Date start;
		private Date end;

		public SumAllSalesFromCustomerBtwDatesOperation(Long cid, Date start,
				Date end) {
			this.cid = cid;
			this.start = start;
			this.end = end;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {

			// Unlike the cash sums, this filters on salesOriginTime rather than salesTime, and it
			// sums totalSubTotalAmount.
			Long total = (Long) getQuery(
					em,
					"SELECT SUM(s.totalSubTotalAmount) FROM Sales s LEFT JOIN s.customer c WHERE c IS NOT NULL AND c.id=:cid AND s.salesOriginTime >= :start AND s.salesOriginTime <=:end")
					.setParameter("cid", cid)
					.setParameter("start", start, TemporalType.TIMESTAMP)
					.setParameter("end", end, TemporalType.TIMESTAMP)
					.getSingleResult();
			// A customer without sales in the range totals 0: the statement's rows need a number.
			return total == null ? 0L : total;
		}
	}

	/**
	 * An operation that counts the sales visits of a customer between two
	 * dates.
	 */
	public static final class SumAllSalesVisitsFromCustomerBtwDatesOperation
			extends CountingDataOperation {

		private Long cid;
		private Date start;
		private Date end;

		public SumAllSalesVisitsFromCustomerBtwDatesOperation(Long cid,
				Date start, Date end) {
			this.cid = cid;
			this.start = start;
			this.end = end;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {

			// COUNT never yields null, so a customer with no sales in the range gives 0.
			return (Long) getQuery(
					em,
					"SELECT COUNT(s.id) FROM Sales s LEFT JOIN s.customer c WHERE c IS NOT NULL AND c.id=:cid AND s.salesOriginTime >= :start AND s.salesOriginTime <=:end")
					.setParameter("cid", cid)
					.setParameter("start", start, TemporalType.TIMESTAMP)
					.setParameter("end", end, TemporalType.TIMESTAMP)
					.getSingleResult();
		}
	}

	/**
	 * An operation that sums up the total amount of sales from a customer.
	 */
	public static final class SumAllSalesFromCustomerOperation extends CountingDataOperation {

		private Long cid;

		public SumAllSalesFromCustomerOperation(Long cid) {
			this.cid = cid;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {

			// Unlike the date-bounded variant, there is no null guard, so a customer without sales
			// gives null.
			return (Long) getQuery(
					em,
					"SELECT SUM(s.totalSubTotalAmount) FROM Sales s LEFT JOIN s.customer c WHERE c IS NOT NULL AND c.id=:cid")
					.setParameter("cid", cid).getSingleResult();
		}
	}

	/**
	 * An operation that sums up the unpaid balance of a customer's sales.
	 */
	public static final class SumAllCustomerUnpaidSalesOperation extends CountingDataOperation {

		private Long cid;

		public SumAllCustomerUnpaidSalesOperation(Long cid) {
			this.cid = cid;
		}
		
		public SumAllCustomerUnpaidSalesOperation(Customer c) {
			// The id is read at construction, as in the Customer constructor of
			// SumAllCashFromCustomerOperation.
			this.cid = c.getId();
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {

			// Only positive balances are added, so a sale with a negative balance cannot lower the
			// total. The result is null when no balance is above 0.
			return (Long) getQuery(
					em,
					"SELECT SUM(s.balance) FROM Sales s LEFT JOIN s.customer c WHERE c IS NOT NULL AND c.id=:cid AND s.balance > 0")
					.setParameter("cid", cid).getSingleResult();
		}
	}

}
