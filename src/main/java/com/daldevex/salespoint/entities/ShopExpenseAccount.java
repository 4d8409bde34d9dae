/*
 * Describes one expense account as a JPA entity that also implements CloudEntity. It groups the
 * account under an ExpenseGroup and carries budget limits, bank details, and the payable and
 * credit account types it posts against. Most getters substitute a default for a null column:
 * budget 0, exceeding allowed, admin-only posting on, the administrative group, and
 * ACCOUNT_PAYABLE or CASH_ACCOUNT until values are set. Renaming through setAccountName or
 * setAccountNameId stamps lastUpdatedTime with the current time. Identity for equals and hashCode
 * is the generated id alone.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.data.operations.cloud.CloudEntity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

@Entity
@Table(uniqueConstraints = {@UniqueConstraint(columnNames = {"accountNameId", "accountName"})})
public class ShopExpenseAccount implements Serializable, CloudEntity {

    private static final long serialVersionUID = 1L;

    public enum ExpenseGroup {

        COSTS_OF_GOODS("DIRECT COST"),
        ADMINISTRATIVE_EXPENSE("ADMINISTRATIVE COST"),
        OPERATING_EXPENSE("OPERATING COST"),
        FINANCING_EXPENSE("FINANCING COST");

        ExpenseGroup(String titleTag) {
            this.titleTag = titleTag;
        }

        private String titleTag;

        public String getTitleTag() {
            return titleTag;
        }

        /**
         * Returns the title tag, so COSTS_OF_GOODS prints as "DIRECT COST". The accountGroup
         * column still stores the constant name because it uses EnumType.STRING.
         */
        @Override
        public String toString() {
            return titleTag;
        }
    }

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    @Column(unique = true)
    private String accountName;
    @Enumerated(EnumType.STRING)
    private ExpenseGroup accountGroup;
    private String accountCategory;
    private String accountCategoryId;

    @Column(unique = true, length = 90)
    private String accountNameId;
    // Read through getCurrentBudgetAmount and getBudgetOvershootRange, which both return 0 when
    // null.
    private Long currentBudgetAmount;
    private Long budgetOvershootRange;
    private Boolean allowBudgetExceed;
    private String budgetCycle;
    private Boolean autoPostExpense;

    public Boolean getTemporal() {
        return temporal;
    }

    public void setTemporal(Boolean temporal) {
        this.temporal = temporal;
    }
    private Boolean temporal;
    // activationDate keeps only the day and activationTime keeps the full timestamp. Here they are
    // set independently, unlike ShopExpense, where setting the time also fills the date.
    @Temporal(TemporalType.DATE)
    private Date activationDate;

    public Date getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(Date activationDate) {
        this.activationDate = activationDate;
    }

    public Date getActivationTime() {
        return activationTime;
    }

    public void setActivationTime(Date activationTime) {
        this.activationTime = activationTime;
    }
    @Temporal(TemporalType.TIMESTAMP)
    private Date activationTime;

   
    private String bankName;
    private String bankAccountNo;

    public ShopAccountType getExpensePayableAccount() {
        if (expensePayableAccount == null) {
            return ShopAccountType.ACCOUNT_PAYABLE;
        }
        return expensePayableAccount;
    }

    public void setExpensePayableAccount(ShopAccountType expensePayableAccount) {
        this.expensePayableAccount = expensePayableAccount;
    }
    private String currency;
    // Held as text, unlike the Float exchRates on ShopExpense, and returned as stored with no
    // default.
    private String exchRate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastUpdatedTime;
    private Boolean activated;
    private Boolean parentLevel;
    // Has no @Enumerated, so it is stored by ordinal, unlike the two ShopAccountType fields below,
    // which store the constant name. getAccountCreditType returns CASH_ACCOUNT while it is null.
    private ShopAccountType accountCreditType;
    @Enumerated(EnumType.STRING)
    private ShopAccountType typeOfExpenseAccount;
    @Enumerated(EnumType.STRING)
    private ShopAccountType expensePayableAccount;
    private Boolean adminOnlyPost;
    @ManyToOne
    private UserKeys postedBy;
    private Boolean synchedOnline;

    public Boolean getSynchedOnline() {
        return synchedOnline;
    }

    public void setSynchedOnline(Boolean synchedOnline) {
        this.synchedOnline = synchedOnline;
    }

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(Date lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public Boolean getParentLevel() {
        return parentLevel;
    }

    public String getAccountCategoryId() {
        return accountCategoryId;
    }

    public void setAccountCategoryId(String accountCategoryId) {
        this.accountCategoryId = accountCategoryId;
    }

    public void setParentLevel(Boolean parentLevel) {
        this.parentLevel = parentLevel;
    }

    public ShopAccountType getTypeOfExpenseAccount() {
        return typeOfExpenseAccount;
    }

    public void setTypeOfExpenseAccount(ShopAccountType typeOfExpenseAccount) {
        this.typeOfExpenseAccount = typeOfExpenseAccount;
    }

    public String getBudgetCycle() {
        return budgetCycle;
    }

    public void setBudgetCycle(String budgetCycle) {
        this.budgetCycle = budgetCycle;
    }

    public Long getCurrentBudgetAmount() {
        if (currentBudgetAmount == null) {
            return 0L;
        }
        return currentBudgetAmount;
    }

    public void setCurrentBudgetAmount(Long currentBudgetAmount) {
        this.currentBudgetAmount = currentBudgetAmount;
    }

    // A null setting reads as TRUE, so an account that was never configured reports admin-only
    // posting.
    public Boolean getAdminOnlyPost() {
        if (adminOnlyPost == null) {
            return Boolean.TRUE;
        }
        return adminOnlyPost;
    }

    public void setAdminOnlyPost(Boolean adminOnlyPost) {
        this.adminOnlyPost = adminOnlyPost;
    }

    public UserKeys getPostedBy() {
        return postedBy;
    }

    public void setPostedBy(UserKeys postedBy) {
        this.postedBy = postedBy;
    }

    public String getAccountCategory() {
        // Falls back to accountName, e.g. an account named "Rent" with no category reports the
        // category "Rent". Returns null only when both are null.
        if (accountCategory == null) {
            return accountName;
        }
        return accountCategory;
    }

    public void setAccountCategory(String accountCategory) {
        this.accountCategory = accountCategory;
    }

    public ExpenseGroup getAccountGroup() {
        if (accountGroup == null) {
            return ExpenseGroup.ADMINISTRATIVE_EXPENSE;
        }
        return accountGroup;
    }

    public void setAccountGroup(ExpenseGroup accountGroup) {
        this.accountGroup = accountGroup;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getExchRate() {
        return exchRate;
    }

    public void setExchRate(String exchRate) {
        this.exchRate = exchRate;
    }

    public ShopAccountType getAccountCreditType() {
        if (accountCreditType == null) {
            return ShopAccountType.CASH_ACCOUNT;
        }
        return accountCreditType;
    }

    public void setAccountCreditType(ShopAccountType accountCreditType) {
        this.accountCreditType = accountCreditType;
    }

    public String getAccountNameId() {
        return accountNameId;
    }

    public Boolean getAutoPostExpense() {
        return autoPostExpense;
    }

    public void setAutoPostExpense(Boolean autoPostExpense) {
        this.autoPostExpense = autoPostExpense;
    }

    public void setAccountNameId(String accountNameId) {
        this.accountNameId = accountNameId;
        // Changing the id counts as an update, so lastUpdatedTime moves to the current time.
        // setAccountName does the same.
        this.setLastUpdatedTime(new Date());
    }

    public Boolean getActivated() {
        return activated;
    }

    public void setActivated(Boolean activated) {
        this.activated = activated;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
        this.setLastUpdatedTime(new Date());
    }

    // Defaults to true, so an unconfigured account reports that exceeding the budget is allowed,
    // with an overshoot range of 0.
    public Boolean getAllowBudgetExceed() {
        if (allowBudgetExceed == null) {
            return true;
        }
        return allowBudgetExceed;
    }

    public void setAllowBudgetExceed(Boolean allowBudgetExceed) {
        this.allowBudgetExceed = allowBudgetExceed;
    }

    public Long getBudgetOvershootRange() {
        if (budgetOvershootRange == null) {
            return 0L;
        }
        return budgetOvershootRange;
    }

    public void setBudgetOvershootRange(Long budgetOvershootRange) {
        this.budgetOvershootRange = budgetOvershootRange;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null id hashes to 0. equals also treats two null ids as equal, so unsaved accounts all
        // match each other.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ShopExpenseAccount)) {
            return false;
        }
        ShopExpenseAccount other = (ShopExpenseAccount) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Joins name and id with a space, e.g. "Rent EXP-01". An unset part prints as "null".
        return this.getAccountName() + " " + this.getAccountNameId();
    }

}
