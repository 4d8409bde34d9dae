package com.daldevex.harmony.salespoint;

import com.daldevex.salespoint.entities.Customer;

/**
 * Defines methods to help a Stack of Customers. A view can use this to reload
 * or create a stack of customers contextually
 */
public interface SalesCustomerLoader {

    /**
     * Change the context for Customer. The context should reset the Customer
     * instance to another instance as expected
     *
     * @return
     */
    public Customer reloadCustomer();

    /**
     * Get the most recent active Customer. The customer returned could be null
     * or the latest instance
     *
     * @return
     */
    public Customer getLastActiveCustomer();
}
