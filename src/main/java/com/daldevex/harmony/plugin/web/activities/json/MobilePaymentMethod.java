/*
 * Plain data holder for one payment line of an order. It records when, how much and by which
 * method the payment was made, card and merchant-bank details, and the merchant's confirmation
 * state. Gson annotations fix the JSON names of some fields, each equal to the field name; the
 * unannotated fields use their own names under Gson's default naming.
 */
package com.daldevex.harmony.plugin.web.activities.json;

import com.daldevex.salespoint.entities.PaymentMethod;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class MobilePaymentMethod {
    /**
     * Not annotated, so a Gson field-naming policy would rename this field and the other
     * unannotated ones while the annotated ones keep their names.
     */
    private String paymentEntryId;
    @SerializedName("dateOfPayment")
    private Date dateOfPayment = new Date();
    @SerializedName("amount")
    private Long amount = null;
    @SerializedName("method")
    private String method = null;
    @SerializedName("transactionId")
    private String transactionId = null;
    @SerializedName("methodType")
    private PaymentMethod methodType;
    @SerializedName("reference")
    private String reference = null;
    private String merchantTid;
    private String maskedPan;
    private String cardName;
    private String cardType;
    private String paymentStatus;
    @SerializedName("merchantBank")
    private String merchantBank = null;

    @SerializedName("merchantBankAcc")
    private String merchantBankAcc = null;

    /*
     * Was payment confirmed by merchant?
     */
    private Boolean confirmed = null;

    /*
     * reason why?
     */
    private String statusRemark = null;

    public String getPaymentEntryId() {
        return paymentEntryId;
    }

    public void setPaymentEntryId(String paymentEntryId) {
        this.paymentEntryId = paymentEntryId;
    }

    public Date getDateOfPayment() {
        return dateOfPayment;
    }

    /**
     * Accepts null, which replaces the construction-time default.
     */
    public void setDateOfPayment(Date dateOfPayment) {
        this.dateOfPayment = dateOfPayment;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public PaymentMethod getMethodType() {
        return methodType;
    }

    public void setMethodType(PaymentMethod methodType) {
        this.methodType = methodType;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getMerchantTid() {
        return merchantTid;
    }

    public void setMerchantTid(String merchantTid) {
        this.merchantTid = merchantTid;
    }

    public String getMaskedPan() {
        return maskedPan;
    }

    public void setMaskedPan(String maskedPan) {
        this.maskedPan = maskedPan;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getMerchantBank() {
        return merchantBank;
    }

    public void setMerchantBank(String merchantBank) {
        this.merchantBank = merchantBank;
    }

    public String getMerchantBankAcc() {
        return merchantBankAcc;
    }

    public void setMerchantBankAcc(String merchantBankAcc) {
        this.merchantBankAcc = merchantBankAcc;
    }

    public Boolean getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(Boolean confirmed) {
        this.confirmed = confirmed;
    }

    public String getStatusRemark() {
        return statusRemark;
    }

    public void setStatusRemark(String statusRemark) {
        this.statusRemark = statusRemark;
    }
}
