package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.AccountClass;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TemporalType;

/**
 * Operations that sum, average and list ledger entries of shop accounts,
 * filtered by account type, date range, domain class and transaction.
 */
public class AccountsManager {

    /**
     * Class to sum the inventory value for items as at a specified date.
     */
    public static final class SumNetInventoryBalanceForItemsListOperation
            extends CountingDataOperation {

        private List<ShopItemView> itemViewList;
        private Date tillDate;

        public SumNetInventoryBalanceForItemsListOperation(List<ShopItemView> itemViewList, Date tillDate) {
            this.itemViewList = itemViewList;
            // The cutoff is passed through CommonDateUtils.endOfTheDayFromMidnight once, here. The
            // query compares with <=, so every entry up to that adjusted instant counts.
            this.tillDate = CommonDateUtils.endOfTheDayFromMidnight(tillDate);
        }

        @Override
        public String formatResults(Long t) {
            return CommonMathsUtil.formatToFinanceStandard(t);
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {

            StringBuilder params = new StringBuilder();

            List<String> paramsList = new ArrayList();
            Map<String, Long> paramsMapping = new HashMap();

            // one random named parameter per item for the IN clause
            for (ShopItemView itemView : itemViewList) {
                Long itemId = itemView.getItemId();

                // The "A" prefix makes each placeholder name start with a letter, whatever
                // characters the random key holds. The name maps back to its item id through
                // paramsMapping.
                String keyGen = "A" + CommonRandomNoUtils.generateRandomAlphabet62Key(4).toUpperCase();
                paramsMapping.put(keyGen, itemId);
                paramsList.add(keyGen);
                params.append(":").append(keyGen).append(",");
            }

            // Drops the trailing comma, so ":A1,:A2," becomes ":A1,:A2". The length check skips
            // this when nothing was appended.
            if (params.length() > 1) {
                params.deleteCharAt(params.length() - 1);
            }

            // An empty list returns 0 before any query is built, because the IN clause would
            // otherwise be "IN ()".
            if (itemViewList.isEmpty()) {
                return 0l;
            }
            System.currentTimeMillis();

            // Inventory value is debit minus credit on the inventory account, limited to entries
            // whose domain name is ShopItem and whose trace id is one of the listed items.
            Query qry = getQuery(em, "SELECT "
                    + "SUM(s.debitAmount - s.creditAmount) "
                    + "FROM ShopAccountChart s WHERE "
                    + " s.accountId=:type AND "
                    + "s.entryDomainName=:traceRef AND "
                    + "s.entryTraceDbId IN (" + params.toString() + ") AND "
                    + "s.entryTime <= :date").
                    setParameter("type", ShopAccountType.INVENTORY_ACCOUNT.getAccountId()).
                    setParameter("traceRef", ShopItem.class.getSimpleName()).
                    setParameter("date", tillDate, TemporalType.TIMESTAMP);

            // Every generated placeholder must be bound before execution, or the query fails with
            // an unbound parameter.
            for (String locParam : paramsList) {
                Long itemId = paramsMapping.get(locParam);
                qry.setParameter(locParam, itemId);
            }

            // SUM over no matching rows yields null, and it is returned as is. Unlike the other
            // sums here, this can return null.
            Long val = (Long) qry.getSingleResult();
            return val;
        }
    }

    /**
     * To sum the account chart data for a type of account that was created
     * under a certain transaction id.
     */
    public static class SumAccountsByTransactionIdAndAccType extends CountingDataOperation {

        private String transactionId;
        private ShopAccountType sType;

        public SumAccountsByTransactionIdAndAccType(ShopAccountType sType, String transactionId) {
            this.transactionId = transactionId;
            this.sType = sType;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Sign follows the normal balance of the account class. Revenue, liability and equity
            // are credit minus debit, while asset and expenses are debit minus credit. For
            // example, debits 500 and credits 200 give 300 on an asset and -300 on a liability.
            // Any other class keeps the debit-minus-credit default.
            String tag = "s.debitAmount - s.creditAmount";
            AccountClass ac = sType.getAccClass();
            switch (ac) {
                case REVENUE:
                    tag = "s.creditAmount - s.debitAmount";
                    break;
                case ASSET:
                    tag = "s.debitAmount - s.creditAmount";
                    break;
                case LIABILITY:
                    tag = "s.creditAmount - s.debitAmount";
                    break;
                case EXPENSES:
                    tag = "s.debitAmount - s.creditAmount";
                    break;
                case EQUITY:
                    tag = "s.creditAmount - s.debitAmount";
                    break;
            }
            // The cast relies on SUM over these amount fields yielding Long.
            Long l = (Long) getQuery(em, "SELECT SUM(" + tag
                    + ") FROM ShopAccountChart s WHERE "
                    + "s.transactionId=:tid AND "
                    + "s.accountId=:type").
                    setParameter("tid", transactionId).
                    setParameter("type", sType).getSingleResult();
            // No entries for the transaction means SUM returns null, which is reported as 0.
            if (l == null) {
                return 0l;
            }
            return l;
        }
    }

    /**
     * Class for the net balance of an account as at date specified.
     */
    public static final class SumNetBalanceForAccountOperation extends CountingDataOperation {

        private ShopAccountType accountType;
        private Date tillDate;

        /**
         * Each account type is summed from the start of the ledger up to the end-adjusted
         * tillDate.
         */
        public SumNetBalanceForAccountOperation(ShopAccountType accountType, Date tillDate) {
            this.accountType = accountType;
            this.tillDate = CommonDateUtils.endOfTheDayFromMidnight(tillDate);
        }

        @Override
        public String formatResults(Long t) {
            return CommonMathsUtil.formatToFinanceStandard(t);
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            try {
                // Same sign rule as SumAccountsByTransactionIdAndAccType: credit-normal classes
                // give credit minus debit, debit-normal classes give debit minus credit.
                String tag = "s.debitAmount - s.creditAmount";
                AccountClass ac = accountType.getAccClass();
                switch (ac) {
                    case REVENUE:
                        tag = "s.creditAmount - s.debitAmount";
                        break;
                    case ASSET:
                        tag = "s.debitAmount - s.creditAmount";
                        break;
                    case LIABILITY:
                        tag = "s.creditAmount - s.debitAmount";
                        break;
                    case EXPENSES:
                        tag = "s.debitAmount - s.creditAmount";
                        break;
                    case EQUITY:
                        tag = "s.creditAmount - s.debitAmount";
                        break;
                }
                Long val = (Long) getQuery(em, "SELECT SUM(" + tag + ") FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryTime <= :date").
                        setParameter("type", accountType.getAccountId()).
                        setParameter("date", tillDate, TemporalType.TIMESTAMP).getSingleResult();
                if (val != null) {
                    return val;
                } else {
                    return 0l;
                }
            } catch (Exception e) {
               return 0l;
            }
        }
    }

    /**
     * Class for the net balance of an account for a sales person as at date
     * specified.
     */
    public static final class SumNetBalanceForAccountForStaffOperation extends CountingDataOperation {

        private ShopAccountType accountType;
        private Date tillDate;
        private UserKeys ukey;

        public SumNetBalanceForAccountForStaffOperation(ShopAccountType accountType, Date tillDate, UserKeys ukey) {
            this.accountType = accountType;
            this.tillDate = CommonDateUtils.endOfTheDayFromMidnight(tillDate);
            this.ukey = ukey;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            try {
                String tag = "s.debitAmount - s.creditAmount";
                AccountClass ac = accountType.getAccClass();
                switch (ac) {
                    case REVENUE:
                        tag = "s.creditAmount - s.debitAmount";
                        break;
                    case ASSET:
                        tag = "s.debitAmount - s.creditAmount";
                        break;
                    case LIABILITY:
                        tag = "s.creditAmount - s.debitAmount";
                        break;
                    case EXPENSES:
                        tag = "s.debitAmount - s.creditAmount";
                        break;
                    case EQUITY:
                        tag = "s.creditAmount - s.debitAmount";
                        break;
                }
                // The inner join on salesPerson leaves out entries that have no sales person. Only
                // entries whose sales person id matches ukey are summed.
                Long val = (Long) getQuery(em, "SELECT SUM(" + tag + ") FROM ShopAccountChart s JOIN s.salesPerson t WHERE s.accountId=:type AND s.entryTime <= :date AND t.id=:tid").
                        setParameter("type", accountType.getAccountId()).
                        setParameter("tid", ukey.getId()).
                        setParameter("date", tillDate, TemporalType.TIMESTAMP).getSingleResult();
                if (val != null) {
                    return val;
                } else {
                    return 0l;
                }
            } catch (Exception e) {
                return 0l;
            }
        }
    }

    /**
     * Averages the gross normal-side column over the day count of the period. It is not net:
     * revenue, liability and equity use credits only, while asset and expenses use debits only.
     * For example, credits of 3000 over 30 days give 100.0.
     */
    public static final class AverageNetBalanceForAccountOperation extends AbstractReadDataOperation<Double> {

        private ShopAccountType accountType;
        private Date closingDate;
        private Date openingDate;

        public AverageNetBalanceForAccountOperation(ShopAccountType accountType, Date openingDate, Date closingDate) {
            this.accountType = accountType;
            // Only the closing date is moved to the end-adjusted time. The opening date is used
            // exactly as given.
            this.openingDate = openingDate;
            this.closingDate = CommonDateUtils.endOfTheDayFromMidnight(closingDate);
        }

        @Override
        public Double performBusiness(EntityManager em) throws Exception {
            try {
                String tag = "s.debitAmount";
                AccountClass ac = accountType.getAccClass();
                switch (ac) {
                    case REVENUE:
                        tag = "s.creditAmount";
                        break;
                    case ASSET:
                        tag = "s.debitAmount";
                        break;
                    case LIABILITY:
                        tag = "s.creditAmount";
                        break;
                    case EXPENSES:
                        tag = "s.debitAmount";
                        break;
                    case EQUITY:
                        tag = "s.creditAmount";
                        break;
                }
                // Floating-point division does not throw on zero days. A zero count gives
                // Infinity, or NaN when the sum is 0, rather than reaching the catch.
                int days = CommonDateUtils.countDaysBetweenDates(openingDate, closingDate);
                Long val = (Long) getQuery(em, "SELECT SUM(" + tag + ") FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryTime >= :date1 AND s.entryTime <= :date2").
                        setParameter("type", accountType.getAccountId()).
                        setParameter("date1", openingDate, TemporalType.TIMESTAMP).
                        setParameter("date2", closingDate, TemporalType.TIMESTAMP).getSingleResult();
                if (val == null) {
                    return 0d;
                } else {
                    return new Double(val) / new Double(days);
                }
            } catch (Exception e) {
                return 0d;
            }
        }
    }

    /**
     * Net balance of an account for entries between startDate and the end-adjusted endDate, both
     * bounds inclusive, signed by account class.
     */
    public static final class SumNetBalanceForDateAccountOperation extends CountingDataOperation {

        private ShopAccountType accountType;
        private Date startDate;
        private Date endDate;

        public SumNetBalanceForDateAccountOperation(ShopAccountType accountType, Date startDate, Date endDate) {
            this.accountType = accountType;
            this.startDate = startDate;
            this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            try {
                String tag = "s.debitAmount - s.creditAmount";
                AccountClass ac = accountType.getAccClass();
                switch (ac) {
                    case REVENUE:
                        tag = "s.creditAmount - s.debitAmount";
                        break;
                    case ASSET:
                        tag = "s.debitAmount - s.creditAmount";
                        break;
                    case LIABILITY:
                        tag = "s.creditAmount - s.debitAmount";
                        break;
                    case EXPENSES:
                        tag = "s.debitAmount - s.creditAmount";
                        break;
                    case EQUITY:
                        tag = "s.creditAmount - s.debitAmount";
                        break;
                }
                // Query duration in milliseconds is logged with the account type on every call.
                long start = System.currentTimeMillis();
                Long val = (Long) getQuery(em, "SELECT SUM(" + tag + ") FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryTime >= :start AND s.entryTime <= :end").
                        setParameter("type", accountType.getAccountId()).
                        setParameter("start", startDate, TemporalType.TIMESTAMP).
                        setParameter("end", endDate, TemporalType.TIMESTAMP).getSingleResult();
                long end = System.currentTimeMillis();
                long diff = end - start;
                Global.log(this, accountType + " - Diff: " + diff);
                if (val != null) {
                    return val;
                } else {
                    return 0l;
                }
            } catch (Exception e) {
                return 0l;
            }
        }
    }

    /**
     * Sums the entries of one account whose entryTraceRef equals subAccount, within the date
     * range.
     */
    public static final class SumNetBalanceForDateTraceSubAccountAccountOperation extends CountingDataOperation {

        private ShopAccountType accountType;
        private Date startDate;
        private Date endDate;
        private String subAccount;

        public SumNetBalanceForDateTraceSubAccountAccountOperation(ShopAccountType accountType, Date startDate, Date endDate, String subAccount) {
            this.accountType = accountType;
            this.startDate = startDate;
            this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
            this.subAccount = subAccount;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            try {
                // This is always debit minus credit, whatever the account class. The sign is
                // removed afterwards.
                Long val = (Long) getQuery(em,
                        "SELECT SUM(s.debitAmount - s.creditAmount) "
                        + "FROM ShopAccountChart s WHERE "
                        + "s.accountId=:type AND "
                        + "s.entryTime >= :start AND "
                        + "s.entryTime <= :end AND "
                        + "s.entryTraceRef=:traceRef").
                        setParameter("type", accountType.getAccountId()).
                        setParameter("start", startDate, TemporalType.TIMESTAMP).
                        setParameter("end", endDate, TemporalType.TIMESTAMP).
                        setParameter("traceRef", subAccount).getSingleResult();

                if (val == null) {
                    return 0l;
                } else {
                    // Math.abs makes the result non-negative, so net -250 and net 250 both report
                    // 250.
                    return Math.abs(val);
                }
            } catch (Exception e) {
                // Failures are logged and then reported as 0.
                Global.log(this, e);
                return 0l;
            }
        }
    }

    /**
     * Like SumNetBalanceForDateTraceSubAccountAccountOperation, but it also requires
     * entryDomainName to equal the simple name of traceRefClass.
     */
    public static final class SumNetBalanceForDateTraceSubAccountByTraceRefAccountOperation extends CountingDataOperation {

        private ShopAccountType accountType;
        private Date startDate;
        private Date endDate;
        private String subAccount;
        private Class traceRefClass;

        public SumNetBalanceForDateTraceSubAccountByTraceRefAccountOperation(ShopAccountType accountType, Date startDate, Date endDate, String subAccount, Class traceRefClass) {
            this.accountType = accountType;
            this.startDate = startDate;
            this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
            this.subAccount = subAccount;
            this.traceRefClass = traceRefClass;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            try {
                // subAccount is matched against entryTraceRef, and the class simple name against
                // entryDomainName. The result is made non-negative below.
                Long val = (Long) getQuery(em,
                        "SELECT SUM(s.debitAmount - s.creditAmount) "
                        + "FROM ShopAccountChart s WHERE "
                        + "s.accountId=:type AND "
                        + "s.entryTime >= :start AND "
                        + "s.entryTime <= :end AND "
                        + "s.entryTraceRef=:traceName AND "
                        + "s.entryDomainName=:traceRef").
                        setParameter("type", accountType.getAccountId()).
                        setParameter("start", startDate, TemporalType.TIMESTAMP).
                        setParameter("end", endDate, TemporalType.TIMESTAMP).
                        setParameter("traceName", subAccount).
                        setParameter("traceRef", traceRefClass.getSimpleName()).
                        getSingleResult();

                if (val == null) {
                    return 0l;
                } else {
                    return Math.abs(val);
                }
            } catch (Exception e) {
                Global.log(this, e);
                return 0l;
            }
        }
    }

    /**
     * Lists the entries of one account type made for a single domain object, identified by class
     * simple name and database id, within a date range.
     */
    public static final class ListAccountForDateByDomainClassOperation extends AbstractReadListOperation<ShopAccountChart> {

        /**
         * Matching uses getSimpleName(), so classes with the same simple name in different
         * packages match the same entries.
         */
        private Class<?> clazz;
        private Long clazzId;
        private ShopAccountType accountType;
        private Date startDate;
        private Date endDate;

        public ListAccountForDateByDomainClassOperation(Class<?> clazz, Long clazzId, ShopAccountType accountType, Date startDate, Date endDate) {
            this.clazz = clazz;
            this.clazzId = clazzId;
            this.accountType = accountType;
            this.startDate = startDate;
            this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
        }

        @Override
        public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT s FROM ShopAccountChart s WHERE "
                    + "s.accountId=:type AND "
                    + "s.entryTime >= :start AND "
                    + "s.entryTime <= :end AND "
                    + "s.entryDomainName=:traceRef AND "
                    + "s.entryTraceDbId=:traceId").
                    setParameter("type", accountType.getAccountId()).
                    setParameter("start", startDate, TemporalType.TIMESTAMP).
                    setParameter("end", endDate, TemporalType.TIMESTAMP).
                    setParameter("traceRef", clazz.getSimpleName()).
                    setParameter("traceId", clazzId).getResultList();
        }
    }

    /**
     * All entries for one domain object across every account, newest first.
     */
    public static final class ListAccountByDomainClassOperation extends AbstractReadListOperation<ShopAccountChart> {

        private Class<?> clazz;
        private Long clazzId;

        public ListAccountByDomainClassOperation(Class<?> clazz, Long clazzId) {
            this.clazz = clazz;
            this.clazzId = clazzId;

        }

        @Override
        public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT s FROM ShopAccountChart s WHERE s.entryDomainName=:traceRef AND s.entryTraceDbId=:traceId  ORDER BY s.entryTime DESC").
                    setParameter("traceRef", clazz.getSimpleName()).
                    setParameter("traceId", clazzId).getResultList();
        }
    }

    /**
     * Entries for one domain object in one account, newest first.
     */
    public static final class ListAccountByDomainClassForTypeOperation extends AbstractReadListOperation<ShopAccountChart> {

        private Class<?> clazz;
        private Long clazzId;
        private ShopAccountType accountType;

        public ListAccountByDomainClassForTypeOperation(Class<?> clazz, Long clazzId, ShopAccountType accountType) {
            this.clazz = clazz;
            this.clazzId = clazzId;
            this.accountType = accountType;
        }

        @Override
        public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT s FROM ShopAccountChart s WHERE s.entryDomainName=:traceRef AND s.entryTraceDbId=:traceId AND s.accountId=:type ORDER BY s.entryTime DESC").
                    setParameter("type", accountType.getAccountId()).
                    setParameter("traceRef", clazz.getSimpleName()).
                    setParameter("traceId", clazzId).getResultList();
        }
    }

    /**
     * Entries for one domain object in one account under a single transaction id. The result order
     * is not specified.
     */
    public static final class ListAccountByDomainClassForTypeForRefOperation extends AbstractReadListOperation<ShopAccountChart> {

        private Class<?> clazz;
        private Long clazzId;
        private ShopAccountType accountType;
        private String transactionId;

        public ListAccountByDomainClassForTypeForRefOperation(Class<?> clazz, Long clazzId, ShopAccountType accountType, String transactionId) {
            this.clazz = clazz;
            this.clazzId = clazzId;
            this.accountType = accountType;
            this.transactionId = transactionId;
        }

        @Override
        public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
            List<ShopAccountChart> io = getQuery(em, "SELECT s FROM ShopAccountChart s "
                    + "WHERE s.entryDomainName=:traceRef AND s.entryTraceDbId=:traceId "
                    + "AND s.accountId=:type AND s.transactionId=:tid").
                    setParameter("type", accountType.getAccountId()).
                    setParameter("traceRef", clazz.getSimpleName()).
                    setParameter("traceId", clazzId).
                    setParameter("tid", transactionId).getResultList();
            return io;
        }
    }

    /**
     * Entries of one account under a transaction id, for any domain object. The result order is
     * not specified.
     */
    public static final class ListAccountByDomainClassForTypeForRefOnlyOperation extends AbstractReadListOperation<ShopAccountChart> {

        private ShopAccountType accountType;
        private String transactionId;

        public ListAccountByDomainClassForTypeForRefOnlyOperation(ShopAccountType accountType, String transactionId) {
            this.accountType = accountType;
            this.transactionId = transactionId;
        }

        @Override
        public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
            List<ShopAccountChart> io = getQuery(em, "SELECT s FROM ShopAccountChart s "
                    + "WHERE "
                    + "s.accountId=:type AND s.transactionId=:tid").
                    setParameter("type", accountType.getAccountId()).
                    setParameter("tid", transactionId).getResultList();
            return io;
        }
    }

    /**
     * Entries for one domain object in one account between start and end, both inclusive.
     */
    public static final class ListAccountByDomainClassForTypeByDateOperation extends AbstractReadListOperation<ShopAccountChart> {

        private Class<?> clazz;
        private Long clazzId;
        private ShopAccountType accountType;
        private Date start;
        private Date end;

        public ListAccountByDomainClassForTypeByDateOperation(Class<?> clazz, Long clazzId, ShopAccountType accountType, Date start, Date end) {
            this.clazz = clazz;
            this.clazzId = clazzId;
            this.accountType = accountType;
            this.start = start;
            // end is kept exactly as given and is not moved to the end-adjusted time like the
            // other range operations. Entries later than that instant are left out.
            this.end = end;
        }

        @Override
        public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT s FROM ShopAccountChart s "
                    + "WHERE s.entryDomainName=:traceRef AND s.entryTime >= :start AND s.entryTime <= :end AND s.entryTraceDbId=:traceId "
                    + "AND s.accountId=:type").
                    setParameter("type", accountType.getAccountId()).
                    setParameter("traceRef", clazz.getSimpleName()).
                    setParameter("start", start).
                    setParameter("end", end).
                    setParameter("traceId", clazzId).getResultList();
        }
    }

    /**
     * Entries for one domain object from startDate onwards. There is no upper bound and no
     * ordering.
     */
    public static final class ListAccountByDomainClassFromDateOperation extends AbstractReadListOperation<ShopAccountChart> {

        private Class<?> clazz;
        private Long clazzId;
        private Date startDate;

        public ListAccountByDomainClassFromDateOperation(Class<?> clazz, Long clazzId, Date startDate) {
            this.clazz = clazz;
            this.clazzId = clazzId;
            this.startDate = startDate;

        }

        @Override
        public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT s FROM ShopAccountChart s "
                    + "WHERE s.entryDomainName=:traceRef AND s.entryTraceDbId=:traceId AND s.entryTime >= :date1").
                    setParameter("traceRef", clazz.getSimpleName()).
                    setParameter("traceId", clazzId).
                    setParameter("date1", startDate, TemporalType.TIMESTAMP).getResultList();
        }
    }

    /**
     * Total over one account for all entries of a domain class up to the end-adjusted date, for
     * any object id of that class.
     */
    public static final class SumAccountsByDomainClassOnlyOperation extends AbstractReadDataOperation<Long> {

        private final Class<?> clazz;
        private final ShopAccountType accountType;
        private final Date date;

        public SumAccountsByDomainClassOnlyOperation(Class<?> clazz, ShopAccountType accountType, Date date) {
            this.clazz = clazz;
            this.accountType = accountType;
            this.date = CommonDateUtils.endOfTheDayFromMidnight(date);
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // This is always credit minus debit, regardless of account class. For example, debits
            // 400 and credits 100 give -300.
            Long l = (Long) getQuery(em, "SELECT SUM(s.creditAmount - s.debitAmount ) FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryDomainName=:traceRef AND s.entryTime <= :date").
                    setParameter("type", accountType.getAccountId()).
                    setParameter("traceRef", clazz.getSimpleName()).
                    setParameter("date", date, TemporalType.TIMESTAMP).getSingleResult();
            // No matching entries means SUM yields null, which is reported as 0.
            if (l == null) {
                return 0l;
            }
            return l;
        }
    }
}
