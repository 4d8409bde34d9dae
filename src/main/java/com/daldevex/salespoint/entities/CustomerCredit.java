/*
 * Persists one credit entry: an amount, a log text, a transaction id and time, a record id, an
 * expiry date, a sync flag and the approving user key. An entry can point at a Customer through
 * the ManyToOne link or carry an account number. Both are plain fields, and nothing here requires
 * exactly one of them to be set. Equality rests on id.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One wallet entry of a customer, or of a code wallet through accountNo. The balance is the
 * sum of creditAmount.
 */
@Entity
public class CustomerCredit implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    @ManyToOne
    private Customer customer;
    private String accountNo;
    /**
     * Long holds whole numbers only, so any fractional amount must be scaled by the caller before
     * it is stored. When entries are summed in Java, a null creditAmount must be skipped, or
     * unboxing it throws a NullPointerException.
     */
    private Long creditAmount;
    private String creditLog;
    /**
     * transactionId and recordId are plain Strings with no unique constraint in this mapping, so
     * duplicate values are not rejected here.
     */
    private String transactionId;
    @Temporal(TemporalType.TIMESTAMP)
    private Date transactionTime;
    private String recordId;
    /**
     * DATE drops the time of day. The field has a getter but no setter here, so with field access
     * its value comes only from the database.
     */
    @Temporal(TemporalType.DATE)
    private Date expireDate;
    /**
     * A Boolean, so it holds null until setSynchedOnline is called, and null is distinct from
     * false.
     */
    private Boolean synchedOnline;
    @ManyToOne
    private UserKeys approvedBy;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public Long getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(Long creditAmount) {
        this.creditAmount = creditAmount;
    }

    public String getCreditLog() {
        return creditLog;
    }

    public void setCreditLog(String creditLog) {
        this.creditLog = creditLog;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public Date getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionTime(Date transactionTime) {
        this.transactionTime = transactionTime;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setSynchedOnline(Boolean synchedOnline) {
        this.synchedOnline = synchedOnline;
    }

    public UserKeys getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(UserKeys approvedBy) {
        this.approvedBy = approvedBy;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CustomerCredit)) {
            return false;
        }
        CustomerCredit other = (CustomerCredit) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.CustomerCredit[ id=" + id + " ]";
    }
}
