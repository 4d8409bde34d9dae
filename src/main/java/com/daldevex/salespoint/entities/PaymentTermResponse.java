/*
 * Stores what a payment terminal sent back for one request. That covers the request and response
 * ids, the invoice and store, the success flag and amounts, status and response codes, terminal
 * and transaction numbers, card, holder and bank details, and the cashier who ran the payment. It
 * is a flat record with no relationships, and each field maps to its own column named after the
 * field. Identity for equals and hashCode is the generated id alone.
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
 * The answer of a card payment terminal to one payment request.
 */
@Entity
public class PaymentTermResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * requestEntryId and entryId are separate columns. Nothing in this class ties one to the other
     * or to a request row.
     */
    private String requestEntryId;
    private String entryId;
    private String webId;
    private String storeId;
    /**
     * The invoice number is plain text, not a relation, so no foreign key checks it.
     */
    private String salesInvoiceNo;
    /**
     * requestDate and responseDate are both full timestamps set by callers. The entity does not
     * check their order.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date requestDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date responseDate;
    /**
     * A wrapper Boolean, so null means success was never recorded, which differs from an explicit
     * false.
     */
    private Boolean paymentSuccess;
    /**
     * Unlike the Long amounts of MobileMoney and ShopIncomeReport, amount and fee are Doubles, so
     * binary floating point applies: 0.1 + 0.2 yields 0.30000000000000004.
     */
    private Double amount;
    private Double feeAmount;
    /**
     * Status and response codes are text, so a value such as 00 keeps its leading zero, which a
     * numeric column would drop.
     */
    private String statusCode;
    private String statusDescription;
    private String responseCode;
    private String responseDescription;
    private String duplicateResponseCode;
    private String auditNumber;
    private String ecrId;
    private String terminalId;
    /**
     * This column is separate from terminalId. Its accessors gettID and settID give the JavaBeans
     * property name tID, which is what property-based binding will look for.
     */
    private String tID;
    private String tranNumber;
    /**
     * tranDate is free text, unlike the Date-typed request and response times. Its format is
     * whatever the caller stores, and queries cannot compare it as a date.
     */
    private String tranDate;
    private String transactionType;
    private String modeOfPayment;
    private String bankName;
    private String bankAccId;
    private String maskedPan;
    private String rrn1;
    private String rrn2;
    private String cardType;
    private String approvalCode;
    private String holderName;
    private String holderPhone;
    /**
     * The expiry is stored as a string, so no date parsing or validation happens on save.
     */
    private String cardExpiryDate;
    /**
     * The default column takes this exact spelling, so native queries must use it as written.
     */
    private String bufferLenght;
    /**
     * Cashier id, name and point are copied in as strings rather than linked to another entity. A
     * later change to cashier data elsewhere leaves stored responses as they were.
     */
    private String cashierId;
    private String cashierName;
    private String cashierPoint;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRequestEntryId(String requestEntryId) {
        this.requestEntryId = requestEntryId;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getSalesInvoiceNo() {
        return salesInvoiceNo;
    }

    public void setSalesInvoiceNo(String salesInvoiceNo) {
        this.salesInvoiceNo = salesInvoiceNo;
    }

    public Date getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(Date requestDate) {
        this.requestDate = requestDate;
    }

    public Date getResponseDate() {
        return responseDate;
    }

    public void setResponseDate(Date responseDate) {
        this.responseDate = responseDate;
    }

    public Boolean getPaymentSuccess() {
        return paymentSuccess;
    }

    public void setPaymentSuccess(Boolean paymentSuccess) {
        this.paymentSuccess = paymentSuccess;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(Double feeAmount) {
        this.feeAmount = feeAmount;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseDescription() {
        return responseDescription;
    }

    public void setResponseDescription(String responseDescription) {
        this.responseDescription = responseDescription;
    }

    public void setDuplicateResponseCode(String duplicateResponseCode) {
        this.duplicateResponseCode = duplicateResponseCode;
    }

    public String getAuditNumber() {
        return auditNumber;
    }

    public void setAuditNumber(String auditNumber) {
        this.auditNumber = auditNumber;
    }

    public String getEcrId() {
        return ecrId;
    }

    public void setEcrId(String ecrId) {
        this.ecrId = ecrId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String gettID() {
        return tID;
    }

    public void settID(String tID) {
        this.tID = tID;
    }

    public String getTranNumber() {
        return tranNumber;
    }

    public void setTranNumber(String tranNumber) {
        this.tranNumber = tranNumber;
    }

    public void setTranDate(String tranDate) {
        this.tranDate = tranDate;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setModeOfPayment(String modeOfPayment) {
        this.modeOfPayment = modeOfPayment;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankAccId(String bankAccId) {
        this.bankAccId = bankAccId;
    }

    public String getMaskedPan() {
        return maskedPan;
    }

    public void setMaskedPan(String maskedPan) {
        this.maskedPan = maskedPan;
    }

    public String getRrn1() {
        return rrn1;
    }

    public void setRrn1(String rrn1) {
        this.rrn1 = rrn1;
    }

    public void setRrn2(String rrn2) {
        this.rrn2 = rrn2;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public void setHolderPhone(String holderPhone) {
        this.holderPhone = holderPhone;
    }

    public String getCardExpiryDate() {
        return cardExpiryDate;
    }

    public void setCardExpiryDate(String cardExpiryDate) {
        this.cardExpiryDate = cardExpiryDate;
    }

    public void setBufferLenght(String bufferLenght) {
        this.bufferLenght = bufferLenght;
    }

    public String getCashierId() {
        return cashierId;
    }

    public void setCashierId(String cashierId) {
        this.cashierId = cashierId;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public void setCashierPoint(String cashierPoint) {
        this.cashierPoint = cashierPoint;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash moves from 0 to the id's hash once the entity is persisted. Keep instances out
        // of hash-based collections until they have an id, or they will sit in the wrong bucket.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PaymentTermResponse)) {
            return false;
        }
        PaymentTermResponse other = (PaymentTermResponse) object;
        // Both ids null counts as equal, and a null id never matches a set one.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.PaymentTermResponse[ id=" + id + " ]";
    }
}
