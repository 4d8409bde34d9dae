/*
 * A write operation whose performBusiness throws UnsupportedOperationException on every call, so
 * it never uses the EntityManager.
 */
package com.daldevex.salespoint.operations.shopitems.compounditem;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;

import javax.persistence.EntityManager;

public class CreateCompoundItemOperation extends AbstractWriteDataOperation {

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
