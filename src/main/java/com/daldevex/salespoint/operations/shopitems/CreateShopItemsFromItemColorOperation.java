/*
 * Adds a new color under an existing human type, item type and label, then creates a new size for
 * that color, the price, a shop item linked to all five levels and its stock pack. Only the three
 * upper levels are reloaded by id; the color, size and price come from the constructor and are
 * persisted here. The new item's id is kept through setItemDataId for the caller.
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

import java.util.Date;

import javax.persistence.EntityManager;

public class CreateShopItemsFromItemColorOperation extends CreateShopItemFromHumanTypeOperation {

    public CreateShopItemsFromItemColorOperation(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size, Double volume, UnitPrice price, String storeId) {
        super(human, type, label, color, size, volume, price, storeId);
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {

        HumanType mhuman = em.find(HumanType.class, human.getId());
        ItemType mtype = em.find(ItemType.class, type.getId());
        ItemLabel mlabel = em.find(ItemLabel.class, label.getId());

        color.setStartDate(new Date());
        em.persist(color);
        color.setItemLabel(mlabel);
        // The new color is appended to the label's existing colors, so colors already under that
        // label are kept.
        mlabel.getColors().add(color);

        // A newly generated key becomes the size's category tag id before the size is persisted.
        String categoryTagId = CommonRandomNoUtils.generateKey(25);
        size.setCategoryTagId(categoryTagId);
        em.persist(size);
        size.setItemColor(color);

        // The price is persisted as given, with no updatePriceInfo step before it.
        em.persist(price);

        ShopItem item = createShopItem(em);
        em.persist(item);
        item.setPrice(price);
        item.setHumanType(mhuman);
        item.setItemType(mtype);
        item.setItemLabel(mlabel);
        item.setItemColor(color);
        item.setItemSize(size);

        saveStockPack(em, item, volume, price);

        setItemDataId(item.getId());

        System.out.println("Item ID: " + getItemDataId());

    }

}
