/*
 * Groups three operations around the shop items of one size. The outer class lists them through
 * the size's items collection, the count reads each item's size reference, and the remove
 * operation clears both. The list and the count follow the link from opposite sides, so they agree
 * only while both sides are kept in step.
 */
package com.daldevex.salespoint.operations.itemsizes;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ShopItem;

import java.util.List;

import javax.persistence.EntityManager;

public class ListShopItemsForItemSizeOperation extends AbstractReadListOperation<ShopItem> {

    private Long itemSizeId;

    public ListShopItemsForItemSizeOperation(Long itemsId) {
        this.itemSizeId = itemsId;
    }

    @Override
    public List<ShopItem> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "SELECT s FROM ItemSize c JOIN c.items s WHERE c.id=:id").setParameter("id", itemSizeId).getResultList();
    }

    public static final class CountShopitemsForItemSizeOperation extends CountingDataOperation {

        private Long itemSizeId;

        public CountShopitemsForItemSizeOperation(Long itemsId) {
            this.itemSizeId = itemsId;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // A null or zero id returns 0 without a query, so a size with no id yet counts as
            // having no items.
            if (itemSizeId == null || itemSizeId.equals(new Long(0))) {
                return 0L;
            }
            return (Long) getQuery(em, "SELECT COUNT(i) FROM ShopItem i JOIN i.itemSize c WHERE c.id=:id").setParameter("id", itemSizeId).getSingleResult();
        }
    }

    public static class RemoveShopItemFromItemSizeOperation extends AbstractWriteDataOperation {

        private Long itemId;
        private Long sizeId;

        public RemoveShopItemFromItemSizeOperation(Long itemId, Long sizeId) {
            this.itemId = itemId;
            this.sizeId = sizeId;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            // An unknown id makes find return null, and the next lines throw.
            ShopItem item = em.find(ShopItem.class, itemId);
            ItemSize size = em.find(ItemSize.class, sizeId);
            // The item's size reference is what the count query reads, while the size's list is
            // what the outer listing and the emptiness check in DeleteItemSizeCategoryOperation
            // read, so both sides are cleared.
            item.setItemSize(null);
            size.getItems().remove(item);
        }
    }
}
