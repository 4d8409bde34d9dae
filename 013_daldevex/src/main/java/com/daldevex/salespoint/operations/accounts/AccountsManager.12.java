package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TemporalType;

/**
 * Holds nested operations that run accounting queries: sums of cash, petty
 * cash, staff and account balances, and listings of account chart entries and
 * stock flows.
 */
public class AccountsManager {

	/**
	 * Sums the physical cash (cash and petty cash accounts) of a staff member up
	 * to the end of the given date.
	 */
	public static final class SumPhysicalCashUserKeysTillDateOperation
			extends CountingDataOperation {
		private UserKeys ukeys;

		private Date date;

		public SumPhysicalCashUserKeysTillDateOperation(UserKeys u, Date date) {
			this.ukeys = u;
			// The date is normalised before it is stored. The query compares entryTime against it
			// as a timestamp, so only entries at or before that instant count.
			this.date = CommonDateUtils.endOfThisDateAtMidnight(date);
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {

				// debit -> increases
				// credit -> reduces
				System.out.println("Date: " + this.date);
				// Debits minus credits over both cash accounts at once. For example, a debit of
				// 500 and a credit of 200 give 300. SUM over no rows yields null, which is handled
				// below.
				Long val = (Long) getQuery(
						em,
						"SELECT SUM(s.debitAmount - s.creditAmount) "
								+ "FROM ShopAccountChart s JOIN s.salesPerson t "
								+ "WHERE (s.accountId=:type1 OR s.accountId=:type2) AND "
								+ "s.entryTime <= :date AND t.id=:tid ")

						.setParameter("type1",
								ShopAccountType.CASH_ACCOUNT.getAccountId())
						.setParameter("type2",
								ShopAccountType.PETTY_CASH_ACCOUNT.getAccountId())
						.setParameter("date", this.date, TemporalType.TIMESTAMP)
						.setParameter("tid", this.ukeys.getId())
						.getSingleResult();
				System.out.println("Val; " + val);

				Long pttyval = (Long) getQuery(
						em,
						"SELECT SUM(s.debitAmount - s.creditAmount) "
								+ "FROM ShopAccountChart s JOIN s.salesPerson t WHERE  "
								+ " s.accountId=:type AND t.id=:tid AND "
								+ " s.entryTime <= :date2 ")
						.setParameter("date2", this.date)
						.setParameter("tid", this.ukeys.getId())
						.setParameter("type",
								ShopAccountType.PETTY_CASH_ACCOUNT
										.getAccountId()).getSingleResult();
				System.out.println("Val pttyval; " + pttyval);

				Long pttseyval = (Long) getQuery(
						em,
						"SELECT SUM(s.debitAmount - s.creditAmount) "
								+ "FROM ShopAccountChart s JOIN s.salesPerson t WHERE  "
								+ " s.accountId=:type AND t.id=:tid AND "
								+ " s.entryTime <= :date2 ")
						.setParameter("date2", this.date)
						.setParameter("tid", this.ukeys.getId())
						.setParameter("type",
								ShopAccountType.CASH_ACCOUNT.getAccountId())
						.getSingleResult();
				System.out.println("Val pttseyval; " + pttseyval);
				// Only the combined sum is returned. A null sum, or any exception, ends in 0, so
				// callers cannot tell a failed query from an empty balance.
				if (val != null) {
					return val;
				}
			} catch (Exception e) {
				// no results
				e.printStackTrace();
			}
			return 0l;
		}

	}

	/**
	 * Sums the petty cash accounts since the starting time to the end time
	 *
	 */
	public static final class SumChangeInPettyCashUserKeysTillDateOperation
			extends CountingDataOperation {
		private UserKeys ukeys;

		private Date start;
		private Date end;

		public SumChangeInPettyCashUserKeysTillDateOperation(UserKeys u,
				Date start, Date end) {
			this.ukeys = u;
			this.start = start;
			this.end = end;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				// debit -> increases
				// credit -> reduces
				Long val = (Long) getQuery(
						em,
						"SELECT SUM(s.debitAmount - s.creditAmount) "
								+ "FROM ShopAccountChart s JOIN s.salesPerson t "
								+ "WHERE s.accountId=:type2 AND "
								+ "s.entryTime >= :date1 AND s.entryTime <= :date2 AND t.id=:tid ")
						.setParameter("type2",
								ShopAccountType.PETTY_CASH_ACCOUNT.getAccountId())
						.setParameter("date1", this.start)
						.setParameter("date2", this.end)
						.setParameter("tid", this.ukeys.getId())
						.getSingleResult();
				// Both bounds are inclusive, and they are used exactly as given, so the time of
				// day of start and end decides which entries count.
				if (val != null) {
					return val;
				}
			} catch (Exception e) {
				// no results
			}
			return 0l;
		}

	}

	/**
	 * Sums the cash and petty cash accounts since the starting time to the end
	 * time
	 *
	 */
	public static final class SumChangeInPhysicalCashUserKeysTillDateOperation
			extends CountingDataOperation {
		private UserKeys ukeys;

		private Date start;
		private Date end;

		public SumChangeInPhysicalCashUserKeysTillDateOperation(UserKeys u,
				Date start, Date end) {
			this.ukeys = u;
			this.start = start;
			this.end = end;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				// debit -> increase
				// credit -> reduces
				Long val = (Long) getQuery(
						em,
						"SELECT SUM(s.debitAmount - s.creditAmount) "
								+ "FROM ShopAccountChart s JOIN s.salesPerson t "
								+ "WHERE (s.accountId=:type1 OR s.accountId=:type2) AND "
								+ "s.entryTime >= :date1 AND s.entryTime <= :date2 AND t.id=:tid ")

						.setParameter("type1",
								ShopAccountType.CASH_ACCOUNT.getAccountId())
						.setParameter("type2",
								ShopAccountType.PETTY_CASH_ACCOUNT.getAccountId())
						.setParameter("date1", this.start)
						.setParameter("date2", this.end)
						.setParameter("tid", this.ukeys.getId())
						.getSingleResult();
				// Both bounds are inclusive and used as given; null from an empty sum or any
				// exception gives 0.
				if (val != null) {
					return val;
				}
			} catch (Exception e) {
				// no results
			}
			return 0l;
		}

	}

	/**
	 * Sums the plain amount column, not debits and credits, for one staff member's entries whose
	 * entryDate equals the given date.
	 */
	public static final class SumAccountForTodayFromStaffAccount extends
			CountingDataOperation {

		private ShopAccountType accountType;
		private UserKeys ukeys;

		private Date date;

		public SumAccountForTodayFromStaffAccount(ShopAccountType accountType,
				UserKeys uk, Date date) {
			this.accountType = accountType;
			this.ukeys = uk;

			this.date = date;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// There is no null guard or catch here. An empty match returns null, and errors reach
			// the caller.
			return (Long) getQuery(
					em,
					"SELECT SUM(s.amount) "
							+ "FROM ShopAccountChart s JOIN s.salesPerson t "
							+ "WHERE s.accountId=:type AND "
							+ "s.entryDate=:date AND t.id=:tid").setParameter(
					"date", this.date).setParameter("tid", this.ukeys.getId())
					.setParameter("type", this.accountType.getAccountId())
					.getSingleResult();
		}

	}

	/**
	 * Sums the plain amount column for one account type across all staff on the given entryDate.
	 */
	public static final class SumAccountForTodayForAdminAccount extends
			CountingDataOperation {

		private ShopAccountType accountType;

		private Date date;

		public SumAccountForTodayForAdminAccount(
				ShopAccountType accountType, Date date) {
			this.accountType = accountType;
			this.date = date;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// There is no null guard or catch here. An empty match returns null, and errors reach
			// the caller.
			return (Long) getQuery(
					em,
					"SELECT SUM(s.amount) "
							+ "FROM ShopAccountChart s "
							+ "WHERE s.accountId=:type AND "
							+ "s.entryDate=:date").setParameter("date",
					this.date).setParameter("type",
					this.accountType.getAccountId()).getSingleResult();
		}

	}

	/**
	 * The query filters by account id only.
	 */
	public static final class SumAccount extends CountingDataOperation {

		private ShopAccountType accountType;

		private Date date;

		public SumAccount(ShopAccountType accountType, Date date) {
			this.accountType = accountType;
			this.date = date;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			return (Long) getQuery(
					em,
					"SELECT SUM(s.amount) FROM ShopAccountChart s "
							+ "WHERE s.accountId=:type").setParameter("date",
					this.date).setParameter("type",
					this.accountType.getAccountId()).getSingleResult();
		}
	}

	/**
	 * Lists entries of one account type with entryDate inclusively between the two bounds, in
	 * ascending entry time.
	 */
	public static final class ListAllEntriesForBtwDatesAccount extends
			DateBasedQueryOperation<ShopAccountChart> {

		private ShopAccountType accountType;
		private Date startDate;
		private Date endDate;

		/**
		 * Both bounds default to the moment of construction. Use the setters to change the range
		 * before running.
		 */
		public ListAllEntriesForBtwDatesAccount(ShopAccountType accountType) {
			this.accountType = accountType;
			this.startDate = new Date();
			this.endDate = new Date();
		}

		public ListAllEntriesForBtwDatesAccount(ShopAccountType accountType,
				Date startDate, Date endDate) {
			this.accountType = accountType;
			this.startDate = startDate;
			this.endDate = endDate;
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
		public List<ShopAccountChart> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(
					em,
					"SELECT s FROM ShopAccountChart s "
							+ "WHERE s.accountId=:type AND s.entryDate >=:date1 AND s.entryDate <=:date2 "
							+ "ORDER BY s.entryTime ASC")
					.setParameter("date1", startDate)
					.setParameter("date2", endDate)
					.setParameter("type", this.accountType.getAccountId())
					.getResultList();
		}

	}

	/**
	 * List all the stock flow for all the time
	 * 
	 * 
	 */
	public static final class ListAllStockFlowOperation extends
			AbstractReadListOperation<ShopItemFlow> {

		/**
		 * This counter is handed out through getResultCounter for the list's total count.
		 */
		private StockFlowOperation.CountAllShopItemFlowOperation counter = 
				new StockFlowOperation.CountAllShopItemFlowOperation();

		public ListAllStockFlowOperation() {
			setOrder(AbstractReadDataOperation.Ordering.DESC);
			// The ordering string uses the alias f, which must match the alias in the query string
			// below.
			setOrderingStr("f.flowDate");
			setStartIndex(-1);
			setTotalCount(-1);
		}

		@Override
		public List<ShopItemFlow> performBusiness(EntityManager em)
				throws Exception {
			String qryStr = "SELECT f FROM ShopItemFlow f JOIN f.item i ";
			// No where condition is set, so every flow is listed, newest first by flow date.
			return start(qryStr).condition().ordering().query(em)
					.getResultList();
		}

		@Override
		public CountingDataOperation getResultCounter() {
			return this.counter;
		}

	}

	/**
	 * Lists the account chart entries whose entry time matches the given date
	 * (now by default)
	 * 
	 * 
	 */
	public static final class ListAllEntriesForAllTodayAccount extends
			AbstractReadListOperation<ShopAccountChart> {

		private CountAccountEntriesOperation counter = 
				new CountAccountEntriesOperation();

		public ListAllEntriesForAllTodayAccount() {
			setOrder(AbstractReadDataOperation.Ordering.DESC);
			// The ordering string uses the alias f, which must match the alias in the query string
			// given to start().
			setOrderingStr("f.entryTime");
			// The condition uses the alias f and the :date name, so it must stay in step with the
			// query string below and with the bound parameter.
			setWhereCondition("f.entryTime=:date");
			setStartIndex(-1);
			setTotalCount(-1);
			this.addParameter(new AbstractReadDataOperation.Parameter() {

				@Override
				public void updateQuery(Query q) {
					// new Date() is evaluated every time the query is bound, so "today" means the
					// moment of execution, not the moment this operation was built.
					q.setParameter("date", new Date());
				}
			});
		}

		public ListAllEntriesForAllTodayAccount(final Date date) {
			setOrder(AbstractReadDataOperation.Ordering.DESC);
			setOrderingStr("f.entryTime");
			setWhereCondition("f.entryTime=:date");
			setStartIndex(-1);
			setTotalCount(-1);
			this.addParameter(new AbstractReadDataOperation.Parameter() {

				@Override
				public void updateQuery(Query q) {
					// The date is captured once by the anonymous Parameter and bound unchanged on
					// every run.
					q.setParameter("date", date);
				}
			});
		}

		@Override
		public CountingDataOperation getResultCounter() {
			return this.counter;
		}

		@Override
		public List<ShopAccountChart> performBusiness(EntityManager em)
				throws Exception {
			String qryStr = "SELECT f FROM ShopAccountChart f ";
			return start(qryStr).condition().ordering().query(em)
					.getResultList();
		}

	}

	/**
	 * Counts the account chart entries
	 * 
	 * 
	 */
	public static final class CountAccountEntriesOperation extends
			CountingDataOperation {

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			String qryStr = "SELECT COUNT(f) FROM ShopAccountChart f ";
			// The count goes through the same condition and ordering chain as the list operations.
			return (Long) start(qryStr).condition().ordering().query(em)
					.getSingleResult();
		}

	}

	/**
	 * Sums the credits minus the debits of the account chart entries
	 * 
	 * 
	 */
	public static final class SumNetOfAccountEntriesOperation extends
			CountingDataOperation {

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Unlike the other sums here, this is credits minus debits: credits 1000 and debits
			// 300 give 700. With no matching rows both SUMs are null, so the result is null rather
			// than 0.
			String qryStr = "SELECT (SUM(f.creditAmount) - SUM(f.debitAmount)) FROM ShopAccountChart f ";
			return (Long) start(qryStr).condition().ordering().query(em)
					.getSingleResult();
		}

	}

	/**
	 * Entries are tied to a supplier by storing the entity's simple class name and the supplier
	 * id. Renaming the Supplier class would stop earlier entries from matching.
	 */
	public static final class ListAllEntriesForSupplierAccount extends
			AbstractReadListOperation<ShopAccountChart> {

		private Supplier supplier;

		public ListAllEntriesForSupplierAccount(Supplier supplier) {
			this.supplier = supplier;
		}

		@Override
		public List<ShopAccountChart> performBusiness(EntityManager em)
				throws Exception {
			// Only ACCOUNT_PAYABLE entries are returned, oldest first.
			return getQuery(
					em,
					"SELECT s FROM ShopAccountChart s "
							+ "WHERE s.accountId=:type AND s.entryDomainName=:domain "
							+ "AND s.entryTraceDbId=:did ORDER BY s.entryTime ASC")
					.setParameter("type",
							ShopAccountType.ACCOUNT_PAYABLE.getAccountId())
					.setParameter("domain",
							Supplier.class.getSimpleName())
					.setParameter("did", this.supplier.getId())
					.getResultList();
		}

	}

	/**
	 * This is the same supplier trace as above, but for ADJUST_PAYABLES entries.
	 */
	public static final class ListAllAdjustedEntriesForSupplierAccount extends
			AbstractReadListOperation<ShopAccountChart> {

		private Supplier supplier;

		public ListAllAdjustedEntriesForSupplierAccount(Supplier supplier) {
			this.supplier = supplier;
		}

		@Override
		public List<ShopAccountChart> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(
					em,
					"SELECT s FROM ShopAccountChart s "
							+ "WHERE s.accountId=:type AND s.entryDomainName=:domain "
							+ "AND s.entryTraceDbId=:did ORDER BY s.entryTime ASC")
					.setParameter("type",
							ShopAccountType.ADJUST_PAYABLES.getAccountId())
					.setParameter("domain",
							Supplier.class.getSimpleName())
					.setParameter("did", this.supplier.getId())
					.getResultList();
		}

	}

	/**
	 * Net debit minus credit for one account on an exact entryDate. No rows or any error gives 0.
	 */
	public static final class SumNetBalanceForAccountForDateOperation extends
			CountingDataOperation {

		private ShopAccountType accountType;
		private Date startDate;

		public SumNetBalanceForAccountForDateOperation(
				ShopAccountType accountType, Date startDate) {
			this.accountType = accountType;
			this.startDate = startDate;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				Long val = (Long) getQuery(
						em,
						"SELECT SUM(s.debitAmount - s.creditAmount) "
								+ "FROM ShopAccountChart s WHERE "
								+ "s.accountId=:type AND s.entryDate = :startDate")
						.setParameter("startDate", this.startDate)
						.setParameter("type", this.accountType.getAccountId())
						.getSingleResult();
				if (val != null) {
					return val;
				}
			} catch (Exception e) {
				// no results
			}
			return 0l;
		}

	}

	/**
	 * The sum of debits for one account on an exact entryDate. No rows or any error gives 0.
	 */
	public static final class SumDebitForAccountForDateOperation extends
			CountingDataOperation {

		private ShopAccountType accountType;
		private Date startDate;

		public SumDebitForAccountForDateOperation(ShopAccountType accountType,
				Date startDate) {
			this.accountType = accountType;
			this.startDate = startDate;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				Long val = (Long) getQuery(
						em,
						"SELECT SUM(s.debitAmount) "
								+ "FROM ShopAccountChart s WHERE "
								+ "s.accountId=:type AND s.entryDate = :startDate")
						.setParameter("startDate", this.startDate)
						.setParameter("type", this.accountType.getAccountId())
						.getSingleResult();
				if (val != null) {
					return val;
				}
			} catch (Exception e) {
				// no results
			}
			return 0l;
		}

	}

	/**
	 * The sum of debits for one account and one staff member on an exact entryDate. No rows or any
	 * error gives 0.
	 */
	public static final class SumDebitForStaffAccountForDateOperation extends
			CountingDataOperation {

		private ShopAccountType accountType;
		private Date startDate;
		private UserKeys staff;

		public SumDebitForStaffAccountForDateOperation(
				ShopAccountType accountType, Date startDate, UserKeys staff) {
			this.accountType = accountType;
			this.staff = staff;
			this.startDate = startDate;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				Long val = (Long) getQuery(
						em,
						"SELECT SUM(s.debitAmount) "
								+ "FROM ShopAccountChart s JOIN s.salesPerson t WHERE "
								+ "s.accountId=:type "
								+ "AND s.entryDate = :startDate AND t.id=:tid ")
						.setParameter("startDate", this.startDate)
						.setParameter("type", this.accountType.getAccountId())
						.setParameter("tid", this.staff.getId())
						.getSingleResult();
				if (val != null) {
					return val;
				}
			} catch (Exception e) {
				// no results
			}
			return 0l;
		}

	}

	/**
	 * The sum of credits for one account on an exact entryDate. No rows or any error gives 0.
	 */
	public static final class SumCreditForAccountForDateOperation extends
			CountingDataOperation {

		private ShopAccountType accountType;
		private Date startDate;

		public SumCreditForAccountForDateOperation(ShopAccountType accountType,
				Date startDate) {
			this.accountType = accountType;
			this.startDate = startDate;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				Long val = (Long) getQuery(
						em,
						"SELECT SUM(s.creditAmount) FROM ShopAccountChart s WHERE "
								+ "s.accountId=:type AND s.entryDate = :startDate")
						.setParameter("startDate", this.startDate)
						.setParameter("type", this.accountType.getAccountId())
						.getSingleResult();
				if (val != null) {
					return val;
				}
			} catch (Exception e) {
				// no results
			}
			return 0l;
		}

	}

	/**
	 * The sum of credits for one account and one staff member on an exact entryDate. No rows or
	 * any error gives 0.
	 */
	public static final class SumCreditForAccountForStaffForDateOperation
			extends CountingDataOperation {

		private ShopAccountType accountType;
		private Date startDate;
		private UserKeys staff;

		public SumCreditForAccountForStaffForDateOperation(
				ShopAccountType accountType, Date startDate, UserKeys staff) {
			this.accountType = accountType;
			this.startDate = startDate;
			this.staff = staff;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				Long val = (Long) getQuery(
						em,
						"SELECT SUM(s.creditAmount) "
								+ "FROM ShopAccountChart s JOIN s.salesPerson t WHERE "
								+ "s.accountId=:type AND "
								+ "s.entryDate = :startDate AND t.id=:tid ")
						.setParameter("startDate", this.startDate)
						.setParameter("type", this.accountType.getAccountId())
						.setParameter("tid", this.staff.getId())
						.getSingleResult();
				if (val != null) {
					return val;
				}
			} catch (Exception e) {
				// no results
			}
			return 0l;
		}

	}

	/**
	 * Sums all the total inventory assets for the shop
	 */
	public static final class SumAllInventoryAssetOperation extends
			CountingDataOperation {

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// The inner join on price leaves out items without a price. With no items the sum is
			// null.
			return (Long) getQuery(
					em,
					"SELECT SUM(s.volumeInStore * i.costPrice) "
							+ "FROM ShopItem s JOIN s.price i").getSingleResult();
		}
	}

	/**
	 * Sums the value of inventory/items sold today.
	 * 
	 * Calculated as quantity * unit cost price
	 */
	public static class SumSalesPackValueForAllItemsTodayOperation extends
			CountingDataOperation {

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// The product is read back as a Double, and longValue() truncates it, so 12.9 becomes
			// 12. The exit date is bound to the current moment when the query runs. Packs of type
			// WRONG_INVENTORY are left out, and the inner join drops packs with no item.
			Double dd = (Double) getQuery(
					em,
					"SELECT SUM(s.quantity * s.unitCostPrice)"
							+ " FROM SalesPack s JOIN s.item i WHERE "
							+ "s.exitDate=:eDate AND s.type !=:type")
					.setParameter("type", "WRONG_INVENTORY")
					.setParameter("eDate", new Date()).getSingleResult();
			if (dd == null) {
				return 0l;
			}
			return dd.longValue();
		}

	}

	/**
	 * Sums the item's net inventory account balance up to the end of the given
	 * date
	 */
	public static final class SumNetInventoryBalanceForItemOperation extends
			CountingDataOperation {
		private ShopItemView itemView;
		private Date tillDate;

		public SumNetInventoryBalanceForItemOperation(ShopItemView itemView,
				Date tillDate) {
			this.itemView = itemView;

			this.tillDate = CommonDateUtils.endOfTheDayFromMidnight(tillDate);
		}

		@Override
		public String formatResults(Long t) {
			return CommonMathsUtil.formatToFinanceStandard(t);
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			Long itemId = itemView.getItemId();

			// The timing is only used for the printed log line below and does not affect the
			// result.
			long start = System.currentTimeMillis();
			// Inventory entries are traced to an item by the ShopItem simple class name and the
			// item id, up to the stored till date.
			Long val = (Long) getQuery(
					em,
					"SELECT SUM(s.debitAmount - s.creditAmount) "
							+

							"FROM ShopAccountChart s WHERE "
							+ " s.accountId=:type AND s.entryDomainName=:traceRef AND s.entryTraceDbId=:traceId AND s.entryTime <= :date")
					.setParameter("type",
							ShopAccountType.INVENTORY_ACCOUNT.getAccountId())
					.setParameter("traceRef", ShopItem.class.getSimpleName())
					.setParameter("traceId", itemId)
					.setParameter("date", this.tillDate, TemporalType.TIMESTAMP)
					.getSingleResult();

			long end = System.currentTimeMillis();

			long diff = end - start;

			System.out.println("Item : " + itemId + " - Query Time Diff: "
					+ diff + " ms");

			// This may be null when no inventory entries match, because there is no null guard as
			// in the other balance sums. formatResults receives that value as is.
			return val;
		}
	}

}
