/*
 * An immutable record of one expense entry, as entered before it is saved. Each instance gets its
 * own random record id at construction, and equality and hashing depend only on that id. Two packs
 * built from identical arguments are therefore not equal. Sorting is by account name alone.
 */
package com.daldevex.harmony.plugin.accounts.expenses;

import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.Supplier;

import java.io.Serializable;
import java.util.Date;

public class ExpensePack implements Serializable,Comparable<ExpensePack> {
    /**
     * Generated by CommonRandomNoUtils.generateKey(8) in each constructor, never supplied by the
     * caller.
     */
    private final String recordId;
    private final String accountName;
    private final Long amountSpent;
    private final String expenseDetails;
    private final Date dateOfExpense;
    private final String voucherNo;
    private final String category;
    private final BankAccount fromBank;
    private final ShopExpenseAccount.ExpenseGroup group;
    private final ShopExpenseAccount expAcc;
    private final ShopExpense.ExpenseIssueType expIssueType;
    /**
     * Left null by the constructor that takes no supplier.
     */
    private final Supplier vendor;

    public ExpensePack(ShopExpenseAccount.ExpenseGroup group, String category, String accountName, Long amountSpent, String expenseDetails, Date dateOfExpense, BankAccount fromBank, ShopExpenseAccount expAcc, String voucherNo, ShopExpense.ExpenseIssueType expIssueType, Supplier vendor) {
        this.amountSpent = amountSpent;
        this.recordId = CommonRandomNoUtils.generateKey(8);
        this.category = category;
        this.expenseDetails = expenseDetails;
        this.dateOfExpense = dateOfExpense;
        this.accountName = accountName;
        this.group = group;     
        this.fromBank = fromBank;
        this.expAcc = expAcc;
        this.voucherNo = voucherNo;
        this.expIssueType = expIssueType;
        this.vendor = vendor;
    }
    
    /**
     * The same as the constructor above, except that no supplier is taken and vendor is set to
     * null.
     */
    public ExpensePack(ShopExpenseAccount.ExpenseGroup group, String category, String accountName, Long amountSpent, String expenseDetails, Date dateOfExpense, BankAccount fromBank, ShopExpenseAccount expAcc, String voucherNo, ShopExpense.ExpenseIssueType expIssueType) {
        this.amountSpent = amountSpent;
        this.recordId = CommonRandomNoUtils.generateKey(8);
        this.category = category;
        this.expenseDetails = expenseDetails;
        this.dateOfExpense = dateOfExpense;
        this.accountName = accountName;
        this.group = group;
        this.fromBank = fromBank;
        this.expAcc = expAcc;
        this.voucherNo = voucherNo;
        this.expIssueType = expIssueType;
        this.vendor = null;
    }
    

    public Long getAmountSpent() {
        return amountSpent;
    }

    public String getExpenseDetails() {
        return expenseDetails;
    }

    public Date getDateOfExpense() {
        return dateOfExpense;
    }

    public String getAccountName() {
        return accountName;
    }

    public ShopExpenseAccount.ExpenseGroup getExpenseGroup() {
        return group;
    }

    public ShopExpense.ExpenseIssueType getExpIssueType() {
        return expIssueType;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public BankAccount getFromBank() {
        return fromBank;
    }

    /**
     * Returns the same field as getExpenseGroup.
     */
    public ShopExpenseAccount.ExpenseGroup getGroup() {
        return group;
    }

    public String getCategory() {
        return category;
    }

    public Supplier getVendor() {
        return vendor;
    }

    public ShopExpenseAccount getExpAcc() {
        return expAcc;
    }
    
    

    @Override
    public int hashCode() {
        // Only recordId feeds the hash, giving 47 * 5 + recordId.hashCode(), or 235 when the id is
        // null, which matches equals.
        int hash = 5;
        hash = 47 * hash + (this.recordId != null ? this.recordId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Requires the exact same class, so a subclass instance is never equal to an ExpensePack.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ExpensePack other = (ExpensePack) obj;
        if ((this.recordId == null) ? (other.recordId != null) : !this.recordId.equals(other.recordId)) {
            return false;
        }
        return true;
    }

    @Override
    public int compareTo(ExpensePack o) {
        // Two different packs with the same account name compare as 0, so a sorted set ordered
        // this way keeps only one of them. A null account name throws NullPointerException.
        return this.accountName.compareTo(o.accountName);
    }

}
