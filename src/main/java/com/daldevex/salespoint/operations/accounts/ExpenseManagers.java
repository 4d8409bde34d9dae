/*
 * Builds per-account expense totals for a date range, and answers whether an expense has already
 * been posted to an account for a given day or month. getExpenseMap runs one summing operation per
 * listed expense account, then adds the salary and cost-of-goods totals under fixed keys. The two
 * nested checks each run a COUNT query on ShopExpense rows whose tracingId equals the account's
 * accountNameId, and turn that count into a Boolean.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.operations.audit.ListSalesPackByDateOperation;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

public class ExpenseManagers {

    /**
     * Keys are account names, so when two accounts share a name only the later total is kept. The
     * "Salaries" and "COG" entries are put last, so they replace any account total that was stored
     * under those same names.
     */
    public Map<String, Long> getExpenseMap(Date startDate, Date endDate) {
        Map<String, Long> expenseMap = new HashMap<>();

        // Get every other expenses
        List<ShopExpenseAccount> expenseAccountList = (List) new ListAllShopExpenseAccountOperation().operate();
        for (ShopExpenseAccount shopExpenseAccount : expenseAccountList) {
            // Each account is summed on its own over the same startDate to endDate range. The sum
            // is stored exactly as returned, with no null check.
            Long tCost = new SumExpensesOperation.SumExpensesForDateForClassOperation(shopExpenseAccount.getAccountName(), startDate, endDate).operate();
            expenseMap.put(shopExpenseAccount.getAccountName(), tCost);
        }
        // Now Salary posted
        Long totalSalaryExpense = new SumExpensesOperation.SumExpensesForDateForClassOperation("SALARY", startDate, endDate).operate();
        // Now cost of goods sold
        Long totalCostOfGoods = new ListSalesPackByDateOperation.SumActualSoldItemsBtwDatesOperation(startDate, endDate).operate();

        // SALARY is summed by the same class-based operation as the accounts but stored under a
        // different key, so readers of the map find it as "Salaries", not "SALARY".
        expenseMap.put("Salaries", totalSalaryExpense);
        expenseMap.put("COG", totalCostOfGoods);
        return expenseMap;
    }


    /**
     * Checks if a valid expense for the supplied date has been posted to this
     * account
     */
    public static final class IsExpensePostedForDate extends AbstractReadDataOperation<Boolean> {

        /**
         * Account whose accountNameId is compared with ShopExpense.tracingId in the count query.
         */
        private final ShopExpenseAccount expAccount;
        private final Date date;

        public IsExpensePostedForDate(ShopExpenseAccount expAccount, Date date) {
            this.expAccount = expAccount;
            this.date = date;
        }

        @Override
        public Boolean performBusiness(EntityManager em) throws Exception {
            // The date is compared by equality with expenseDate, so only rows whose stored value
            // equals the supplied Date are counted. Any count other than null or zero gives TRUE,
            // for example a count of 3. A query failure is swallowed and reported as FALSE, just
            // as if no expense existed.
            try {
                Long l = (Long) getQuery(em, "SELECT COUNT(e) FROM ShopExpense e WHERE "
                        + "e.tracingId=:tid AND e.expenseDate=:edate")
                        .setParameter("tid", expAccount.getAccountNameId())
                    
                        .setParameter("edate", date)
                        .getSingleResult();
                if (l == null) {
                    return Boolean.FALSE;
                } else if (l.equals(new Long(0))) {
                    return Boolean.FALSE;
                } else if (l.equals(new Long(1))) {
                    return Boolean.TRUE;
                } else {
                    return Boolean.TRUE;
                }
            } catch (Exception e) {
                return Boolean.FALSE;
            }
        }
    }

    /**
     * Checks if a valid expense for the supplied month has been posted to this
     * account
     */
    public static final class IsExpensePostedForMonth extends AbstractReadDataOperation<Boolean> {

        private final ShopExpenseAccount expAccount;
        private final Date date;

        public IsExpensePostedForMonth(ShopExpenseAccount expAccount, Date date) {
            this.expAccount = expAccount;
            this.date = date;
        }

        @Override
        public Boolean performBusiness(EntityManager em) throws Exception {
            // CommonDateUtils works out the month bounds from date, and the query treats both
            // bounds as inclusive, so rows falling exactly on either bound are counted. As in the
            // daily check, null or zero gives FALSE, any other count gives TRUE, and a failed
            // query gives FALSE.
            Date startOfMonth = CommonDateUtils.getFirstDateForMonthOfDate(date);
            Date endOfMonth = CommonDateUtils.getLastDateForMonth(date);
            try {
                Long l = (Long) getQuery(em, "SELECT COUNT(e) FROM ShopExpense e WHERE "
                        + "e.tracingId=:tid AND e.expenseDate >= :edate AND e.expenseDate <= :date2")
                        .setParameter("tid", expAccount.getAccountNameId())
                    
                        .setParameter("edate", startOfMonth)
                        .setParameter("date2", endOfMonth)
                        .getSingleResult();
                if (l == null) {
                    return Boolean.FALSE;
                } else if (l.equals(new Long(0))) {
                    return Boolean.FALSE;
                } else if (l.equals(new Long(1))) {
                    return Boolean.TRUE;
                } else {
                    return Boolean.TRUE;
                }
            } catch (Exception e) {
                return Boolean.FALSE;
            }
        }
    }

}
