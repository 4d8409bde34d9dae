/*
 * Deletes every NewStockPack for the view's shop item id whose type is the new-stock-pending or
 * delegates-pending audit name. The query selects them oldest first by newStockTime. Each pack is
 * then looked up by id, stripped of its item and user links, and removed. Packs of other types are
 * left as they are, and the view itself is not changed.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Removes the pending new stock and pending delegate entries of a shop item.
 */
public class ClearListPendingStockOperation extends AbstractWriteDataOperation {
    private ShopItemView shopitem;

    public ClearListPendingStockOperation(ShopItemView shopitem) {
        this.shopitem=shopitem;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        // The type is matched against getAuditName strings, so rows stored under any other name
        // are not deleted.
        List<NewStockPack> pendingPacks= getQuery(em,"SELECT n FROM NewStockPack n JOIN n.item i WHERE (n.type = :t OR n.type = :t2) AND i.id=:iid ORDER BY n.newStockTime ASC")
                        .setParameter("t", AuditTypes.NEW_STOCK_PENDING.getAuditName())
                        .setParameter("t2", AuditTypes.DELEGATES_PENDING.getAuditName())
                        .setParameter("iid", shopitem.getItemId())
                        .getResultList();
        for (NewStockPack newStockPack : pendingPacks) {
            // find returns the managed instance for that id, which is the one changed and removed.
            NewStockPack bufferEntity=em.find(NewStockPack.class, newStockPack.getId());
            bufferEntity.setItem(null);
            bufferEntity.setAddedBy(null);
            bufferEntity.setApprovedBy(null);
            em.remove(bufferEntity);
        }
    }
}
