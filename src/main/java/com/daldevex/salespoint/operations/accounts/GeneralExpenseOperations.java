/*
 * Groups the JPA read and create operations for expense accounts and posted expenses. Each nested
 * class is set up through its constructor and runs its query in performBusiness on the
 * EntityManager it is handed. Expenses are tied to an account by matching ShopExpense.tracingId to
 * the account's accountNameId, while the class-based sums and groupings use classOfExpense
 * instead. CreateOrLoadExpenseAccount calls the single-account loaders' performBusiness directly,
 * so the lookup and any save run on the same EntityManager.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class GeneralExpenseOperations {

    /**
     * Create an Expense account If it does not already exist.
     *
     */
    public static class CreateOrLoadExpenseAccount extends AbstractReadDataOperation<ShopExpenseAccount> {

        private String accountId;
        private String accountName;

        public CreateOrLoadExpenseAccount(String accountId) {
            this.accountId = accountId;
        }

        public CreateOrLoadExpenseAccount(String accountName, String accountId) {
            this.accountId = accountId;
            this.accountName = accountName;
        }

        @Override
        public ShopExpenseAccount performBusiness(EntityManager em) throws Exception {
            // Rejects a request when neither value is usable. Both null, or each one null or empty
            // (for example ("", null)), throws before any query runs.
            if (accountId == null && accountName == null) {
                throw new Exception("Both parameters cannot be NULL!");
            } else {
                if ((accountId == null || accountId.isEmpty()) && (accountName == null || accountName.isEmpty())) {
                    throw new Exception("Both parameters cannot be NULL!");
                }
            }
            AbstractReadDataOperation<ShopExpenseAccount> opsacc;
            //use ledger Id if it exists
            if (accountId != null && !accountId.isEmpty()) {
                opsacc = new LoadExpenseAccountByLedgerIdOperation(accountId);
            } else { // use the account name
                opsacc = new LoadExpenseAccountByNameOperation(accountName);
            }
            // The loader runs on the same em as the save below, not through a separate operate
            // call.
            ShopExpenseAccount expAccount = opsacc.performBusiness(em);
            // The name lookup sees only activated accounts, while the ledger-id lookup sees any
            // account. A lookup failure or a duplicate match also comes back as null, and that
            // path creates a new account.
            if (expAccount != null) {
                return expAccount;
            } else {
                // New accounts start as activated operating-expense cash accounts with a zero
                // budget and a daily budget cycle. Budget overshoot is allowed, auto-posting and
                // admin-only posting are off, and activation is stamped with the current time.
                // When created by name only, accountNameId is stored exactly as given, null or
                // empty.
                ShopExpenseAccount currentItem = new ShopExpenseAccount();
                currentItem.setAccountNameId(accountId);
                currentItem.setAccountName(accountName);
                currentItem.setAccountGroup(ShopExpenseAccount.ExpenseGroup.OPERATING_EXPENSE);
                currentItem.setAccountCategory(accountName);
                currentItem.setCurrentBudgetAmount(0L);
                currentItem.setActivated(Boolean.TRUE);
                currentItem.setAllowBudgetExceed(Boolean.TRUE);
                currentItem.setAutoPostExpense(Boolean.FALSE);
                currentItem.setAdminOnlyPost(Boolean.FALSE);
                currentItem.setBudgetOvershootRange(0L);
                currentItem.setActivationDate(new Date());
                currentItem.setActivationTime(new Date());
                currentItem.setAccountCreditType(ShopAccountType.CASH_ACCOUNT);
                currentItem.setBudgetCycle("Daily");

                // The save runs within the caller's em, and the same in-memory instance is
                // returned.
                new DefaultSaveDataOperation(currentItem).performBusiness(em);
                return currentItem;
            }

        }

    }

    /**
     * Lists the expenses posted to one account whose expenseDate falls in an inclusive range.
     */
    public static class ListAllShopExpenseByAccountOperation extends DateBasedQueryOperation<ShopExpense> {

        private ShopExpenseAccount expAcc;
        private Date startDate;
        private Date endDate;

        /**
         * With this constructor the dates stay null until the setters are called. They are read
         * only when performBusiness binds the query, so they must be set before it runs.
         */
        public ListAllShopExpenseByAccountOperation(ShopExpenseAccount expAcc) {
            this.expAcc = expAcc;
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

        public ListAllShopExpenseByAccountOperation(ShopExpenseAccount expAcc, Date startDate, Date endDate) {
            this.expAcc = expAcc;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public List<ShopExpense> performBusiness(EntityManager em) throws Exception {
            // Rows are matched on tracingId against the account's accountNameId. The date filter
            // uses expenseDate, not the expenseTime that the summing operations below use.
            return getQuery(em, "SELECT e FROM ShopExpense e WHERE e.tracingId=:clazz "
                    + "AND e.expenseDate >= :start1 AND e.expenseDate <= :end1")
                    .setParameter("start1", startDate)
                    .setParameter("end1", endDate)
                    .setParameter("clazz", expAcc.getAccountNameId())
                    .getResultList();
        
        }
    }

    public static final class ListAllExpenseAccountsStrOperation extends AbstractReadListOperation<ShopExpenseAccount> {

        @Override
        public List<ShopExpenseAccount> performBusiness(EntityManager em) throws Exception {
            // Returns every activated account, with no filter on group or credit type.
            return getQuery(em, "SELECT c FROM ShopExpenseAccount c WHERE c.activated=:activated")
                    .setParameter("activated", Boolean.TRUE)
                    .getResultList();
        }
    }

    /**
     * List all the regular(operating) expense accounts
     *
     */
    public static final class ListAllRegularExpenseAccountsOperation extends AbstractReadListOperation<ShopExpenseAccount> {

        @Override
        public List<ShopExpenseAccount> performBusiness(EntityManager em) throws Exception {
            // Uses the same activated-only filter as ListAllExpenseAccountsStrOperation; the
            // account group is not checked.
            return getQuery(em, "SELECT c FROM ShopExpenseAccount c WHERE c.activated=:activated")
                    .setParameter("activated", Boolean.TRUE)
                    .getResultList();
        }
    }

    /**
     * Load the user who posted the given expense
     *
     */
    public static final class LoadStaffWhoPostedExpense extends AbstractReadDataOperation<UserKeys> {

        private ShopExpense exp;

        public LoadStaffWhoPostedExpense(ShopExpense exp) {
            this.exp = exp;
        }

        @Override
        public UserKeys performBusiness(EntityManager em) throws Exception {
            // Selects the postedBy association of the expense with this id. When nothing matches,
            // getSingleResult throws a JPA exception instead of returning null.
            return (UserKeys) getQuery(em, "SELECT c.postedBy FROM ShopExpense c WHERE c.id=:cid")
                    .setParameter("cid", exp.getId())
                    .getSingleResult();
        }
    }

    /**
     * List all the active cash expense accounts, including those without a
     * credit type
     *
     */
    public static final class ListAllOfficeExpenseAccountsOperation extends AbstractReadListOperation<ShopExpenseAccount> {

        @Override
        public List<ShopExpenseAccount> performBusiness(EntityManager em) throws Exception {
            // Accounts with no credit type count as cash accounts here. So they appear in this
            // list but never in the petty cash list.
            return getQuery(em, "SELECT c FROM ShopExpenseAccount c WHERE c.activated=:activated AND "
                    + "(c.accountCreditType IS NULL OR c.accountCreditType = :type)")
                    .setParameter("activated", Boolean.TRUE)
                    .setParameter("type", ShopAccountType.CASH_ACCOUNT)
                    .getResultList();
        }
    }

    /**
     * List all the active petty cash expense accounts
     *
     */
    public static final class ListAllPettyExpenseAccountsOperation extends AbstractReadListOperation<ShopExpenseAccount> {

        @Override
        public List<ShopExpenseAccount> performBusiness(EntityManager em) throws Exception {
            // Only an exact PETTY_CASH_ACCOUNT type matches. The equality test excludes any
            // account whose credit type is null.
            return getQuery(em, "SELECT c FROM ShopExpenseAccount c WHERE c.activated=:activated AND "
                    + "c.accountCreditType = :type")
                    .setParameter("activated", Boolean.TRUE)
                    .setParameter("type", ShopAccountType.PETTY_CASH_ACCOUNT)
                    .getResultList();
        }
    }

    /**
     * Load an expense account by name
     *
     */
    public static final class LoadExpenseAccountByNameOperation extends AbstractReadDataOperation<ShopExpenseAccount> {

        private String accountName;

        public LoadExpenseAccountByNameOperation(String accountName) {
            this.accountName = accountName;
        }

        @Override
        public ShopExpenseAccount performBusiness(EntityManager em) throws Exception {
            // Any failure is swallowed and reported as null, including no match and more than one
            // activated account with the name. Callers cannot tell these cases apart.
            try {
                return (ShopExpenseAccount) getQuery(em, "SELECT c FROM ShopExpenseAccount c WHERE c.accountName=:cap"
                        + " AND c.activated=:activated")
                        .setParameter("activated", Boolean.TRUE)
                        .setParameter("cap", accountName)
                        .getSingleResult();
            } catch (Exception e) { //not found - will be null

            }
            return null;
        }
    }

    /**
     * Load an expense account by ledger id
     *
     */
    public static final class LoadExpenseAccountByLedgerIdOperation extends AbstractReadDataOperation<ShopExpenseAccount> {

        private String ledgerId;

        public LoadExpenseAccountByLedgerIdOperation(String ledgerId) {
            this.ledgerId = ledgerId;
        }

        @Override
        public ShopExpenseAccount performBusiness(EntityManager em) throws Exception {
            // Unlike the name lookup, this one does not filter on activated, so deactivated
            // accounts are found too. No match or several matches give null.
            try {
                return (ShopExpenseAccount) getQuery(em, "SELECT c FROM ShopExpenseAccount c WHERE c.accountNameId=:cap")
                        .setParameter("cap", ledgerId)
                        .getSingleResult();
            } catch (Exception e) { //not found - will be null

            }
            return null;
        }
    }

    /**
     * Computes the total sums of expenses grouped by the <tt>groupingKey</tt>
     * field. The default restricts search to this day only. Use the other
     * constructors for custom dates.
     *
     */
    public static final class LoadExpensesGroupForDate extends AbstractReadListOperation<ExpenseGroupBean> {

        private Date startDate;
        private Date endDate;
        /**
         * Attribute of ShopExpense that is spliced into the JPQL text, both in the select and in
         * the GROUP BY. It must be a valid path on ShopExpense, and its type must fit the second
         * argument of the ExpenseGroupBean constructor.
         */
        private String groupingKey;

        /**
         * Groups by classOfExpense within the supplied dates
         *
         * @param startDate The starting date
         */
        public LoadExpensesGroupForDate(Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            this.groupingKey = "classOfExpense";
         
        }

        /**
         * Groups by classOfExpense for today
         *
         */
        public LoadExpensesGroupForDate() {
            // Today's bounds are worked out when the object is built, not when it runs. An
            // instance built before midnight and run after it still covers the earlier day.
            this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight();
            this.endDate = CommonDateUtils.endOfTheDayFromMidnight();
            this.groupingKey = "classOfExpense";
          
        }

        /**
         * Groups by the given key within the supplied dates
         *
         * @param startDate The starting date
         */
        public LoadExpensesGroupForDate(Date startDate, Date endDate, String groupingKey) {
            this.startDate = startDate;
            this.endDate = endDate;
            this.groupingKey = groupingKey;
        }

        /**
         * Groups by the given key for today
         *
         */
        public LoadExpensesGroupForDate(String groupingKey) {
            this.groupingKey = groupingKey;
            this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight();
            this.endDate = CommonDateUtils.endOfTheDayFromMidnight();
 
        }

        @Override
        public List<ExpenseGroupBean> performBusiness(EntityManager em) throws Exception {
            // Sums amount for each distinct key value among expenses whose expenseTime lies in the
            // inclusive range. Key values with no expenses in the range produce no bean.
            return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.accounts.ExpenseGroupBean(SUM(e.amount), e." + groupingKey
                    + ") FROM ShopExpense e WHERE e.expenseTime >= :startDate AND e.expenseTime <= :endDate GROUP BY e." + groupingKey + "")
                    .setParameter("startDate", startDate)
                    .setParameter("endDate", endDate)
                    .getResultList();
        }
    }

    /**
     * Sum the expenses by group name. This will add the amounts for every
     * expense account part of this group and return the total
     */
    public static final class SumExpensesForGroupName extends CountingDataOperation {

        private Date startDate;
        private Date endDate;
        private String expenseHeading;

        public SumExpensesForGroupName(Date startDate, Date endDate, String expenseHeading) {
            // Widens the range to whole days. A start at any hour becomes the beginning of that
            // day, and the end becomes the end of the end date, so passing the same date twice
            // sums that full day.
            this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
            this.endDate = CommonDateUtils.endOfThisDateAtMidnight(endDate);
            this.expenseHeading = expenseHeading;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Matching is on classOfExpense, not tracingId. SUM over no matching rows gives null,
            // and that null is returned as it is.
            return (Long) getQuery(em, "SELECT SUM(e.amount) FROM ShopExpense e WHERE e.expenseTime >= :startDate AND e.expenseTime <= :endDate "
                    + "AND e.classOfExpense=:clazz")
                    .setParameter("startDate", startDate)
                    .setParameter("endDate", endDate)
                    .setParameter("clazz", expenseHeading)
                    .getSingleResult();
        }
    }

    /**
     * Sum the expenses posted to the given expense account between the
     * supplied days
     */
    public static final class SumExpensesForExpenseAccount extends CountingDataOperation {

        private Date startDate;
        private Date endDate;
        private ShopExpenseAccount expenseHeading;

        public SumExpensesForExpenseAccount(Date startDate, Date endDate, ShopExpenseAccount expenseHeading) {
            this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
            this.endDate = CommonDateUtils.endOfThisDateAtMidnight(endDate);
            this.expenseHeading = expenseHeading;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Matches on tracingId against the account's accountNameId. Returns null rather than
            // zero when nothing was posted in the range.
            return (Long) getQuery(em, "SELECT SUM(e.amount) FROM ShopExpense e WHERE e.expenseTime >= :startDate AND e.expenseTime <= :endDate "
                    + "AND e.tracingId=:clazz")
                    .setParameter("startDate", startDate)
                    .setParameter("endDate", endDate)
                    .setParameter("clazz", expenseHeading.getAccountNameId())
                    .getSingleResult();
        
        }
    }

    /**
     * Sum the expenses posted by the given user to the given expense account
     * between the supplied days. Returns 0 when nothing was posted.
     */
    public static final class SumExpensesForExpenseAccountForUser extends CountingDataOperation {

        private Date startDate;
        private Date endDate;
        private ShopExpenseAccount expenseHeading;
        private UserKeys user;

        public SumExpensesForExpenseAccountForUser(Date startDate, Date endDate, ShopExpenseAccount expenseHeading, UserKeys user) {
            this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
            this.endDate = CommonDateUtils.endOfThisDateAtMidnight(endDate);
            this.user = user;
            this.expenseHeading = expenseHeading;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // The join on postedBy limits the sum to expenses posted by the user with this id. The
            // account match is the same tracingId test used by the operation above.
            Long dd = (Long) getQuery(em, "SELECT SUM(e.amount) FROM ShopExpense e JOIN e.postedBy u WHERE e.expenseTime >= :startDate AND e.expenseTime <= :endDate "
                    + "AND u.id=:uid AND e.tracingId=:clazz")
                    .setParameter("startDate", startDate)
                    .setParameter("endDate", endDate)
                    .setParameter("uid", user.getId())
                    .setParameter("clazz", expenseHeading.getAccountNameId())
                    .getSingleResult();
            System.out.println("dd; " + dd);
            // SUM over no rows yields null, which is turned into 0 here so callers always get a
            // number.
            if (dd != null) {
                return dd;
            } else {
                return 0L;
            }
        
        }
    }

    /**
     * Sum the expenses by tracing id
     */
    public static final class SumExpensesOnTransactionIdAccount extends CountingDataOperation {

        private String tid;

        public SumExpensesOnTransactionIdAccount(String tid) {
                this.tid = tid;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Sums every expense with this tracingId whatever its date. Returns null when there
            // are none.
            return (Long) getQuery(em, "SELECT SUM(e.amount) FROM ShopExpense e WHERE e.tracingId=:clazz")
                    .setParameter("clazz", tid)
                    .getSingleResult();
            
        }
    }

    public static final class ListExpensesOnTransactionIdAccount extends AbstractReadListOperation<ShopExpense> {

        private String tid;

        public ListExpensesOnTransactionIdAccount(String tid) {
            this.tid = tid;
        }

        @Override
        public List<ShopExpense> performBusiness(EntityManager em) throws Exception {
            // Lists the same rows that SumExpensesOnTransactionIdAccount adds up, with no date
            // filter and no ordering.
            return getQuery(em, "SELECT e FROM ShopExpense e WHERE e.tracingId=:clazz")
                    .setParameter("clazz", tid)
                    .getResultList();

            
        }
    }

    public static final class LoadExpensesGroupNameForDate extends AbstractReadListOperation<String> {

        private Date startDate;
        private Date endDate;
        private String groupingKey;

        /**
         * Groups by classOfExpense within the supplied dates
         *
         * @param startDate The starting date
         */
        public LoadExpensesGroupNameForDate(Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            this.groupingKey = "classOfExpense";
           
        }

        /**
         * Groups by classOfExpense for today
         *
         */
        public LoadExpensesGroupNameForDate() {
            // Today's bounds are fixed when the object is built, not when it runs.
            this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight();
            this.endDate = CommonDateUtils.endOfTheDayFromMidnight();
            this.groupingKey = "classOfExpense";
          
        }

        /**
         * Groups by the given key within the supplied dates
         *
         * @param startDate The starting date
         */
        public LoadExpensesGroupNameForDate(Date startDate, Date endDate, String groupingKey) {
            this.startDate = startDate;
            this.endDate = endDate;
            this.groupingKey = groupingKey;
        }

        /**
         * Groups by the given key for today
         *
         */
        public LoadExpensesGroupNameForDate(String groupingKey) {
            this.groupingKey = groupingKey;
            this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight();
            this.endDate = CommonDateUtils.endOfTheDayFromMidnight();
        
        }

        @Override
        public List<String> performBusiness(EntityManager em) throws Exception {
            // Returns each distinct value of the grouping attribute found in the inclusive
            // expenseTime range, using GROUP BY to drop repeats. groupingKey is spliced into the
            // JPQL text, so it must name an attribute of ShopExpense.
            return getQuery(em, "SELECT e." + groupingKey
                    + " FROM ShopExpense e WHERE e.expenseTime >= :startDate AND e.expenseTime <= :endDate GROUP BY e." + groupingKey + "")
                    .setParameter("startDate", startDate)
                    .setParameter("endDate", endDate)
                    .getResultList();
        }
    }
}
