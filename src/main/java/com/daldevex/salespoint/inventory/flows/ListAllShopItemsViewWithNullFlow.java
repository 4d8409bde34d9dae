/*
 * Reads one ShopItemView per shop item that has at least one ShopItemFlow row whose flowDateValue
 * is null. A JPQL constructor expression builds each view from the item, its price and its type,
 * label, colour and size values.
 */
package com.daldevex.salespoint.inventory.flows;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

public final class ListAllShopItemsViewWithNullFlow extends AbstractReadListOperation<ShopItemView> {

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        // Inner joins drop any item lacking one of these linked values, and GROUP BY s lists an
        // item once even when several null-date flows point to it.
        return getQuery(em, "SELECT  NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) " +
                " FROM ShopItemFlow f JOIN f.item s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z" +
                " WHERE f.flowDateValue IS NULL GROUP BY s").getResultList();
    }
}
