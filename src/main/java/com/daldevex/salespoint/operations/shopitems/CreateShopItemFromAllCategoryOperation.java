/*
 * Creates a shop item for a category path whose human type, item type, label, color and size are
 * all stored already, loading each by id. Only the price and the item are new. After the item is
 * persisted it is linked to the price and the five categories, its stock is saved with the given
 * volume, and its id is kept through setItemDataId and printed to standard output.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;

import javax.persistence.EntityManager;

public class CreateShopItemFromAllCategoryOperation extends CreateShopItemFromHumanTypeOperation {

    public CreateShopItemFromAllCategoryOperation(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size,
            Double volume, UnitPrice price, String storeId) {
        super (human, type, label, color, size, volume, price, storeId);
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        HumanType mhuman = em.find(HumanType.class, human.getId());
        ItemType mtype = em.find(ItemType.class, type.getId());
        ItemLabel mlabel = em.find(ItemLabel.class, label.getId());
        ItemColor mcolor = em.find(ItemColor.class, color.getId());
        ItemSize msize = em.find(ItemSize.class, size.getId());

        // The price is persisted before the item that refers to it.
        em.persist(price);

        ShopItem item = createShopItem(em);

        em.persist(item);

        updatePriceInfo(price);
        item.setPrice(price);
        item.setHumanType(mhuman);
        item.setItemType(mtype);
        item.setItemLabel(mlabel);
        item.setItemColor(mcolor);
        item.setItemSize(msize);

        saveStockPack(em, item, volume, price);
        setItemDataId(item.getId());
        System.out.println("Item ID: " + getItemDataId());
    }
}
