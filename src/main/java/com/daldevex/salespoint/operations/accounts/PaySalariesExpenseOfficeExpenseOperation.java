/*
 * Stores a salary or office expense and writes its double-entry postings through
 * AccountsPostingOperation, all sharing the expense's tracing id as the transaction id. An accrual
 * debits running expense and credits salary payable on the incurred date, then stops. Any other
 * issue type posts those two entries on the expense date and then settles them by debiting salary
 * payable and crediting either the cash account or the given bank account.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpense.ExpenseIssueType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.AccountsManager.AccountMode;

import java.util.Date;

import javax.persistence.EntityManager;

public class PaySalariesExpenseOfficeExpenseOperation extends AbstractWriteDataOperation {

    private ShopExpense expense;
    private UserKeys adminPayingUser;
    private BankAccount bank;
    private Date incurredDate;

    public PaySalariesExpenseOfficeExpenseOperation(ShopExpense expense, UserKeys user, 
            BankAccount acc, Date incurredDate){
        this.expense = expense;
        this.adminPayingUser = user;
        this.bank=acc;
        this.incurredDate=incurredDate;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        // Read before persisting. Every posting below carries this same id, which groups the
        // entries together.
        String transactionId=expense.getTracingId();
        // The expense is persisted before any posting, so the expense id that each posting records
        // belongs to the stored row. Setting postedBy afterwards still applies, because the
        // expense is now managed.
        em.persist(expense);
        // The user is reloaded in this EntityManager, so postedBy points to a managed entity
        // rather than to the object passed in.
        UserKeys adminPaying=em.find(UserKeys.class, adminPayingUser.getId());
        expense.setPostedBy(adminPaying);
        Long salaryAmount=expense.getAmount();
        ExpenseIssueType expIssueType = expense.getExpIssueType();
        // An accrual leaves salary payable open. Its two entries are dated by incurredDate, not by
        // the expense date.
        if(expIssueType==ExpenseIssueType.ACCRUAL){
            // salary earned but not yet paid: debit running expense, credit salary payable
            expense.setPayableFor(ShopAccountType.SALARY_PAYABLE);
            AccountsPostingOperation acashr = new AccountsPostingOperation(
                    ShopAccountType.RUNNING_EXPENSE, salaryAmount, AccountMode.DEBIT, expense.getDescription(),
                    ShopExpense.class, expense.getId(), expense.getClassOfExpense(), incurredDate, adminPaying,transactionId);
            acashr.performBusiness(em);
            AccountsPostingOperation acash1 = new AccountsPostingOperation(
                    ShopAccountType.SALARY_PAYABLE, salaryAmount, AccountMode.CREDIT, expense.getDescription(),
                    ShopExpense.class, expense.getId(), expense.getClassOfExpense(),incurredDate, adminPaying,transactionId);
            acash1.performBusiness(em);
            return;
        }
        // debit running expense account
        Date expenseDate=expense.getExpenseDate();
        // Non-accrual types first post the same two entries as an accrual, dated by the expense
        // date.
        AccountsPostingOperation acashr = new AccountsPostingOperation(
                ShopAccountType.RUNNING_EXPENSE, salaryAmount, AccountMode.DEBIT, expense.getDescription(),
                ShopExpense.class, expense.getId(), expense.getClassOfExpense(), expenseDate, adminPaying,transactionId);
        acashr.performBusiness(em);
        AccountsPostingOperation acash1 = new AccountsPostingOperation(
                ShopAccountType.SALARY_PAYABLE, salaryAmount, AccountMode.CREDIT, expense.getDescription(),
                ShopExpense.class, expense.getId(), expense.getClassOfExpense(),expenseDate, adminPaying,transactionId);
        acash1.performBusiness(em);
        //settle the payable account
        ExpenseIssueType cashType = expense.getExpIssueType();
        // This debit cancels the salary payable credit above. For example, an amount of 5000
        // leaves payable at a net 0 and moves 5000 out of cash or bank.
        AccountsPostingOperation acash5 = new AccountsPostingOperation(
                ShopAccountType.SALARY_PAYABLE, expense.getAmount(), AccountMode.DEBIT, expense.getDescription(),
                ShopExpense.class, expense.getId(), expense.getClassOfExpense(), expenseDate, adminPaying,transactionId);
        acash5.performBusiness(em);
        if (cashType == ExpenseIssueType.CASH) {
            // credit cash-at-hand account
            AccountsPostingOperation acash14 = new AccountsPostingOperation(
                    ShopAccountType.CASH_ACCOUNT, expense.getAmount(), AccountMode.CREDIT, expense.getDescription(),
                    ShopExpense.class, expense.getId(), expense.getClassOfExpense(), expenseDate, adminPaying,transactionId);
            acash14.performBusiness(em);
        } else {
            // credit bank account
            AccountsPostingOperation acash14 = new AccountsPostingOperation(
                    ShopAccountType.BANK_ACCOUNT, expense.getAmount(), AccountMode.CREDIT, expense.getDescription(),
                    ShopExpense.class, expense.getId(), bank.getAccountNo(),expenseDate, adminPaying,transactionId);
            acash14.performBusiness(em);
        }

    }

}
