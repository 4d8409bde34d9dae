/*
 * Saves an office expense, fills in its vendor, poster and authorizer from managed entities, and
 * posts ledger entries according to its issue type. The tracing id already on the expense becomes
 * the transaction id of every posting. POS posts directly through AccountsPostingOperation; CASH
 * and PETTY_CASH go through AccountsManager.ExpendCashToOnThings; BANK goes through
 * ExpendCheckToOnThings; ACCRUAL books a supplier payable. PETTY_CASH also persists a PaymentTrack
 * for the payment.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;

import javax.persistence.EntityManager;

/**
 * Persists an office expense and posts its account entries according to how
 * the expense was paid.
 *
 */
public class CreateOfficeExpenseOperation extends AbstractWriteDataOperation {

    private ShopExpense expense;
    private UserKeys postedBy;
    /**
     * Authorizing user; when null, the poster is recorded as authorizer.
     */
    private UserKeys authby;
    /**
     * Required for BANK payments. When present, its account number is also copied onto the expense
     * and onto any petty cash track.
     */
    private BankAccount bank;
    /**
     * Account that the CASH and PETTY_CASH paths draw from; the other paths ignore it.
     */
    private ShopAccountType ifCashWhichAccount;

    public CreateOfficeExpenseOperation(ShopAccountType ifCashWhichAccount, ShopExpense expense,
            UserKeys postedBy, BankAccount bank, UserKeys authby) {
        this.ifCashWhichAccount = ifCashWhichAccount;
        this.postedBy = postedBy;
        this.authby = authby;
        this.bank = bank;
        this.expense = expense;
    }

    /**
     * The postings come after em.persist because they reference expense.getId().
     */
    @Override
    public void performBusiness(EntityManager em) throws Exception {
        String transactionId = expense.getTracingId();
        Supplier ven = expense.getVendor();
        // A vendor with an id is replaced by its managed copy. One without an id stays as given
        // and is later left off the expense.
        if (ven != null && ven.getId() != null) {
            ven = em.find(Supplier.class, ven.getId());
        }
        expense.setPostedDate(new Date());
        if (bank != null) {
            expense.setBankAccNo(bank.getAccountNo());
        }
        // The vendor is cleared before persisting and set again afterwards from the resolved copy.
        expense.setVendor(null); //UNSET
        em.persist(expense);

        //WHO PAID
        if (ven != null) {
            System.out.println("Vendor: Expense: " + ven);
            // A saved vendor is the one loaded above. A vendor without an id was never saved and
            // is left off the expense, since the expense cannot refer to an unsaved supplier.
            Supplier vendorf = ven.getId() != null ? ven : null;
            expense.setVendor(vendorf); //SET
        }

        UserKeys mPostedBy = em.find(UserKeys.class, postedBy.getId());
        expense.setPostedBy(mPostedBy); //SET

        //WHO AUTHORIZED
        if (authby != null) {
            // authby must carry an id; whatever find returns is set as the authorizer.
            UserKeys mauthbyBy = em.find(UserKeys.class, authby.getId());
            expense.setAuthorizedBy(mauthbyBy);
        } else {
            expense.setAuthorizedBy(mPostedBy);
        }

        ShopExpense.ExpenseIssueType itype = expense.getExpIssueType();
        System.out.println("Cash type: " + itype);

        //DEBIT Running Expense Account
        Long expenseVal = expense.getAmount();

        // A null issue type throws NullPointerException here. Issue types without a case, such as
        // DEPRECIATION or PREPAID, are persisted with no postings.
        switch (itype) {
            case POS:

                // The POS debit names the authorizer as user and the credit names the poster. Both
                // carry expenseVal, so the entry balances.
                AccountsPostingOperation posDebit = new AccountsPostingOperation(
                        ShopAccountType.RUNNING_EXPENSE, expenseVal, AccountsManager.AccountMode.DEBIT,
                        expense.getDescription(), ShopExpense.class, expense.getId(),
                        expense.getClassOfExpense(), expense.getExpenseDate(),
                        expense.getAuthorizedBy(), transactionId);
                posDebit.performBusiness(em);

                AccountsPostingOperation posCredit = new AccountsPostingOperation(
                        ShopAccountType.POS_ACCOUNT, expenseVal, AccountsManager.AccountMode.CREDIT,
                        expense.getDescription(), ShopExpense.class, expense
                                .getId(), expense.getClassOfExpense(), expense.
                        getExpenseDate(), mPostedBy, transactionId);
                posCredit.performBusiness(em);

                break;
            // CASH and PETTY_CASH make the same call; PETTY_CASH then also records a payment
            // track.
            case CASH: {
                AccountsManager.ExpendCashToOnThings cashExpend = new AccountsManager.ExpendCashToOnThings(
                        expense, mPostedBy, ShopAccountType.RUNNING_EXPENSE,
                        ifCashWhichAccount, transactionId);
                cashExpend.performBusiness(em);

            }
            break;
            case PETTY_CASH:
                AccountsManager.ExpendCashToOnThings pettyCashExpend = new AccountsManager.ExpendCashToOnThings(
                        expense, mPostedBy, ShopAccountType.RUNNING_EXPENSE,
                        ifCashWhichAccount, transactionId);
                pettyCashExpend.performBusiness(em);
                //Track our payment now

                PaymentTrack ptrack = new PaymentTrack();
                // The track is confirmed at once and is valid from now, with no wait. Example: a
                // 500 expense stores actualValue 500 and amountValid -500.
                Date time = new Date();
                ptrack.setActualValue(expenseVal);
                ptrack.setAmountValid(-expenseVal);
                ptrack.setConfirmed(true);
                ptrack.setCurr(expense.getCurrency());

                ptrack.setPaymentType(PaymentMethod.PETTY_CASH_EXPENSE);
                ptrack.setLodgementDate(time);
                ptrack.setLodgementTime(time);
                ptrack.setTrackingCode(transactionId);
                ptrack.setPurposeOfPayment(expense.getDescription());
                ptrack.setRates(0.00d);
                if (bank != null) {
                    ptrack.setLodgmentBankId(bank.getAccountNo());
                } else {
                    // Empty string when no bank account was given.
                    ptrack.setLodgmentBankId("");
                }
                ptrack.setValidityDate(time);
                ptrack.setPaymentTypeId("Expenses");
                ptrack.setCustomerId("");
                ptrack.setWaitForValidity(false);
                em.persist(ptrack);
                // Staff is set after persist; the track is managed by then, so the change is still
                // written.
                ptrack.setStaff(mPostedBy);

                break;
            case ACCRUAL:
                // The expense is marked PENDING against accounts payable even without a vendor,
                // but only a vendor triggers the postings.
                expense.setPayableFor(ShopAccountType.ACCOUNT_PAYABLE);
                expense.setStatus("PENDING");
                // With a vendor, accounts payable is credited under the Supplier class and the
                // vendor id. Running expense is debited under the expense id. Both use expenseVal,
                // and the voucher reference is appended to both remarks.
                if (ven != null) {
                    AccountsPostingOperation payableCredit = new AccountsPostingOperation(
                            ShopAccountType.ACCOUNT_PAYABLE, expenseVal, AccountsManager.AccountMode.CREDIT,
                            "Payable to " + ven.getBusinessName() + " on "
                                    + expense.getDescription() + "; Ref: "
                                    + expense.getVoucherReference(), Supplier.class,
                            ven.getId(), expense.getClassOfExpense(), expense
                                    .getExpenseDate(), mPostedBy, transactionId);
                    payableCredit.performBusiness(em);

                    AccountsPostingOperation expenseDebit = new AccountsPostingOperation(
                            ShopAccountType.RUNNING_EXPENSE, expenseVal, AccountsManager.AccountMode.DEBIT,
                            expense.getDescription() + "; Ref: "
                                    + expense.getVoucherReference(),
                            ShopExpense.class, expense.getId(), expense
                                    .getClassOfExpense(), expense
                                    .getExpenseDate(), mPostedBy, transactionId);
                    expenseDebit.performBusiness(em);
                }

                break;
            case BANK:
                // BANK requires a bank account; otherwise IllegalStateException is thrown after
                // the expense was persisted.
                if (bank != null) {
                    AccountsManager.ExpendCheckToOnThings bankExpend = new AccountsManager.ExpendCheckToOnThings(
                            expense, mPostedBy,
                            ShopAccountType.RUNNING_EXPENSE, bank, transactionId);
                    bankExpend.performBusiness(em);

                } else {
                    throw new IllegalStateException(
                            "Bank Reference Cannot Be NULL when you paid via Bank");
                }

                break;
        }

    }
}
