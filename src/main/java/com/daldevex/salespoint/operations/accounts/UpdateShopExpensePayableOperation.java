/*
 * Records a payment against a payable shop expense and switches the expense's issue type to CASH
 * once the payments logged under its transaction id cover the expense amount. performBusiness
 * merges the detached expense and stamps it with the poster and the post date. It then hands the
 * expense to one AccountsManager posting operation: check-based when a bank account is given,
 * cash-based otherwise. Finally it sums the bank and cash account entries that share transactionId
 * to decide whether the expense is settled. All of this runs on the caller's EntityManager.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;

import javax.persistence.EntityManager;

public class UpdateShopExpensePayableOperation extends AbstractWriteDataOperation {

    private ShopExpense expense;
    private UserKeys keys;
    private BankAccount bank;
    private ShopAccountType account;
    private String transactionId;
    private Long value;
    private Date postDate;

    public UpdateShopExpensePayableOperation(ShopExpense expense, UserKeys keys, BankAccount bank, ShopAccountType account, String tid, Long value, Date postDate) {
        this.expense = expense;
        this.keys = keys;
        this.bank = bank;
        this.account = account;
        this.transactionId = tid;
        this.value = value;
        this.postDate = postDate;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {

        expense.setLastUpdatedTime(new Date());
        // merge returns the managed copy, and reassigning expense makes the later setters and the
        // CASH switch apply to that tracked instance rather than to the detached argument.
        expense = em.merge(expense);

        UserKeys mkeys = em.find(UserKeys.class, keys.getId());

        expense.setPostedBy(mkeys);
        expense.setExpenseTime(postDate);

        // Post the payment to the accounts, by check or by cash
        if (bank != null) {
            AccountsManager.ExpendCheckToOnPayable expenseAcc = new AccountsManager.ExpendCheckToOnPayable(expense, "Paid Check for " + expense.getClassOfExpense() + ";" + expense.getDescription(), keys, account, postDate, bank, transactionId, value);
            expenseAcc.performBusiness(em);
        } else {
            AccountsManager.ExpendCashToOnPayable expenseAcc = new AccountsManager.ExpendCashToOnPayable(expense, "Paid Cash for " + expense.getClassOfExpense() + ";" + expense.getDescription(), keys, account, postDate, transactionId, value);
            expenseAcc.performBusiness(em);
        }

        // Calculate the result now
        Long totalPaid = new AccountsManager.SumAccountsByTransactionIdAndAccType(ShopAccountType.BANK_ACCOUNT, transactionId).performBusiness(em);
        Long totalPaidCash = new AccountsManager.SumAccountsByTransactionIdAndAccType(ShopAccountType.CASH_ACCOUNT, transactionId).performBusiness(em);

        Long total = totalPaid + totalPaidCash;
        Long await = expense.getAmount();

        System.out.println("Total: " + total);
        System.out.println("Await: " + await);

        // Example: an amount of 5000 with 2000 already paid by check and 3000 now paid in cash
        // gives a total of 5000, so the expense becomes CASH; a total of 4999 leaves it unchanged.
        if (total >= await) {
            expense.setExpIssueType(ShopExpense.ExpenseIssueType.CASH);
        }

    }
}
