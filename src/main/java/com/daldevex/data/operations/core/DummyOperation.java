package com.daldevex.data.operations.core;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;

import javax.persistence.EntityManager;

/**
 * Writes nothing. Its empty transaction opens the unit and takes a connection, so operate()
 * tells whether the database answers.
 */
public class DummyOperation extends AbstractWriteDataOperation {

    @Override
    public void performBusiness(EntityManager em) throws Exception {
    }
}
