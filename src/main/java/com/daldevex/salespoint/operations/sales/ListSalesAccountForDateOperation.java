/*
 * Reads sales figures for sales dated within whole days. The outer operation returns the Sales
 * rows themselves; each nested operation runs one aggregate or id query and returns a Long or a
 * list of ids. Most queries bind their day bounds with TemporalType.DATE, which drops the time
 * part so both end days are included. The sum operations share sumOf, which turns the null that
 * SUM returns over no rows into 0. Each operation keeps its own bounds and runs alone; none needs
 * another to run first.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TemporalType;

import org.apache.commons.lang.time.DateUtils;

/**
 * Lists the sales of all sales persons that are not dormant and can still initiate a return,
 * newest sale time first. Days are compared without their time. The nested operations sum the
 * sales of a period; a sum over no sale is 0.
 */
public class ListSalesAccountForDateOperation extends DateBasedQueryOperation<Sales> {

	/**
	 * First day of the range. Only its day counts in the query. operationDescriptions needs it to
	 * be non-null whenever endDate is set.
	 */
	private Date startDate;
	/**
	 * Last day of the range, inclusive. Null means the start day alone.
	 */
	private Date endDate;

	/**
	 * Leaves endDate null, so performBusiness matches only sales dated on startDate.
	 */
	public ListSalesAccountForDateOperation(Date startDate) {
		this.startDate = startDate;
	}

	public ListSalesAccountForDateOperation(Date startDate, Date endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
	}

	/**
	 * Example: start day D and end day D+2 give "Query Of Sales Btw D and D+2". An end on the same
	 * day as the start, or a null end, gives "Query Of Sales On D". DateUtils.isSameDay throws
	 * IllegalArgumentException if startDate is null while endDate is set.
	 */
	public String operationDescriptions() {
		if (endDate != null && !DateUtils.isSameDay(startDate, endDate))
			return "Query Of Sales Btw " + CommonDateUtils.formatDate3(startDate) + " and "
					+ CommonDateUtils.formatDate3(endDate);
		else
			return "Query Of Sales On " + CommonDateUtils.formatDate3(startDate);
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * performBusiness reads the fields each time it runs, so the setters change the range of the
	 * next run.
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	@Override
	public List<Sales> performBusiness(final EntityManager em) throws Exception {
		// With no endDate the start day alone is matched; otherwise both days are included.
		Date last = endDate == null ? startDate : endDate;
		// Only sales that are not dormant and can still start a return are kept. salesTime DESC
		// puts the latest sale first, both within a day and across days.
		return getQuery(em, "SELECT s FROM Sales s WHERE s.salesDate >= :date AND s.salesDate <= :date2"
				+ " AND s.dormant=:do AND s.canInitiateReturn=:canReturn ORDER BY s.salesTime DESC")
				.setParameter("do", false)
				.setParameter("canReturn", true)
				.setParameter("date", startDate, TemporalType.DATE)
				.setParameter("date2", last, TemporalType.DATE)
				.getResultList();
	}

	/**
	 * Collapses both an empty SUM (null) and any Number type to a Long. longValue drops any
	 * fraction, so a sum of 12.7 becomes 12.
	 */
	private static Long sumOf(Query q) {
		Number value = (Number) q.getSingleResult();
		return value == null ? 0L : value.longValue();
	}

	/**
	 * Sums one amount of the Sales (salesAggregate, totalDiscount, balance, totalAmountPaid,
	 * totalVatAmount, totalSubTotalAmount ...) over the sales dated within the days given.
	 */
	public static final class SumTotalSalesElementForDateRangeOperation extends CountingDataOperation {

		/**
		 * Pasted into the JPQL as s.<element> rather than bound as a parameter, so it must name a
		 * numeric attribute of Sales.
		 */
		private final String element;
		private final Date startDate;
		private final Date endDate;

		public SumTotalSalesElementForDateRangeOperation(String element, Date startDate, Date endDate) {
			this.element = element;
			this.startDate = startDate;
			this.endDate = endDate;
		}

		/**
		 * Uses the same day for both bounds, so the sum covers that one day.
		 */
		public SumTotalSalesElementForDateRangeOperation(String element, Date date) {
			this(element, date, date);
		}

		/**
		 * Same as the (element, startDate, endDate) constructor with the arguments in another
		 * order.
		 */
		public SumTotalSalesElementForDateRangeOperation(Date startDate, Date endDate, String element) {
			this(element, startDate, endDate);
		}

		@Override
		public Long performBusiness(final EntityManager em) throws Exception {
			// Example: element totalDiscount with days D to D+1 sums the discounts of every sale
			// dated D or D+1. It returns 0 when no sale matches.
			return sumOf(getQuery(em, "SELECT SUM(s." + element + ") FROM Sales s WHERE s.salesDate >= :date AND s.salesDate <= :date2")
					.setParameter("date", startDate, TemporalType.DATE)
					.setParameter("date2", endDate, TemporalType.DATE));
		}
	}

	/**
	 * Sums one amount of the Sales over a sales person's sales dated on a day, or within the
	 * days given.
	 */
	public static final class SumTotalSalesElementForDateRangeForUserOperation extends CountingDataOperation {

		/**
		 * Only getId() is read, and only when performBusiness runs, so a null user fails there and
		 * not at construction.
		 */
		private final UserKeys user;
		private final String element;
		private final Date startDate;
		private final Date endDate;

		public SumTotalSalesElementForDateRangeForUserOperation(UserKeys user, String element, Date date) {
			this(user, element, date, date);
		}

		public SumTotalSalesElementForDateRangeForUserOperation(UserKeys user, String element, Date startDate, Date endDate) {
			this.user = user;
			this.element = element;
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@Override
		public Long performBusiness(final EntityManager em) throws Exception {
			// The inner JOIN on salesPerson leaves out sales with no sales person.
			return sumOf(getQuery(em, "SELECT SUM(s." + element + ") FROM Sales s JOIN s.salesPerson u"
					+ " WHERE u.id=:uid AND s.salesDate >= :date AND s.salesDate <= :date2")
					.setParameter("uid", user.getId())
					.setParameter("date", startDate, TemporalType.DATE)
					.setParameter("date2", endDate, TemporalType.DATE));
		}
	}

	/**
	 * Sums one amount of the Sales over the sales made before a period that were updated (paid,
	 * balanced) within it: on a day, or within the days given.
	 */
	public static final class SumTotalAllPreviousSalesElementForDateRangeForAllOperation extends CountingDataOperation {

		/**
		 * Pasted into the JPQL path exactly as in the other sum operations.
		 */
		private final String element;
		private final Date startDate;
		private final Date endDate;

		public SumTotalAllPreviousSalesElementForDateRangeForAllOperation(String element, Date date) {
			this(element, date, date);
		}

		public SumTotalAllPreviousSalesElementForDateRangeForAllOperation(String element, Date startDate, Date endDate) {
			this.element = element;
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@Override
		public Long performBusiness(final EntityManager em) throws Exception {
			// Counts sales dated strictly before startDate whose lastUpdatedTime falls between two
			// timestamps derived by CommonDateUtils from startDate and endDate. These bounds are
			// bound as TIMESTAMP, so the time of day counts. Example for day D: a sale dated D-1
			// and updated on D is summed, while a sale dated D is not. This keeps it apart from
			// SumTotalSalesElementForDateRangeOperation over the same day.
			return sumOf(getQuery(em, "SELECT SUM(s." + element + ") FROM Sales s WHERE s.salesDate < :date"
					+ " AND s.lastUpdatedTime >= :time1 AND s.lastUpdatedTime <= :time2")
					.setParameter("date", startDate, TemporalType.DATE)
					.setParameter("time1", CommonDateUtils.beginningOfTheDayFromMidnight(startDate), TemporalType.TIMESTAMP)
					.setParameter("time2", CommonDateUtils.endOfTheDayFromMidnight(endDate), TemporalType.TIMESTAMP));
		}
	}

	/**
	 * The same sum over a sales person's earlier sales.
	 */
	public static final class SumTotalAllPreviousSalesElementForDateRangeForUserOperation extends CountingDataOperation {

		private final UserKeys user;
		private final String element;
		private final Date startDate;
		private final Date endDate;

		public SumTotalAllPreviousSalesElementForDateRangeForUserOperation(UserKeys user, String element, Date startDate, Date endDate) {
			this.user = user;
			this.element = element;
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@Override
		public Long performBusiness(final EntityManager em) throws Exception {
			// The previous-sales filter, limited to one sales person through the joined
			// salesPerson id.
			return sumOf(getQuery(em, "SELECT SUM(s." + element + ") FROM Sales s JOIN s.salesPerson u WHERE u.id=:uid"
					+ " AND s.salesDate < :date AND s.lastUpdatedTime >= :time1 AND s.lastUpdatedTime <= :time2")
					.setParameter("uid", user.getId())
					.setParameter("date", startDate, TemporalType.DATE)
					.setParameter("time1", CommonDateUtils.beginningOfTheDayFromMidnight(startDate), TemporalType.TIMESTAMP)
					.setParameter("time2", CommonDateUtils.endOfTheDayFromMidnight(endDate), TemporalType.TIMESTAMP));
		}
	}

	/**
	 * The discounts given on the sales dated within the days given.
	 */
	public static final class SumTotalSalesDiscountForDateRangeOperation extends CountingDataOperation {

		private final Date startDate;
		private final Date endDate;

		public SumTotalSalesDiscountForDateRangeOperation(Date startDate, Date endDate) {
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@Override
		public Long performBusiness(final EntityManager em) throws Exception {
			// Gives the same result as SumTotalSalesElementForDateRangeOperation with element
			// totalDiscount.
			return sumOf(getQuery(em, "SELECT SUM(s.totalDiscount) FROM Sales s WHERE s.salesDate >= :date AND s.salesDate <= :date2")
					.setParameter("date", startDate, TemporalType.DATE)
					.setParameter("date2", endDate, TemporalType.DATE));
		}
	}

	/**
	 * The sales less their discounts, dated within the days given.
	 */
	public static final class SumTotalSalesForDateRangeOperation extends CountingDataOperation {

		private final Date startDate;
		private final Date endDate;

		public SumTotalSalesForDateRangeOperation(Date startDate, Date endDate) {
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@Override
		public Long performBusiness(final EntityManager em) throws Exception {
			// The difference is taken per row and then summed. Example: sales of 100 with discount
			// 10 and 50 with discount 0 give 140.
			return sumOf(getQuery(em, "SELECT SUM(s.salesAggregate - s.totalDiscount) FROM Sales s"
					+ " WHERE s.salesDate >= :date AND s.salesDate <= :date2")
					.setParameter("date", startDate, TemporalType.DATE)
					.setParameter("date2", endDate, TemporalType.DATE));
		}
	}

	/**
	 * The net (sub total) amounts of the sales dated within the days given.
	 */
	public static final class SumTotalNetSalesForDateRangeOperation extends CountingDataOperation {

		private final Date startDate;
		private final Date endDate;

		public SumTotalNetSalesForDateRangeOperation(Date startDate, Date endDate) {
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@Override
		public Long performBusiness(final EntityManager em) throws Exception {
			return sumOf(getQuery(em, "SELECT SUM(s.totalSubTotalAmount) FROM Sales s WHERE s.salesDate >= :date AND s.salesDate <= :date2")
					.setParameter("date", startDate, TemporalType.DATE)
					.setParameter("date2", endDate, TemporalType.DATE));
		}
	}

	/**
	 * The cost of the items sold on a day.
	 */
	public static final class SumCostOfSalesForDateOperation extends CountingDataOperation {

		private final Date date;

		public SumCostOfSalesForDateOperation(Date date) {
			this.date = date;
		}

		@Override
		public Long performBusiness(final EntityManager em) throws Exception {
			// Sums unit cost times quantity over the SOLD stock packs that left on the one given
			// day, not over Sales rows.
			Number value = (Number) getQuery(em, "SELECT SUM(p.unitCostPrice * p.quantity) FROM SalesPack p"
					+ " WHERE p.exitDate=:date AND p.type=:type")
					.setParameter("date", date, TemporalType.DATE)
					.setParameter("type", AuditTypes.SOLD.getAuditName())
					.getSingleResult();
			// Does not go through sumOf. A null SUM becomes 0; otherwise the value passes through
			// doubleValue and the inherited doubleToLong.
			return value == null ? 0L : doubleToLong(value.doubleValue());
		}
	}

	/**
	 * The number of sales a sales person made between two times.
	 */
	public static final class SumAllCustomerVisitsForSalesPeriodOperation extends CountingDataOperation {

		private final UserKeys user;
		private final Date startTime;
		private final Date endTime;

		/**
		 * Full timestamps, bound with TIMESTAMP, so the period can start and end at any time of
		 * day.
		 */
		public SumAllCustomerVisitsForSalesPeriodOperation(UserKeys user, Date startTime, Date endTime) {
			this.user = user;
			this.startTime = startTime;
			this.endTime = endTime;
		}

		@Override
		public Long performBusiness(final EntityManager em) throws Exception {
			// COUNT returns 0 rather than null over no rows, so sumOf only converts the Long here.
			// Example: three sales by the user between the two times give 3.
			return sumOf(getQuery(em, "SELECT COUNT(s.id) FROM Sales s JOIN s.salesPerson u"
					+ " WHERE u.id=:uid AND s.salesTime >= :time1 AND s.salesTime <= :time2")
					.setParameter("uid", user.getId())
					.setParameter("time1", startTime, TemporalType.TIMESTAMP)
					.setParameter("time2", endTime, TemporalType.TIMESTAMP));
		}
	}

	/**
	 * The ids of the sales dated within the days given.
	 */
	public static class ListSalesIdAccountForDateOperation extends AbstractReadListOperation<Long> {

		private final Date startDate;
		private final Date endDate;

		public ListSalesIdAccountForDateOperation(Date startDate, Date endDate) {
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@Override
		public List<Long> performBusiness(final EntityManager em) throws Exception {
			// Ids ascend, so the list follows the order in which rows were created only as far as
			// ids rise with creation.
			return getQuery(em, "SELECT s.id FROM Sales s WHERE s.salesDate >= :date AND s.salesDate <= :date2 ORDER BY s.id ASC")
					.setParameter("date", startDate, TemporalType.DATE)
					.setParameter("date2", endDate, TemporalType.DATE)
					.getResultList();
		}
	}

	/**
	 * The ids of the sales dated within the days given that are not yet sent online.
	 */
	public static class ListUnSynchedSalesIdAccountForDateOperation extends AbstractReadListOperation<Long> {

		private final Date startDate;
		private final Date endDate;

		public ListUnSynchedSalesIdAccountForDateOperation(Date startDate, Date endDate) {
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@Override
		public List<Long> performBusiness(final EntityManager em) throws Exception {
			// The IS NULL branch is needed because synchedOnline=false is not true for a null
			// column, so rows never marked would otherwise be left out.
			return getQuery(em, "SELECT s.id FROM Sales s WHERE s.salesDate >= :date AND s.salesDate <= :date2"
					+ " AND (s.synchedOnline IS NULL OR s.synchedOnline=:synched) ORDER BY s.id ASC")
					.setParameter("date", startDate, TemporalType.DATE)
					.setParameter("date2", endDate, TemporalType.DATE)
					.setParameter("synched", Boolean.FALSE)
					.getResultList();
		}
	}

	/**
	 * The ids of the sales of the last three months not yet sent online.
	 */
	public static class ListAllUnSynchedSalesIdLastSeasonOperation extends AbstractReadListOperation<Long> {

		@Override
		public List<Long> performBusiness(final EntityManager em) throws Exception {
			// The lower bound is computed on each run from the current date, and there is no upper
			// bound, so sales dated after today are included too.
			return getQuery(em, "SELECT s.id FROM Sales s WHERE s.salesDate >= :date"
					+ " AND (s.synchedOnline IS NULL OR s.synchedOnline=:synched) ORDER BY s.id ASC")
					.setParameter("date", CommonDateUtils.nextNMonths(-3), TemporalType.DATE)
					.setParameter("synched", Boolean.FALSE)
					.getResultList();
		}
	}

	/**
	 * Every sale not yet sent online, oldest first.
	 */
	public static class ListAllUnSynchedSalesOperation extends AbstractReadListOperation<Sales> {

		@Override
		public List<Sales> performBusiness(final EntityManager em) throws Exception {
			// No date bound, so the size of the result grows with the number of unsent sales in
			// the table.
			return getQuery(em, "SELECT s FROM Sales s WHERE s.synchedOnline IS NULL OR s.synchedOnline=:synched ORDER BY s.salesTime ASC")
					.setParameter("synched", Boolean.FALSE)
					.getResultList();
		}
	}
}
