/*
 * Lists the in-stock child items of a parent view. These are items whose parentBarCode equals the
 * parent's barcode and whose volumeInStore is above zero, each built as a ShopItemView with its
 * related names and price.
 */
package com.daldevex.salespoint.operations.invoicing;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

public class ListShopItemViewForParentPackOperation extends AbstractReadListOperation<ShopItemView>{

    private ShopItemView parentView;

    public ListShopItemViewForParentPackOperation(final ShopItemView parentView){
        this.parentView = parentView;
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em)
        throws Exception {

        // The inner joins drop any child that is missing one of its price, type, label, colour or
        // size rows.
        final List<ShopItemView> viewList =  getQuery(em, 
               "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName," +
    		   "c.colorName,z.moreInfo,p) " +
               "FROM ShopItem s " +
    		   "JOIN s.price p " +
               "JOIN s.humanType h " +
               "JOIN s.itemType t " + 
               "JOIN s.itemLabel l " +
               "JOIN s.itemColor c " +
    		   "JOIN s.itemSize z " +       
               "WHERE s.parentBarCode=:code3 " +
               "AND s.volumeInStore > 0")
               .setParameter("code3", parentView.getBarcode())
               .getResultList();
        
        return viewList;
    }

}
