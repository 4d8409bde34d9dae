/*
 * Reads the ShopItemFlow rows recorded for one delegation, matched by comparing each flow's
 * transactionRef with the delegation's freight number. The outer operation lists the rows and,
 * through getResultCounter, supplies a matching row count. The nested classes return the row
 * count, the summed cardinal quantity, and the summed quantity times the item's cost price. Each
 * reads getFreightNo when it runs, not when it is built.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.ShopItemFlow;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllShopItemFlowFromDelegateObjectOperation extends AbstractReadListOperation<ShopItemFlow> {

    private DelegateOps transfer;

    public ListAllShopItemFlowFromDelegateObjectOperation(DelegateOps transfer) {
        this.transfer = transfer;
    }

    @Override
    public List<ShopItemFlow> performBusiness(EntityManager em) throws Exception {
        String transferId = transfer.getFreightNo();
        // Sorted by item barcode, descending; a null freight number matches no rows.
        List<ShopItemFlow> flows = getQuery(em, "SELECT f FROM ShopItemFlow f WHERE f.transactionRef=:ref ORDER BY f.itembarcode DESC")
                .setParameter("ref", transferId).
                getResultList();
        return flows;
    }

    @Override
    public AbstractReadDataOperation<?> getResultCounter() {
        // The counter uses the same transactionRef filter as the list query, so for the same data
        // its count equals the list size.
        return new CountFlowItemFromDelegateObjectOperation(transfer);
    }

    public static class CountFlowItemFromDelegateObjectOperation extends CountingDataOperation {

        private DelegateOps transfer;

        public CountFlowItemFromDelegateObjectOperation(DelegateOps transfer) {
            this.transfer = transfer;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            String transferId = transfer.getFreightNo();
            Long flows = (Long) getQuery(em, "SELECT COUNT(f.id) FROM ShopItemFlow f WHERE f.transactionRef=:ref")
                    .setParameter("ref", transferId).
                    getSingleResult();
            return flows;
        }
    }

    public static class CountFlowFromDelegateObjectOperation extends AbstractReadDataOperation<Double> {

        private DelegateOps transfer;

        public CountFlowFromDelegateObjectOperation(DelegateOps transfer) {
            this.transfer = transfer;
        }

        @Override
        public Double performBusiness(EntityManager em) throws Exception {
            String transferId = transfer.getFreightNo();
            // In JPQL, SUM over no rows returns null, so a delegation without flows yields null
            // here, not 0.0.
            Double flows = (Double) getQuery(em, "SELECT SUM(f.cardinal) FROM ShopItemFlow f WHERE f.transactionRef=:ref")
                    .setParameter("ref", transferId).
                    getSingleResult();
            return flows;
        }
    }

    public static class CountFlowValueFromDelegateObjectOperation extends AbstractReadDataOperation<Long> {

        private DelegateOps transfer;

        public CountFlowValueFromDelegateObjectOperation(DelegateOps transfer) {
            this.transfer = transfer;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            String transferId = transfer.getFreightNo();
            // The inner joins leave out of the total any flow whose item or price is missing.
            Double flows = (Double) getQuery(em, "SELECT SUM(f.cardinal * p.costPrice) FROM ShopItemFlow f  JOIN f.item i JOIN i.price p WHERE f.transactionRef=:ref")
                    .setParameter("ref", transferId).
                    getSingleResult();
            if (flows != null) {
                // Truncates toward zero, so 1234.9 becomes 1234.
                return flows.longValue();
            }
            // No matching rows gives 0.
            return 0l;
        }
    }
}
