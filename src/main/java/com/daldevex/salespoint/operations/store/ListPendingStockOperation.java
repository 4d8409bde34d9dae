/*
 * Lists all pending NewStockPack rows for one item, meaning those whose type is the audit name of
 * NEW_STOCK_PENDING or DELEGATES_PENDING, oldest first. These are the rows whose quantities
 * CountPendingStockOperation adds up.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

public class ListPendingStockOperation extends AbstractReadListOperation<NewStockPack> {

    private ShopItemView shopitem;

    public ListPendingStockOperation(ShopItemView shopitem) {
        this.shopitem = shopitem;
    }

    @Override
    public List<NewStockPack> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "SELECT n FROM NewStockPack n JOIN n.item i WHERE (n.type = :t OR n.type = :t2) AND i.id=:iid ORDER BY n.newStockTime ASC")
                .setParameter("t", AuditTypes.NEW_STOCK_PENDING.getAuditName())
                .setParameter("t2", AuditTypes.DELEGATES_PENDING.getAuditName())
                .setParameter("iid", shopitem.getItemId()).getResultList();
    }
}
