/*
 * Sums the total price of the sales packs joined to one item by id, skipping packs whose total
 * price is null.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadDataOperation;

import javax.persistence.EntityManager;

public class AggregateTotalSalesForItemOperation extends AbstractReadDataOperation<Long> {

    private Long itemId;
    private String tag;

    public AggregateTotalSalesForItemOperation(Long itemId) {
        this.itemId = itemId;
    }

    public AggregateTotalSalesForItemOperation(String tag) {
        this.tag = tag;
    }

    @Override
    public Long performBusiness(EntityManager em) throws Exception {
        Long v = (Long) getQuery(em, "SELECT SUM(s.totalPrice) FROM SalesPack s JOIN s.item i WHERE i.id=:id AND s.totalPrice IS NOT NULL")
                .setParameter("id", itemId)
                .getSingleResult();
        // SUM yields null when no pack matches, and that case is returned as zero.
        if (v == null) {
            return new Long(0L);
        }
        return v;
    }
}
