/*
 * Repairs pricing on shop items flagged as coming in cartons. It counts them, then loads them one
 * at a time by offset. Where a carton selling price exists, it multiplies the unit cost by the
 * carton quantity and sets the bulk unit price to zero. A notifier, when present, gets a progress
 * message for each item.
 */
package com.daldevex.salespoint.utils;

import com.daldevex.data.operations.OperationProgressMessageNotifier;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;

import javax.persistence.EntityManager;

public class AdjustCartonIssuesOperation extends AbstractWriteDataOperation {

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        Long ct = (Long) getQuery(em, "SELECT COUNT(s) FROM ShopItem s WHERE s.comesInCartons=:comes").setParameter("comes", Boolean.TRUE).getSingleResult();
        int max = ct.intValue();
        OperationProgressMessageNotifier notifier = getNotifier();
        for (int j = 0; j < max; j++) {
            // Each pass re-runs the query with offset j and one result, so the count read first
            // fixes the loop length; for example, 3 carton items give offsets 0, 1 and 2.
            ShopItem item = (ShopItem) getQuery(em, "SELECT s FROM ShopItem s WHERE s.comesInCartons=:comes").setParameter("comes", Boolean.TRUE).setFirstResult(j).setMaxResults(1).getSingleResult();
            if (notifier != null) {
                notifier.putMessage("Repairing...", max, j);
            }
            UnitPrice price = item.getPrice();
            if (item.getComesInCartons() && price.getCartonSellingPrice() != null) {
                Long defPrice = price.getCartonSellingPrice();
                if (defPrice != null) {
                    Long nUnitPrice = price.getPriceSum();
                    price.setPriceSum(defPrice);
                    // The cost becomes cost times qtyPerCarton, for example 50 with 12 per carton
                    // gives 600; no persist or merge follows, so saving relies on price being
                    // managed by em.
                    Long costPrice = com.daldevex.data.utils.CommonMathsUtil.multiply(price.getCostPrice(), item.getQtyPerCarton());
                    price.setCostPrice(costPrice);
                    price.setPriceSum(nUnitPrice);
                    price.setBulkUnitPrice(0D); //remove the bulk price
                }
            }
        }
    }
}
