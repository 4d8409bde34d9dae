/*
 * Builds a ShopItemView for every shop item whose promoGroupId equals the given group code, using
 * a JPQL constructor expression over the item and its joined details.
 */
package com.daldevex.salespoint.inventory.promo;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

public class ListShopItemViewWithGroupCodeOperation extends AbstractReadListOperation<ShopItemView> {

    private final String groupCode;

    public ListShopItemViewWithGroupCodeOperation(String groupCode) {
        this.groupCode = groupCode;
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        // Each join is an inner join, so an item lacking a price, human type, item type, label,
        // colour or size is left out even when its code matches.
        return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s.promoGroupId=:code")
                .setParameter("code", groupCode)
                .getResultList();
    }
}
