/*
 * Deletes every account chart entry whose entry time lies in a date range. performBusiness queries
 * the matching ShopAccountChart rows, then loads each by id and removes it. A range with no
 * entries removes nothing.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopAccountChart;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class DeleteAllShopAccountBtwDatesOperation extends
        AbstractWriteDataOperation {

    private Date startDate;
    private Date endDate;

    public DeleteAllShopAccountBtwDatesOperation(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {

        // Both bounds are inclusive: an entry at exactly startDate or exactly endDate is deleted.
        List<ShopAccountChart> charts = getQuery(
                em,
                "SELECT s FROM ShopAccountChart s WHERE s.entryTime >= :startDate AND s.entryTime <= :endDate")
                .setParameter("startDate", startDate).setParameter("endDate",
                endDate).getResultList();
        for (ShopAccountChart shopAccountChart : charts) {
            // Each row is looked up again by id, so the removed instance is the one the entity
            // manager manages.
            ShopAccountChart emshop = em.find(ShopAccountChart.class,
                    shopAccountChart.getId());
            em.remove(emshop);
        }
    }
}
