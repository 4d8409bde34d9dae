/*
 * Reads the cart items (SalesPack rows) of one customer's non-dormant sales whose salesOriginTime
 * lies between two dates, and, through two nested operations, sums those items'
 * unitItemBalanceSalePlusVat and quantity under the same filter. Every constructor passes the
 * start date through CommonDateUtils.beginningOfTheDayFromMidnight and the end date through
 * endOfThisDateAtMidnight before storing them. The three query strings share one WHERE clause, and
 * it must stay identical in all three for the list and its totals to describe the same items. Each
 * operation runs its query in performBusiness with the EntityManager the caller supplies.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.SummingDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.SalesPack;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListSalesItemsForCustomerByDateOperation extends AbstractReadListOperation<SalesPack> {

    private Long customerId;
    private Date startDate, endDate;

    public ListSalesItemsForCustomerByDateOperation(Customer customer, Date startDate, Date endDate) {
        // The id is read once, here, so a null customer throws NullPointerException at
        // construction, and a later change to the customer's id is not seen by the query.
        this.customerId = customer.getId();
          this.startDate=CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
          this.endDate=CommonDateUtils.endOfThisDateAtMidnight(endDate);
    }

    /**
     * Takes the id directly, so no Customer needs to be loaded; a null id binds null to :id, and
     * c.id = null matches no row in JPQL.
     */
    public ListSalesItemsForCustomerByDateOperation(Long customerId, Date startDate, Date endDate) {
        this.customerId = customerId;
          this.startDate=CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
          this.endDate=CommonDateUtils.endOfThisDateAtMidnight(endDate);
    }

    @Override
    public List<SalesPack> performBusiness(final EntityManager em) throws Exception {
        // Both bounds are inclusive and bound as TIMESTAMP, so the time of day counts in the
        // comparison. Sales are filtered on salesOriginTime, but items are ordered newest-first by
        // their own exitTime, so the two times can differ for one item.
        List<SalesPack> items = getQuery(em, "SELECT a FROM Sales s JOIN s.cartItems a JOIN s.customer c WHERE c.id=:id AND s.dormant=:do AND s.salesOriginTime >= :date1 AND s.salesOriginTime <= :date2  ORDER BY a.exitTime DESC").setParameter("do", Boolean.FALSE).setParameter("id", customerId).setParameter("date1", startDate,TemporalType.TIMESTAMP ).setParameter("date2", endDate,TemporalType.TIMESTAMP ).getResultList();
        System.out.println(items.size() + " items found...");
        return items;
    }



    /**
     * Adds up unitItemBalanceSalePlusVat over exactly the items the outer list returns, and
     * returns a Long through CountingDataOperation.
     */
    public static class SumTotalPrice extends CountingDataOperation {

        
        private Long customerId;
        private Date startDate, endDate;

        public SumTotalPrice(Customer customer, Date startDate, Date endDate) {
            this.customerId = customer.getId();
              this.startDate=CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
              this.endDate=CommonDateUtils.endOfThisDateAtMidnight(endDate);
        }

        public SumTotalPrice(Long customerId, Date startDate, Date endDate) {
            this.customerId = customerId;
              this.startDate=CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
              this.endDate=CommonDateUtils.endOfThisDateAtMidnight(endDate);
        }

        @Override
        public Long performBusiness(final EntityManager em) throws Exception {
            // The zero is overwritten by the query result, so a customer with no matching item
            // gets null back, because JPQL SUM over no rows is null, not 0.
            Long itemstotal = new Long(0);
            // The Long cast fits JPQL's SUM result only when the field is integral; JPQL gives
            // Double for floating fields and BigDecimal for BigDecimal ones.
            itemstotal = (Long) getQuery(em, "SELECT SUM(a.unitItemBalanceSalePlusVat) FROM Sales s JOIN s.cartItems a JOIN s.customer c WHERE c.id=:id AND s.dormant=:do AND s.salesOriginTime >= :date1 AND s.salesOriginTime <= :date2 ").setParameter("do", Boolean.FALSE).setParameter("id", customerId).setParameter("date1", startDate,TemporalType.TIMESTAMP ).setParameter("date2", endDate,TemporalType.TIMESTAMP ).getSingleResult();
            return itemstotal;
        }
    }



    /**
     * Adds up item quantities rather than counting rows, and returns a Double through
     * SummingDataOperation.
     */
    public static class SumCount extends SummingDataOperation {
        private Long customerId;
        private Date startDate, endDate;

        public SumCount(Customer customer, Date startDate, Date endDate) {
            this.customerId = customer.getId();
              this.startDate=CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
              this.endDate=CommonDateUtils.endOfThisDateAtMidnight(endDate);
        }

        public SumCount(Long customerId, Date startDate, Date endDate) {
            this.customerId = customerId;
              this.startDate=CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
              this.endDate=CommonDateUtils.endOfThisDateAtMidnight(endDate);
        }

        @Override
        public Double performBusiness(final EntityManager em) throws Exception {
            Double itemstotal = new Double(0);
            // As in SumTotalPrice, no matching item gives null rather than 0.0; the Double cast
            // matches JPQL's SUM type only if quantity is a floating-point field.
            itemstotal = (Double) getQuery(em, "SELECT SUM(a.quantity) FROM Sales s JOIN s.cartItems a JOIN s.customer c WHERE c.id=:id AND s.dormant=:do AND s.salesOriginTime >= :date1 AND s.salesOriginTime <= :date2 ").setParameter("do", Boolean.FALSE).setParameter("id", customerId).setParameter("date1", startDate,TemporalType.TIMESTAMP ).setParameter("date2", endDate,TemporalType.TIMESTAMP ).getSingleResult();
            return itemstotal;
        }
    }
}
