package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Using the barcode causes a possible shop item to be returned, so better to return a list / or "," list is not a problem as unique barcode should not return more than one value
 */
public class ListShopItemViewWithBarcodeOperation extends AbstractReadListOperation<ShopItemView> {

    private final String barcode;

    public ListShopItemViewWithBarcodeOperation(String barcode) {
        this.barcode = barcode;
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em)
            throws Exception {
        // Gives an empty list when no item has this barCode. Inner joins also hide a matching item
        // that lacks any of the joined associations.
        return (List<ShopItemView>) getQuery(
                em,
                "" +
                        "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView" +
                        "(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p)" +
                        " FROM ShopItem s " +
                        "JOIN s.price p " +
                        "JOIN s.humanType h " +
                        "JOIN s.itemType t " +
                        "JOIN s.itemLabel l " +
                        "JOIN s.itemColor c " +
                        "JOIN s.itemSize z " +
                        "WHERE s.barCode=:code")
                .setParameter("code", barcode).getResultList();
    }

}
