/*
 * Holds one customer credit entry together with identifiers taken from an already built
 * CustomerDataWrapper, as a plain bean that Gson can print. The constructor copies the amount,
 * log, transaction id and time, expiry, record id and approving staff from the CustomerCredit, and
 * derives webId from the store id and the record id. Every field has a setter, so callers may
 * overwrite any value after construction, and accountId is filled only that way.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import com.daldevex.salespoint.entities.CustomerCredit;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public class CustomerWalletDataWrapper {

    private Long creditAmount;
    private String creditLog;
    private String transactionId;
    private String recordId;
    private Date transactionTime;
    private Date expireDate;
    private String customerWebId;
    private String customerMobile;
    private String staffWebId;
    private String webId;
    private String storeId;
    private String accountId;
    
    private String customerPublicId;
    private String customerCloudWebId;
    
    /**
     * bonus.getApprovedBy() must be non-null, since getStaffId is called on it directly. webId
     * joins storeId and the record id with a dash, e.g. store "S1" and record "R9" give "S1-R9"; a
     * null part becomes the text "null".
     */
    public CustomerWalletDataWrapper(final CustomerDataWrapper customer, final CustomerCredit bonus, String storeId) {

        this.creditAmount = bonus.getCreditAmount();
        this.creditLog = bonus.getCreditLog();
        this.transactionId = bonus.getTransactionId();
        this.transactionTime = bonus.getTransactionTime();
        this.expireDate = bonus.getExpireDate();
        this.staffWebId = bonus.getApprovedBy().getStaffId();
        this.storeId = storeId;
        this.recordId = bonus.getRecordId();
        this.webId = storeId + "-" + bonus.getRecordId();
        this.customerMobile = customer.getCustomerMobile();
        // customerWebId and customerPublicId both receive the customer's public id, while
        // customerCloudWebId receives the customer wrapper's license-and-mobile webId.
        this.customerWebId = customer.getPublicId();
        this.customerPublicId = customer.getPublicId();
        this.customerCloudWebId = customer.getWebId();
    }

    public Long getCreditAmount() {
        return creditAmount;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getCustomerPublicId() {
        return customerPublicId;
    }

    public void setCustomerPublicId(String customerPublicId) {
        this.customerPublicId = customerPublicId;
    }

    public String getCustomerCloudWebId() {
        return customerCloudWebId;
    }

    public void setCustomerCloudWebId(String customerCloudWebId) {
        this.customerCloudWebId = customerCloudWebId;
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

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public String getCustomerWebId() {
        return customerWebId;
    }

    public void setCustomerWebId(String customerWebId) {
        this.customerWebId = customerWebId;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getStaffWebId() {
        return staffWebId;
    }

    public void setStaffWebId(String staffWebId) {
        this.staffWebId = staffWebId;
    }

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Pretty-prints all fields through Gson reflection and omits nulls, such as an accountId that
     * was never set.
     */
    @Override
    public String toString() {
        Gson op = new GsonBuilder().setPrettyPrinting().create();
        return op.toJson(this);
    }
}
