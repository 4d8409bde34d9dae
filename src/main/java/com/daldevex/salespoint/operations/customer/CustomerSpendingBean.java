package com.daldevex.salespoint.operations.customer;

/**
 * The amount paid on one sale, with the mobile number of its customer, as
 * ListCustomerSpendingInfoOperation builds it.
 */
public class CustomerSpendingBean {

    private final String mobilePhone;
    private final Long amountPaid;

    public CustomerSpendingBean(String mobilePhone, Long amountPaid) {
        this.mobilePhone = mobilePhone;
        this.amountPaid = amountPaid;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public Long getAmountPaid() {
        return amountPaid;
    }
}
