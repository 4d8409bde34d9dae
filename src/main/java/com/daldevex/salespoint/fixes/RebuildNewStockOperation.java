/*
 * Reattaches one NewStockPack to a ShopItem, both looked up by id, by setting the pack's item
 * reference.
 */
package com.daldevex.salespoint.fixes;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;

import javax.persistence.EntityManager;

public class RebuildNewStockOperation extends AbstractWriteDataOperation {

    private Long npackId;
    private Long shopItem;

    public RebuildNewStockOperation(Long npackId, Long shopItem) {
        this.npackId = npackId;
        this.shopItem = shopItem;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        NewStockPack stockPack = em.find(NewStockPack.class, npackId);
        ShopItem item = em.find(ShopItem.class, shopItem);
        // The pack is managed after find, so the new reference is written at flush without a
        // merge. If either id is unknown, find returns null; a missing pack then throws here.
        stockPack.setItem(item);
    }
    
}
