package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.Supplier;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

/**
 * Query operations over ShopAccountChart; each nested class runs one JPQL query in performBusiness
 * against the EntityManager it is given. The (Long) casts on SUM results rely on JPQL returning
 * Long, which holds when the amount fields are integral.
 */
public class AccountsManager {

	/**
	 * Net balance of one account type for one traced domain object, over all dates.
	 */
	public static final class SumAccountsByDomainClassOperation extends AbstractReadDataOperation<Long> {
		private final Class<?> clazz;
		private final Long clazzId;
		private final ShopAccountType accountType;

		public SumAccountsByDomainClassOperation(Class<?> clazz, Long clazzId, ShopAccountType accountType) {
			this.clazz = clazz;
			this.clazzId = clazzId;
			this.accountType = accountType;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Credit-positive: entries with credit 1000 and debit 300 give 700. Rows are matched
			// on the simple class name plus the id, so two entity classes with the same simple
			// name share entries, and renaming a class detaches its existing rows. SUM over no
			// rows is null, mapped to 0 below.
			Long l = (Long) getQuery(em,
							"SELECT SUM(s.creditAmount - s.debitAmount ) FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryDomainName=:traceRef AND s.entryTraceDbId=:traceId")
					.setParameter("type", accountType.getAccountId()).setParameter("traceRef", clazz.getSimpleName())
					.setParameter("traceId", clazzId).getSingleResult();
			if (l == null) {
				return 0L;
			}
			return l;
		}
	}

	public static final class SumAccountsByDomainClassTillDateOperation extends AbstractReadDataOperation<Long> {
		private final Class<?> clazz;
		private final Long clazzId;
		private final ShopAccountType accountType;
		private final Date endDate;

		public SumAccountsByDomainClassTillDateOperation(Class<?> clazz, Long clazzId, ShopAccountType accountType, Date endDate) {
			this.clazz = clazz;
			this.clazzId = clazzId;
			this.accountType = accountType;
			// The cut-off is computed once here and compared with <= in the query, so it is fixed
			// when the operation is built.
			this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			Long l = (Long) getQuery(em,
							"SELECT SUM(s.creditAmount - s.debitAmount ) FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryDomainName=:traceRef AND s.entryTraceDbId=:traceId  AND s.entryTime <= :date1")
					.setParameter("type", accountType.getAccountId()).setParameter("traceRef", clazz.getSimpleName()).setParameter("traceId", clazzId)
					.setParameter("date1", endDate, TemporalType.TIMESTAMP).getSingleResult();
			if (l == null) {
				return 0L;
			}
			return l;
		}
	}

	public static final class DeleteAccountsByDomainClassOperation extends AbstractReadDataOperation<Long> {
		private final Class<?> clazz;
		private final Long clazzId;
		private final ShopAccountType accountType;

		public DeleteAccountsByDomainClassOperation(Class<?> clazz, Long clazzId, ShopAccountType accountType) {
			this.clazz = clazz;
			this.clazzId = clazzId;
			this.accountType = accountType;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// A bulk JPQL DELETE goes straight to the database; ShopAccountChart instances already
			// managed by this EntityManager are neither removed nor refreshed. The count returned
			// is the number of rows deleted, 0 when none match.
			int val = getQuery(em,
							"DELETE FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryDomainName=:traceRef AND s.entryTraceDbId=:traceId")
					.setParameter("type", accountType.getAccountId()).setParameter("traceRef", clazz.getSimpleName())
					.setParameter("traceId", clazzId).executeUpdate();
			System.out.println(val + "  rows affected");
			return (long) val;
		}
	}

	public static final class ListReportGroupByDomainClassOperation<T> extends AbstractReadListOperation<AccountGroupingModel<T>> {
		private final Class<T> clazz;
		private final ShopAccountType accountType;

		public ListReportGroupByDomainClassOperation(Class<T> clazz, ShopAccountType accountType) {
			this.clazz = clazz;
			this.accountType = accountType;
		}

		@Override
		public List<AccountGroupingModel<T>> performBusiness(EntityManager em) throws Exception {
			// The simple class name is spliced into the query as an entity name, so it must equal
			// the JPA entity name of clazz; the same string is matched against entryDomainName.
			// One model comes back per entryTraceDbId, pairing the looked-up entity with its
			// credit-minus-debit total.
			return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.accounts.AccountGroupingModel((SELECT u FROM "
									+ clazz.getSimpleName() + " u WHERE u.id = s.entryTraceDbId),SUM(s.creditAmount - s.debitAmount )) FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryDomainName=:traceRef GROUP BY s.entryTraceDbId")
					.setParameter("type", accountType.getAccountId()).setParameter("traceRef", clazz.getSimpleName()).getResultList();
		}
	}

	public static final class ListReportGroupByDomainClassByDateOperation<T> extends AbstractReadListOperation<AccountGroupingModel<T>> {
		private final Class<T> clazz;
		private final ShopAccountType accountType;
		private final Date startDate;
		private final Date endDate;

		public ListReportGroupByDomainClassByDateOperation (Class<T> clazz, ShopAccountType accountType, Date startDate, Date endDate) {
			this.clazz = clazz;
			this.accountType = accountType;
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@Override
		public List<AccountGroupingModel<T>> performBusiness(EntityManager em) throws Exception {
			// Both bounds are inclusive and used as given, so an end date at midnight leaves out
			// entries later that day; SumAccountsByDomainClassTillDateOperation instead passes its
			// end date through CommonDateUtils first.
			return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.accounts.AccountGroupingModel((SELECT u FROM "
									+ clazz.getSimpleName() + " u WHERE u.id = s.entryTraceDbId),SUM(s.creditAmount - s.debitAmount )) FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryDomainName=:traceRef AND s.entryTime >= :start AND s.entryTime <= :end GROUP BY s.entryTraceDbId")
					.setParameter("type", accountType.getAccountId()).setParameter("traceRef", clazz.getSimpleName())
					.setParameter("start", startDate, TemporalType.TIMESTAMP)
					.setParameter("end", endDate, TemporalType.TIMESTAMP).getResultList();
		}
	}

	public static final class ListReportGroupByMultipleDomainClassOperation<T> extends AbstractReadListOperation<AccountGroupingModel<T>> {
		private final Class<T> clazz;
		private final ShopAccountType accountType1;
		private final ShopAccountType accountType2;

		public ListReportGroupByMultipleDomainClassOperation(Class<T> clazz, ShopAccountType accountType1, ShopAccountType accountType2) {
			this.clazz = clazz;
			this.accountType1 = accountType1;
			this.accountType2 = accountType2;
		}

		@Override
		public List<AccountGroupingModel<T>> performBusiness(EntityManager em) throws Exception {
			// The two account types are ORed within one row filter, so passing the same type twice
			// still counts each entry once.
			return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.accounts.AccountGroupingModel((SELECT u FROM "
									+ clazz.getSimpleName() + " u WHERE u.id = s.entryTraceDbId),SUM(s.creditAmount - s.debitAmount )) FROM ShopAccountChart s WHERE (s.accountId=:type1 OR s.accountId=:type2) AND s.entryDomainName=:traceRef GROUP BY s.entryTraceDbId")
					.setParameter("type1", accountType1.getAccountId())
					.setParameter("type2", accountType2.getAccountId())
					.setParameter("traceRef", clazz.getSimpleName())
					.getResultList();
		}
	}

	public static final class ListReportGroupByMultipleDomainClassByDateOperation<T> extends AbstractReadListOperation<AccountGroupingModel<T>> {
		private final Class<T> clazz;
		private final ShopAccountType accountType1;
		private final ShopAccountType accountType2;
		private final Date startDate;
		private final Date endDate;

		public ListReportGroupByMultipleDomainClassByDateOperation(Class<T> clazz, ShopAccountType accountType1, ShopAccountType accountType2, Date startDate, Date endDate) {
			this.clazz = clazz;
			this.accountType1 = accountType1;
			this.accountType2 = accountType2;
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@Override
		public List<AccountGroupingModel<T>> performBusiness(EntityManager em) throws Exception {
			// Named parameters are bound by name, so the order of the setParameter calls does not
			// matter; both date bounds are inclusive.
			return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.accounts.AccountGroupingModel((SELECT u FROM "
									+ clazz.getSimpleName() + " u WHERE u.id = s.entryTraceDbId),SUM(s.creditAmount - s.debitAmount )) FROM ShopAccountChart s WHERE (s.accountId=:type1 OR s.accountId=:type2) AND s.entryDomainName=:traceRef AND s.entryTime >= :start AND s.entryTime <= :end  GROUP BY s.entryTraceDbId")
					.setParameter("type1", accountType1.getAccountId())
					.setParameter("type2", accountType2.getAccountId())
					.setParameter("start", startDate, TemporalType.TIMESTAMP)
					.setParameter("end", endDate, TemporalType.TIMESTAMP)
					.setParameter("traceRef", clazz.getSimpleName())
					.getResultList();
		}
	}

	/**
	 * Returns the individual entries behind SumAccountsByDomainClassOperation for the same account
	 * type, class and id; an empty list when none match.
	 */
	public static final class ListAccountByDomainClassAndAccountTypeOperation extends AbstractReadListOperation<ShopAccountChart> {
		private Class<?> clazz;
		private Long clazzId;
		private ShopAccountType accountType;

		public ListAccountByDomainClassAndAccountTypeOperation(Class<?> clazz, Long clazzId, ShopAccountType accountType) {
			this.clazz = clazz;
			this.clazzId = clazzId;
			this.accountType = accountType;
		}

		@Override
		public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
			return getQuery(em,
							"SELECT s FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryDomainName=:traceRef AND s.entryTraceDbId=:traceId")
					.setParameter("type", accountType.getAccountId()).setParameter("traceRef", clazz.getSimpleName())
					.setParameter("traceId", clazzId).getResultList();
		}
	}

	/**
	 * Debit-positive net for one traced object and account type, with both date bounds inclusive.
	 */
	public static final class SumNetForIncomeStatementBalanceForDateByDomainClassOperation extends CountingDataOperation {
		private Class<?> clazz;
		private Long clazzId;
		private ShopAccountType accountType;
		private Date startDate;
		private Date endDate;

		public SumNetForIncomeStatementBalanceForDateByDomainClassOperation(Class<?> clazz, Long clazzId, ShopAccountType accountType, Date startDate, Date endDate) {
			this.clazz = clazz;
			this.clazzId = clazzId;
			this.accountType = accountType;
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Any exception thrown inside the try, including one from a null accountType or clazz,
			// is reported as 0, the same value a period with no entries gives.
			try {
				Long val = (Long) getQuery(em,
								"SELECT SUM(s.debitAmount - s.creditAmount) FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryTime >= :start AND s.entryTime <= :end AND s.entryDomainName=:traceRef AND s.entryTraceDbId=:traceId")
						.setParameter("type", accountType.getAccountId())
						.setParameter("start", startDate, TemporalType.TIMESTAMP)
						.setParameter("end", endDate, TemporalType.TIMESTAMP)
						.setParameter("traceRef", clazz.getSimpleName())
						.setParameter("traceId", clazzId)
						.getSingleResult();
				if (val == null) {
					return 0L;
				} else {
					// Math.abs drops the sign, so a net debit of 500 and a net credit of 500 both
					// come back as 500; callers cannot tell which side the balance falls on.
					return Math.abs(val);
				}
			} catch (Exception e) {
				return 0L;
			}
		}
	}

	public static final class SumCashInflowOperation extends CountingDataOperation {

		private Date startDate;
		private Date endDate;

		public SumCashInflowOperation(Date start, Date end) {
			startDate = start;
			endDate = end;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				// Only debits count as inflow, taken from the cash, bank and dollar accounts;
				// credits on those accounts in the same period are not subtracted.
				Long val = (Long) getQuery(em,
								"SELECT SUM(s.debitAmount) FROM ShopAccountChart s WHERE (s.accountId=:type1 OR s.accountId=:type2 OR s.accountId=:type3) AND s.entryTime >= :start AND s.entryTime <= :end ")
						.setParameter("type1", ShopAccountType.CASH_ACCOUNT.getAccountId())
						.setParameter("type2", ShopAccountType.BANK_ACCOUNT.getAccountId())
						.setParameter("type3", ShopAccountType.DOLLAR_ACCOUNT.getAccountId())
						.setParameter("start", startDate, TemporalType.TIMESTAMP)
						.setParameter("end", endDate, TemporalType.TIMESTAMP)
						.getSingleResult();
				if (val != null) {
					return val;
				} else {
					return 0L;
				}
			} catch (Exception e) {
				return 0L;
			}
		}
	}

	public static final class SumCashoutflowForSuppliesOperation extends CountingDataOperation {

		private Date startDate;
		private Date endDate;

		public SumCashoutflowForSuppliesOperation(Date start, Date end) {
			startDate = start;
			endDate = end;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				// Sums the debits of every entry traced to Supplier, whatever its account type,
				// within the inclusive date range.
				Long val = (Long) getQuery(em,
								"SELECT SUM(s.debitAmount) FROM ShopAccountChart s WHERE  s.entryTime >= :start AND s.entryTime <= :end AND s.entryDomainName=:traceRef ")
						.setParameter("traceRef", Supplier.class.getSimpleName())
						.setParameter("start", startDate, TemporalType.TIMESTAMP)
						.setParameter("end", endDate, TemporalType.TIMESTAMP)
						.getSingleResult();
				if (val != null) {
					return val;
				} else {
					return 0L;
				}
			} catch (Exception e) {
				return 0L;
			}
		}
	}

	public static final class SumDebitOnAccountsByDomainClassByDateOperation extends AbstractReadDataOperation<Long> {
		private final Class<?> clazz;
		private final Long clazzId;
		private final ShopAccountType accountType;
		private Date startDate;
		private Date endDate;

		public SumDebitOnAccountsByDomainClassByDateOperation(Class<?> clazz, Long clazzId, ShopAccountType accountType, Date start, Date end) {
			this.clazz = clazz;
			this.clazzId = clazzId;
			this.accountType = accountType;
			startDate = start;
			endDate = end;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {

			// SUM over zero matching rows yields null and nothing maps it to 0 here, so callers
			// get null for an empty range.
			return (Long) getQuery(em, "SELECT SUM(s.debitAmount ) FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryDomainName=:traceRef AND s.entryTraceDbId=:traceId AND s.entryTime >= :start AND s.entryTime <= :end ")
					.setParameter("type", accountType.getAccountId()).setParameter("traceRef", clazz.getSimpleName()).setParameter("traceId", clazzId)
					.setParameter("start", startDate, TemporalType.TIMESTAMP)
					.setParameter("end", endDate, TemporalType.TIMESTAMP).getSingleResult();
		}
	}

	public static final class SumCreditOnAccountsByDomainClassByDateOperation extends AbstractReadDataOperation<Long> {

		private final Class<?> clazz;
		private final Long clazzId;
		private final ShopAccountType accountType;
		private Date startDate;
		private Date endDate;

		public SumCreditOnAccountsByDomainClassByDateOperation(Class<?> clazz, Long clazzId, ShopAccountType accountType, Date start, Date end) {
			this.clazz = clazz;
			this.clazzId = clazzId;
			this.accountType = accountType;
			startDate = start;
			endDate = end;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// As with the debit sum, an empty range gives null rather than 0.
			return (Long) getQuery(em, "SELECT SUM(s.creditAmount ) FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryDomainName=:traceRef AND s.entryTraceDbId=:traceId AND s.entryTime >= :start AND s.entryTime <= :end ")
					.setParameter("type", accountType.getAccountId()).setParameter("traceRef", clazz.getSimpleName()).setParameter("traceId", clazzId)
					.setParameter("start", startDate, TemporalType.TIMESTAMP)
					.setParameter("end", endDate, TemporalType.TIMESTAMP).getSingleResult();
		}
	}

	public static final class SumflowIntoAccountForPeriodOperation extends CountingDataOperation {
		private Date startDate;
		private Date endDate;
		private Class<?> clazz;

		public SumflowIntoAccountForPeriodOperation(Class<?> clazz, Date start, Date end) {
			startDate = start;
			endDate = end;
			this.clazz = clazz;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				// Sums the credits of every entry traced to clazz, across all account types,
				// within the inclusive date range.
				Long val = (Long) getQuery(em,
								"SELECT SUM(s.creditAmount) FROM ShopAccountChart s WHERE  s.entryTime >= :start AND s.entryTime <= :end AND s.entryDomainName=:traceRef ")
						.setParameter("traceRef", clazz.getSimpleName())
						.setParameter("start", startDate, TemporalType.TIMESTAMP)
						.setParameter("end", endDate, TemporalType.TIMESTAMP)
						.getSingleResult();
				if (val != null) {
					return val;
				} else {
					return 0L;
				}
			} catch (Exception e) {
				return 0L;
			}
		}
	}

	public static final class SumCashOperation extends CountingDataOperation {

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				// Debit-positive, the opposite sign to the domain-class sums: debits of 5000 and
				// credits of 1200 across cash, bank and dollar accounts give 3800. The three
				// accounts are added together as stored.
				Long val = (Long) getQuery(em,
								"SELECT SUM(s.debitAmount - s.creditAmount) FROM ShopAccountChart s WHERE s.accountId=:type1 OR s.accountId=:type2 OR s.accountId=:type3")
						.setParameter("type1", ShopAccountType.CASH_ACCOUNT.getAccountId())
						.setParameter("type2", ShopAccountType.BANK_ACCOUNT.getAccountId())
						.setParameter("type3", ShopAccountType.DOLLAR_ACCOUNT.getAccountId())
						.getSingleResult();
				if (val != null) {
					return val;
				} else {
					return 0L;
				}
			} catch (Exception e) {
				return 0L;
			}
		}
	}

	public static final class SumPhysicalCashOperation extends CountingDataOperation {

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				Long val = (Long) getQuery(em,
								"SELECT SUM(s.debitAmount - s.creditAmount) FROM ShopAccountChart s WHERE s.accountId=:type1 ")
						.setParameter("type1", ShopAccountType.CASH_ACCOUNT.getAccountId()).getSingleResult();
				if (val != null) {
					return val;
				} else {
					return 0L;
				}
			} catch (Exception e) {
				return 0L;
			}
		}
	}

	public static final class SumPhysicalCashForDateOperation extends CountingDataOperation {

		private Date endingDate;

		public SumPhysicalCashForDateOperation(Date date) {
			endingDate = CommonDateUtils.endOfThisDateAtMidnight(date);
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				// With no lower bound this is the running cash balance up to and including the
				// cut-off set at construction.
				Long val = (Long) getQuery(em,
								"SELECT SUM(s.debitAmount - s.creditAmount) FROM ShopAccountChart s WHERE s.accountId=:type1 AND s.entryTime <= :date ")
						.setParameter("date", endingDate, TemporalType.TIMESTAMP)
						.setParameter("type1", ShopAccountType.CASH_ACCOUNT.getAccountId()).getSingleResult();
				if (val != null) {
					return val;
				} else {
					return 0L;
				}
			} catch (Exception e) {
				return 0L;
			}
		}
	}

	public static final class SumAllPhysicalCashOperation extends CountingDataOperation {

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				// Cash and petty cash together, debit-positive.
				Long val = (Long) getQuery(em,
								"SELECT SUM(s.debitAmount - s.creditAmount) FROM ShopAccountChart s WHERE s.accountId=:type1 OR s.accountId=:type2")
						.setParameter("type1", ShopAccountType.CASH_ACCOUNT.getAccountId())
						.setParameter("type2", ShopAccountType.PETTY_CASH_ACCOUNT.getAccountId())
						.getSingleResult();
				if (val != null) {
					return val;
				} else {
					return 0L;
				}
			} catch (Exception e) {
				return 0L;
			}
		}
	}

	public static final class SumPettyCashOperation extends CountingDataOperation {

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				Long val = (Long) getQuery(em,
								"SELECT SUM(s.debitAmount - s.creditAmount) FROM ShopAccountChart s WHERE s.accountId=:type1")
						.setParameter("type1", ShopAccountType.PETTY_CASH_ACCOUNT.getAccountId())
						.getSingleResult();
				if (val != null) {
					return val;
				} else {
					return 0L;
				}
			} catch (Exception e) {
				return 0L;
			}
		}
	}

	public static final class SumPettyCashForDateOperation extends CountingDataOperation {

		private Date endingDate;

		public SumPettyCashForDateOperation(Date date) {
			endingDate = CommonDateUtils.endOfThisDateAtMidnight(date);
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				// With no lower bound this is the running petty cash balance up to and including
				// the cut-off set at construction.
				Long val = (Long) getQuery(em,
								"SELECT SUM(s.debitAmount - s.creditAmount) FROM ShopAccountChart s WHERE s.accountId=:type1 AND s.entryTime <= :date ")
						.setParameter("type1", ShopAccountType.PETTY_CASH_ACCOUNT.getAccountId())
						.setParameter("date", endingDate, TemporalType.TIMESTAMP)
						.getSingleResult();
				if (val != null) {
					return val;
				} else {
					return 0L;
				}
			} catch (Exception e) {
				return 0L;
			}
		}
	}

	private static final class SumNetBalanceForAccountBetweenDateOperation extends CountingDataOperation {
		private ShopAccountType accountType;
		private Date startDate;
		private Date endDate;

		public SumNetBalanceForAccountBetweenDateOperation(ShopAccountType accountType, Date startDate, Date endDate) {
			this.accountType = accountType;
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				// Debit-positive balance of the given account type.
				Long val = (Long) getQuery(em,
								"SELECT SUM(s.debitAmount - s.creditAmount) FROM ShopAccountChart s WHERE s.accountId=:type")
						.setParameter("type", accountType.getAccountId())
						.getSingleResult();
				if (val != null) {
					return val;
				} else {
					return 0L;
				}
			} catch (Exception e) {
				return 0L;
			}
		}
	}

}
