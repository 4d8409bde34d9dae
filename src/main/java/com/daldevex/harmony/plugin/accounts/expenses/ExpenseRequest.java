/*
 * Carries one expense, fixed at construction, to the posting methods in
 * ExpensePostingManagementAction. Each instance gets a random record id, and equals and hashCode
 * use only that id, so two requests with identical values stay distinct in sets and maps.
 * compareTo orders by account name only and can return 0 for two requests that equals treats as
 * different.
 */
package com.daldevex.harmony.plugin.accounts.expenses;

import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.Supplier;

import java.io.Serializable;
import java.util.Date;

public class ExpenseRequest implements Serializable, Comparable<ExpenseRequest>
{
    //Fields to define this expense
    /**
     * Random id that identifies this request in equals and hashCode
     */
    private final String recordId;
    /**
     * The posting code uses it as the expense class and to find the heading by name, and compareTo
     * uses it as the sort key; compareTo throws NullPointerException if it is null.
     */
    private final String accountName;
    /**
     * Boxed, so it may be null; the posting code copies it straight onto the expense amount.
     */
    private final Long amountSpent;
    private final String expenseDetails;
    private final Date dateOfExpense;
    private final String voucherNo;
    private final String category;
    /**
     * When set, postCashExpense posts the request as a bank expense from this account instead.
     */
    private final BankAccount fromBank;
    private final ShopExpenseAccount.ExpenseGroup group;
    /**
     * Only getExpAcc reads it; the posting methods in ExpensePostingManagementAction look the
     * heading up by accountName instead.
     */
    private final ShopExpenseAccount expAcc;
    
    private final ShopExpense.ExpenseIssueType expIssueType; 
    /**
     * Copied onto the expense as its vendor; the shorter constructor sets it to null.
     */
    private final Supplier vendor; 
    
    public ExpenseRequest(ShopExpenseAccount.ExpenseGroup group, String category, String accountName, Long amountSpent, String expenseDetails, Date dateOfExpense, BankAccount fromBank, ShopExpenseAccount expAcc, String voucherno, ShopExpense.ExpenseIssueType expIssueType, Supplier vendor)
    {
        this.amountSpent = amountSpent;
        //Random key so that every record is distinct
        recordId = CommonRandomNoUtils.generateKey(8);
        this.category = category;
        this.expenseDetails = expenseDetails;
        this.dateOfExpense = dateOfExpense;
        this.accountName = accountName;
        this.group = group;
        this.fromBank = fromBank;
        this.expAcc = expAcc;
        this.voucherNo = voucherno;
        this.expIssueType = expIssueType;
        this.vendor = vendor;
    }

    /**
     * Same as the full constructor but without a vendor, which stays null.
     */
    public ExpenseRequest(ShopExpenseAccount.ExpenseGroup group, String category, String accountName, Long amountSpent, String expenseDetails, Date dateOfExpense, BankAccount fromBank, ShopExpenseAccount expAcc, String voucherno, ShopExpense.ExpenseIssueType expIssueType)
    {
        this.amountSpent = amountSpent;
        //Random key so that every record is distinct
        recordId = CommonRandomNoUtils.generateKey(8);
        this.category = category;
        this.expenseDetails = expenseDetails;
        this.dateOfExpense = dateOfExpense;
        this.accountName = accountName;
        this.group = group;
        this.fromBank = fromBank;
        this.expAcc = expAcc;
        this.voucherNo = voucherno;
        this.expIssueType = expIssueType;
        this.vendor = null;
    }
    
    public Long getAmountSpent()
    {
        return amountSpent;
    }

    public String getExpenseDetails()
    {
        return expenseDetails;
    }

    public Date getDateOfExpense()
    {
        return dateOfExpense;
    }

    public String getAccountName()
    {
        return accountName;
    }
    
    public ShopExpenseAccount.ExpenseGroup getExpenseGroup()
    {
        return group;
    }

    public ShopExpense.ExpenseIssueType getExpIssueType()
    {
        return expIssueType;
    }

    public String getRecordId()
    {
        return recordId;
    }

    public String getVoucherNo()
    {
        return voucherNo;
    }

    public BankAccount getFromBank()
    {
        return fromBank;
    }

    /**
     * Returns the same field as getExpenseGroup.
     */
    public ShopExpenseAccount.ExpenseGroup getGroup()
    {
        return group;
    }

    public String getCategory()
    {
        return category;
    }

    public Supplier getVendor()
    {
        return vendor;
    }

    public ShopExpenseAccount getExpAcc()
    {
        return expAcc;
    }
    
    
    
    @Override
    public int hashCode()
    {
        int hash = 5;
        // Only recordId feeds the hash, which matches equals; a null id counts as 0.
        hash = 47 * hash + (this.recordId != null ? this.recordId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final ExpenseRequest other = (ExpenseRequest) obj;
        if ((this.recordId == null) ? (other.recordId != null) : !this.recordId.equals(other.recordId))
        {
            return false;
        }
        return true;
    }

    @Override
    public int compareTo(ExpenseRequest o)
    {
        // Sorts by accountName using String's case-sensitive ordering, so "Rent" comes before
        // "fuel".
        return accountName.compareTo(o.accountName);
    }

    
}
