package com.daldevex.salespoint.operations.accounts;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpense.ExpenseIssueType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.PostDynamicExtraIncomeLineOperation;

import ha.lang.L;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import static com.daldevex.salespoint.entities.ShopAccountType.BANK_ACCOUNT;
import static com.daldevex.salespoint.entities.ShopAccountType.CASH_ACCOUNT;
import static com.daldevex.salespoint.entities.ShopAccountType.PETTY_CASH_ACCOUNT;
import static com.daldevex.salespoint.operations.accounts.AccountsManager.AccountMode.CREDIT;
import static com.daldevex.salespoint.operations.accounts.AccountsManager.AccountMode.DEBIT;

public class AccountsManager {



    public static enum AccountMode {

        DEBIT, CREDIT;
    }


    

   

   
    /**
     * Moves swept cash. Returned petty cash goes to petty cash, bank or cash, and an optional bank
     * deposit moves money out of cash.
     */
    public static final class PostCashSweepOperation extends AbstractWriteDataOperation {

        private final Long cashToReturnToAdmin;
        private final UserKeys destinationStaffAcc;
        private final UserKeys sourceStaffAcc;
        private final UserKeys postingStaff;
        private final Long cashToBankDeposit;
        private final BankAccount depositAccount;
        private final Long cashForMiscExpenses;
        private final String expensesRems;
        private final Date collectDate;
        private final String transactionId;
        private final String shortOption;
        private PostDynamicExtraIncomeLineOperation extraLine;
        private CreateOfficeExpenseOperation createExpense;

        private ShopAccountType tocash;

        public PostCashSweepOperation(Long cashToReturnToAdmin, UserKeys destinationStaffAcc, UserKeys postingStaff, Long cashToBankDeposit, BankAccount depositAccount, Long cashForMiscExpenses, String expensesRems, Date collectDate, String transactionId, String shortOption) {
            this.cashToReturnToAdmin = cashToReturnToAdmin;
            this.destinationStaffAcc = destinationStaffAcc;
            this.sourceStaffAcc = destinationStaffAcc;
            this.postingStaff = postingStaff;
            this.cashToBankDeposit = cashToBankDeposit;
            this.depositAccount = depositAccount;
            this.cashForMiscExpenses = cashForMiscExpenses;
            this.expensesRems = expensesRems;
            this.collectDate = collectDate;
            this.transactionId = transactionId;
            this.shortOption = shortOption;
        }

        /**
         * Bank-deposit-only sweep. The return and miscellaneous amounts are fixed at zero, so the
         * petty-cash block, and its switch on the unset tocash, never runs.
         */
        public PostCashSweepOperation(UserKeys postingStaff, Long cashToBankDeposit, BankAccount depositAccount, Date collectDate, String transactionId, String shortOption) {
            this.cashToReturnToAdmin = 0l;
            this.destinationStaffAcc = postingStaff;
            this.sourceStaffAcc = postingStaff;
            this.postingStaff = postingStaff;
            this.cashToBankDeposit = cashToBankDeposit;
            this.depositAccount = depositAccount;
            this.cashForMiscExpenses = 0l;
            this.collectDate = collectDate;
            this.transactionId = transactionId;
            this.expensesRems = L.say("Shortages from cashier", "");
            this.shortOption = shortOption;
        }

        /**
         * extraLine and createExpense may be null, in which case they are skipped.
         */
        public PostCashSweepOperation(ShopAccountType tocash, Long cashToReturnToAdmin, Long cashForMiscExpenses, UserKeys destinationStaffAcc, UserKeys postingStaff, UserKeys sourceStaffAcc, Date collectDate, String transactionId, BankAccount account, String shortOption, PostDynamicExtraIncomeLineOperation extraLine, CreateOfficeExpenseOperation createExpense) {
            this.tocash = tocash;
            this.cashToReturnToAdmin = cashToReturnToAdmin;
            this.destinationStaffAcc = destinationStaffAcc;
            this.postingStaff = postingStaff;
            this.sourceStaffAcc = sourceStaffAcc;
            this.cashToBankDeposit = cashForMiscExpenses;
            this.depositAccount = account;
            this.cashForMiscExpenses = 0l;
            this.expensesRems = L.say("Shortages from cashier", "");
            this.collectDate = collectDate;
            this.transactionId = transactionId;
            this.shortOption = shortOption;
            this.extraLine = extraLine;
            this.createExpense = createExpense;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {

            // The extra income line and the office expense run first, in the same EntityManager,
            // before any sweep postings.
            if (extraLine != null) {
                extraLine.performBusiness(em);
            }
            if (createExpense != null) {
                createExpense.performBusiness(em);
            }

            // A null amount fails here on unboxing. Zero or negative amounts skip the whole
            // petty-cash block.
            if (cashToReturnToAdmin > 0) {

                // Petty cash is always credited on the source staff account first, whatever the
                // destination type.
                AccountsPostingOperation pettyCashClosed = new AccountsPostingOperation(PETTY_CASH_ACCOUNT, cashToReturnToAdmin, CREDIT, "Petty cash closed", UserKeys.class, sourceStaffAcc.getId(), sourceStaffAcc.getStaffId(), collectDate, sourceStaffAcc, transactionId);
                pettyCashClosed.performBusiness(em);

                // Only these three destination types post a matching debit. Any other type leaves
                // just the petty-cash credit above.
                switch (tocash) {

                    case PETTY_CASH_ACCOUNT:
                        AccountsPostingOperation pettyCashCollected = new AccountsPostingOperation(PETTY_CASH_ACCOUNT, cashToReturnToAdmin, DEBIT, "Petty cash collected", UserKeys.class, sourceStaffAcc.getId(), sourceStaffAcc.getStaffId(), collectDate, destinationStaffAcc, transactionId);
                        pettyCashCollected.performBusiness(em);
                        break;
                    case BANK_ACCOUNT:
                        // This check runs after the petty-cash credit has already been posted.
                        if (depositAccount == null) {
                            throw new Exception("No bank account selected");
                        }
                        AccountsPostingOperation bankCashCollected = new AccountsPostingOperation(BANK_ACCOUNT, cashToReturnToAdmin, DEBIT, "Petty cash collected", UserKeys.class, sourceStaffAcc.getId(), depositAccount.getAccountNo(), collectDate, destinationStaffAcc, transactionId);
                        bankCashCollected.performBusiness(em);
                        break;
                    case CASH_ACCOUNT:

                        // Unlike the other two cases, this posting is keyed to the destination
                        // staff and recorded against the posting staff.
                        AccountsPostingOperation cashCollected = new AccountsPostingOperation(CASH_ACCOUNT, cashToReturnToAdmin, DEBIT, "Petty cash collected", UserKeys.class, destinationStaffAcc.getId(), destinationStaffAcc.getStaffId(), collectDate, postingStaff, transactionId);
                        cashCollected.performBusiness(em);
                        break;
                }
            }

            // The bank debit and the cash credit share one transaction id, so the pair can be
            // traced as a single deposit.
            if (cashToBankDeposit > 0) {
                if (depositAccount == null) {
                    throw new Exception("No bank account selected");
                }
                AccountsPostingOperation bankDebit = new AccountsPostingOperation(BANK_ACCOUNT, cashToBankDeposit, DEBIT, "Cash deposited to bank", BankAccount.class, depositAccount.getId(), depositAccount.getAccountNo(), collectDate, postingStaff, transactionId);
                bankDebit.performBusiness(em);
                //post dr to bank
                AccountsPostingOperation cashCredit = new AccountsPostingOperation(CASH_ACCOUNT, cashToBankDeposit, CREDIT, "Cash deposited to bank", BankAccount.class, depositAccount.getId(), depositAccount.getAccountNo(), collectDate, postingStaff, transactionId);
                cashCredit.performBusiness(em);
                //post cr to cash
            }
        }
    }

    /**
     * Posts a bank debit and an equal cash credit for the same bank account.
     */
    public static final class ConvertCashMoneyToBank extends AbstractWriteDataOperation {

        private BankAccount account;
        private Long cashAmount;
        private Date collectDate;
        private UserKeys ukey;
        private String remarks;

        /**
         * The amount posted is the account's opening balance as read at construction time.
         */
        public ConvertCashMoneyToBank(BankAccount account, String remarks, Date collectDate, UserKeys ukey) {
            this.account = account;
            this.cashAmount = account.getOpeningBalance();
            this.collectDate = collectDate;
            this.ukey = ukey;
            this.remarks = remarks;
        }

        public ConvertCashMoneyToBank(BankAccount account, String remarks, Long cashAmnt, Date collectDate, UserKeys ukey) {
            this.account = account;
            this.cashAmount = cashAmnt;
            this.collectDate = collectDate;
            this.ukey = ukey;
            this.remarks = remarks;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {

            // A fresh key ties the debit and credit of this conversion together.
            String transactionId = CommonRandomNoUtils.generateKey(14);

            AccountsPostingOperation bankDebit = new AccountsPostingOperation(BANK_ACCOUNT, cashAmount, DEBIT, remarks, BankAccount.class, account.getId(), account.getAccountNo(), collectDate, ukey, transactionId);
            bankDebit.performBusiness(em);
            //post dr to bank
            AccountsPostingOperation cashCredit = new AccountsPostingOperation(CASH_ACCOUNT, cashAmount, CREDIT, remarks, BankAccount.class, account.getId(), account.getAccountNo(), collectDate, ukey, transactionId);
            cashCredit.performBusiness(em);
            //post cr to cash
        }
    }

    /**
     * Both sides post under BANK_ACCOUNT, told apart only by each account's id and account number:
     * the destination is debited and the source credited.
     */
    public static final class TransferMoneyFromAccountToAccount extends AbstractWriteDataOperation {

        private BankAccount source;
        private BankAccount destination;
        private Long cashAmount;
        private Date collectDate;
        private UserKeys ukey;
        private String remarks;

        public TransferMoneyFromAccountToAccount(BankAccount source, BankAccount destination, String remarks, Long cashAmnt, Date collectDate, UserKeys ukey) {
            this.source = source;
            this.destination = destination;
            this.cashAmount = cashAmnt;
            this.collectDate = collectDate;
            this.ukey = ukey;
            this.remarks = remarks;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {

            String transactionId = CommonRandomNoUtils.generateKey(14);

            AccountsPostingOperation destinationDebit = new AccountsPostingOperation(BANK_ACCOUNT, cashAmount, DEBIT, remarks, BankAccount.class, destination.getId(), destination.getAccountNo(), collectDate, ukey, transactionId);
            destinationDebit.performBusiness(em);
            AccountsPostingOperation sourceCredit = new AccountsPostingOperation(BANK_ACCOUNT, cashAmount, CREDIT, remarks, BankAccount.class, source.getId(), source.getAccountNo(), collectDate, ukey, transactionId);
            sourceCredit.performBusiness(em);

        }
    }

    /**
     * Closes a payment track and reverses its amount between bank and cash.
     */
    public static final class PostCashBackTransaction extends AbstractWriteDataOperation {

        private BankAccount account;
        private Date collectDate;
        private PaymentTrack payment;

        public PostCashBackTransaction(BankAccount account, PaymentTrack remarks, Date collectDate) {
            this.account = account;
            this.collectDate = collectDate;
            this.payment = remarks;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {

            String transactionId = CommonRandomNoUtils.generateKey(14);
            // The tracked amount is negated, so both postings below carry a negative value: an
            // amountValid of 500 posts -500 as the bank debit and -500 as the cash credit, which
            // reverses the usual deposit direction.
            Long cashAmount = -payment.getAmountValid();

            // The staff reference is cleared before persist and then replaced with the instance
            // em.find loads by id, so the postings below use a UserKeys managed by this
            // EntityManager. The payment must have a staff member, or staff.getId() throws.
            UserKeys staff = payment.getStaff();
            payment.setStaff(null);
            payment.setTrackingCode(transactionId);
            payment.setClosed(Boolean.TRUE);
            em.persist(payment);
            UserKeys mstaf = (UserKeys) em.find(UserKeys.class, staff.getId());
            payment.setStaff(mstaf);

            AccountsPostingOperation bankDebit = new AccountsPostingOperation(BANK_ACCOUNT, cashAmount, DEBIT, payment.getPurposeOfPayment(), BankAccount.class, account.getId(), account.getAccountNo(), collectDate, mstaf, transactionId);
            bankDebit.performBusiness(em);
            //post dr to bank
            AccountsPostingOperation cashCredit = new AccountsPostingOperation(CASH_ACCOUNT, cashAmount, CREDIT, payment.getPurposeOfPayment(), BankAccount.class, account.getId(), account.getAccountNo(), collectDate, mstaf, transactionId);
            cashCredit.performBusiness(em);
            //post cr to cash

        }
    }

    /**
     * Debits the receiving account with the expense amount and credits the bank by account number.
     */
    public static final class ExpendCheckToOnThings extends AbstractWriteDataOperation {

        private Long amountOfCheckSpent;
        private String remarks;
        private UserKeys ukey;
        private String bankAccount;
        private String subAccountType;
        private Date expenseDate;
        private ShopExpense expense;
        private ShopAccountType receivingAccount;
        private String transactionId;

        /**
         * The fifth parameter supplies only the bank account number for the credit side. The dates
         * come from the expense.
         */
        public ExpendCheckToOnThings(ShopExpense expense, UserKeys ukey, ShopAccountType receivingAccount,BankAccount expDate,String transactionId) {
            this.expense = expense;
            this.transactionId = transactionId;
            this.ukey = ukey;
            this.receivingAccount = receivingAccount;
            // Class and description are joined with no separator.
            remarks = expense.getClassOfExpense() + expense.getDescription();
            this.ukey = ukey;
            subAccountType = expense.getClassOfExpense();
            expenseDate = expense.getExpenseTime();
            this.amountOfCheckSpent = expense.getAmount();
            bankAccount = expDate.getAccountNo();

        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {

            AccountsPostingOperation acash = new AccountsPostingOperation(receivingAccount, amountOfCheckSpent, DEBIT, remarks, ShopExpense.class, expense.getId(), subAccountType, expenseDate, ukey, transactionId);
            acash.performBusiness(em);
            //post dr to other account
            AccountsPostingOperation bankCredit = new AccountsPostingOperation(BANK_ACCOUNT, amountOfCheckSpent, CREDIT, remarks, ShopExpense.class, expense.getId(), bankAccount, expenseDate, ukey, transactionId);
            bankCredit.performBusiness(em);
            //post cr to bank

        }
    }

    /**
     * Debits the receiving account and credits the given source account with the expense amount.
     * Both postings use the expense class as sub-account.
     */
    public static final class ExpendCashToOnThings extends AbstractWriteDataOperation {

        private Long amountOfCashSpent;
        private String remarks;
        private UserKeys ukey;
        private String subAccount;
        private Date expenseDate;
        private ShopExpense expense;
        private ShopAccountType receivingAccount;
        private ShopAccountType fromAccount;
        private String transactionId;

        public ExpendCashToOnThings(ShopExpense expense, UserKeys ukey, ShopAccountType receivingAccount, ShopAccountType fromAccount, String transactionId) {
            this.transactionId = transactionId;
            this.expense = expense;
            this.fromAccount = fromAccount;
            this.receivingAccount = receivingAccount;
            // Remarks start with "Payable" only when the debit goes to ACCOUNT_PAYABLE, and with
            // "PMT FOR" otherwise.
            if (receivingAccount == ShopAccountType.ACCOUNT_PAYABLE) {
                remarks = "Payable " + expense.getClassOfExpense() + "; " + expense.getVoucherReference();
            } else {
                remarks = "PMT FOR " + expense.getClassOfExpense() + "; " + expense.getVoucherReference();
            }
            this.ukey = ukey;
            subAccount = expense.getClassOfExpense();
            expenseDate = expense.getExpenseTime();
            this.amountOfCashSpent = expense.getAmount();
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {

            AccountsPostingOperation acash = new AccountsPostingOperation(receivingAccount, amountOfCashSpent, DEBIT, remarks, ShopExpense.class, expense.getId(), subAccount, expenseDate, ukey, transactionId);
            acash.performBusiness(em);
            //post dr to other account

            AccountsPostingOperation fromCredit = new AccountsPostingOperation(fromAccount, amountOfCashSpent, CREDIT, remarks, ShopExpense.class, expense.getId(), subAccount, expenseDate, ukey, transactionId);
            fromCredit.performBusiness(em);
            //post cr to source account

        }
    }

    /**
     * Settles a payable from cash: the given account is debited and CASH_ACCOUNT is always
     * credited.
     */
    public static final class ExpendCashToOnPayable extends AbstractWriteDataOperation {

        private Long amountOfCashSpent;
        private String remarks;
        private UserKeys ukey;
        private ShopAccountType account;
        private Date expenseDate;
        private ShopExpense expense;
        private String transactionId;

        public ExpendCashToOnPayable(ShopExpense expense, String remarks, UserKeys ukey, ShopAccountType account, Date expenseDate, String transactionId) {
            this.transactionId = transactionId;
            this.expense = expense;
            this.remarks = remarks;
            this.ukey = ukey;
            this.account = account;
            this.expenseDate = expenseDate;
            this.amountOfCashSpent = expense.getAmount();
        }

        /**
         * Same as above, but the posted amount comes from the caller instead of the expense.
         */
        public ExpendCashToOnPayable(ShopExpense expense, String remarks, UserKeys ukey, ShopAccountType account, Date expenseDate, String transactionId,
                Long amount) {
            this.transactionId = transactionId;
            this.expense = expense;
            this.remarks = remarks;
            this.ukey = ukey;
            this.account = account;
            this.expenseDate = expenseDate;
            this.amountOfCashSpent = amount;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            String subAccount = expense.getClassOfExpense();
            AccountsPostingOperation acash = new AccountsPostingOperation(account, amountOfCashSpent, DEBIT, remarks, ShopExpense.class, expense.getId(), subAccount, expenseDate, ukey, transactionId);
            acash.performBusiness(em);
            //post dr to other account
            AccountsPostingOperation cashCredit = new AccountsPostingOperation(CASH_ACCOUNT, amountOfCashSpent, CREDIT, remarks, ShopExpense.class, expense.getId(), subAccount, expenseDate, ukey, transactionId);
            cashCredit.performBusiness(em);
            //post cr to cash

        }
    }

    /**
     * Settles a payable by cheque: the given account is debited and the bank account is credited
     * by its number.
     */
    public static final class ExpendCheckToOnPayable extends AbstractWriteDataOperation {

        private Long amountOfCashSpent;
        private String remarks;
        private UserKeys ukey;
        private ShopAccountType account;
        private Date expenseDate;
        private ShopExpense expense;
        private BankAccount bank;
        private String transactionId;

        public ExpendCheckToOnPayable(ShopExpense expense, String remarks, UserKeys ukey, ShopAccountType account, Date expenseDate, BankAccount bank, String transactionId) {
            this.expense = expense;
            this.transactionId = transactionId;
            this.bank = bank;
            this.remarks = remarks;
            this.ukey = ukey;
            this.account = account;
            this.expenseDate = expenseDate;
            this.amountOfCashSpent = expense.getAmount();
        }

        /**
         * Same as above, but the posted amount comes from the caller instead of the expense.
         */
        public ExpendCheckToOnPayable(ShopExpense expense, String remarks, UserKeys ukey, ShopAccountType account, Date expenseDate, BankAccount bank, String transactionId,
                Long amount) {
            this.expense = expense;
            this.transactionId = transactionId;
            this.bank = bank;
            this.remarks = remarks;
            this.ukey = ukey;
            this.account = account;
            this.expenseDate = expenseDate;
            this.amountOfCashSpent = amount;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            String subAccount = expense.getClassOfExpense();
            AccountsPostingOperation acash = new AccountsPostingOperation(account, amountOfCashSpent, DEBIT, remarks, ShopExpense.class, expense.getId(), subAccount, expenseDate, ukey, transactionId);
            acash.performBusiness(em);
            //post dr to other account

            AccountsPostingOperation bankCredit = new AccountsPostingOperation(BANK_ACCOUNT, amountOfCashSpent, CREDIT, remarks, ShopExpense.class, expense.getId(), bank.getAccountNo(), expenseDate, ukey, transactionId);
            bankCredit.performBusiness(em);
            //post cr to bank

        }
    }

    /**
     * Pays each listed staff member's accrued salary for one month, from cash or from the bank.
     */
    public static final class PayIncurredSalariesOperation extends AbstractWriteDataOperation {

        private List<UserKeys> skeys;
        private UserKeys adminPaying;
        private String monthName;
        private int yearNum;
        private ExpenseIssueType cashType;
        private BankAccount account;
        private boolean anyIncurred;

        public PayIncurredSalariesOperation(List<UserKeys> skeys, UserKeys adminPaying, String monthName, int yearNum, ExpenseIssueType cashType, BankAccount account) {
            this.adminPaying = adminPaying;
            this.skeys = skeys;
            this.monthName = monthName;
            this.yearNum = yearNum;
            this.cashType = cashType;
            this.account = account;
        }

        /**
         * True once at least one staff salary was paid by the last performBusiness call.
         */
        public boolean isAnyIncurred() {
            return anyIncurred;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {

            // skeys must not be null. If it is empty, or nobody has an accrued salary, anyIncurred
            // stays false.
            String dateCode = monthName.toUpperCase() + "-" + yearNum;

            for (UserKeys userKeys : skeys) {

                // This id must match the tracking id that FindTrackingForPostedSalariesOperation
                // builds, e.g. "march" and 2024 for staff "S7" give "MARCH-2024-S7". It is also
                // the transaction id shared by both postings of this payment.
                String transactionId = dateCode + "-" + userKeys.getStaffId();

                // A null result means there is no accrued salary expense for this staff and month,
                // and the staff member is skipped.
                ShopExpense icurredExp = new FindTrackingForPostedSalariesOperation(userKeys.getId(), monthName, yearNum).performBusiness(em);

                if (icurredExp != null) {

                    // Any issue type other than CASH is paid through the bank account, which then
                    // has to be set.
                    if (cashType == ExpenseIssueType.CASH) {
                        ExpendCashToOnPayable expCash = new ExpendCashToOnPayable(icurredExp, icurredExp.getDescription(), adminPaying, ShopAccountType.SALARY_PAYABLE, new Date(), transactionId);
                        expCash.performBusiness(em);
                    } else {
                        ExpendCheckToOnPayable exCheck = new ExpendCheckToOnPayable(icurredExp, icurredExp.getDescription(), adminPaying, ShopAccountType.SALARY_PAYABLE, new Date(), account, transactionId);
                        exCheck.performBusiness(em);
                    }
                    // Moving the expense off ACCRUAL means a later run for the same month and
                    // staff no longer finds it, so a salary is not paid twice, unless cashType is
                    // itself ACCRUAL.
                    icurredExp.setExpIssueType(cashType);
                    icurredExp.setExpenseDate(new Date());
                    icurredExp.setExpenseTime(new Date());
                    em.merge(icurredExp);
                    anyIncurred = true;
                }
            }
        }
    }

    /**
     * Finds the still-accrued salary expense for one staff member and month, or returns null.
     */
    public static final class FindTrackingForPostedSalariesOperation extends AbstractReadDataOperation<ShopExpense> {

        private Long staffId;
        private String monthName;
        private int yearNum;

        public FindTrackingForPostedSalariesOperation(Long staffId, String monthName, int yearNum) {
            this.staffId = staffId;
            this.monthName = monthName;
            this.yearNum = yearNum;
        }

        @Override
        public ShopExpense performBusiness(EntityManager em) throws Exception {

            // staffId must name an existing UserKeys. Otherwise getStaffId fails outside the try
            // and the exception reaches the caller.
            UserKeys staffBeingPaid = em.find(UserKeys.class, staffId);
            String transactionId = monthName.toUpperCase() + "-" + yearNum;
            String trackingId = transactionId + "-" + staffBeingPaid.getStaffId();
            try {
                // Only expenses still marked ACCRUAL count. Any failure, including no match or
                // more than one match, is swallowed and returned as null.
                return (ShopExpense) super.getQuery(em, "SELECT s FROM ShopExpense s WHERE s.tracingId=:tid AND s.expIssueType=:issue").
                        setParameter("tid", trackingId).setParameter("issue", ExpenseIssueType.ACCRUAL).getSingleResult();
            } catch (Exception e) {
                return null;
            }
        }
    }

}
