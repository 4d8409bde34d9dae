/*
 * Holds the details of one mobile payment as fields fixed at construction: customer mobile,
 * merchant and store ids, transaction reference, balance and transaction time. It offers read-only
 * getters and no setters.
 */
package com.daldevex.harmony.devices.mobilepayment;

import java.util.Date;

public class MobilePaySettings {

    private final String customerMobile;
    private final String merchantId;
    private final String storeId;
    private final String transactionRef;
    /**
     * Boxed, so it holds null when the caller passes null, and unboxing it would then throw.
     */
    private final Long balance;
    private final Date transactTime;

    public MobilePaySettings(String customerMobile, String merchantId, String storeId, String transactionRef, Long balance, Date transactTime) {
        this.customerMobile = customerMobile;
        this.merchantId = merchantId;
        this.storeId = storeId;
        this.transactionRef = transactionRef;
        this.balance = balance;
        this.transactTime = transactTime;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getTransactionRef() {
        return transactionRef;
    }

    public Long getBalance() {
        return balance;
    }

    public Date getTransactTime() {
        return transactTime;
    }

}
