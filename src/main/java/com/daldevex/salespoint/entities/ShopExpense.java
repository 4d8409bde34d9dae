/*
 * Holds one shop expense record as a JPA entity that also implements CloudEntity, with getters
 * that return defaults for unset columns instead of null. Identity rests on the generated id
 * alone, since equals and hashCode read nothing else. Some setters keep related fields in step:
 * setting the expense time also sets the expense date, and setting the poster copies their full
 * name into posterInfo. getTypeOfExpense is not a plain read, because for some rows it fills the
 * field on first call and hands the entity to DefaultUpdateDataOperation.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.data.operations.cloud.CloudEntity;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.salespoint.tags.DisplayName;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class ShopExpense implements Serializable,CloudEntity {

    public enum ExpenseIssueType {

        CASH, BANK, PETTY_CASH, ACCRUAL, PREPAID, DEPRECIATION,WALLET,POS;
    }
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    public Long getId() {
        return id;
    }

    @ManyToOne
    private StoreProject storeProject;

    /**
     * Full timestamp. setExpenseTime also copies it into expenseDate, which is mapped as DATE, so
     * that column keeps only the calendar day.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date expenseTime;

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null id hashes to 0, matching equals, which treats two null ids as equal.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Temporal(TemporalType.DATE)
    private Date expenseDate;

    @Override
    public String toString() {
        // Leaves out the associations, so printing reads only simple columns and never touches the
        // lazy vendor or user links.
        return "ShopExpense{" + "id=" + id + ", expenseTime=" + expenseTime + ", expenseDate=" + expenseDate + ", amount=" + amount + ", voucherReference=" + voucherReference + ", postedDate=" + postedDate + ", description=" + description + ", classOfExpense=" + classOfExpense + ", tracingId=" + tracingId + '}';
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ShopExpense)) {
            return false;
        }
        ShopExpense other = (ShopExpense) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    private Long amount;

    @Column(length = 4)
    private String currency;

    /**
     * Read through getExchRates, which returns 1 when unset, so callers get a neutral rate rather
     * than null.
     */
    private Float exchRates;
    private String voucherReference;

    @Temporal(TemporalType.TIMESTAMP)
    private Date postedDate;

    @Column(length = 65535, columnDefinition = "TEXT")
    private String description;
    private String classOfExpense;

    @Column(length = 40)
    private String tracingId;
    @Column(length = 40)
    private String typeOfExpense;

    @Column(length = 40)
    private String customerId;

    @ManyToOne(fetch = FetchType.LAZY)
    private UserKeys postedBy;
    @ManyToOne(fetch = FetchType.LAZY)
    private Supplier vendor;
    private ShopAccountType payableFor;

    public String getPosterInfo() {
        return posterInfo;
    }

    public void setPosterInfo(String posterInfo) {
        this.posterInfo = posterInfo;
    }

    public ShopAccountType getPayableFor() {
        if (payableFor == null) {
            return ShopAccountType.ACCOUNT_PAYABLE;
        }
        return payableFor;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPayableFor(ShopAccountType payableFor) {
        this.payableFor = payableFor;
    }

    public Date getExpenseDate() {
        return expenseDate;
    }
    @ManyToOne(fetch = FetchType.LAZY)
    private UserKeys authorizedBy;
    /**
     * Display copy of the poster's full name, filled by setPostedBy. The DisplayName tag marks it
     * as not editable.
     */
    @DisplayName(value = "Posted By", editable = false)
    private String posterInfo;
    @Column(length = 40)
    private String shopId;
    private String status;
    private Boolean vatRefundable;
    private ExpenseIssueType expIssueType;
    /**
     * Separate column from bankAccountNo below. Only getBankAccNo turns null into an empty string;
     * getBankAccountNo returns null as stored.
     */
    private String bankAccNo;

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankSortCode() {
        return bankSortCode;
    }

    public void setBankSortCode(String bankSortCode) {
        this.bankSortCode = bankSortCode;
    }
    private String bankAccountNo;
    private String bankName;

    public UserKeys getAuthorizedBy() {
        return authorizedBy;
    }
    private String bankSortCode;
    public void setAuthorizedBy(UserKeys authorizedBy) {
        this.authorizedBy = authorizedBy;
    }

    public String getVoucherReference() {
        // Returns "" for an unset reference so callers can concatenate or compare without null
        // checks. getDescription and getClassOfExpense do the same.
        if (voucherReference == null) {
            return "";
        }
        return voucherReference;
    }

    public void setVoucherReference(String voucherReference) {
        this.voucherReference = voucherReference;
    }

    public Supplier getVendor() {
        return vendor;
    }

    public void setVendor(Supplier vendor) {
        this.vendor = vendor;
    }

    public Boolean getVatRefundable() {
        return vatRefundable;
    }

    public void setVatRefundable(Boolean vatRefundable) {
        this.vatRefundable = vatRefundable;
    }

    public void setExpenseDate(Date expenseDate) {
        this.expenseDate = expenseDate;
    }

    public String getTracingId() {
        return tracingId;
    }

    public String getTypeOfExpense() {
        if (typeOfExpense == null) {
            // getClassOfExpense maps null to "", so the null check always passes. The match
            // ignores case, e.g. "Interest Payable" matches.
            if (getClassOfExpense() != null && getClassOfExpense().equalsIgnoreCase("INTEREST PAYABLE")) {
                setTypeOfExpense("INTEREST");
                // Hands the entity, with its newly filled type, to DefaultUpdateDataOperation, so
                // a plain read can trigger that operation. This only happens while typeOfExpense
                // is null, so later calls skip it.
                new DefaultUpdateDataOperation(this).operate();

                return typeOfExpense;
            } else if (getTracingId() != null && getTracingId().contains("CAP")){
                setTypeOfExpense("DEPCRECIATION");
                new DefaultUpdateDataOperation(this).operate();

                return typeOfExpense;


            }


        }
        return typeOfExpense;
    }

    public void setTypeOfExpense(String typeOfExpense) {
        this.typeOfExpense = typeOfExpense;
    }

    public String getBankAccNo() {
        if (bankAccNo == null) {
            return "";
        }
        return bankAccNo;
    }

    public void setBankAccNo(String bankAccNo) {
        this.bankAccNo = bankAccNo;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Float getExchRates() {
        if (exchRates == null) {
            return 1F;
        }
        return exchRates;
    }

    public void setExchRates(Float exchRates) {
        this.exchRates = exchRates;
    }

    public String getIssueType() {
        return issueType;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }
    private String issueType;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public ExpenseIssueType getExpIssueType() {
        // Derived, not stored. A null expIssueType falls back to the issueType text: "check" gives
        // BANK, while "CASH", null or any other text gives CASH. The field itself stays null.
        if (expIssueType == null) {
            if (issueType == null) {
                return ExpenseIssueType.CASH; 
            } else {
                if (issueType.equalsIgnoreCase("CASH")) {
                    return ExpenseIssueType.CASH;
                } else if (issueType.equalsIgnoreCase("CHECK")) {
                    return ExpenseIssueType.BANK; 
                } else {
                    return ExpenseIssueType.CASH;
                }
            }
        }

        return expIssueType;

    }

    public void setExpIssueType(ExpenseIssueType expIssueType) {
        this.expIssueType = expIssueType;
    }

    public void setTracingId(String tracingId) {
        this.tracingId = tracingId;
    }

    public UserKeys getPostedBy() {
        return postedBy;
    }

    public void setPostedBy(UserKeys postedBy) {
        this.postedBy = postedBy;
        // A null poster clears postedBy but leaves the previous posterInfo text in place.
        if (postedBy != null) {
            setPosterInfo(postedBy.getFullname());
        }
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public Date getExpenseTime() {
        return expenseTime;
    }

    public void setExpenseTime(Date expenseTime) {
        this.expenseTime = expenseTime;
        // A null time leaves expenseDate unchanged. A non-null time overwrites any date set
        // earlier, so call setExpenseDate afterwards if a different day is wanted.
        if (expenseTime != null) {
            this.setExpenseDate(expenseTime);
        }
    }

    public String getDescription() {
        if (description == null) {
            return "";
        }
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getPostedDate() {
        return postedDate;
    }

    public void setPostedDate(Date postedDate) {
        this.postedDate = postedDate;
    }

    public String getClassOfExpense() {
        if (classOfExpense == null) {
            return "";
        }
        return classOfExpense;
    }
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastUpdatedTime;
    private Boolean synchedOnline;

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    /**
     * Returns the raw Boolean, so it is null for rows never marked either way.
     */
    public Boolean isSynchedOnline() {
        return synchedOnline;
    }

    public void setLastUpdatedTime(Date lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public void setSynchedOnline(Boolean synchedOnline) {
        this.synchedOnline = synchedOnline;
    }

    public void setClassOfExpense(String classOfExpense) {
        this.classOfExpense = classOfExpense;
    }
}
