/*
 * Declares a write operation over a source and a destination Customer, but every call to its
 * performBusiness throws UnsupportedOperationException, so nothing is written.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.Customer;

import javax.persistence.EntityManager;

public class MergeDoubleCustomerAccountOperation extends AbstractWriteDataOperation {

    private Customer source,  destination;

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
