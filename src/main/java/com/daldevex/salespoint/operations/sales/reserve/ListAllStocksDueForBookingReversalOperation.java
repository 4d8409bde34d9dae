/*
 * A write operation whose performBusiness throws UnsupportedOperationException on every call, so
 * running it through the framework fails.
 */
package com.daldevex.salespoint.operations.sales.reserve;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;

import javax.persistence.EntityManager;

public class ListAllStocksDueForBookingReversalOperation extends AbstractWriteDataOperation {

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
