/*
 * Lists payment tracks for cheque handling. The outer operation returns every bank-check track,
 * newest lodgement first. The nested operation does the same for a payment method given at
 * construction, limited to a lodgement window read from its start and end dates.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListAllBankCheckTracksOperation extends AbstractReadListOperation<PaymentTrack>{

    @Override
    public List<PaymentTrack> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "SELECT t FROM PaymentTrack t WHERE t.paymentType = :ptype ORDER BY t.lodgementTime DESC")
                .setParameter("ptype", PaymentMethod.BANK_CHECK).getResultList();
    }

     /**
      * Despite the name, the method comes from the constructor, so any payment type can be listed.
      */
     public static final class ListAllBankCheckTracksByDateOperation extends DateBasedQueryOperation<PaymentTrack>{

        private PaymentMethod method;

        /**
         * Both bounds are set through the setters and must be assigned before performBusiness; the
         * window includes both ends.
         */
        private Date startDate;
        private Date endDate;

        public ListAllBankCheckTracksByDateOperation(PaymentMethod method) {
            this.method = method;
        }

        @Override
        public List<PaymentTrack> performBusiness(EntityManager em) throws Exception {
            // Bound without a TemporalType, so the dates are compared with their time of day as
            // given.
            return getQuery(em, "SELECT t FROM PaymentTrack t WHERE t.paymentType = :ptype AND t.lodgementTime >= :start AND t.lodgementTime <= :end ORDER BY t.lodgementTime DESC")
                    .setParameter("start",startDate)
                    .setParameter("end", endDate)
                    .setParameter("ptype", method).getResultList();
        }

        public Date getEndDate() {
            return endDate;
        }

        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        public Date getStartDate() {
            return startDate;
        }

        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        
        }

}
