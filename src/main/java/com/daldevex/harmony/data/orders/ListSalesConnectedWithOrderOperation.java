/*
 * Runs a JPQL query for the Sales rows whose connectedOrderId equals the given order id. It picks
 * one of two queries: with no date filter, or limited to a date range when both bounds have been
 * set through the setters before performBusiness runs.
 */
package com.daldevex.harmony.data.orders;

import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.salespoint.entities.Sales;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

/**
 * The sales that checked out an order (by its deposit id), newest first; within the days set on
 * it, when both are set.
 */
public class ListSalesConnectedWithOrderOperation extends DateBasedQueryOperation<Sales> {

    private final String orderId;
    private Date startDate;
    private Date endDate;

    public ListSalesConnectedWithOrderOperation(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public List<Sales> performBusiness(EntityManager em) throws Exception {
        // If either bound is missing, the date filter is dropped entirely. For example, setting
        // only startDate still returns every sale of the order.
        if (startDate == null || endDate == null) {
            return getQuery(em, "SELECT s FROM Sales s WHERE s.connectedOrderId=:oid ORDER BY s.salesTime DESC")
                    .setParameter("oid", orderId)
                    .getResultList();
        }
        // TemporalType.DATE compares calendar dates only and both bounds are inclusive, so equal
        // start and end dates select the sales of that one day.
        return getQuery(em, "SELECT s FROM Sales s WHERE s.connectedOrderId=:oid AND s.salesDate >= :start AND s.salesDate <= :end"
                + " ORDER BY s.salesTime DESC")
                .setParameter("oid", orderId)
                .setParameter("start", startDate, TemporalType.DATE)
                .setParameter("end", endDate, TemporalType.DATE)
                .getResultList();
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
}
