/*
 * Removes every HarmonySyncRecord row with one bulk JPQL delete, using the EntityManager supplied
 * by the write-operation base class.
 */
package com.daldevex.salespoint.fixes;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;

import javax.persistence.EntityManager;

public class DeleteAllSyncRecords extends AbstractWriteDataOperation {

    @Override
    public void performBusiness(EntityManager em) throws Exception {
      // A JPQL bulk delete goes straight to the database, so entities already loaded in this
      // context stay in memory.
      getQuery(em, "DELETE FROM HarmonySyncRecord").executeUpdate();
    }
    
}
