/*
 * Holds two totals and a customer's id, info text and mobile as a serializable bean. getCustomer
 * fetches the Customer entity by id on demand.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.salespoint.entities.Customer;

import java.io.Serializable;

public class CustomerSpendingDataBean implements Serializable {

    private Long customerId;
    private Long total1;
    private Long total2;
    private String customerInfo;
    private String customerMobile;

    /**
     * Takes the two totals before customerId, unlike the field order; all three are Long, so
     * swapped arguments compile without error.
     */
    public CustomerSpendingDataBean(Long total1,Long total2, Long customerId, String customerInfo,
                                    String customerMobile) {
        this.customerId = customerId;
        this.total1 = total1;
        this.total2 = total2;
        this.customerInfo = customerInfo;
        this.customerMobile = customerMobile;
    }

    /**
     * Runs a new load on every call, and nothing is cached between calls.
     */
    public Customer getCustomer() {
        return (Customer)new DefaultLoadByIdentityOperation(customerId,
                                                          Customer.class).operate();
    }

    public Long getCustomerId() {
        return customerId;
    }

    public String getCustomerInfo() {
        return customerInfo;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    /**
     * total1 is exposed through getTotalAmountSpent and total2 through get2.
     */
    public Long getTotalAmountSpent() {
        return total1;
    }

    public Long get2() {
        return total2;
    }

    @Override
    public String toString() {
        // Leaves out total2 and the mobile.
        return "CustomerSpendingDataBean{" + "customer=" + customerId + ", totalAmountSpent=" +
               total1 + ", customerInfo=" + customerInfo + '}';
    }


}
