package com.daldevex.salespoint.operations.accounts.income;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;

import javax.persistence.EntityManager;

/**
 * Meant to create an Income entity from a service item; not implemented yet.
 */
public class CreateIncomeFromServiceItemOperation extends AbstractWriteDataOperation {

    /**
     * Every call throws UnsupportedOperationException, so running this operation writes nothing.
     */
    @Override
    public void performBusiness(EntityManager em) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
