/*
 * Runs aggregate and list queries on the payment tracks of one sale, each class capturing the
 * sale's id or cart number at construction and binding it when performBusiness runs. The outer
 * class sums valid amounts lodged on the sale's date; nested classes sum confirmed or all tracks,
 * or list all, unconfirmed or tracking-code matched tracks. The summing classes cast the JPQL SUM
 * result to Long, which holds when amountValid is integral, and when no track matches SUM yields
 * null rather than zero.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class SumPaymentsForSaleForDateOperation extends CountingDataOperation{
    private Date dateOfSale;
    private Long salesId;
    
    /**
     * The sale's date and id are read once here, so later changes to the Sales object don't change
     * what the query binds.
     */
    public SumPaymentsForSaleForDateOperation(Sales sales){
        this.dateOfSale = sales.getSalesDate();
        salesId = sales.getId();
    }

    @Override
    public Long performBusiness(EntityManager em) throws Exception {

        // The date test is plain equality on lodgementDate, not a day range, so only tracks whose
        // lodgement value equals the sale date are summed.
        return (Long) getQuery(em,"SELECT SUM(t.amountValid) FROM Sales s JOIN s.paymentTracks t WHERE s.id=:sid AND t.lodgementDate=:ldate")
                .setParameter("sid", salesId)
                .setParameter("ldate",dateOfSale)
                .getSingleResult();
    }

    public static class SumPaymentsForSaleOperation extends CountingDataOperation{
        private Long salesId;

        public SumPaymentsForSaleOperation(Sales sales){
            salesId = sales.getId();
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {

            // Only tracks flagged confirmed count; SumPaymentsReceivedForSaleOperation below sums
            // every track of the sale whatever that flag holds.
            return (Long) getQuery(em,"SELECT SUM(p.amountValid) FROM PaymentTrack p JOIN p.sales s WHERE s.id=:sid AND p.confirmed=:cf")
                    .setParameter("sid", salesId)
                    .setParameter("cf",Boolean.TRUE)
                    .getSingleResult();
        }
        
    }

    public static class SumPaymentsReceivedForSaleOperation extends CountingDataOperation {
        private Long salesId;

        public SumPaymentsReceivedForSaleOperation(Sales sales) {
            salesId = sales.getId();
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {

            return (Long) getQuery(em, "SELECT SUM(p.amountValid) FROM PaymentTrack p JOIN p.sales s WHERE s.id=:sid")
                    .setParameter("sid", salesId)
                    .getSingleResult();
        }

    }

    public static class ListPaymentsForSale extends AbstractReadListOperation<PaymentTrack>{
        private Long salesId;

        public ListPaymentsForSale(Sales sales){
            salesId = sales.getId();
        }

        @Override
        public List<PaymentTrack> performBusiness(EntityManager em) throws Exception {

            return  getQuery(em,"SELECT p FROM PaymentTrack p JOIN p.sales s WHERE s.id=:sid")
                    .setParameter("sid", salesId)
                    .getResultList();
        }

    }

    public static class ListPaymentsForSaleByTrackId extends AbstractReadListOperation<PaymentTrack>{
        private String salesId;

        /**
         * The cart number is kept in a field named salesId and matched against trackingCode.
         */
        public ListPaymentsForSaleByTrackId(Sales sales){
            salesId = sales.getCartNumber();
        }

        @Override
        public List<PaymentTrack> performBusiness(EntityManager em) throws Exception {

            // No join to the sales relation here, so a track counts by its tracking code alone,
            // even if its sales link is empty.
            return  getQuery(em,"SELECT p FROM PaymentTrack p WHERE p.trackingCode=:sid")
                    .setParameter("sid", salesId)
                    .getResultList();
        }

    }

    public static class ListUnconfirmedPaymentsForSale extends AbstractReadListOperation<PaymentTrack>{
        private Long salesId;

        public ListUnconfirmedPaymentsForSale(Sales sales){
            salesId = sales.getId();
        }

        @Override
        public List<PaymentTrack> performBusiness(EntityManager em) throws Exception {

            // Same filter as SumPaymentsForSaleOperation with the flag reversed: the tracks of the
            // sale whose confirmed is false.
            return getQuery(em,"SELECT p FROM PaymentTrack p JOIN p.sales s WHERE s.id=:sid AND p.confirmed=:cf")
                    .setParameter("sid", salesId)
                    .setParameter("cf",Boolean.FALSE)
                    .getResultList();
        }

    }

}
