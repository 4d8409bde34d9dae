/*
 * Write-data operation whose business step takes an EntityManager, holds no state of its own and
 * is declared to throw any Exception.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;

import javax.persistence.EntityManager;

public class FinalizeSalesOperation extends AbstractWriteDataOperation {

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
