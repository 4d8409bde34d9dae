/*
 * Creates a new item type under an existing human type, then a new label, color and size chained
 * beneath it, a price, a shop item that points at every level, and finally a stock pack for the
 * given volume. Only the human type is read from the database. Every other entity comes from the
 * constructor and is persisted here, each one before the next level is linked to it. The new
 * item's id is kept through setItemDataId so a caller can read it afterwards.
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

public class CreateShopItemFromItemTypeOperation extends CreateShopItemFromHumanTypeOperation {

    public CreateShopItemFromItemTypeOperation(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size, Double volume, UnitPrice price, String storeId) {
        super(human, type, label, color, size, volume, price, storeId);
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        // The reloaded human type is a managed instance, so adding the new type to its item types
        // is tracked by the persistence context.
        HumanType mhuman = em.find(HumanType.class, human.getId());

        type.setStartDate(new Date());
        em.persist(type);
        mhuman.getItemtypes().add(type);
        type.setHumanType(mhuman);

        label.setStartDate(new Date());
        em.persist(label);
        label.setItemType(type);
        // A fresh list replaces the type's labels, so the new type holds exactly this one label;
        // the label's colors are set up the same way below.
        type.setLabels(new ArrayList());
        type.getLabels().add(label);

        color.setStartDate(new Date());
        em.persist(color);
        color.setItemLabel(label);
        label.setColors(new ArrayList());
        label.getColors().add(color);

        String categoryTagId = CommonRandomNoUtils.generateKey(25);
        size.setCategoryTagId(categoryTagId);
        em.persist(size);
        size.setItemColor(color);

        // updatePriceInfo runs before persist, so whatever it changes on the price is part of the
        // stored state.
        updatePriceInfo(price);
        em.persist(price);

        ShopItem item = createShopItem(em);
        em.persist(item);
        item.setPrice(price);
        item.setHumanType(mhuman);
        item.setItemType(type);
        item.setItemLabel(label);
        item.setItemColor(color);
        item.setItemSize(size);

        saveStockPack(em, item, volume, price);
        // The id is read only after the item has been persisted and linked.
        setItemDataId(item.getId());
        System.out.println("Item ID: " + getItemDataId());
    }

}
