/*
 * Persists an expense and pays it out of cash or a bank account through AccountsManager
 * operations. performBusiness stamps the tracing id, posted date and a fixed expense type,
 * persists the expense, and attaches the managed poster. It then picks the payment path from the
 * expense's issue type; any other issue type only persists the expense.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;

import javax.persistence.EntityManager;

public class CreateNonOperationExpenseOperation extends
        AbstractWriteDataOperation {

    private ShopExpense expense;
    private UserKeys keys;
    private BankAccount bank;
    /**
     * Account passed to the AccountsManager operation on either payment path.
     */
    private ShopAccountType account;
    /**
     * Tracing id stored on the expense and passed on to the payment operation.
     */
    private String transactionId;

    public CreateNonOperationExpenseOperation(ShopExpense expense,
            UserKeys keys, BankAccount bank, ShopAccountType account, String tid) {
        this.expense = expense;
        this.keys = keys;
        this.bank = bank;
        this.account = account;
        this.transactionId = tid;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        expense.setTracingId(transactionId);
        expense.setPostedDate(new Date());
        // Overwrites whatever type the caller set with OPERATION.
        expense.setTypeOfExpense("OPERATION");

        em.persist(expense);
        // The managed copy goes on the expense, while the payment operations receive the caller's
        // keys as given.
        UserKeys mkeys = em.find(UserKeys.class, keys.getId());
        expense.setPostedBy(mkeys); //SET

        ShopExpense.ExpenseIssueType itype = expense.getExpIssueType();
        // A null issue type throws NullPointerException at this switch, after the expense is
        // already persisted.
        switch (itype) {
            case CASH:
                AccountsManager.ExpendCashToOnPayable cashExpend = new AccountsManager.ExpendCashToOnPayable(
                        expense,
                        "Paid Cash for " + expense.getClassOfExpense() + ";"
                                + expense.getDescription(), keys, account,
                        expense.getExpenseTime(), transactionId);
                cashExpend.performBusiness(em);
                break;
            case BANK:
                // Bank payment needs a bank account; without one an IllegalStateException is
                // thrown after the persist above.
                if (bank != null) {
                    AccountsManager.ExpendCheckToOnPayable checkExpend = new AccountsManager.ExpendCheckToOnPayable(
                            expense,
                            "Paid Check for " + expense.getClassOfExpense()
                                    + ";" + expense.getDescription(), keys,
                            account, expense.getExpenseTime(), bank, transactionId);
                    checkExpend.performBusiness(em);

                } else {
                    throw new IllegalStateException(
                            "Bank Reference Cannot Be NULL when you paid via Bank");
                }
                break;
            default:
        }
    }
}
