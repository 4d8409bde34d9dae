/*
 * Read-only JPA query operations for sales, payment totals and sold pack quantities. Each one
 * takes its dates and keys in the constructor and runs its query in performBusiness against the
 * EntityManager it is given. The outer class lists one sales person's Sales rows in a time window.
 * The nested classes sum PaymentTrack.amountValid or SalesPack.quantity under different filters:
 * payment method, staff, linked sale, confirmed flag. Most constructors pass their dates through
 * CommonDateUtils, constructors without dates use the current date, and each sum turns the null
 * that SUM yields for no matching rows into zero.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.operations.data.SummingDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

/**
 * Lists the Sales rows whose salesOriginTime lies between startDate and endDate, both ends
 * inclusive, and whose salesPerson id equals the key's id.
 */
public final class ListSalesForUserRangeOperation extends
		DateBasedQueryOperation<Sales> {

	private Date startDate;
	private Date endDate;
	private UserKeys uKey;

	/**
	 * Both bounds come from the same date, one through beginningOfTheDayFromMidnight and one
	 * through endOfTheDayFromMidnight.
	 */
	public ListSalesForUserRangeOperation(Date startDate, UserKeys uKey) {
		this.startDate = CommonDateUtils
				.beginningOfTheDayFromMidnight(startDate);
		this.endDate = CommonDateUtils.endOfTheDayFromMidnight(startDate);
		this.uKey = uKey;
	}

	/**
	 * The start is derived from startDate and the end from endDate. If the derived end falls
	 * before the derived start, the query simply matches nothing.
	 */
	public ListSalesForUserRangeOperation(Date startDate, Date endDate,
			UserKeys uKey) {
		this.startDate = CommonDateUtils
				.beginningOfTheDayFromMidnight(startDate);
		this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
		this.uKey = uKey;
	}

	public Date getEndDate() {
		return endDate;
	}

	/**
	 * Stores the value as given, without the normalization the constructors apply. performBusiness
	 * reads it through the getter, so a later set changes the window of the next run.
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * The user id is read from uKey only here, so a null uKey fails at run time rather than at
	 * construction. Binding as TIMESTAMP keeps the time part in the comparison.
	 */
	@Override
	public List<Sales> performBusiness(EntityManager em) throws Exception {
		return getQuery(
				em,
				"SELECT s FROM Sales s JOIN s.salesPerson u WHERE s.salesOriginTime >= :date1 AND s.salesOriginTime <= :date2 AND u.id=:uid")
				.setParameter("date1", getStartDate(), TemporalType.TIMESTAMP)
				.setParameter("date2", getEndDate(), TemporalType.TIMESTAMP)
				.setParameter("uid", uKey.getId()).getResultList();
	}

	/**
	 * Sums amountValid of every PaymentTrack of one payment type lodged in the window, across all
	 * staff.
	 */
	public final static class SumPaymentsForAllForDateOperation extends
			CountingDataOperation {
		private Date startDate;
		private Date endDate;
		private PaymentMethod method;

		public SumPaymentsForAllForDateOperation(Date startDate, Date endDate,
				PaymentMethod method) {
			this.startDate = CommonDateUtils
					.beginningOfTheDayFromMidnight(startDate);
			this.endDate = CommonDateUtils.endOfThisDateAtMidnight(endDate);
			this.method = method;
		}

		/**
		 * Both bounds are fixed at construction from new Date(), so an instance built on one day
		 * and run on the next still queries the day it was built.
		 */
		public SumPaymentsForAllForDateOperation(PaymentMethod method) {
			this.startDate = CommonDateUtils
					.beginningOfTheDayFromMidnight(new Date());
			this.endDate = CommonDateUtils.endOfThisDateAtMidnight(new Date());
			this.method = method;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			Long val = (Long) getQuery(
					em,
					"SELECT SUM(s.amountValid) FROM PaymentTrack s WHERE s.lodgementTime >= :startDate AND s.lodgementTime <= :endDate AND s.paymentType=:type")
					.setParameter("type", method)
					.setParameter("startDate", startDate, TemporalType.TIMESTAMP)
					.setParameter("endDate", endDate, TemporalType.TIMESTAMP)
					.getSingleResult();
			// SUM over no rows yields null, so callers get 0 instead.
			if (val == null)
				return 0l;
			else
				return val;
		}
	}

	/**
	 * Same sum as the all-staff variant, but joined to staff and limited to the staff member whose
	 * id equals uKey's id.
	 */
	public final static class SumPaymentsForStaffForDateOperation extends
			CountingDataOperation {
		private Date startDate;
		private Date endDate;
		private UserKeys uKey;
		private PaymentMethod method;

		public SumPaymentsForStaffForDateOperation(Date startDate, Date endDate,
				UserKeys uKey, PaymentMethod method) {
			this.startDate = CommonDateUtils
					.beginningOfTheDayFromMidnight(startDate);
			this.endDate = CommonDateUtils.endOfThisDateAtMidnight(endDate);
			this.uKey = uKey;
			this.method = method;
		}

		public SumPaymentsForStaffForDateOperation(UserKeys uKey,
				PaymentMethod method) {
			this.startDate = CommonDateUtils
					.beginningOfTheDayFromMidnight(new Date());
			this.endDate = CommonDateUtils.endOfThisDateAtMidnight(new Date());
			this.uKey = uKey;
			this.method = method;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			Long val = (Long) getQuery(
					em,
					"SELECT SUM(s.amountValid) FROM PaymentTrack s JOIN s.staff f " +
					"WHERE f.id=:id AND s.lodgementTime >= :startDate AND s.lodgementTime <= :endDate AND s.paymentType=:type")
					.setParameter("id", uKey.getId())
					.setParameter("type", method)
					.setParameter("startDate", startDate, TemporalType.TIMESTAMP)
					.setParameter("endDate", endDate, TemporalType.TIMESTAMP)
					.getSingleResult();
			if (val == null)
				return 0l;
			else
				return val;
		}
	}

	/**
	 * Filter, window and constructors match SumPaymentsForAllForDateOperation, and the query
	 * strings differ only in whitespace, so both return the same total for the same arguments.
	 */
	public final static class SumPaymentsForDateOperation extends
			CountingDataOperation {
		private Date startDate;
		private Date endDate;
		private PaymentMethod method;

		public SumPaymentsForDateOperation(Date startDate, Date endDate,
				PaymentMethod method) {
			this.startDate = CommonDateUtils
					.beginningOfTheDayFromMidnight(startDate);
			this.endDate = CommonDateUtils.endOfThisDateAtMidnight(endDate);
			this.method = method;
		}

		public SumPaymentsForDateOperation(PaymentMethod method) {
			this.startDate = CommonDateUtils
					.beginningOfTheDayFromMidnight(new Date());
			this.endDate = CommonDateUtils.endOfThisDateAtMidnight(new Date());
			this.method = method;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			Long val = (Long) getQuery(
					em,
					"SELECT SUM(s.amountValid) FROM PaymentTrack s WHERE  s.lodgementTime >= :startDate AND s.lodgementTime <= :endDate AND s.paymentType=:type")
					.setParameter("type", method)
					.setParameter("startDate", startDate, TemporalType.TIMESTAMP)
					.setParameter("endDate", endDate, TemporalType.TIMESTAMP)
					.getSingleResult();
			if (val == null)
				return 0l;
			else
				return val;
		}
	}

	/**
	 * Narrows the staff sum to payments linked to a sale. Rows with a null sales link, which
	 * SumPaymentsForStaffForDateOperation does count, are left out here.
	 */
	public final static class SumPaymentsForStaffSaleForDateOperation extends
			CountingDataOperation {
		private Date startDate;
		private Date endDate;
		private UserKeys uKey;
		private PaymentMethod method;

		public SumPaymentsForStaffSaleForDateOperation(Date startDate, Date endDate,
				UserKeys uKey, PaymentMethod method) {
			this.startDate = CommonDateUtils
					.beginningOfTheDayFromMidnight(startDate);
			this.endDate = CommonDateUtils.endOfThisDateAtMidnight(endDate);
			this.uKey = uKey;
			this.method = method;
		}

		public SumPaymentsForStaffSaleForDateOperation(UserKeys uKey,
				PaymentMethod method) {
			this.startDate = CommonDateUtils
					.beginningOfTheDayFromMidnight(new Date());
			this.endDate = CommonDateUtils.endOfThisDateAtMidnight(new Date());
			this.uKey = uKey;
			this.method = method;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			Long val = (Long) getQuery(
					em,
					"SELECT SUM(s.amountValid) FROM PaymentTrack s JOIN s.staff f  WHERE f.id=:id AND s.sales IS NOT NULL AND s.lodgementTime >= :startDate AND s.lodgementTime <= :endDate AND s.paymentType=:type")
					.setParameter("id", uKey.getId())
					.setParameter("type", method)
					.setParameter("startDate", startDate, TemporalType.TIMESTAMP)
					.setParameter("endDate", endDate, TemporalType.TIMESTAMP)
					.getSingleResult();
			if (val == null)
				return 0l;
			else
				return val;
		}
	}

	/**
	 * Sums amountValid of all PaymentTrack rows of one type linked to one sale, with no date
	 * window, and keeps each result in a map.
	 */
	public final static class SumPaymentsForSaleOperation extends
			CountingDataOperation {
		private Sales sale;
		private PaymentMethod method;
		/**
		 * Static, so every instance reads and writes the same map. Being a WeakHashMap, an entry
		 * can be dropped once its key string is no longer strongly referenced elsewhere.
		 */
		private static Map<String, Long> caches;

		public SumPaymentsForSaleOperation(Sales sal, PaymentMethod method) {
			this.sale = sal;
			this.method = method;
			caches = new WeakHashMap<String, Long>();
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// results are cached per cart number and payment method
			Long t = null;
			// The key joins the cart number and the method name with a hyphen: cart number 17 and
			// a method whose name() is X give 17-X. Sale and method must be non-null. A hit
			// returns without querying.
			if ((t = caches.get(sale.getCartNumber() + "-"
					+ method.name())) != null) {
				return t;
			}

			// The cache key uses the cart number while the query filters on the sale id.
			Long val = (Long) getQuery(
					em,
					"SELECT SUM(s.amountValid) FROM PaymentTrack s JOIN s.sales f  WHERE f.id=:id AND s.paymentType=:type")
					.setParameter("id", sale.getId())
					.setParameter("type", method).getSingleResult();
			// Zero is stored as well, so a sale with no payments of this type is not queried again
			// while its entry remains.
			if (val == null) {
				caches.put(
						sale.getCartNumber() + "-" + method.name(), 0l);
				return 0l;
			} else {
				caches.put(
						sale.getCartNumber() + "-" + method.name(), val);
				return val;
			}
		}
	}

	/**
	 * Totals the confirmed payments of one staff member in the window, of any payment type; rows
	 * not confirmed are left out.
	 */
	public final static class SumPaymentsForStaffForDateForAllOperation extends
			CountingDataOperation {
		private Date startDate;
		private Date endDate;
		private UserKeys uKey;

		public SumPaymentsForStaffForDateForAllOperation(Date startDate,
				Date endDate, UserKeys uKey) {
			this.startDate = CommonDateUtils
					.beginningOfTheDayFromMidnight(startDate);
			this.endDate = CommonDateUtils.endOfThisDateAtMidnight(endDate);
			this.uKey = uKey;
		}

		public SumPaymentsForStaffForDateForAllOperation(UserKeys uKey) {
			this.startDate = CommonDateUtils
					.beginningOfTheDayFromMidnight(new Date());
			this.endDate = CommonDateUtils.endOfThisDateAtMidnight(new Date());
			this.uKey = uKey;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			Long val = (Long) getQuery(
					em,
					"SELECT SUM(s.amountValid) FROM PaymentTrack s JOIN s.staff f WHERE f.id=:id AND s.lodgementTime >= :startDate AND s.lodgementTime <= :endDate AND s.confirmed=:cc")
					.setParameter("id", uKey.getId())
					.setParameter("cc", true)
					.setParameter("startDate", startDate, TemporalType.TIMESTAMP)
					.setParameter("endDate", endDate, TemporalType.TIMESTAMP)
					.getSingleResult();
			if (val == null)
				return 0l;
			else
				return val;
		}
	}

	// sales packs

	public static class SumTotalSoldQtyForPackForStaffOperation extends
			AbstractReadDataOperation<Double> {
		/**
		 * Sums SalesPack.quantity of packs whose type is the SOLD audit name and whose approver id
		 * matches uKey, with exitDate in the window.
		 */
		private Date startDate;
		private Date endDate;
		private UserKeys uKey;

		public SumTotalSoldQtyForPackForStaffOperation(Date startDate,
				Date endDate, UserKeys uKey) {
			this.startDate = CommonDateUtils
					.beginningOfTheDayFromMidnight(startDate);
			this.endDate = CommonDateUtils.endOfThisDateAtMidnight(endDate);
			this.uKey = uKey;
		}

		public SumTotalSoldQtyForPackForStaffOperation(UserKeys uKey) {
			this.startDate = CommonDateUtils
					.beginningOfTheDayFromMidnight(new Date());
			this.endDate = CommonDateUtils.endOfThisDateAtMidnight(new Date());
			this.uKey = uKey;
		}

		@Override
		public Double performBusiness(EntityManager em) throws Exception {
			// Binding as TemporalType.DATE passes only the calendar date, so any time part of the
			// bounds does not reach the comparison.
			Double val = (Double) getQuery(
					em,
					"SELECT SUM(s.quantity) FROM SalesPack s JOIN s.approvedBy f " +
					"WHERE f.id=:id AND s.exitDate >= :startDate AND s.exitDate <= :endDate AND s.type=:ptype")
					.setParameter("id", uKey.getId())
					.setParameter("ptype", AuditTypes.SOLD.getAuditName())
					.setParameter("startDate", startDate, TemporalType.DATE)
					.setParameter("endDate", endDate, TemporalType.DATE)
					.getSingleResult();
			if (val == null)
				return 0.0;
			else
				return val;
		}
	}

	/**
	 * Same sum as the staff variant but over every approver, with the total passed through
	 * makeMorePrecise.
	 */
	public static class SumTotalSoldQtyForPackForAllOperation extends
			SummingDataOperation {
		private Date startDate;
		private Date endDate;

		public SumTotalSoldQtyForPackForAllOperation(Date startDate, Date endDate) {
			this.startDate = CommonDateUtils
					.beginningOfTheDayFromMidnight(startDate);
			this.endDate = CommonDateUtils.endOfThisDateAtMidnight(endDate);
		}

		public SumTotalSoldQtyForPackForAllOperation() {
			this.startDate = CommonDateUtils
					.beginningOfTheDayFromMidnight(new Date());
			this.endDate = CommonDateUtils.endOfThisDateAtMidnight(new Date());
		}

		/**
		 * Rounds to 12 significant digits, HALF_EVEN, through the decimal string of v. For
		 * example, 0.30000000000000004 becomes 0.300000000000 and so 0.3, dropping noise left by
		 * summing doubles. A null v would fail here, which is why the caller checks for null
		 * first.
		 */
		public Double makeMorePrecise(Double v) {
			BigDecimal db = new BigDecimal(v + "", new MathContext(12,
					RoundingMode.HALF_EVEN));
			return db.doubleValue();
		}

		@Override
		public Double performBusiness(EntityManager em) throws Exception {
			Double val = (Double) getQuery(
					em,
					"SELECT SUM(s.quantity) FROM SalesPack s  WHERE  s.exitDate >= :startDate AND s.exitDate <= :endDate AND s.type=:ptype")
					.setParameter("ptype", AuditTypes.SOLD.getAuditName())
					.setParameter("startDate", startDate, TemporalType.DATE)
					.setParameter("endDate", endDate, TemporalType.DATE)
					.getSingleResult();
			if (val == null)
				return 0.0;
			else
				return makeMorePrecise(val);
		}
	}

	// staff
	public static class ListSoldProductsForPackForUserOperation extends
			AbstractReadDataOperation<Double> {
		private Date startDate;
		private Date endDate;
		private UserKeys uKey;

		/**
		 * Runs the same query as SumTotalSoldQtyForPackForStaffOperation, but keeps the dates
		 * exactly as passed with no normalization, so callers must supply the bounds they want.
		 */
		public ListSoldProductsForPackForUserOperation(Date startDate, Date endDate,
				UserKeys uKey) {
			super();
			this.startDate = startDate;
			this.endDate = endDate;
			this.uKey = uKey;
		}

		@Override
		public Double performBusiness(EntityManager em) throws Exception {
			Double val = (Double) getQuery(
					em,
					"SELECT SUM(s.quantity) FROM SalesPack s JOIN s.approvedBy f " +
					"WHERE f.id=:id AND s.exitDate >= :startDate AND s.exitDate <= :endDate AND s.type=:ptype")
					.setParameter("id", uKey.getId())
					.setParameter("ptype", AuditTypes.SOLD.getAuditName())
					.setParameter("startDate", startDate, TemporalType.DATE)
					.setParameter("endDate", endDate, TemporalType.DATE)
					.getSingleResult();

			// No matching packs makes SUM return null, which becomes 0.0.
			if (val == null)
				return 0.0;
			else
				return val;
		}
	}
}
