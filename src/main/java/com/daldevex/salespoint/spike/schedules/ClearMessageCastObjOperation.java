/*
 * A write operation whose performBusiness always throws UnsupportedOperationException, so running
 * it changes no data.
 */
package com.daldevex.salespoint.spike.schedules;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;

import javax.persistence.EntityManager;

public class ClearMessageCastObjOperation extends AbstractWriteDataOperation {

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
