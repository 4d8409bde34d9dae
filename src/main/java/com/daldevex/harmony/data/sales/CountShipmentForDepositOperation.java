/*
 * Counts Sales rows whose connectedOrderId equals the order id given at construction.
 */
package com.daldevex.harmony.data.sales;

import com.daldevex.data.operations.data.CountingDataOperation;

import javax.persistence.EntityManager;

public class CountShipmentForDepositOperation extends CountingDataOperation {

    private String orderId;

    public CountShipmentForDepositOperation(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public Long performBusiness(EntityManager em) throws Exception {
        // COUNT returns 0 rather than null when nothing matches, so the Long cast always has a
        // value.
        return (Long) getQuery(em, "SELECT COUNT(s.id) FROM Sales s WHERE s.connectedOrderId = :cid").setParameter("cid", orderId).getSingleResult();
    }
}
