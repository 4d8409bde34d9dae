/*
 * Loads item views related to barcodes. The outer operation lists all views with a barcode, newest
 * update first. The nested operations list child items of a parent, return the most recently
 * created view, or sum the store volume for a barcode. Every view query uses inner joins, so items
 * missing a joined association are left out.
 */
package com.daldevex.salespoint.operations.barcode;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

public class LocateShopItemViewByBarCodeOperation extends AbstractReadListOperation<ShopItemView> {

    private String barCode;

    public LocateShopItemViewByBarCodeOperation(String barCode) {
        this.barCode = barCode;
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        // Ordering by lastUpdatedTime descending puts the most recently changed item first.
        List<ShopItemView> items = getQuery(em,
                "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,"
                        + "l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h "
                        + "JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z "
                        + "WHERE s.barCode = :value ORDER BY s.lastUpdatedTime DESC")
                .setParameter("value", barCode).getResultList();
        return items;
    }

    /**
     * Lists the items whose parent barcode is the barcode of the given item.
     */
    public final static class LocateItemsRelatedToItemOperation extends AbstractReadListOperation<ShopItemView> {

        private ShopItemView parentView;

        public LocateItemsRelatedToItemOperation(ShopItemView parentView) {
            this.parentView = parentView;
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            // Uses the parent's barcode as the value that child items store in parentBarCode. The
            // parent view itself is not matched unless its own parentBarCode equals its barcode.
            String parentCode = parentView.getBarcode();
            List<ShopItemView> items = getQuery(em,
                    "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t"
                            + ".wearType,"
                            + "l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h "
                            + "JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z "
                            + "WHERE s.parentBarCode = :value")
                    .setParameter("value", parentCode).getResultList();
            return items;
        }
    }

    /**
     * Orders by creationTime rather than lastUpdatedTime, so it picks the newest created item,
     * which can differ from the first row of the outer operation.
     */
    public static class LocateFirst extends AbstractReadDataOperation<ShopItemView> {

        private String barCode;

        public LocateFirst(String barCode) {
            this.barCode = barCode;
        }

        @Override
        public ShopItemView performBusiness(EntityManager em) throws Exception {
            List<ShopItemView> items = getQuery(em,
                    "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t"
                            + ".wearType,"
                            + "l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h "
                            + "JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z "
                            + "WHERE s.barCode = :value ORDER BY s.creationTime DESC")
                    .setParameter("value", barCode).getResultList();

            if (!items.isEmpty()) {
                return items.get(0);
            }

            // No matching item gives null instead of an exception.
            return null;
        }
    }

    /**
     * Sums volumeInStore over all items with the barcode, across every store. For example, volumes
     * 2.0 and 3.5 give 5.5.
     */
    public static class CountAllForBarcode extends AbstractReadDataOperation<Double> {

        private String barCode;

        public CountAllForBarcode(String barCode) {
            this.barCode = barCode;
        }

        @Override
        public Double performBusiness(EntityManager em) throws Exception {
            Double sum = (Double) getQuery(em,
                    "SELECT SUM(s.volumeInStore) FROM ShopItem s WHERE s.barCode = :value")
                    .setParameter("value", barCode).getSingleResult();
            // SUM over no rows yields null, which is reported as 0.0.
            if (null == sum) {
                return 0.0;
            }
            return sum;
        }
    }
}
