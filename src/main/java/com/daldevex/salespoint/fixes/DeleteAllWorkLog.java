/*
 * Removes every WorkLog row with one bulk JPQL delete, run through the write-operation base class.
 */
package com.daldevex.salespoint.fixes;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;

import javax.persistence.EntityManager;

public class DeleteAllWorkLog extends AbstractWriteDataOperation {

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        // The return value of executeUpdate, which is the removed row count, is discarded here.
        getQuery(em, "DELETE FROM WorkLog").executeUpdate();
    }

}
