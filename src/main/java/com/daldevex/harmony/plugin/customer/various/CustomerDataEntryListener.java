package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.salespoint.entities.Customer;

/**
 * Customer Data Entry data update
 */
public interface CustomerDataEntryListener {

    /**
     * Called with the customer whose information was just entered or updated.
     */
    public void onCustomerInfoUpdate(Customer cust);
}
