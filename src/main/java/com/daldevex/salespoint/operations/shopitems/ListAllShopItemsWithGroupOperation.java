/*
 * Loads display views for the shop item with a given id, joining the item to its price, human
 * type, item type, label, color and size records.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ItemGrouping;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllShopItemsWithGroupOperation extends AbstractReadListOperation<ItemGrouping> {
    private Long groupId;
    
    public ListAllShopItemsWithGroupOperation(Long groupId) {
        this.groupId = groupId;
    }
    
    @Override
    public List<ItemGrouping> performBusiness(EntityManager em) throws Exception {
        // These are inner joins, so an item missing any of the six joined records yields no row.
        // The id from the constructor is bound to :id, so only rows for that one item come back.
        List<ItemGrouping> ff = getQuery(em,
                "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType," +
                "l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s " +
                "JOIN s.price p " +
                "JOIN s.humanType h " +
                "JOIN s.itemType t " +
                "JOIN s.itemLabel l " +
                "JOIN s.itemColor c " +
                "JOIN s.itemSize z " +
                "WHERE s.id=:id").setParameter("id", groupId).getResultList();
        return ff;
    }


}
