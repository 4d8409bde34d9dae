/*
 * Counts every ItemType row with one JPQL COUNT query and returns it as a Long; an empty table
 * gives zero.
 */
package com.daldevex.salespoint.operations.itemtype;

import com.daldevex.data.operations.data.AbstractReadDataOperation;

import javax.persistence.EntityManager;

/**
 * Counts all item types.
 */
public class CountItemTypeOperation extends AbstractReadDataOperation<Long> {

    @Override
    public Long performBusiness(EntityManager em) throws Exception {
        return (Long) getQuery(em, "SELECT COUNT(t) FROM ItemType t").getSingleResult();
    }
}
