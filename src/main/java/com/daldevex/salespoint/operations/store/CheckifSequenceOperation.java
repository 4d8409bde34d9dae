/*
 * Returns the number of ItemIdSequence rows as a Long from a JPQL COUNT, so zero means no row
 * exists yet.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.CountingDataOperation;

import javax.persistence.EntityManager;

public class CheckifSequenceOperation extends CountingDataOperation {

    @Override
    public Long performBusiness(EntityManager em) throws Exception {
        return (Long) getQuery(em, "SELECT COUNT(i) FROM ItemIdSequence i").getSingleResult();
    }
}
