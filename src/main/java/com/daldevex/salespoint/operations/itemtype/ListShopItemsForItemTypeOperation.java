/*
 * Lists the shop items of one ItemType by joining the type to its items collection and filtering
 * on the type id; an unknown id or a type without items gives an empty list.
 */
package com.daldevex.salespoint.operations.itemtype;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ShopItem;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Read operation to list ShopItems for ItemType.
 */
public class ListShopItemsForItemTypeOperation extends AbstractReadListOperation<ShopItem> {

    private Long itemTypeId;

    public ListShopItemsForItemTypeOperation(Long itemTypeId) {
        this.itemTypeId = itemTypeId;
    }

    @Override
    public List<ShopItem> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "SELECT i from ItemType t JOIN t.items i WHERE t.id=:id").setParameter("id", itemTypeId).getResultList();
    }
}
