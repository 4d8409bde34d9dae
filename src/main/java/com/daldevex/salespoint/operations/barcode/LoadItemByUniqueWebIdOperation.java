/*
 * Each operation here loads item views matching one identifier field of ShopItem. The fields are
 * the unique web track id, the slug, the WooCommerce id and the internal barcode. All four use the
 * same constructor expression and inner joins, so an item missing any joined association is never
 * returned. Each returns a list, which is empty when nothing matches and can hold several views
 * when the field value repeats.
 */
package com.daldevex.salespoint.operations.barcode;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * The list type is the data type of this read operation, so callers get every match and not a
 * single item.
 */
public class LoadItemByUniqueWebIdOperation extends AbstractReadDataOperation<List<ShopItemView>> {

    private String uniqueWebId;

    public LoadItemByUniqueWebIdOperation(String uniqueWebId) {
        this.uniqueWebId = uniqueWebId;
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        // Matches on uniqueItemWebTrackId with no ordering, so the order of several matches is not
        // fixed.
        List<ShopItemView> items = getQuery(em,
                "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,"
                        + "l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h "
                        + "JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s"
                        + ".uniqueItemWebTrackId = :value")
                .setParameter("value", uniqueWebId).getResultList();
        // No uniqueness check is made; the caller decides what to do with zero or several results.
        return items;
    }

    /**
     * Same lookup as the outer class, keyed on the slug field.
     */
    public static class LoadItemBySlugIdOperation extends AbstractReadDataOperation<List<ShopItemView>> {

        private String slugId;

        public LoadItemBySlugIdOperation(String slugId) {
            this.slugId = slugId;
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            // Only the WHERE field differs from the outer query.
            List<ShopItemView> items = getQuery(em,
                    "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t"
                            + ".wearType,"
                            + "l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h "
                            + "JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s.slug "
                            + "= :value")
                    .setParameter("value", slugId).getResultList();
            return items;
        }
    }

    /**
     * Keyed on the numeric wooCommerceId field, bound as a Long.
     */
    public static class LoadItemByWooCommerceIdOperation extends AbstractReadDataOperation<List<ShopItemView>> {

        private Long wooCommerceId;

        public LoadItemByWooCommerceIdOperation(Long wooCommerceId) {
            this.wooCommerceId = wooCommerceId;
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            // Only the WHERE field and the parameter type differ from the outer query.
            List<ShopItemView> items = getQuery(em,
                    "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t"
                            + ".wearType,"
                            + "l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h "
                            + "JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s"
                            + ".wooCommerceId = :value")
                    .setParameter("value", wooCommerceId).getResultList();
            return items;
        }
    }

    /**
     * Keyed on the internalBarcode field, which is separate from barCode.
     */
    public static class LoadItemByInternalBarcodeIdOperation extends AbstractReadDataOperation<List<ShopItemView>> {

        private String internalBarcode;

        public LoadItemByInternalBarcodeIdOperation(String internalBarcode) {
            this.internalBarcode = internalBarcode;
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            // Only the WHERE field differs from the outer query.
            List<ShopItemView> items = getQuery(em,
                    "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t"
                            + ".wearType,"
                            + "l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h "
                            + "JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s"
                            + ".internalBarcode = :value")
                    .setParameter("value", internalBarcode).getResultList();
            return items;
        }
    }
}
