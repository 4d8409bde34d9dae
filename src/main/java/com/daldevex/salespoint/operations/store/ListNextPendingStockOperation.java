/*
 * Returns the oldest pending NewStockPack for one item. It uses the same type filter as
 * CountPendingStockOperation, but takes rows instead of summing them.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

public class ListNextPendingStockOperation extends AbstractReadListOperation<NewStockPack> {

    private ShopItemView shopitem;

    public ListNextPendingStockOperation(ShopItemView shopitem) {
        this.shopitem = shopitem;
    }

    @Override
    public List<NewStockPack> performBusiness(EntityManager em) throws Exception {
        // Ordering by newStockTime ascending, then keeping the first result with a maximum of one,
        // gives a list with at most one entry. The list is empty when nothing is pending.
        return getQuery(em, "SELECT n FROM NewStockPack n JOIN n.item i WHERE (n.type = :t OR n.type = :t2) AND i.id=:iid ORDER BY n.newStockTime ASC")
                .setParameter("t", AuditTypes.NEW_STOCK_PENDING.getAuditName())
                .setParameter("t2", AuditTypes.DELEGATES_PENDING.getAuditName())
                .setParameter("iid", shopitem.getItemId())
                .setFirstResult(0).setMaxResults(1).getResultList();
    }
}
