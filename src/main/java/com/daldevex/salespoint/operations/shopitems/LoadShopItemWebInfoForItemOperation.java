package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemWebInfo;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Loads the web settings of an item, kept under the item's barcode as internal item code. Looked
 * up by code, a missing record gives null; looked up for an item, it gives a new unsaved record
 * for the item's code, ready to be filled in and saved.
 */
public class LoadShopItemWebInfoForItemOperation extends AbstractReadDataOperation<ShopItemWebInfo> {

    private final String itemCode;
    private final boolean createMissing;

    public LoadShopItemWebInfoForItemOperation(String itemCode) {
        this.itemCode = itemCode;
        this.createMissing = false;
    }

    public LoadShopItemWebInfoForItemOperation(ShopItem item) {
        this.itemCode = item.getBarCode();
        this.createMissing = true;
    }

    @Override
    public ShopItemWebInfo performBusiness(EntityManager em) throws Exception {
        List<ShopItemWebInfo> infos = getQuery(em, "SELECT w FROM ShopItemWebInfo w WHERE w.internalItemCode=:code ORDER BY w.id ASC")
                .setParameter("code", itemCode)
                .getResultList();
        if (!infos.isEmpty()) {
            return infos.get(0);
        }
        if (!createMissing) {
            return null;
        }
        ShopItemWebInfo info = new ShopItemWebInfo();
        info.setInternalItemCode(itemCode);
        return info;
    }
}
