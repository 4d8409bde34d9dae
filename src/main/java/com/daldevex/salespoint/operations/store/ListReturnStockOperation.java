/*
 * Lists the NewStockPack rows for one item whose type is the audit name of RETURNSUPPLIER, ordered
 * by newStockTime from oldest to newest.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

public class ListReturnStockOperation extends AbstractReadListOperation<NewStockPack> {

    private ShopItemView shopitem;

    public ListReturnStockOperation(ShopItemView shopitem) {
        this.shopitem = shopitem;
    }

    @Override
    public List<NewStockPack> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "SELECT n FROM NewStockPack n JOIN n.item i WHERE (n.type = :t) AND i.id=:iid ORDER BY n.newStockTime ASC")
                .setParameter("t", AuditTypes.RETURNSUPPLIER.getAuditName())
                .setParameter("iid", shopitem.getItemId()).getResultList();
    }
}
