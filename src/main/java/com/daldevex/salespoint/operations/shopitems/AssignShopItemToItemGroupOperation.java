/*
 * Persists a new item grouping and makes one existing shop item, loaded by id, its only member.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ItemGrouping;
import com.daldevex.salespoint.entities.ShopItem;

import java.util.ArrayList;

import javax.persistence.EntityManager;

public class AssignShopItemToItemGroupOperation extends AbstractWriteDataOperation {

    private Long itemId;
    private ItemGrouping group;

    public AssignShopItemToItemGroupOperation(Long itemId, ItemGrouping group) {
        this.itemId = itemId;
        this.group = group;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        ShopItem item = em.find(ShopItem.class, itemId);

        // The group is persisted first; its item list is then replaced with a new list, so any
        // items the passed group already held are dropped.
        em.persist(group);
        group.setGroupItems(new ArrayList<ShopItem>());
        group.getGroupItems().add(item);
    }
}
