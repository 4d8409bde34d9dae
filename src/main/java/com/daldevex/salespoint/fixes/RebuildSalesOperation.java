/*
 * Reattaches one SalesPack to a ShopItem, both looked up by id, by setting the pack's item
 * reference.
 */
package com.daldevex.salespoint.fixes;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;

import javax.persistence.EntityManager;

public class RebuildSalesOperation extends AbstractWriteDataOperation {

    private Long salesPackId;
    private Long shopItem;

    public RebuildSalesOperation(Long salesPackId, Long shopItem) {
        this.salesPackId = salesPackId;
        this.shopItem = shopItem;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        SalesPack salesp = em.find(SalesPack.class, salesPackId);
        ShopItem item = em.find(ShopItem.class, shopItem);
        // The pack is managed after find, so the change is written at flush with no merge. An
        // unknown sales pack id makes find return null, and this call then throws.
        salesp.setItem(item);
    }
    
}
