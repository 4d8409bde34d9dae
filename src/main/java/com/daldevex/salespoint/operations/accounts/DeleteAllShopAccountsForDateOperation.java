/*
 * Deletes all account chart entries whose entry date equals one given date, looking each up by id
 * before removing it.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopAccountChart;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class DeleteAllShopAccountsForDateOperation extends
        AbstractWriteDataOperation {

    /**
     * The single date compared against entryDate.
     */
    private Date startDate;

    public DeleteAllShopAccountsForDateOperation(Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {

        // Matches entryDate by equality, so only entries whose stored value equals startDate
        // exactly are removed; no match means no deletes.
        List<ShopAccountChart> charts = getQuery(
                em,
                "SELECT s FROM ShopAccountChart s WHERE s.entryDate = :date")
                .setParameter("date", startDate).getResultList();
        for (ShopAccountChart shopAccountChart : charts) {
            // Each row is fetched by id so the managed instance is the one removed.
            ShopAccountChart emshop = em.find(ShopAccountChart.class,
                    shopAccountChart.getId());
            em.remove(emshop);
        }
    }
}
