/*
 * Sums the quantities of the sales packs whose jobProcTrackId equals the given value.
 */
package com.daldevex.harmony.data.orders;

import com.daldevex.data.operations.data.AbstractReadDataOperation;

import javax.persistence.EntityManager;

public class CountQtyOrderedForOrderItemOperation extends AbstractReadDataOperation<Long> {

    private final Long orderpackId;

    public CountQtyOrderedForOrderItemOperation(Long orderpackId) {
        this.orderpackId = orderpackId;
    }

    @Override
    public Long performBusiness(EntityManager em) throws Exception {

        // When no pack matches, SUM yields null, not zero, so the cast result can be null.
        return (Long) getQuery(em, "SELECT SUM(o.quantity) FROM SalesPack o WHERE o.jobProcTrackId=:jtrack")
                .setParameter("jtrack", orderpackId)
                .getSingleResult();

    }
}
