/*
 * Reads shop items through JPA. One operation returns every ShopItem entity, and two return pages
 * of ShopItemView objects built inside the query by a constructor expression from the item, its
 * price and the names of its human type, wear type, label, colour and size. The two paged
 * operations differ only in that the second keeps items whose volumeInStore is above zero.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ShopItem;

import java.util.List;

import javax.persistence.EntityManager;

public class ListShopItemOperation extends AbstractReadListOperation<ShopItem> {

    @Override
    public List<ShopItem> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "" +
                "SELECT s FROM ShopItem s")
                .getResultList();
    }

    /**
     * Pages over all shop items as ShopItemView rows.
     */
    public static class ListAllShopItemViewByPages extends AbstractReadListOperation<ShopItemView> {

        /**
         * start is a zero-based row offset and count is the page size; a start of 20 with a count
         * of 10 returns the 21st to 30th rows.
         */
        private final int start;
        private final int count;

        public ListAllShopItemViewByPages(int start, int count) {
            this.start = start;
            this.count = count;
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em)
                throws Exception {
            // Every JOIN is inner, so an item missing any of price, human type, item type, label,
            // colour or size is left out. The seven NEW arguments must match a ShopItemView
            // constructor in order and type. With no ORDER BY, which rows land on a page follows
            // the database's order.
            return (List<ShopItemView>) getQuery(
                    em,
                    "" +
                            "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView" +
                            "(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p)" +
                            " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN" +
                            " s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z")
                    .setFirstResult(start).setMaxResults(count).getResultList();
        }

    }

    public static class ListAllShopItemAvailableViewByPages extends AbstractReadListOperation<ShopItemView> {

        private final int start;
        private final int count;

        public ListAllShopItemAvailableViewByPages(int start, int count) {
            this.start = start;
            this.count = count;
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em)
                throws Exception {

            // The volumeInStore > 0 filter is applied before paging, so offsets count only items
            // in stock.
            return (List<ShopItemView>) getQuery(
                    em,
                    "" +
                            "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView" +
                            "(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p)" +
                            " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN" +
                            " s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z" +
                            " WHERE s.volumeInStore > 0")
                    .setFirstResult(start).setMaxResults(count).getResultList();
        }

    }

}
