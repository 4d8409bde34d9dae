/*
 * Offers a customer search that accepts any pattern and turns the last search text into a
 * basic-records search operation. setSearch must run before getResultView, or the operation
 * receives null.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.operations.customer.CustomerManagement;

public class CustomerBasicSearchIntelligence implements SearchIntelligence<Customer>{

    private String search;
    
    public boolean matchIntelligence(String pattern) {
        // Accepts every pattern, so this search never declines a query.
        return true;
    }

    @Override
    public void setSearch(String search) {
        this.search = search;
    }

    @Override
    public AbstractReadListOperation<Customer> getResultView() {
        return (AbstractReadListOperation) new CustomerManagement.SearchCustomersBasicRecords(search);
    }
    
}
