/*
 * Groups customer-scoped queries over non-dormant sales. The outer class lists a customer's sales;
 * nested classes list, count and sum the sales whose balance is above zero, and list the
 * customer's cart items. Each class keeps the customer id taken at construction. The two listing
 * classes also take optional dates through setters or the three-argument constructor, and a null
 * start date selects their undated query. These dates are used as given, with no adjustment to the
 * start or end of a day.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListSalesTaggedWithCustomerOperation extends DateBasedQueryOperation<Sales> {

    private Long customerId;
    private Date startDate, endDate;

    @Override
    public List<Sales> performBusiness(final EntityManager em) throws Exception {
        // Only startDate decides the branch. If startDate is set and endDate is null, the dated
        // query binds null to :end, and a JPQL comparison with null is never true, so no sale is
        // returned.
        if (getStartDate() == null) {
            return getQuery(em, "SELECT s FROM Sales s JOIN s.customer c WHERE c.id=:id AND s.dormant=:do ORDER BY s.salesDate DESC").setParameter("do", Boolean.FALSE).setParameter("id", customerId).getResultList();

        } else {
            // Both branches sort by salesDate descending, and both bounds are inclusive.
            return getQuery(em, "SELECT s FROM Sales s JOIN s.customer c WHERE c.id=:id AND s.dormant=:do AND s.salesDate >= :start AND s.salesDate <= :end ORDER BY s.salesDate DESC").setParameter("start", getStartDate()).setParameter("end",
                    getEndDate()).setParameter("do", Boolean.FALSE).setParameter("id", customerId).getResultList();

        }
    }

    /**
     * Both dates start null, so this instance runs the undated query until setStartDate is called.
     */
    public ListSalesTaggedWithCustomerOperation(Customer customer) {
        this.customerId = customer.getId();
    }

    public ListSalesTaggedWithCustomerOperation(Long customerId) {
        this.customerId = customerId;
    }


    /**
     * Dates are stored exactly as passed; a null startDate here still selects the undated query.
     */
    public ListSalesTaggedWithCustomerOperation(Long customerId, Date startDate, Date endDate) {
        this.customerId = customerId;
        this.startDate=startDate;
        this.endDate=endDate;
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

    /**
     * Lists one customer's sales with balance above zero, unsorted. It has its own date fields,
     * separate from the outer class's, and picks its branch by the same start-date-only rule.
     */
    public final static class ListUnbalancedSalesForCustomerOperation extends DateBasedQueryOperation<Sales> {

        private Long customerId;
        private Date startDate, endDate;

        public ListUnbalancedSalesForCustomerOperation(Customer customer) {
            this.customerId = customer.getId();
        }

        public ListUnbalancedSalesForCustomerOperation(Long customerId) {
            this.customerId = customerId;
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

        @Override
        public List<Sales> performBusiness(final EntityManager em) throws Exception {
            // As in the outer class, a set startDate with a null endDate binds null to :end, so no
            // row passes the date filter.
            if(getStartDate()==null)
            return getQuery(em, "SELECT s FROM Sales s JOIN s.customer c WHERE c.id=:id AND s.dormant=:do AND s.balance > 0").setParameter("do", Boolean.FALSE).setParameter("id", customerId).getResultList();
            else
            return getQuery(em, "SELECT s FROM Sales s JOIN s.customer c WHERE c.id=:id AND s.dormant=:do AND s.balance > 0 AND s.salesDate >= :start AND s.salesDate <= :end").setParameter("do", Boolean.FALSE)
                    .setParameter("start", getStartDate()).setParameter("end",getEndDate()).setParameter("id", customerId).getResultList();
        }
    }

    /**
     * Counts the same positive-balance, non-dormant sales as the listing class, with no date
     * filter; JPQL COUNT returns 0, not null, when nothing matches.
     */
    public final static class CountUnbalancedSalesForCustomerOperation extends CountingDataOperation {

        private Long customerId;

        public CountUnbalancedSalesForCustomerOperation(Customer customer) {
            this.customerId = customer.getId();
        }

        public CountUnbalancedSalesForCustomerOperation(Long customerId) {
            this.customerId = customerId;
        }

        @Override
        public Long performBusiness(final EntityManager em) throws Exception {
            return (Long) getQuery(em, "SELECT COUNT(s.id) FROM Sales s JOIN s.customer c WHERE c.id=:id AND s.dormant=:do AND s.balance > 0").setParameter("do", Boolean.FALSE).setParameter("id", customerId).getSingleResult();
        }
    }

    /**
     * Adds up the balances of those same sales; no matching sale gives null, and the Long cast
     * fits only if balance is an integral field.
     */
    public final static class SumUnbalancedSalesForCustomerOperation extends CountingDataOperation {

        private Long customerId;

        public SumUnbalancedSalesForCustomerOperation(Customer customer) {
            this.customerId = customer.getId();
        }

        public SumUnbalancedSalesForCustomerOperation(Long customerId) {
            this.customerId = customerId;
        }

        @Override
        public Long performBusiness(final EntityManager em) throws Exception {
            // The threshold here is 0, as in the count. With no matching sale, SUM
            // gives null.
            return (Long) getQuery(em, "SELECT SUM(s.balance) FROM Sales s JOIN s.customer c WHERE c.id=:id AND s.dormant=:do AND s.balance > 0").setParameter("do", Boolean.FALSE).setParameter("id", customerId).getSingleResult();
        }
    }

    /**
     * Returns every cart item of the customer's non-dormant sales, with no date filter, ordering
     * or row limit, so the list grows with the customer's whole history and its order is left to
     * the provider.
     */
    public final static class ListRecentSalesPackForCustomerOperation extends AbstractReadListOperation<SalesPack> {

        private Long customerId;

        public ListRecentSalesPackForCustomerOperation(Customer customer) {
            this.customerId = customer.getId();
        }

        public ListRecentSalesPackForCustomerOperation(Long customerId) {
            this.customerId = customerId;
        }

        @Override
        public List<SalesPack> performBusiness(final EntityManager em) throws Exception {
            return getQuery(em, "SELECT a FROM Sales s JOIN s.cartItems a JOIN s.customer c WHERE c.id=:id AND s.dormant=:do").setParameter("do", Boolean.FALSE).setParameter("id", customerId).getResultList();
        }
    }
}
