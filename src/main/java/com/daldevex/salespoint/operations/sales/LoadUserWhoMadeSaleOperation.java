/*
 * Resolves who is linked to a sale or a payment: the sales person of a sale, either as a managed
 * UserKeys or as an id, and the staff on a payment track as a UserKeys. Each reloads its record by
 * id through em.find before following the link. Each answers null when the link is empty, except
 * the id variant, which answers 0.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;

import javax.persistence.EntityManager;

public class LoadUserWhoMadeSaleOperation extends AbstractReadDataOperation<UserKeys> {

    private Sales sales;

    public LoadUserWhoMadeSaleOperation(Sales sales) {
        this.sales = sales;
    }

    @Override
    public UserKeys performBusiness(EntityManager em) throws Exception {
        Sales s = em.find(Sales.class, sales.getId());
        UserKeys mkey = s.getSalesPerson();
        if (mkey == null) {
            return null;
        }
        return em.find(UserKeys.class, mkey.getId());
    }
   
    
    public static class LoadUserWhoMadePaymentOperation extends AbstractReadDataOperation<UserKeys> {

        /**
         * Holds the payment track whose staff is looked up; only its id is used, to reload the
         * track.
         */
        private PaymentTrack sales;

        public LoadUserWhoMadePaymentOperation(PaymentTrack sales) {
            this.sales = sales;
        }

        @Override
        public UserKeys performBusiness(EntityManager em) throws Exception {
            PaymentTrack s = em.find(PaymentTrack.class, sales.getId());
            UserKeys mkey = s.getStaff();
            if (mkey == null) {
                return null;
            }
            return em.find(UserKeys.class, mkey.getId());
        }
     }
     
    public static class LoadUserIdWhoMadeSaleOperation extends AbstractReadDataOperation<Long> {

    private Sales sales;

    /**
     * Creates a new LoadUserIdWhoMadeSaleOperation.
     * @param sales The sales record for which we want the sales person id.
     */
    public LoadUserIdWhoMadeSaleOperation(Sales sales) {
        this.sales = sales;
    }

    @Override
    public Long performBusiness(EntityManager em) throws Exception {
        Sales s = em.find(Sales.class, sales.getId());
        UserKeys mkey = s.getSalesPerson();
        // A sale with no sales person returns 0L, the same convention as
        // LoadUserIdWhoAttendedSaleOperation.
        if (mkey==null){
            return 0L;
        }
        return mkey.getId();
    }
    }
}
