/*
 * Keeps a customer wallet as CustomerCredit rows, storing credits as positive creditAmount and
 * debits as negative, so every balance is a SUM over those rows. Each nested class takes its
 * inputs in the constructor and does its work in performBusiness with an EntityManager the caller
 * supplies. Write operations run read operations and AccountsManager or AccountsPostingOperation
 * calls on that same EntityManager, so wallet rows and ledger postings are changed through one
 * persistence context. Debt comes from ACCOUNT_RECEIVABLE ledger entries, not from wallet rows.
 * Most date-range reports widen their bounds to whole days in their constructors.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerCredit;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Has no state of its own and only groups the static nested operations.
 */
public class CustomerCreditOperation {

    /**
     * Works out a customer's debt by delegating to SumAccountsByDomainClassOperation, keyed on the
     * Customer class, the customer id and the receivable account type.
     */
    public static class CalculateCustomerDebtOperation extends
            AbstractReadDataOperation<Long> {
        private final Long customerId;

        /**
         * Reads the id at construction, so a null customer throws here rather than when the
         * operation runs.
         */
        public CalculateCustomerDebtOperation(Customer customer) {
            customerId = customer.getId();
        }

        public CalculateCustomerDebtOperation(Long customerId) {
            this.customerId = customerId;
        }

        public Long performBusiness(EntityManager em) throws Exception {
            AccountsManager.SumAccountsByDomainClassOperation sumOperation = new AccountsManager.SumAccountsByDomainClassOperation(
                    Customer.class, customerId, ShopAccountType.ACCOUNT_RECEIVABLE);
            Long debt = sumOperation.performBusiness(em);
            // A null sum is returned as 0L, so callers never get null and can do arithmetic on the
            // result.
            if (debt == null) {
                return 0L;
            } else
                return debt;
        }
    }

    /**
     * Lists the receivable chart entries for a customer, the same rows whose total
     * CalculateCustomerDebtOperation returns.
     */
    public static class ListCustomerDebtProfileOperation extends
            DateBasedQueryOperation<ShopAccountChart> {
        private final Customer customer;

        public ListCustomerDebtProfileOperation(Customer customer) {
            this.customer = customer;
        }

        /**
         * Both getters return the current instant and both setters discard their argument, so no
         * date range set by a caller reaches the query below.
         */
        public Date getEndDate() {
            return new Date();
        }

        public void setEndDate(Date date) {
        }

        public Date getStartDate() {
            return new Date();
        }

        public void setStartDate(Date date) {
        }

        @Override
        public List<ShopAccountChart> performBusiness(EntityManager em)
                throws Exception {
            AccountsManager.ListAccountByDomainClassAndAccountTypeOperation listOperation = new AccountsManager.ListAccountByDomainClassAndAccountTypeOperation(
                    Customer.class, customer.getId(),
                    ShopAccountType.ACCOUNT_RECEIVABLE);
            return listOperation.performBusiness(em);
        }
    }

    /**
     * Gives the wallet balance of a customer as the total of all CustomerCredit rows linked to
     * that customer.
     */
    public static class CalculateCustomerWalletBalanceOperation extends
            AbstractReadDataOperation<Long> {

        private Long customerId;

        public CalculateCustomerWalletBalanceOperation(Long customerId) {
            this.customerId = customerId;
        }

        public CalculateCustomerWalletBalanceOperation(Customer customer) {
            this.customerId = customer.getId();
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {

            // Debits are stored as negative amounts, so credits of 500 and 300 plus a debit stored
            // as -200 sum to 600.
            Long sum = (Long) getQuery(
                    em,
                    "SELECT SUM(cc.creditAmount) FROM CustomerCredit cc JOIN cc.customer c WHERE c.id=:cid")
                    .setParameter("cid", customerId).getSingleResult();
            // JPQL SUM over no rows yields null, so a customer with no wallet rows reports 0.
            if (sum == null) {
                return 0L;
            }
            return sum;
        }

    }

    /**
     * Gives the wallet balance for an account number, matched on the row's accountNo column rather
     * than on a customer link, so rows with no customer also count.
     */
    public static class CalculateCodeWalletBalanceOperation extends
            AbstractReadDataOperation<Long> {

        private String accountNo;

        public CalculateCodeWalletBalanceOperation(String accountNo) {
            this.accountNo = accountNo;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {

            // The parameter is named cid but holds the account number string.
            Long sum = (Long) getQuery(
                    em,
                    "SELECT SUM(cc.creditAmount) FROM CustomerCredit cc WHERE cc.accountNo=:cid")
                    .setParameter("cid", accountNo).getSingleResult();
            if (sum == null) {
                return 0L;
            }
            return sum;
        }

    }

    /**
     * Returns up to 200 of a customer's wallet rows whose synchedOnline flag is null or false.
     */
    public static class UnSynchedCreditReport extends
            AbstractReadListOperation<CustomerCredit> {

        private Long customerId;

        public UnSynchedCreditReport(Long customerId) {
            this.customerId = customerId;
        }

        @Override
        public List<CustomerCredit> performBusiness(EntityManager em)
                throws Exception {
            // The offset is fixed at 0, so repeated calls return the same rows until their
            // synchedOnline flag changes.
            return getQuery(
                    em,
                    "SELECT cc FROM CustomerCredit cc JOIN cc.customer c WHERE"
                            + " c.id=:cid " +
                            "AND   (cc.synchedOnline IS NULL OR cc.synchedOnline = :state) ")
                    .setParameter("state", Boolean.FALSE)
                    .setParameter("cid", customerId).setFirstResult(0)
                    .setMaxResults(200).getResultList();
        }

    }

    /**
     * Returns every wallet row carrying a given transaction id, whether or not it is linked to a
     * customer.
     */
    public static class ListCreditForTransaction extends
            AbstractReadListOperation<CustomerCredit> {

        private String transactionId;

        public ListCreditForTransaction(String transactionId) {
            this.transactionId = transactionId;
        }

        @Override
        public List<CustomerCredit> performBusiness(EntityManager em)
                throws Exception {
            return getQuery(
                    em,
                    "SELECT cc FROM CustomerCredit cc WHERE" +
                            " cc.transactionId = :tid ")
                    .setParameter("tid", transactionId).getResultList();
        }

    }

    /**
     * Returns all of a customer's wallet rows without paging; DeleteAllCreditReportsOperation
     * walks this list.
     */
    public static final class ListCustomerCreditForCustomerOperation extends
            AbstractReadListOperation<CustomerCredit> {

        private Long customerId;

        public ListCustomerCreditForCustomerOperation(Long customerId) {
            this.customerId = customerId;
        }

        @Override
        public List<CustomerCredit> performBusiness(EntityManager em)
                throws Exception {
            return getQuery(
                    em,
                    "SELECT cc FROM CustomerCredit cc JOIN cc.customer c WHERE"
                            + " c.id=:cid")
                    .setParameter("cid", customerId).getResultList();
        }

    }

    /**
     * Same filter as the list above but selects only the ids, so no CustomerCredit entities are
     * loaded.
     */
    public static final class ListCustomerCreditIdsForCustomerOperation
            extends AbstractReadListOperation<Long> {

        private Long customerId;

        public ListCustomerCreditIdsForCustomerOperation(Long customerId) {
            this.customerId = customerId;
        }

        @Override
        public List<Long> performBusiness(EntityManager em) throws Exception {
            return getQuery(
                    em,
                    "SELECT cc.id FROM CustomerCredit cc JOIN cc.customer c WHERE"
                            + " c.id=:cid")
                    .setParameter("cid", customerId).getResultList();
        }
    }

    /**
     * Both bounds are inclusive and are used exactly as passed, with no widening to whole days,
     * unlike the OnDate operations further down.
     */
    public static final class ListCustomerCreditForCustomerBtwDatesOperation
            extends AbstractReadListOperation<CustomerCredit> {

        private Long customerId;
        private Date startDate;
        private Date endDate;

        public ListCustomerCreditForCustomerBtwDatesOperation(Long customerId,
                                                              Date startDate, Date endDate) {
            this.customerId = customerId;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public List<CustomerCredit> performBusiness(EntityManager em)
                throws Exception {
            return getQuery(
                    em,
                    "SELECT cc FROM CustomerCredit cc JOIN cc.customer c WHERE"
                            + " c.id=:cid " +
                            "AND cc.transactionTime >= :start AND cc.transactionTime <= :end")
                    .setParameter("start", startDate)
                    .setParameter("end", endDate)
                    .setParameter("cid", customerId).getResultList();
        }
    }

    /**
     * Removes every wallet row of one customer, then every ledger entry AccountsManager relates to
     * that customer.
     */
    public static final class DeleteAllCreditReportsOperation extends
            AbstractWriteDataOperation {

        private Long customerId;

        public DeleteAllCreditReportsOperation(Long customerId) {
            this.customerId = customerId;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {

            List<CustomerCredit> allCreditsInfo = new ListCustomerCreditForCustomerOperation(
                    customerId).performBusiness(em);
            Customer cust = em.find(Customer.class, customerId);

            Long totalCredit = 0L;
            new LoadAdminUserOperation().performBusiness(em);
            for (CustomerCredit customerCredit : allCreditsInfo) {

                totalCredit += customerCredit.getCreditAmount();
                // Each row is fetched again by id so that em.remove gets the instance this entity
                // manager manages.
                customerCredit = em.find(CustomerCredit.class,
                        customerCredit.getId());
                // The links to the approving user and the customer are cleared, and the row is
                // taken out of the customer's collection, before removal, so no managed
                // association still points at a deleted row.
                customerCredit.setApprovedBy(null);
                customerCredit.setCustomer(null);
                cust.getCredits().remove(customerCredit);
                em.remove(customerCredit);

            }
            // Empties the collection after the loop, so it is also empty if it held rows that
            // remove did not match.
            cust.getCredits().clear();

            // Ledger entries are deleted after the wallet rows, keyed on the Customer class and
            // id, so the customer's postings go along with the wallet.
            AccountsManager.DeleteAllRelatedAccountEntries deleteEntries = new AccountsManager.DeleteAllRelatedAccountEntries(
                    Customer.class, customerId);
            deleteEntries.performBusiness(em);

        }
    }

    /**
     * Reverses one wallet row: it deletes the ledger entries that carry the row's transaction
     * number, then deletes the row itself.
     */
    public static final class RemoveTransactionEntryForWallet extends
            AbstractWriteDataOperation {

        private final CustomerCredit credit;

        public RemoveTransactionEntryForWallet(CustomerCredit credit) {
            this.credit = credit;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {

            // Ledger entries are matched by transaction number alone, so any entries posted under
            // the same transactionId by other wallet rows are deleted too.
            String transactionNo = credit.getTransactionId();
            AccountsManager.DeleteAllEntriesByTransactionNoOperation deleteAll = new AccountsManager.DeleteAllEntriesByTransactionNoOperation(
                    transactionNo);
            deleteAll.performBusiness(em);
            // The passed credit may come from an earlier query, so the managed copy is looked up
            // by id before its links are cleared and it is removed.
            CustomerCredit storedCredit = em.find(CustomerCredit.class,
                    credit.getId());
            storedCredit.setApprovedBy(null);
            storedCredit.setCustomer(null);
            em.remove(storedCredit);
            // Flushing sends the deletes to the database before returning, so any constraint
            // failure shows up here and not at a later commit.
            em.flush();
        }

    }

    /**
     * Adds money to a wallet. The constructor used picks the mode: with a customerId the row is
     * linked to that customer and its ledger posting is made against the customer; otherwise the
     * row is keyed only by accountNo and its posting is made against the operating user.
     */
    public static final class CreditCustomer extends
            AbstractWriteDataOperation {
        private Long amount;
        private String transactionId;
        private Long customerId;
        private String remarks;
        private UserKeys ukey;
        private Date transactDate;
        private String accountNo;
        private Customer customerStaff;

        public CreditCustomer(Long amount, String transactionId,
                              Long customerId, String remarks, UserKeys ukey, Date transactDate) {
            this.amount = amount;
            this.transactionId = transactionId;
            this.customerId = customerId;
            this.remarks = remarks;
            this.ukey = ukey;
            this.transactDate = transactDate;
        }

        /**
         * Leaves customerId null, which sends performBusiness into the account-number branch.
         */
        public CreditCustomer(Long amount, Customer customerStaff,
                              String transactionId,
                              String accountNo, String remarks, UserKeys ukey,
                              Date transactDate) {
            this.amount = amount;
            this.transactionId = transactionId;
            this.accountNo = accountNo;
            this.remarks = remarks;
            this.ukey = ukey;
            this.transactDate = transactDate;
            this.customerStaff = customerStaff;

        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            // A null or zero amount is a no-op that writes neither a wallet row nor a posting;
            // negative amounts are not rejected.
            if (amount == null || amount == 0) {
                return;
            }
            if (customerId != null) {
                Global.log(this, "Customer Id:" + customerId);
                Customer c = em.find(Customer.class, customerId);
                // Touching lastUpdatedTime and resetting synchedOnline to false marks the customer
                // as changed for the next online sync.
                c.setLastUpdatedTime(new Date());
                c.setSynchedOnline(Boolean.FALSE);
                // The user key is looked up again so the approvedBy link points at a managed
                // instance.
                UserKeys uk = em.find(UserKeys.class, ukey.getId());

                CustomerCredit credit = new CustomerCredit();
                credit.setTransactionId(transactionId);
                // In this branch the row's accountNo is the customer's referenceNo, so
                // CalculateCodeWalletBalanceOperation can also find it by that number.
                credit.setAccountNo(c.getReferenceNo());
                credit.setTransactionTime(transactDate);
                credit.setRecordId(CommonRandomNoUtils.getRandomUUID());
                credit.setCreditAmount(amount);
                credit.setSynchedOnline(Boolean.FALSE);
                credit.setCreditLog(remarks);
                // The row is persisted before its associations are set; it stays managed, so those
                // later setters are written at flush.
                em.persist(credit);
                credit.setApprovedBy(uk);
                credit.setCustomer(c);

                // Adding to the in-memory collection lets the loaded customer see the new row
                // without a reload.
                c.getCredits().add(credit);

                // Under JPA's default AUTO flush mode the pending row is flushed before this
                // query, so a prior balance of 1000 and an amount of 250 store 1250 in
                // creditBalance.
                Long balance = new CalculateCustomerWalletBalanceOperation(c)
                        .performBusiness(em);
                c.setCreditBalance(balance);

                // Posts the full amount as a CREDIT to CUSTOMER_CASH_ACCOUNT against the customer,
                // with the customer id as reference text. The shared transactionId is what
                // RemoveTransactionEntryForWallet later uses to find the posting.
                AccountsPostingOperation posting = new AccountsPostingOperation(
                        ShopAccountType.CUSTOMER_CASH_ACCOUNT,
                        amount,
                        AccountsManager.AccountMode.CREDIT, remarks, Customer.class,
                        c.getId(),
                        "" + customerId, transactDate, uk, transactionId);
                posting.performBusiness(em);
                em.flush();
            } else {
                UserKeys uk = em.find(UserKeys.class, ukey.getId());
                Customer c = em.find(Customer.class, customerStaff.getId());
                // This row gets no customer link; it is keyed by the caller's account number, and
                // " Code: " plus that number is appended to its log.
                CustomerCredit credit = new CustomerCredit();
                credit.setTransactionId(transactionId);
                credit.setAccountNo(accountNo);
                credit.setTransactionTime(transactDate);
                credit.setRecordId(CommonRandomNoUtils.getRandomUUID());
                credit.setCreditAmount(amount);
                credit.setSynchedOnline(Boolean.FALSE);
                credit.setCreditLog(remarks + " Code: " + accountNo);
                em.persist(credit);
                credit.setApprovedBy(uk);
                // The posting is made against the UserKeys class and the operator's id, with the
                // account number as reference, not against a customer.
                AccountsPostingOperation posting = new AccountsPostingOperation(
                        ShopAccountType.CUSTOMER_CASH_ACCOUNT,
                        amount, AccountsManager.AccountMode.CREDIT, remarks + " Code: "
                        + accountNo, UserKeys.class, uk.getId(),
                        accountNo, transactDate, uk, transactionId);
                posting.performBusiness(em);

                em.flush();
            }
        }

    }

    /**
     * Takes money out of a wallet by writing a negative wallet row and a DEBIT posting, with the
     * same two modes chosen by constructor as CreditCustomer. Unlike CreditCustomer, it has no
     * guard for a zero amount.
     */
    public static final class DebitCustomer extends AbstractWriteDataOperation {

        private Long amount;
        private String transactionId;
        private Long customerId;
        private String remarks;
        private UserKeys ukey;
        private Date transactDate;
        private String accountNo;

        public DebitCustomer(Long amount, String transactionId,
                             Long customerId, String remarks, UserKeys ukey, Date transactDate) {
            this.amount = amount;
            this.transactionId = transactionId;
            this.customerId = customerId;
            this.remarks = remarks;
            this.ukey = ukey;
            this.transactDate = transactDate;
        }

        /**
         * Leaves customerId null, which selects the account-number branch.
         */
        public DebitCustomer(Long amount, String transactionId,
                             String accountNo, String remarks, UserKeys ukey,
                             Date transactDate) {
            this.amount = amount;
            this.transactionId = transactionId;
            this.accountNo = accountNo;
            this.remarks = remarks;
            this.ukey = ukey;
            this.transactDate = transactDate;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            if (customerId != null) {
                Global.log(this, "Customer Id:" + customerId);
                Customer customer = em.find(Customer.class, customerId);
                UserKeys uk = em.find(UserKeys.class, ukey.getId());
                CustomerCredit credit = new CustomerCredit();
                customer.setLastUpdatedTime(new Date());
                customer.setSynchedOnline(Boolean.FALSE);
                credit.setTransactionId(transactionId);
                credit.setRecordId(CommonRandomNoUtils.getRandomUUID());
                credit.setTransactionTime(transactDate);
                // The amount is stored negated, so 300 becomes -300; a null amount throws on
                // unboxing.
                credit.setCreditAmount(0 - amount);
                credit.setCreditLog(remarks);
                credit.setSynchedOnline(Boolean.FALSE);

                em.persist(credit);
                credit.setApprovedBy(uk);
                credit.setCustomer(customer);

                customer.getCredits().add(credit);
                // Continuing the CreditCustomer example, a balance of 1250 and a debit of 300 give
                // 950; nothing here stops the balance from going below zero.
                Long balance = new CalculateCustomerWalletBalanceOperation(
                        customer).performBusiness(em);
                customer.setCreditBalance(balance);

                // The posting gets the positive amount, and its direction comes from
                // AccountMode.DEBIT, whereas the wallet row carries the sign in its value.
                AccountsPostingOperation posting = new AccountsPostingOperation(
                        ShopAccountType.CUSTOMER_CASH_ACCOUNT,
                        amount, AccountsManager.AccountMode.DEBIT, remarks,
                        Customer.class,
                        customer.getId(), "" + customerId, transactDate, uk,
                        transactionId);
                posting.performBusiness(em);
                em.flush();
            } else {
                UserKeys uk = em.find(UserKeys.class, ukey.getId());
                // The operator's own customer record comes from StaffAsCustomerOperation, and the
                // row is linked to it as well as keyed by account number.
                Customer c = new StaffAsCustomerOperation(uk).performBusiness(em);
                CustomerCredit credit = new CustomerCredit();
                credit.setTransactionId(transactionId);
                credit.setAccountNo(accountNo);
                credit.setTransactionTime(transactDate);
                credit.setRecordId(CommonRandomNoUtils.getRandomUUID());
                credit.setCreditAmount(0 - amount);
                credit.setSynchedOnline(Boolean.FALSE);
                credit.setCreditLog(remarks);

                em.persist(credit);
                credit.setApprovedBy(uk);
                credit.setCustomer(c);
                c.getCredits().add(credit);

                // The staff customer's creditBalance is recomputed from this account number's rows
                // only, not from every row linked to that customer.
                Long balance = new CalculateCodeWalletBalanceOperation(accountNo).performBusiness(em);
                c.setCreditBalance(balance);

                AccountsPostingOperation posting = new AccountsPostingOperation(
                        ShopAccountType.CUSTOMER_CASH_ACCOUNT,
                        amount, AccountsManager.AccountMode.DEBIT, remarks,
                        UserKeys.class,
                        uk.getId(), accountNo, transactDate, uk, transactionId);
                posting.performBusiness(em);
                em.flush();
            }

        }

    }

    /**
     * Returns each customer with at least one wallet row in the range, with GROUP BY c collapsing
     * a customer's many rows into one result.
     */
    public static final class LoadAllCustomersCreditedOnDate extends
            AbstractReadListOperation<Customer> {

        private Date startdate;
        private Date enddate;

        /**
         * Start moves to the beginning of its day and end to the end of its day, so passing one
         * date twice covers that whole day.
         */
        public LoadAllCustomersCreditedOnDate(Date startdate, Date enddate) {
            this.startdate = CommonDateUtils
                    .beginningOfTheDayFromMidnight(startdate);
            this.enddate = CommonDateUtils.endOfTheDayFromMidnight(enddate);
        }

        @Override
        public List<Customer> performBusiness(EntityManager em)
                throws Exception {
            return getQuery(
                    em,
                    "SELECT c FROM CustomerCredit cc JOIN cc.customer c " +
                            "WHERE cc.transactionTime >= :start " +
                            "AND cc.transactionTime <= :end " +
                            "GROUP BY c")
                    .setParameter("start", startdate)
                    .setParameter("end", enddate).getResultList();
        }

    }

    /**
     * Same as the credited-customers query but reads CustomerBonus rows by dateOfBonus, returning
     * each customer who received a bonus in the range.
     */
    public static final class LoadAllCustomersLoyaltyOnDate extends
            AbstractReadListOperation<Customer> {

        private Date startdate;
        private Date enddate;

        public LoadAllCustomersLoyaltyOnDate(Date startdate, Date enddate) {
            this.startdate = CommonDateUtils
                    .beginningOfTheDayFromMidnight(startdate);
            this.enddate = CommonDateUtils.endOfTheDayFromMidnight(enddate);
        }

        @Override
        public List<Customer> performBusiness(EntityManager em)
                throws Exception {
            return getQuery(
                    em,
                    "SELECT c FROM CustomerBonus cc JOIN cc.customer c " +
                            "WHERE cc.dateOfBonus >= :start " +
                            "AND cc.dateOfBonus <= :end " +
                            "GROUP BY c")
                    .setParameter("start", startdate)
                    .setParameter("end", enddate).getResultList();
        }

    }

    /**
     * Returns all wallet rows in the widened range; with no join, rows lacking a customer are
     * included.
     */
    public static final class LoadAllCustomersCreditsOnDate extends
            AbstractReadListOperation<CustomerCredit> {

        private Date startdate;
        private Date enddate;

        public LoadAllCustomersCreditsOnDate(Date startdate, Date enddate) {
            this.startdate = CommonDateUtils
                    .beginningOfTheDayFromMidnight(startdate);
            this.enddate = CommonDateUtils.endOfTheDayFromMidnight(enddate);
        }

        @Override
        public List<CustomerCredit> performBusiness(EntityManager em)
                throws Exception {
            return getQuery(
                    em,
                    "SELECT cc FROM CustomerCredit cc " +
                            "  WHERE cc.transactionTime >= :start " +
                            "AND cc.transactionTime <= :end")
                    .setParameter("start", startdate)
                    .setParameter("end", enddate).getResultList();
        }

    }

    /**
     * Builds a CustomerWalletReport per row through a JPQL constructor expression, adding the
     * customer's name and mobile phone.
     */
    public static final class LoadAllWalletReportOnDate
            extends AbstractReadListOperation<CustomerWalletReport> {

        private Date startdate;
        private Date enddate;

        public LoadAllWalletReportOnDate(Date startdate, Date enddate) {
            this.startdate = CommonDateUtils
                    .beginningOfTheDayFromMidnight(startdate);
            this.enddate = CommonDateUtils.endOfTheDayFromMidnight(enddate);
        }

        @Override
        public List<CustomerWalletReport> performBusiness(EntityManager em)
                throws Exception {
            // The inner join leaves out account-number rows that have no customer link, unlike
            // LoadAllCustomersCreditsOnDate.
            return getQuery(
                    em,
                    "SELECT NEW com.daldevex.salespoint.operations.customer.CustomerWalletReport(cc,c.customerName," +
                            "c.mobilePhone)" +
                            " FROM CustomerCredit cc JOIN cc.customer c " +
                            " WHERE cc.transactionTime >= :start " +
                            "AND cc.transactionTime <= :end")
                    .setParameter("start", startdate)
                    .setParameter("end", enddate).getResultList();
        }

    }

    /**
     * Returns up to 500 wallet rows with no recordId; with the offset fixed at 0, repeated calls
     * return the same rows until recordIds are set.
     */
    public static final class LoadAllUnIDsRecords extends
            AbstractReadListOperation<CustomerCredit> {

        @Override
        public List<CustomerCredit> performBusiness(EntityManager em)
                throws Exception {
            return getQuery(em,
                    "SELECT cc FROM CustomerCredit cc WHERE cc.recordId IS NULL")
                    .setFirstResult(0).setMaxResults(500).getResultList();
        }

    }

    /**
     * Rolls back every customer-linked wallet row in a whole-day range, removing each row together
     * with its ledger postings.
     */
    public static final class RollbackTransactionsOnCreditedOnDate extends
            AbstractWriteDataOperation {

        private Date startdate;
        private Date enddate;

        public RollbackTransactionsOnCreditedOnDate(Date startdate, Date enddate) {
            this.startdate = CommonDateUtils
                    .beginningOfTheDayFromMidnight(startdate);
            this.enddate = CommonDateUtils.endOfTheDayFromMidnight(enddate);
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            // The join skips rows without a customer, so account-number rows that have no customer
            // link are not rolled back.
            List<CustomerCredit> credits = getQuery(
                    em,
                    "SELECT cc FROM CustomerCredit cc JOIN cc.customer c " +
                            "WHERE cc.transactionTime >= :start " +
                            "AND cc.transactionTime <= :end").setParameter(
                    "start", startdate).setParameter("end", enddate)
                    .getResultList();
            // The counter starts from 1 for progress reports, so the third of ten rows is reported
            // as 3 of 10.
            int i = 0;

            for (CustomerCredit customerCredit : credits) {
                i++;
                notifyProgress("Rolling back..." + customerCredit.getCreditLog(), i,
                        credits.size());
                // Each removal flushes on its own, while the loop keeps iterating the list that
                // was loaded before any deletes.
                new RemoveTransactionEntryForWallet(customerCredit)
                        .performBusiness(em);
            }

            // A final flush runs even when no rows matched.
            em.flush();
        }

    }

}
