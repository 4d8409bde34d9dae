/*
 * Builds JPQL read and aggregate operations over ShopItem, keyed on the item's size id. Each class
 * keeps the id from its constructor and runs one query against the EntityManager passed to it,
 * through getQuery inherited from its base class. The two list operations build ShopItemView rows
 * by a constructor expression. The rest return one Long or Double aggregate, mostly limited to
 * items in stock or open to pre-order.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.CountingDoubleDataOperation;
import com.daldevex.salespoint.entities.ItemSize;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Lists items of one size that are in stock or can be pre-ordered. Unlike the label and type
 * lists, a service with no stock and no pre-order is left out.
 */
public class ListShopItemViewWithItemSizeOperation extends
        AbstractReadListOperation<ShopItemView> {

    private Long sizeId;

    public ListShopItemViewWithItemSizeOperation(ItemSize size) {
        // A null size throws NullPointerException here, because getId is called at once.
        this.sizeId = size.getId();
    }

    public ListShopItemViewWithItemSizeOperation(Long size) {
        this.sizeId = size;
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em)
            throws Exception {

        // The inner joins drop any item missing a price, human type, item type, label, color or
        // size.
        return getQuery(
                em,
                "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE z.id=:id  AND (s.volumeInStore > 0 OR s.supportPreOrder=1)")
                .setParameter("id", sizeId).getResultList();
    }

    /**
     * Returns every item of the size, with no stock filter.
     */
    public static class ListAllShopItemViewWithItemSizeOperation extends
            AbstractReadListOperation<ShopItemView> {

        private Long sizeId;

        public ListAllShopItemViewWithItemSizeOperation(ItemSize size) {
            this.sizeId = size.getId();
        }

        public ListAllShopItemViewWithItemSizeOperation(Long size) {
            this.sizeId = size;
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em)
                throws Exception {

            return getQuery(
                    em,
                    "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE z.id=:id")
                    .setParameter("id", sizeId).getResultList();
        }
    }

    public static class CountShopItemsVolumeWithItemSizeOperation extends
            CountingDoubleDataOperation {
        /**
         * Holds the size id given to the constructor, bound to :id.
         */
        private Long catId;

        public CountShopItemsVolumeWithItemSizeOperation(Long catId) {
            this.catId = catId;
        }

        public Double updateOperations(EntityManager em) throws Exception {
            // With volumes 2, 0 (pre-order) and 5, the result is 7. SUM gives null when no item
            // matches.
            return (Double) getQuery(
                    em,
                    "SELECT SUM(s.volumeInStore) FROM ShopItem s JOIN s.itemSize z  WHERE z.id=:id  AND (s.volumeInStore > 0 OR s.supportPreOrder=1)")
                    .setParameter("id", catId).getSingleResult();
        }

    }

    public static class CountShopItemsWithItemSizeOperation extends
            CountingDataOperation {

        private Long catId;

        public CountShopItemsWithItemSizeOperation(Long catId) {
            this.catId = catId;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // COUNT yields a Long and returns 0 when no item matches.
            return (Long) getQuery(
                    em,
                    "SELECT COUNT(s.id) FROM ShopItem s JOIN s.itemSize z  WHERE z.id=:id  AND (s.volumeInStore > 0 OR s.supportPreOrder=1)")
                    .setParameter("id", catId).getSingleResult();

        }
    }

    public static class CountShopServicesWithItemSizeOperation extends
            CountingDataOperation {

        private Long catId;

        public CountShopServicesWithItemSizeOperation(Long catId) {
            this.catId = catId;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Counts services of the size regardless of stock or pre-order.
            return (Long) getQuery(
                    em,
                    "SELECT COUNT(s.id) FROM ShopItem s JOIN s.itemSize z  WHERE z.id=:id  AND s.services=:serve")
                    .setParameter("id", catId).setParameter("serve", true)
                    .getSingleResult();
        }
    }

    public static class SumTotalExpectedSalesWithItemSizeOperation extends
            CountingDataOperation {

        private Long catId;

        public SumTotalExpectedSalesWithItemSizeOperation(Long catId) {
            this.catId = catId;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Each matching item adds its selling price once, not multiplied by volume. Prices 8
            // and 12 give 20, or null when none match.
            return (Long) getQuery(
                    em,
                    "SELECT SUM(s.price.sellingPrice) FROM ShopItem s JOIN s.itemSize z  WHERE z.id=:id AND (s.volumeInStore > 0 OR s.supportPreOrder=1)")
                    .setParameter("id", catId).getSingleResult();

        }
    }

    public static class SumTotalCostWorthWithItemSizeOperation extends
            CountingDataOperation {

        private Long catId;

        public SumTotalCostWorthWithItemSizeOperation(Long catId) {
            this.catId = catId;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Adds each matching item's cost price once. The result is null when no item matches.
            return (Long) getQuery(
                    em,
                    "SELECT SUM(s.price.costPrice) FROM ShopItem s JOIN s.itemSize z  WHERE z.id=:id AND (s.volumeInStore > 0 OR s.supportPreOrder=1)")
                    .setParameter("id", catId).getSingleResult();

        }
    }

}
