/*
 * Finds the latest cart item of a customer's non-dormant sales by exitTime, either as the
 * SalesPack itself or as its id. It also sums unitItemBalanceSalePlusVat over all of those items
 * in AvgLastSaleForCustomerOperation. Each class keeps only the customer id given at construction
 * and runs one JPQL query per performBusiness call.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.SalesPack;

import java.util.List;

import javax.persistence.EntityManager;

public class LoadLastSaleForCustomerOperation extends AbstractReadDataOperation<SalesPack> {

    private Long customerId;

    public LoadLastSaleForCustomerOperation(Customer customer) {
        this.customerId = customer.getId();
    }

    public LoadLastSaleForCustomerOperation(Long customerId) {
        this.customerId = customerId;
    }

    @Override
    public SalesPack performBusiness(final EntityManager em) throws Exception {
        // setFirstResult(0) skips nothing and no setMaxResults is set, so every item is loaded and
        // only index 0, the largest exitTime, is kept. When exitTimes tie, the provider decides
        // which item comes first.
        List<SalesPack> items = getQuery(em, "SELECT a FROM Sales s JOIN s.cartItems a JOIN s.customer c WHERE c.id=:id AND s.dormant=:do ORDER BY a.exitTime DESC").setParameter("do", Boolean.FALSE).setParameter("id", customerId).setFirstResult(0).getResultList();

        if (items.isEmpty()) {
            return null;
        } else {
            return items.get(0);
        }
    }

    public static class LoadLastSaleIdForCustomerOperation extends AbstractReadDataOperation<Long> {

        private Long customerId;

        public LoadLastSaleIdForCustomerOperation(Customer customer) {
            this.customerId = customer.getId();
        }

        public LoadLastSaleIdForCustomerOperation(Long customerId) {
            this.customerId = customerId;
        }

        @Override
        public Long performBusiness(final EntityManager em) throws Exception {
            // Ordering by exitTime descending puts the latest item id at index 0.
            List<Long> items = getQuery(em, "SELECT a.id FROM Sales s JOIN s.cartItems a JOIN s.customer c WHERE c.id=:id AND s.dormant=:do ORDER BY a.exitTime DESC").setParameter("do", Boolean.FALSE).setParameter("id", customerId).setFirstResult(0).getResultList();

            if (items.isEmpty()) {
                return null;
            } else {
                return items.get(0);
            }
        }
    }

    /**
     * Returns a plain SUM, not an average, over every item of the customer's non-dormant sales
     * with no date limit, and null when there are none.
     */
    public static class AvgLastSaleForCustomerOperation extends AbstractReadDataOperation<Long> {

        private Long customerId;

        public AvgLastSaleForCustomerOperation(Customer customer) {
            this.customerId = customer.getId();
        }

        public AvgLastSaleForCustomerOperation(Long customerId) {
            this.customerId = customerId;
        }

        @Override
        public Long performBusiness(final EntityManager em) throws Exception {
            // The Long cast relies on unitItemBalanceSalePlusVat being an integral field, as in
            // the by-date total.
            Long totalSpent = (Long) getQuery(em, "SELECT SUM(a.unitItemBalanceSalePlusVat) FROM Sales s JOIN s.cartItems a JOIN s.customer c WHERE c.id=:id AND s.dormant=:do").setParameter("do", Boolean.FALSE).setParameter("id", customerId).getSingleResult();

            return totalSpent;
        }
    }
}
