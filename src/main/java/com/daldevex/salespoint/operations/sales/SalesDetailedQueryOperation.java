/*
 * Declares an operation that returns a list of Sales entities, built on AbstractReadListOperation.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.Sales;

import java.util.List;

import javax.persistence.EntityManager;

public class SalesDetailedQueryOperation extends AbstractReadListOperation<Sales> {

    @Override
    public CountingDataOperation getResultCounter() {
        // No counting operation is supplied, so callers get null from this method.
        return null;
    }

    @Override
    public List<Sales> performBusiness(EntityManager em) throws Exception {
        //TODO:Implement Detailed Sales Query
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
