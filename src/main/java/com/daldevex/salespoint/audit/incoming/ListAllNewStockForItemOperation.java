/*
 * Returns every NewStockPack linked to the item with the given id as entities, whatever their type
 * or date.
 */
package com.daldevex.salespoint.audit.incoming;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.NewStockPack;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllNewStockForItemOperation extends AbstractReadListOperation<NewStockPack>{
    private final Long itemId;

    public ListAllNewStockForItemOperation(Long itemId) {
        this.itemId = itemId;
    }

    @Override
    public List<NewStockPack> performBusiness(EntityManager em) throws Exception {
        // Because the join is an inner join, only packs with a linked item are considered. A null
        // itemId compares as unknown and so matches no rows.
        return getQuery(em,"SELECT s FROM NewStockPack s JOIN s.item i WHERE i.id=:iid")
                .setParameter("iid",itemId).getResultList();
    }
}
