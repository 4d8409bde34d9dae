/*
 * Groups read-only JPQL queries over ShopExpense as nested operation classes, each extending a
 * list, date-based or counting base and supplying performBusiness with an EntityManager. The outer
 * class returns every expense unfiltered; the nested ones narrow by poster, sync state, date
 * window, issue type, expense class or tracing id, one returns the suppliers named by expenses in
 * a period, and two sum amounts instead of listing rows. Date bounds are fixed in constructors,
 * either passed in, taken from a DateDimension or computed for today through CommonDateUtils, and
 * the date-based ones also have setters that move the window before the query runs. Where no issue
 * type is supplied, the filtered list queries take cash, bank and petty cash together.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpense.ExpenseIssueType;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

@SuppressWarnings("unchecked")
public class ListAllExpenseOperation extends
		AbstractReadListOperation<ShopExpense> {


	/**
	 * Lists every expense whose postedBy user has the given id; the inner join on postedBy leaves
	 * out expenses with no poster, and no ordering is applied.
	 */
	public static final class ListAllExpensesForUserOperation extends AbstractReadListOperation<ShopExpense> {

		// User id to filter by
		private Long userId;

		public ListAllExpensesForUserOperation(Long userId) {
			this.userId = userId;
		}

		@Override
		public List<ShopExpense> performBusiness(EntityManager em) throws Exception {
			return getQuery(em,
					"SELECT s FROM ShopExpense s JOIN s.postedBy u WHERE u.id=:uid")
					.setParameter("uid", userId)
					.getResultList();
		}
	}

	/**
	 * Returns at most 100 expenses not yet synched online, newest expenseTime first; a null
	 * synchedOnline flag counts as unsynched, which is why IS NULL is tested alongside false.
	 * setFirstResult(0) pins the page to the start, so older rows beyond the first 100 are not
	 * reached.
	 */
	public static class ListAllUnSynchedExpensesIdLastSeasonOperation extends AbstractReadListOperation<ShopExpense>{

		
		public ListAllUnSynchedExpensesIdLastSeasonOperation(){
		}
		@Override
		public List<ShopExpense> performBusiness(EntityManager em)
		throws Exception {

			List<ShopExpense> exp = getQuery(em,
					"SELECT s FROM ShopExpense s WHERE " +
					" (s.synchedOnline IS NULL OR s.synchedOnline=:state) ORDER BY s.expenseTime DESC ")
					.setParameter("state", false)
					.setFirstResult(0)
					.setMaxResults(100)
					.getResultList();

			return exp;
		}
	}
	
	/**
	 * Returns suppliers whose storeAccountNo appears as the customerId of at least one expense
	 * dated inside the window; the subquery's GROUP BY yields each customerId once, and null
	 * customerIds are dropped before matching.
	 */
	public static class ListAllSuppliersPaidByPeriod extends AbstractReadListOperation<Supplier>{

		private Date startDate;
		private Date endDate;

		/**
		 * Both bounds go through the CommonDateUtils day helpers here, so the window is fixed when
		 * the operation is built rather than when it runs.
		 */
		public ListAllSuppliersPaidByPeriod(Date startDate, Date endDate) {
			// use the common date utils begin and end day methods defaulting to midnight
			this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
			this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
		}

		@Override
		public List<Supplier> performBusiness(EntityManager em) throws Exception {

			// Suppliers are matched by value, storeAccountNo against the expense customerId, not
			// through a mapped relation, so a supplier is listed only when the two stored values
			// are equal.
			List<Supplier> suppliers = getQuery(em, "SELECT s FROM Supplier s WHERE s.storeAccountNo IN (SELECT e.customerId FROM ShopExpense e WHERE e.expenseDate >= :startDate AND e.expenseDate <= :endDate AND e.customerId IS NOT NULL GROUP BY e.customerId)")
			.setParameter("startDate", startDate) 
			.setParameter("endDate", endDate) 
			.getResultList();

			return suppliers;
		}
	}

	/**
	 * Lists expenses whose expenseDate falls within the day of the given date, both ends
	 * inclusive, sorted by expenseTime newest first even though the filter is on expenseDate.
	 */
	public static final class ListAllTodayExpenseOperation extends AbstractReadListOperation<ShopExpense> {

		private Date startDate;
		private Date endDate;

		/**
		 * Start and end are both derived from the one date passed in, so the window covers that
		 * single day.
		 */
		public ListAllTodayExpenseOperation(Date expenseDate) {
			// use the common date utils begin and end day methods defaulting to midnight
			startDate = CommonDateUtils.beginningOfTheDayFromMidnight(expenseDate);
			endDate = CommonDateUtils.endOfTheDayFromMidnight(expenseDate);
		}

		@Override
		public List<ShopExpense> performBusiness(EntityManager em) throws Exception {

			List<ShopExpense> exps = getQuery(em, "SELECT s FROM ShopExpense s WHERE s.expenseDate >= :startDate AND s.expenseDate <= :endDate ORDER BY s.expenseTime DESC")
					.setParameter("startDate", startDate)  // beginning of the day
					.setParameter("endDate", endDate)
					.getResultList();

			return exps;
		}
	}

	
	/**
	 * Works like ListAllTodayExpenseOperation but filters and sorts on postedDate, so it lists
	 * what was posted on that day whatever the expense's own date.
	 */
	public static final class ListAllExpensePostedOperation extends AbstractReadListOperation<ShopExpense> {

		private Date startDate;
		private Date endDate;

		public ListAllExpensePostedOperation(Date expenseDate) {
			// use the common date utils begin and end day methods defaulting to midnight
			startDate = CommonDateUtils.beginningOfTheDayFromMidnight(expenseDate);
			endDate = CommonDateUtils.endOfTheDayFromMidnight(expenseDate);
		}

		@Override
		public List<ShopExpense> performBusiness(EntityManager em) throws Exception {

			List<ShopExpense> exps = getQuery(em, "SELECT s FROM ShopExpense s WHERE s.postedDate >= :startDate AND s.postedDate <= :endDate ORDER BY s.postedDate DESC")
					.setParameter("startDate", startDate) // beginning of the day
					.setParameter("endDate", endDate)
					.getResultList();

			return exps;
		}
	}

	/**
	 * Lists expenses in a date window for one issue type, or for cash, bank and petty cash
	 * together when no type is set; unlike the day-based operations above, the dates are used
	 * exactly as passed, so callers supply their own day bounds.
	 */
	public static final class ListAllCashExpenseOperation extends
	AbstractReadListOperation<ShopExpense> {

		private Date startDate;
		private Date endDate;
		/**
		 * Stays null in the two constructors without a type, which selects the three-type branch
		 * in performBusiness.
		 */
		private ExpenseIssueType expenseType;

		public ListAllCashExpenseOperation(Date startDate, Date endDate) {
			this.startDate = startDate;
			this.endDate = endDate;
		}

		/**
		 * dd is dereferenced at once, so a null DateDimension throws a NullPointerException here
		 * rather than at query time.
		 */
		public ListAllCashExpenseOperation(DateDimension dd) {
			this.startDate = dd.getStartDate();
			this.endDate = dd.getEndDate();
		}

		public ListAllCashExpenseOperation(Date startDate, Date endDate, ExpenseIssueType tType) {
			this.startDate = startDate;
			this.endDate = endDate;
			this.expenseType = tType;
		}

		public ListAllCashExpenseOperation(DateDimension dd, ExpenseIssueType tType) {
			this.startDate = dd.getStartDate();
			this.endDate = dd.getEndDate();
			this.expenseType = tType;
		}

		@Override
		public List<ShopExpense> performBusiness(EntityManager em)
		throws Exception {
			// cash, bank and petty cash when no issue type is given
			if(expenseType == null){
				List<ShopExpense> exp = getQuery(em,
					"SELECT s FROM ShopExpense s WHERE s.expenseDate >= :startDate AND s.expenseDate <= :endDate AND (s.expIssueType = :expIssueType1 OR s.expIssueType = :expIssueType2 OR s.expIssueType = :expIssueType3) ORDER BY s.expenseDate DESC")
						.setParameter("startDate", startDate)
						.setParameter("endDate", endDate)
						.setParameter("expIssueType1", ExpenseIssueType.CASH)
						.setParameter("expIssueType2", ExpenseIssueType.BANK)
						.setParameter("expIssueType3", ExpenseIssueType.PETTY_CASH)
						.getResultList();
				return exp;
			}else{
				// A non-null type is matched alone: passing BANK returns bank expenses only, where
				// the null branch would also add cash and petty cash.
				List<ShopExpense> exp = getQuery(em,
						"SELECT s FROM ShopExpense s WHERE s.expenseDate >= :startDate AND s.expenseDate <= :endDate AND s.expIssueType = :expIssueType ORDER BY s.expenseDate DESC")
							.setParameter("startDate", startDate)
							.setParameter("endDate", endDate)
							.setParameter("expIssueType", expenseType)
							.getResultList();
					return exp;
			}
		}
	}

	/**
	 * The outer operation returns every ShopExpense row with no filter or ordering, so its result
	 * grows with the whole table.
	 */
	@Override
	public List<ShopExpense> performBusiness(EntityManager em) throws Exception {

		List<ShopExpense> cr = getQuery(em, "SELECT e FROM ShopExpense e").getResultList();

		return cr;
	}


	/**
	 * Lists expenses whose classOfExpense equals the given string exactly, with no date limit and
	 * no ordering.
	 */
	public static final class ListAllExpensesForClassOperation extends
	AbstractReadListOperation<ShopExpense> {

		private String expenseClass;

		public ListAllExpensesForClassOperation(String expenseClass) {
			this.expenseClass = expenseClass;
		}

		@Override
		public List<ShopExpense> performBusiness(EntityManager em)
		throws Exception {

			List<ShopExpense> cr = getQuery(em,
					"SELECT e FROM ShopExpense e WHERE e.classOfExpense=:clazz")
					.setParameter("clazz", expenseClass).getResultList();

			return cr;
		}
	}

	/**
	 * Lists one user's expenses in a date window, with the same issue-type choice as
	 * ListAllCashExpenseOperation but ordered by expenseTime newest first; the user is matched on
	 * ukey.getId(), so ukey must be non-null when performBusiness runs.
	 */
	public static final class ListAllExpenseBtwDatesForUserOperation extends DateBasedQueryOperation<ShopExpense> {

		private Date startDate;
		private Date endDate;
		private UserKeys ukey;
		private ExpenseIssueType expenseType;

		public ListAllExpenseBtwDatesForUserOperation(UserKeys ukey, Date startDate,
			Date endDate) {
			this.startDate = startDate;
			this.endDate = endDate;
			this.ukey = ukey;
		}


		/**
		 * Without explicit dates the window is today, computed once here; an instance kept across
		 * days keeps the day it was built on unless setStartDate or setEndDate replaces it.
		 */
		public ListAllExpenseBtwDatesForUserOperation(UserKeys ukey) {
			this.ukey = ukey;
			this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight();
			this.endDate = CommonDateUtils.endOfTheDayFromMidnight();
		}

		public ListAllExpenseBtwDatesForUserOperation(UserKeys ukey, ExpenseIssueType exType) {
			this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight();
			this.endDate = CommonDateUtils.endOfTheDayFromMidnight();
			this.expenseType = exType;
			this.ukey = ukey;
		}

		public Date getEndDate() {
			return endDate;
		}

		/**
		 * The setters let a caller move the window after construction; the new values are used by
		 * the next performBusiness call.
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

		@Override
		public List<ShopExpense> performBusiness(EntityManager em)
		throws Exception {
			// cash, bank and petty cash when no issue type is given
			if(expenseType == null){
				// s.postedBy.id is a path navigation, which JPQL turns into an inner join, so
				// expenses without a poster are left out.
				List<ShopExpense> exp = getQuery(em,
					"SELECT s FROM ShopExpense s " +
					"WHERE s.expenseDate >= :startDate AND s.expenseDate <= :endDate AND (s.expIssueType = :expIssueType1 " +
					"OR s.expIssueType = :expIssueType2 " +
					"OR s.expIssueType = :expIssueType3) " +
					"AND s.postedBy.id=:uid " +
					"ORDER BY s.expenseTime DESC")
						.setParameter("startDate", startDate)
						.setParameter("endDate", endDate)
						.setParameter("uid", ukey.getId())
						.setParameter("expIssueType1", ExpenseIssueType.CASH)
						.setParameter("expIssueType2", ExpenseIssueType.BANK)
						.setParameter("expIssueType3", ExpenseIssueType.PETTY_CASH)
						.getResultList();

				return exp;
			}else{
				List<ShopExpense> exp = getQuery(em,
						"SELECT s FROM ShopExpense s " +
						"WHERE s.expenseDate >= :startDate AND s.expenseDate <= :endDate  AND s.expIssueType = :expIssueType" +
						"  AND s.postedBy.id=:uid " +
						"ORDER BY s.expenseTime DESC")
							.setParameter("startDate", startDate)
							.setParameter("endDate", endDate)
							.setParameter("uid", ukey.getId())
							.setParameter("expIssueType", expenseType)
							.getResultList();
					// Only this typed branch logs the fetched list, using its string form.
					Global.log(this, "Expense: " + exp);
					return exp;
			}
		}
	}


	/**
	 * Lists one user's expenses in a date window that carry a given tracingId, with no issue-type
	 * filter; the three-argument constructor sets the tracing id to "6250".
	 */
	public static final class ListAllShortagesBtwDatesForUserOperation extends DateBasedQueryOperation<ShopExpense> {

		private Date startDate;
		private Date endDate;
		private UserKeys ukey;
		private String groupId;

		public ListAllShortagesBtwDatesForUserOperation(UserKeys ukey, Date startDate,
				Date endDate) {
			this.startDate = startDate;
			this.endDate = endDate;
			this.ukey = ukey;
			this.groupId = "6250";
		}

		public ListAllShortagesBtwDatesForUserOperation(UserKeys ukey, Date startDate,
				Date endDate, String groupId) {
			this.startDate = startDate;
			this.endDate = endDate;
			this.ukey = ukey;
			this.groupId = groupId;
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

		public void setStartDate(Date startDate) {
			this.startDate = startDate;
		}

		@Override
		public List<ShopExpense> performBusiness(EntityManager em)
		throws Exception {

			// tracingId is compared with equality, so only exact string matches count; a groupId
			// of "6250" does not match a stored "06250".
			List<ShopExpense> exp = getQuery(em,
					"SELECT s FROM ShopExpense s " +
					"WHERE s.expenseDate >= :startDate AND s.expenseDate <= :endDate " +
					"AND s.postedBy.id=:uid AND s.tracingId=:tid " +
					"ORDER BY s.expenseTime DESC")
					.setParameter("startDate", startDate)
					.setParameter("endDate", endDate)
					.setParameter("uid", ukey.getId())
					.setParameter("tid", groupId)
					.getResultList();

				return exp;
		}
	}
	
	
	/**
	 * Lists all of one user's expenses in the date window with no issue-type or tracing filter,
	 * newest expenseTime first; the dates are used as passed.
	 */
	public static final class ListAllExpensesBtwDatesForUserOperation extends DateBasedQueryOperation<ShopExpense> {

		private Date startDate;
		private Date endDate;
		private UserKeys ukey;

		public ListAllExpensesBtwDatesForUserOperation(UserKeys ukey, Date startDate,
				Date endDate) {
			this.startDate = startDate;
			this.endDate = endDate;
			this.ukey = ukey;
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

		public void setStartDate(Date startDate) {
			this.startDate = startDate;
		}

		@Override
		public List<ShopExpense> performBusiness(EntityManager em)
		throws Exception {
			List<ShopExpense> exp = getQuery(em,
					"SELECT s FROM ShopExpense s " +
					"WHERE s.expenseDate >= :startDate AND s.expenseDate <= :endDate " +
					"AND s.postedBy.id=:uid " +
					"ORDER BY s.expenseTime DESC")
					.setParameter("startDate", startDate)
					.setParameter("endDate", endDate)
					.setParameter("uid", ukey.getId())
					.getResultList();

				return exp;
		}
	}

	/**
	 * Applies the same date and issue-type filtering as ListAllExpenseBtwDatesForUserOperation
	 * without the user condition, so it covers expenses from every poster.
	 */
	public static final class ListAllExpenseBtwDatesOperation extends
	DateBasedQueryOperation<ShopExpense> {

		private Date startDate;
		private Date endDate;
		private ExpenseIssueType expenseType;

		public ListAllExpenseBtwDatesOperation(Date startDate, Date endDate) {
			this.startDate = startDate;
			this.endDate = endDate;
		}

		/**
		 * The no-argument form uses today's bounds from CommonDateUtils together with the three
		 * default issue types.
		 */
		public ListAllExpenseBtwDatesOperation() {
			this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight();
			this.endDate = CommonDateUtils.endOfTheDayFromMidnight();
		}

		public ListAllExpenseBtwDatesOperation(ExpenseIssueType exType) {
			this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight();
			this.endDate = CommonDateUtils.endOfTheDayFromMidnight();
			this.expenseType = exType;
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

		public void setStartDate(Date startDate) {
			this.startDate = startDate;
		}

		@Override
		public List<ShopExpense> performBusiness(EntityManager em)
		throws Exception {
			// cash, bank and petty cash when no issue type is given
			if(expenseType == null){
				List<ShopExpense> exp = getQuery(em,
					"SELECT s FROM ShopExpense s WHERE s.expenseDate >= :startDate AND s.expenseDate <= :endDate AND (s.expIssueType = :expIssueType1 OR s.expIssueType = :expIssueType2 OR s.expIssueType = :expIssueType3) ORDER BY s.expenseTime DESC")
						.setParameter("startDate", startDate)
						.setParameter("endDate", endDate)
						.setParameter("expIssueType1", ExpenseIssueType.CASH)
						.setParameter("expIssueType2", ExpenseIssueType.BANK)
						.setParameter("expIssueType3", ExpenseIssueType.PETTY_CASH)
						.getResultList();

				return exp;
			}else{
				List<ShopExpense> exp = getQuery(em,
						"SELECT s FROM ShopExpense s WHERE s.expenseDate >= :startDate AND s.expenseDate <= :endDate  AND s.expIssueType = :expIssueType ORDER BY s.expenseTime DESC")
							.setParameter("startDate", startDate)
							.setParameter("endDate", endDate)
							.setParameter("expIssueType", expenseType)
							.getResultList();
					Global.log(this, "Expense: " + exp);
					return exp;
			}
		}
	}

	/**
	 * Sums today's cash and bank expense amounts; petty cash is not part of this total, unlike the
	 * default branch of the list queries.
	 */
	public static class SumAllTodayExpenseOperation extends
		CountingDataOperation {

		@SuppressWarnings("deprecation")
		@Override
		public Long performBusiness(EntityManager em) throws Exception {

			// The window comes from the current local time: at 14:30 on a day, date1 becomes
			// 00:00:00.000 and date2 23:59:59.000 of that day, as milliseconds stay at zero from
			// this first block.
			Calendar cc = Calendar.getInstance();
			cc.set(Calendar.HOUR_OF_DAY, 0);
			cc.set(Calendar.MINUTE, 0);
			cc.set(Calendar.SECOND, 0);
			cc.set(Calendar.MILLISECOND, 0);
			Date date1 = cc.getTime();

			// Reusing the same Calendar keeps the day set above; only the time fields move to the
			// end of day, and BETWEEN includes both bounds.
			cc.set(Calendar.HOUR_OF_DAY, 23);
			cc.set(Calendar.MINUTE, 59);
			cc.set(Calendar.SECOND, 59);
			Date date2 = cc.getTime();

			// SUM yields null when no rows match, so on a day without cash or bank expenses the
			// returned Long is null, not zero.
			Long totalAmount = (Long) getQuery(
					em,
					"SELECT SUM(s.amount) FROM ShopExpense s WHERE (s.expIssueType = :s1 OR s.expIssueType = :s2) AND s.expenseDate BETWEEN :startDate AND :endDate").setParameter("s1", ExpenseIssueType.CASH).setParameter("s2", ExpenseIssueType.BANK).setParameter("startDate", date1).setParameter("endDate", date2).getSingleResult();

			return totalAmount;
		}
	}

	/**
	 * Sums every expense amount in the window whatever its issue type, filtering on expenseTime
	 * rather than expenseDate; as with the daily sum, the result is null when nothing matches.
	 */
	public static final class SumAllExpenseBtwDatesOperation extends
	CountingDataOperation {

		private Date startDate;
		private Date endDate;

		public SumAllExpenseBtwDatesOperation(Date startDate, Date endDate) {
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {

			Long totalAmount = (Long) getQuery(
					em,
					"SELECT SUM(s.amount) FROM ShopExpense s " +
					"WHERE s.expenseTime >= :startDate AND s.expenseTime <= :endDate").setParameter("startDate", startDate).setParameter("endDate", endDate).getSingleResult();

			return totalAmount;
		}
	}
}
