/*
 * Persists one bank-transfer request for a sale: the receipt number it belongs to, the amount held
 * both as a Long and as a String, and the bank, account name and account number to pay into. It
 * also holds a confirmation flag and a confirmation time, and these two have setters but no
 * getters in this class. Equality and hash rest on the generated id, so two requests with the same
 * receiptNo but different ids are distinct objects.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A request for a bank transfer account for one sale, found again by receiptNo (the invoice
 * number) so retries reuse it.
 */
@Entity
public class BankTransferRequest implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * Nothing in this mapping makes receiptNo unique, so a second row for the same receipt is not
     * rejected here. Any lookup that reuses a request has to cope with finding more than one.
     */
    private String receiptNo;
    private Long amount;
    /**
     * amountStr is kept apart from amount, and nothing here ties the two. A caller that changes
     * one must also set the other, or the two can disagree.
     */
    private String amountStr;
    private String bankName;
    private String accountName;
    private String accountNo;
    /**
     * A Boolean rather than a boolean, so a new request holds null until setPaymentConfirmed is
     * called, and null is distinct from false.
     */
    private Boolean paymentConfirmed;
    /**
     * Set on its own by setDateConfirmed, not by setPaymentConfirmed. The flag and the time can
     * therefore disagree if only one of them is written.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date dateConfirmed;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public String getAmountStr() {
        return amountStr;
    }

    public void setAmountStr(String amountStr) {
        this.amountStr = amountStr;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setPaymentConfirmed(Boolean paymentConfirmed) {
        this.paymentConfirmed = paymentConfirmed;
    }

    public void setDateConfirmed(Date dateConfirmed) {
        this.dateConfirmed = dateConfirmed;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof BankTransferRequest)) {
            return false;
        }
        BankTransferRequest other = (BankTransferRequest) object;
        // Requests match on id alone. Any two unsaved requests, both with a null id, compare
        // equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.BankTransferRequest[ id=" + id + " ]";
    }
}
