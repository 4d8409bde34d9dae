/*
 * Declared as a read operation returning a Double, but performBusiness always throws
 * UnsupportedOperationException, so any call fails.
 */
package com.daldevex.salespoint.operations.inventory;

import com.daldevex.data.operations.data.AbstractReadDataOperation;

import javax.persistence.EntityManager;

public class SumInventoryManagedByStaffOperation extends AbstractReadDataOperation<Double>{
   

    @Override
    public Double performBusiness(EntityManager em) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
