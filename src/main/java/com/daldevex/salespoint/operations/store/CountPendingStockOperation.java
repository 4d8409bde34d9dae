/*
 * Adds up the quantities of all NewStockPack rows for one item whose type is the audit name of
 * either NEW_STOCK_PENDING or DELEGATES_PENDING. If no rows match, the result is 0.0.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import javax.persistence.EntityManager;

public class CountPendingStockOperation extends AbstractReadDataOperation<Double> {

    private ShopItemView shopitem;

    public CountPendingStockOperation(ShopItemView shopitem) {
        this.shopitem = shopitem;
    }

    @Override
    public Double performBusiness(EntityManager em) throws Exception {
        // SUM over zero matching rows gives null and not zero, which is why the null check
        // follows.
        Double dd = (Double) getQuery(em, "SELECT SUM(n.quantity) FROM NewStockPack n JOIN n.item i WHERE (n.type = :t OR n.type = :t2) AND i.id=:iid")
                .setParameter("t", AuditTypes.NEW_STOCK_PENDING.getAuditName())
                .setParameter("t2", AuditTypes.DELEGATES_PENDING.getAuditName())
                .setParameter("iid", shopitem.getItemId()).getSingleResult();
        if (dd == null) {
            return 0.0D;
        } else {
            return dd;
        }
    }
}
