/*
 * Groups read operations that total ShopExpense amounts over dates, each building one JPQL SUM
 * query from its constructor arguments. Every single-value total turns the null that SUM gives for
 * no matching rows into 0. The two between-date operations that pass their dates through
 * CommonDateUtils compare expenseTime as timestamps. The others compare expenseDate with the dates
 * as given. Filters on issue type, class of expense or account membership narrow the rows further.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.ShopExpense;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class SumExpensesOperation {

    public final static class SumExpensesAccountForBetweenDateOperation extends AbstractReadListOperation<ExpenseReportGroup> {

        private Date startDate;
        private Date endDate;

        public SumExpensesAccountForBetweenDateOperation(Date startDate, Date endDate) {
            // The dates are adjusted once, at construction, so performBusiness always uses the
            // adjusted bounds.
            this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
            this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
        }

        @Override
        public List<ExpenseReportGroup> performBusiness(EntityManager em) throws Exception {
            // Returns one ExpenseReportGroup per tracing id with its summed amount, only for
            // tracing ids that appear as accountNameId in ShopExpenseAccount; ExpenseReportGroup
            // needs a constructor taking these two values.
            return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.accounts.ExpenseReportGroup(e.tracingId , SUM(e.amount)) FROM ShopExpense e"
                    + " WHERE  e.expenseTime >= :start AND e.expenseTime <= :end AND e.tracingId IN (SELECT e.accountNameId FROM ShopExpenseAccount e) GROUP BY e.tracingId ").
                    setParameter("start", startDate, TemporalType.TIMESTAMP).
                    setParameter("end", endDate, TemporalType.TIMESTAMP).
                    getResultList();
        }
    }

    public final static class SumExpensesForBetweenDateOperation extends CountingDataOperation {

        private Date startDate;
        private Date endDate;

        public SumExpensesForBetweenDateOperation(Date startDate, Date endDate) {
            this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
            this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Only the CASH, BANK and PETTY_CASH issue types count; expenses of any other issue
            // type are left out of the total.
            Long value = (Long) getQuery(em, "SELECT SUM(e.amount) FROM ShopExpense e WHERE  e.expenseTime >= :start AND e.expenseTime <= :end AND (e.expIssueType = :expIssueType1 OR e.expIssueType = :expIssueType2 OR e.expIssueType = :expIssueType3)")
                    .setParameter("start", startDate, TemporalType.TIMESTAMP)
                    .setParameter("expIssueType1", ShopExpense.ExpenseIssueType.CASH)
                    .setParameter("expIssueType2", ShopExpense.ExpenseIssueType.BANK)
                    .setParameter("expIssueType3", ShopExpense.ExpenseIssueType.PETTY_CASH)
                    .setParameter("end", endDate, TemporalType.TIMESTAMP).getSingleResult();

            // SUM over no rows gives null, which is reported here as 0.
            if (value == null) {
                return 0l;
            }

            return value;
        }
    }

    public final static class SumExpensesAsideCostsForBetweenDateOperation extends CountingDataOperation {

        private Date startDate;
        private Date endDate;

        public SumExpensesAsideCostsForBetweenDateOperation(Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Counts any expense with a class of expense set, inclusive at both ends of
            // expenseDate, using the dates exactly as given.
            Long value = (Long) getQuery(em, "SELECT SUM(e.amount) FROM ShopExpense e WHERE e.classOfExpense IS NOT NULL AND e.expenseDate >= :start AND e.expenseDate <= :end")
                    .setParameter("start", startDate)
                    .setParameter("end", endDate).getSingleResult();

            if (value == null) {
                return 0l;
            }

            return value;
        }
    }

    public final static class SumExpensesForDateOperation extends CountingDataOperation {

        private Date startDate;

        public SumExpensesForDateOperation(Date startDate) {
            this.startDate = startDate;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // TemporalType.DATE binds only the date part, so the time carried by the passed Date
            // plays no part in the match.
            Long val = (Long) getQuery(em, "SELECT SUM(e.amount) FROM ShopExpense e WHERE  e.expenseDate = :start").
                    setParameter("start", startDate, TemporalType.DATE).
                    getSingleResult();
            if (val == null) {
                return 0l;
            }
            return val;
        }
    }

    public final static class SumExpensesForDateForClassOperation extends CountingDataOperation {

           private String classOfExpense;
        private Date startDate;
        private Date endDate;

        public SumExpensesForDateForClassOperation(String classOfExpense, Date startDate, Date endDate) {
            this.classOfExpense = classOfExpense;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            try {
                // The class must match exactly, and the range is inclusive on expenseDate.
                Long ii = (Long) getQuery(em, "SELECT SUM(e.amount) FROM ShopExpense e WHERE e.classOfExpense=:clazz AND e.expenseDate >= :start AND e.expenseDate <= :end").
                        setParameter("clazz", classOfExpense).
                        setParameter("start", startDate).
                        setParameter("end", endDate).
                        getSingleResult();
                if (ii != null) {
                    return ii;
                }
                return 0l;
            } catch (Exception e) {
                // Failures are logged through Global.log and rethrown, so callers still see the
                // exception.
                Global.log(this, e);
                throw e;
            }
        }
    }

    public final static class SumNOTExpensesForDateForClassOperation extends CountingDataOperation {

           private String classOfExpense;
        private Date startDate;
        private Date endDate;

        public SumNOTExpensesForDateForClassOperation(String classOfExpense, Date startDate, Date endDate) {
            this.classOfExpense = classOfExpense;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            try {
                // Under SQL comparison rules, != leaves out the given class and also every row
                // whose classOfExpense is null.
                Long ii = (Long) getQuery(em, "SELECT SUM(e.amount) FROM ShopExpense e WHERE e.classOfExpense != :clazz AND e.expenseDate >= :start AND e.expenseDate <= :end").
                        setParameter("clazz", classOfExpense).
                        setParameter("start", startDate).
                        setParameter("end", endDate).
                        getSingleResult();
                if (ii != null) {
                    return ii;
                }
                return 0l;
            } catch (Exception e) {
                Global.log(this, e);
                throw e;
            }
        }
    }

}
