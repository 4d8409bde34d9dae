/*
 * Creates a new size under an existing color and a priced shop item on that path; the human type,
 * item type, label and color are loaded by id and must already be stored. The size gets a
 * generated category tag id before it is persisted. The item then goes through the same steps as
 * in the other creation operations: price persisted, item persisted and linked, stock saved, and
 * id kept and printed.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;

import javax.persistence.EntityManager;

public class CreateShopItemFromItemSizeOperation extends CreateShopItemFromHumanTypeOperation {

    public CreateShopItemFromItemSizeOperation(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size,
            Double volume, UnitPrice price, String storeId) {
        super (human, type, label, color, size, volume, price, storeId);
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        HumanType mhuman = em.find(HumanType.class, human.getId());
        ItemType mtype = em.find(ItemType.class, type.getId());
        ItemLabel mlabel = em.find(ItemLabel.class, label.getId());
        ItemColor mcolor = em.find(ItemColor.class, color.getId());

        String categoryTagId = CommonRandomNoUtils.generateKey(25);
        size.setCategoryTagId(categoryTagId);

        em.persist(size);
        size.setItemColor(mcolor);
        // Price info is updated before the price is persisted, as in the label variant.
        updatePriceInfo(price);
        em.persist(price);
        ShopItem item = createShopItem(em);

        em.persist(item);

        item.setPrice(price);
        item.setHumanType(mhuman);
        item.setItemType(mtype);
        item.setItemLabel(mlabel);
        item.setItemColor(mcolor);
        item.setItemSize(size);

        saveStockPack(em, item, volume, price);
        setItemDataId(item.getId());
        System.out.println("Item ID: " + getItemDataId());
    }
}
