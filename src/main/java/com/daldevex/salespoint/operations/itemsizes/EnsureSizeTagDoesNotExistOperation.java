/*
 * Counts item sizes across all colors whose tag number equals the given one; a count of zero means
 * the number is free. It refuses nothing itself, leaving the decision to the caller.
 */
package com.daldevex.salespoint.operations.itemsizes;

import com.daldevex.data.operations.data.CountingDataOperation;

import javax.persistence.EntityManager;

public class EnsureSizeTagDoesNotExistOperation extends CountingDataOperation {

    private Integer tagNumber;

    public EnsureSizeTagDoesNotExistOperation(Integer tagNumber) {
        this.tagNumber = tagNumber;
    }

    @Override
    public Long performBusiness(EntityManager em) throws Exception {
        return (Long) getQuery(em, "SELECT COUNT(z) FROM ItemSize z WHERE z.tagNumber = :number").setParameter("number", tagNumber).getSingleResult();
    }
}
