/*
 * Fetches a customer's SalesPack history by customer id, newest exitTime first. It can return the
 * full history or only the sales between two dates. The nested date-range operation adjusts its
 * bounds once at construction, so performBusiness only binds the stored values.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.SalesPack;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListAllHistoryItemsForCustomerOperation extends
                                                     AbstractReadListOperation<SalesPack> {

    private Long customerId;

    public ListAllHistoryItemsForCustomerOperation(Long customerId) {
        this.customerId = customerId;
    }

    @Override
    public List<SalesPack> performBusiness(EntityManager em) throws Exception {
        // Returns every sales pack for the customer with no paging; an id with no sales gives an
        // empty list.
        List<SalesPack> items =
            getQuery(em,
                     "SELECT a FROM SalesPack a JOIN a.customer c WHERE c.id=:id ORDER BY a.exitTime DESC").
                                 setParameter("id",
                                              customerId).getResultList();
        return items;
    }

    public static class ListAllHistoryItemsForCustomerByDateOperation extends
                                                                      AbstractReadListOperation<SalesPack> {

        private Long customerId;
        private Date startDate;
        private Date endDate;


        public ListAllHistoryItemsForCustomerByDateOperation(Long customerId,
                                                             Date startDate,
                                                             Date endDate) {
            this.customerId = customerId;
            // Both bounds pass through the CommonDateUtils day helpers once, here. performBusiness
            // binds the adjusted values and does no date work of its own.
            this.startDate =
                CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
            this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
        }

        @Override
        public List<SalesPack> performBusiness(EntityManager em) throws Exception {
            // Both bounds are inclusive (>= and <=) and are bound as TIMESTAMP, so the time of day
            // takes part in the comparison. Results run newest exitTime first.
            List<SalesPack> items =
                getQuery(em,
                         "SELECT a FROM SalesPack a JOIN a.customer c WHERE c.id=:id AND a.exitTime >= :start AND a.exitTime <= :end1 ORDER BY a.exitTime DESC").
                                     setParameter("id",
                                                  customerId).setParameter("start",
                                                                           startDate, TemporalType.TIMESTAMP).
                                     setParameter("end1", endDate,
                                                  TemporalType.TIMESTAMP).getResultList();
            return items;
        }
    }
}
