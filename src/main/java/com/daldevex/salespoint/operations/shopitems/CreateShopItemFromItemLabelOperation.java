/*
 * Creates a new label, color and size below an existing human type and item type, then a priced
 * shop item on that new path. Each new category gets its start date or tag before it is persisted
 * and is then linked to its parent. The item is persisted after its price and linked to all five
 * categories; its stock is saved and its id is kept and printed.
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

import java.util.ArrayList;
import java.util.Date;

import javax.persistence.EntityManager;

public class CreateShopItemFromItemLabelOperation extends CreateShopItemFromHumanTypeOperation {

    public CreateShopItemFromItemLabelOperation(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size,
            Double volume, UnitPrice price, String storeId) {
        super (human, type, label, color, size, volume, price, storeId);
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        HumanType mhuman = em.find(HumanType.class, human.getId());
        ItemType mtype = em.find(ItemType.class, type.getId());

        label.setStartDate(new Date());
        em.persist(label);
        label.setItemType(mtype);
        // The item type's label list must already be non-null.
        mtype.getLabels().add(label);

        color.setStartDate(new Date());
        em.persist(color);
        color.setItemLabel(label);
        // The new label gets a fresh color list holding only this color.
        label.setColors(new ArrayList<ItemColor>());
        label.getColors().add(color);

        // Each new size gets its own generated category tag id before it is persisted.
        String categoryTagId = CommonRandomNoUtils.generateKey(25);
        size.setCategoryTagId(categoryTagId);

        em.persist(size);
        size.setItemColor(color);

        updatePriceInfo(price);
        em.persist(price);
        ShopItem item = createShopItem(em);

        em.persist(item);

        item.setPrice(price);
        item.setHumanType(mhuman);
        item.setItemType(mtype);
        item.setItemLabel(label);
        item.setItemColor(color);
        item.setItemSize(size);

        saveStockPack(em, item, volume, price);
        setItemDataId(item.getId());
        System.out.println("Item ID: " + getItemDataId());

    }
}
