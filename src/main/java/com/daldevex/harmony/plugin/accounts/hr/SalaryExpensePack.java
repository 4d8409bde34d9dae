/*
 * Immutable holder for one salary expense posting: the staff user key, amount, details, expense
 * date, month due, paying bank and issue type. All of these are fixed at construction and read
 * back through plain getters. The expense group is not stored; it is always reported as
 * administrative expense.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.data.utils.date.MonthlyReportTime;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;

public class SalaryExpensePack {

    /**
     * Every field is final and set once in the constructor; the Date and the other objects are
     * kept as given, not copied.
     */
    private final UserKeys accountName;
    private final Long amountPaid;
    private final String expenseDetails;
    private final Date dateOfExpense;
    private final MonthlyReportTime monthDue;
    private final BankAccount fromBank;
    private final ShopExpense.ExpenseIssueType expIssueType;

    public SalaryExpensePack(UserKeys accountName,Long amountPaid,String expenseDetails,Date dateOfExpense
            ,MonthlyReportTime monthDue,BankAccount fromBank, ShopExpense.ExpenseIssueType expIssueType){
        this.accountName = accountName;
        this.amountPaid = amountPaid;
        this.expenseDetails = expenseDetails;
        this.dateOfExpense = dateOfExpense;
        this.monthDue = monthDue;
        this.fromBank = fromBank;
        this.expIssueType = expIssueType;
    }

    public UserKeys getAccountName() {
        return accountName;
    }

    public Long getAmountPaid() {
        return amountPaid;
    }

    public String getExpenseDetails() {
        return expenseDetails;
    }

    public ShopExpense.ExpenseIssueType getExpIssueType() {
        return expIssueType;
    }

    public Date getDateOfExpense() {
        return dateOfExpense;
    }

    public MonthlyReportTime getMonthDue() {
        return monthDue;
    }

    public BankAccount getFromBank() {
        return fromBank;
    }


    public ShopExpenseAccount.ExpenseGroup getExpenseGroup() {
        // The group is constant, so every pack files under the same group whatever its issue type.
        return ShopExpenseAccount.ExpenseGroup.ADMINISTRATIVE_EXPENSE;
    }
}
