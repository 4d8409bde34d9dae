package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.ShopItem;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Loads the first shop item built under an item tag code (the tips and numbers of its
 * classifications); null when no item has it.
 */
public class LoadShopItemWithTagCodeOperation extends AbstractReadDataOperation<ShopItem> {

    private final String tagCode;

    public LoadShopItemWithTagCodeOperation(String tagCode) {
        this.tagCode = tagCode;
    }

    @Override
    public ShopItem performBusiness(EntityManager em) throws Exception {
        List<ShopItem> items = getQuery(em, "SELECT i FROM ShopItem i WHERE i.itemTagCode=:tag ORDER BY i.id ASC")
                .setParameter("tag", tagCode)
                .getResultList();
        return items.isEmpty() ? null : items.get(0);
    }
}
