package com.daldevex.data.operations.data;

import javax.persistence.EntityManager;

/**
 * An operation that totals into a decimal number, computed by updateOperations.
 */
public abstract class CountingDoubleDataOperation extends AbstractReadDataOperation<Double> {

    public abstract Double updateOperations(EntityManager em) throws Exception;

    @Override
    public Double performBusiness(EntityManager em) throws Exception {
        return updateOperations(em);
    }
}
