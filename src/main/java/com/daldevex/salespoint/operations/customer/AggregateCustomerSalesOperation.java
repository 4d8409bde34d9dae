/*
 * Sums totalAmountPaid over all Sales joined to one customer id and returns it as a Long.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadDataOperation;

import javax.persistence.EntityManager;

public class AggregateCustomerSalesOperation extends AbstractReadDataOperation<Long> {

    private Long customerId;

    public AggregateCustomerSalesOperation(Long customerId) {
        this.customerId = customerId;
    }

    public Long performBusiness(EntityManager em) throws Exception {

        Long total = (Long) getQuery(em, "SELECT SUM(s.totalAmountPaid) FROM Sales s JOIN s.customer c WHERE c.id=:id").setParameter("id", customerId).getSingleResult();
        // SUM yields null when the customer has no sales, so that case returns 0 rather than null.
        if (total == null) {
            return new Long(0);
        }
        return total;
    }
}
