/*
 * Finds the attendant staff recorded on a sale, either as the managed UserKeys entity or, in the
 * nested class, as its id. Both reload the sale by id first, so the link is read from the
 * persistence context rather than from the caller's object.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;

import javax.persistence.EntityManager;

public class LoadUserWhoAttendedSalesOperation extends AbstractReadDataOperation<UserKeys> {

    private Sales sales;

    public LoadUserWhoAttendedSalesOperation(Sales sales) {
        this.sales = sales;
    }

    @Override
    public UserKeys performBusiness(EntityManager em) throws Exception {
        Sales s = em.find(Sales.class, sales.getId());
        UserKeys mkey = s.getAttendantStaff();
        if (mkey == null) {
            return null;
        }
        return em.find(UserKeys.class, mkey.getId());
    }
    
    public static class LoadUserIdWhoAttendedSaleOperation extends AbstractReadDataOperation<Long> {

    private Sales sales;

    /**
     * Creates a new LoadUserIdWhoAttendedSaleOperation.
     * @param sales The sales record for which we want the attending staff id.
     */
    public LoadUserIdWhoAttendedSaleOperation(Sales sales) {
        this.sales = sales;
    }

    @Override
    public Long performBusiness(EntityManager em) throws Exception {
        Sales s = em.find(Sales.class, sales.getId());
        UserKeys mkey = s.getAttendantStaff();
        // A sale with no attendant yields 0 rather than null, so callers must treat 0 as meaning
        // no staff.
        if (mkey==null){
            return 0L;
        }
        return mkey.getId();
    }
    }
}
