/*
 * Counts the RecordCounterTable rows whose countName equals the given name; 0 means no such row
 * exists, and a value above 1 means the name is duplicated.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.CountingDataOperation;

import javax.persistence.EntityManager;

public class CheckifRecordCounterExistsForNameOperation extends CountingDataOperation {
    private String recordName;

    public CheckifRecordCounterExistsForNameOperation(String recordName) {
        this.recordName = recordName;
    }

    @Override
    public Long performBusiness(EntityManager em) throws Exception {
        // A JPQL COUNT yields a Long, hence the cast.
        return (Long) getQuery(em, "SELECT COUNT(i) FROM RecordCounterTable i WHERE i.countName = :name")
                .setParameter("name", recordName).getSingleResult();
    }


}
