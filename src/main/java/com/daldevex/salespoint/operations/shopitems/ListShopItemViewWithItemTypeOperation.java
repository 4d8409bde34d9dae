/*
 * Builds JPQL read and aggregate operations over ShopItem, keyed on the item's type. Each class
 * stores its filter (an id, a list of types or a name) at construction and runs a single query
 * against the EntityManager it receives, through getQuery from its base class. List results are
 * ShopItemView objects built by a JPQL constructor expression. Count and sum classes return one
 * Long or Double. The name-based lists go through a subquery on ItemType, and the multi-type list
 * builds its IN clause with QueryINParamBuilder.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.QueryINParamBuilder;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.CountingDoubleDataOperation;
import com.daldevex.salespoint.entities.ItemType;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * Lists items of one type that are in stock, open to pre-order, or flagged as a service.
 */
public class ListShopItemViewWithItemTypeOperation extends
        AbstractReadListOperation<ShopItemView> {

    private Long catId;

    public ListShopItemViewWithItemTypeOperation(ItemType cat) {
        // getId is read immediately, so a null type throws NullPointerException, and a later
        // change to the entity's id has no effect.
        this.catId = cat.getId();
    }

    public ListShopItemViewWithItemTypeOperation(Long cat) {
        this.catId = cat;
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em)
            throws Exception {

        // The inner joins mean an item without a price, human type, item type, label, color or
        // size is never listed. An item with volume 0 and no pre-order still shows when
        // services=1.
        return getQuery(
                em,
                "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE t.id=:id  AND ((s.volumeInStore > 0 OR s.supportPreOrder=1) OR s.services=1)")
                .setParameter("id", catId).getResultList();
    }

    /**
     * Uses the same projection with no stock or service filter, so out-of-stock items of the type
     * are included.
     */
    public static class ListAllShopItemViewWithItemTypeOperation extends
            AbstractReadListOperation<ShopItemView> {

        private Long catId;

        public ListAllShopItemViewWithItemTypeOperation(ItemType cat) {
            this.catId = cat.getId();
        }

        public ListAllShopItemViewWithItemTypeOperation(Long cat) {
            this.catId = cat;
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em)
                throws Exception {

            return getQuery(
                    em,
                    "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE t.id=:id")
                    .setParameter("id", catId).getResultList();
        }
    }

    public static class ListAllShopItemViewWithItemTypesArrayOperation extends
            AbstractReadListOperation<ShopItemView> {

        /**
         * The list is kept by reference and read only when the query runs, so edits made before
         * then are seen.
         */
        private List<ItemType> itemTypes;

        public ListAllShopItemViewWithItemTypesArrayOperation(
                List<ItemType> itemTypes) {
            this.itemTypes = itemTypes;

        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em)
                throws Exception {
            List<Long> itemIds = new ArrayList<Long>();

            // Collects ids in list order and keeps duplicates. A null list or a null element
            // throws NullPointerException.
            for (ItemType view : itemTypes) {
                itemIds.add(view.getId());
            }

            QueryINParamBuilder builder = new QueryINParamBuilder(itemIds);

            // Only placeholder text goes into the IN clause. The ids are not concatenated into the
            // JPQL string.
            StringBuilder params = builder.getQueryKeysBuilder();

            Query q = getQuery(
                    em,
                    "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE t.id IN ( "
                            + params.toString() + " )");

            // query is filled with appropriate data

            builder.adjustQuery(q);

            // adjustQuery must be called on this query, with the same builder that produced the
            // placeholders, before getResultList runs.
            return q.getResultList();
        }
    }

    /**
     * Returns each wearType once, sorted ascending.
     */
    public static class ListAlluniqueItemTypeNames extends
            AbstractReadListOperation<String> {

        @Override
        public List<String> performBusiness(EntityManager em) throws Exception {
            List<String> tags = getQuery(em,
                    "SELECT DISTINCT(t.wearType) FROM ItemType t")
                    .getResultList();
            // The TreeSet sorts by case-sensitive String order, so "Zip" comes before "apron". A
            // null wearType makes addAll throw NullPointerException.
            TreeSet<String> ts = new TreeSet<>();
            ts.addAll(tags);

            List<String> tagsn = new ArrayList<>();
            // The sorted names are copied into an ArrayList to return a List.
            tagsn.addAll(ts);

            return tagsn;
        }

    }

    public static class ListAllItemsWithTitles extends
            AbstractReadListOperation<ShopItemView> {

        private final String typeName;

        public ListAllItemsWithTitles(String typeName) {
            this.typeName = typeName;
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em)
                throws Exception {
            // The subquery matches wearType exactly, so every ItemType with that name contributes
            // its items, in or out of stock.
            return getQuery(
                    em,
                    "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE t IN (SELECT i FROM ItemType i WHERE i.wearType = :wt)")
                    .setParameter("wt", typeName).getResultList();
        }
    }

    public static class ListAllItemsWithItemTypeSimilarTitles extends
            AbstractReadListOperation<ShopItemView> {

        private final String typeName;

        public ListAllItemsWithItemTypeSimilarTitles(String typeName) {
            this.typeName = typeName;
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em)
                throws Exception {
            // The pattern is a prefix match. "Ja" becomes "Ja%" and finds "Jacket" and "Jeans" no,
            // only "Jacket". A null name turns into "null%", and % or _ in the input work as
            // wildcards.
            return getQuery(
                    em,
                    "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE t IN (SELECT t FROM ItemType t WHERE t.wearType LIKE :wt)")
                    .setParameter("wt", "" + typeName + "%").getResultList();
        }
    }

    /**
     * Sums stock volume over items of the type that are in stock or can be pre-ordered.
     */
    public static class CountShopItemsVolumeWithItemTypeOperation extends
            CountingDoubleDataOperation {
        private Long catId;

        public CountShopItemsVolumeWithItemTypeOperation(Long catId) {
            this.catId = catId;
        }

        public Double updateOperations(EntityManager em) throws Exception {
            // Volumes 3, 0 (pre-order) and 9 give 12. The result is null when no item matches.
            return (Double) getQuery(
                    em,
                    "SELECT SUM(s.volumeInStore) FROM ShopItem s JOIN s.itemType t WHERE t.id=:id AND (s.volumeInStore > 0 OR s.supportPreOrder=1)")
                    .setParameter("id", catId).getSingleResult();
        }

    }

    public static class CountShopItemsWithItemTypeOperation extends
            CountingDataOperation {

        private Long catId;

        public CountShopItemsWithItemTypeOperation(Long catId) {
            this.catId = catId;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // The result is a Long, and 0 when no item matches.
            return (Long) getQuery(
                    em,
                    "SELECT COUNT(s.id) FROM ShopItem s JOIN s.itemType t WHERE t.id=:id AND (s.volumeInStore > 0 OR s.supportPreOrder=1)")
                    .setParameter("id", catId).getSingleResult();

        }
    }

    public static class CountShopServicesWithItemTypeOperation extends
            CountingDataOperation {

        private Long catId;

        public CountShopServicesWithItemTypeOperation(Long catId) {
            this.catId = catId;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Services are counted with no stock or pre-order test.
            return (Long) getQuery(
                    em,
                    "SELECT COUNT(s.id) FROM ShopItem s JOIN s.itemType t WHERE t.id=:id AND s.services = :serve")
                    .setParameter("id", catId).setParameter("serve", true)
                    .getSingleResult();

        }
    }

    public static class SumTotalExpectedSalesWithItemTypeOperation extends
            CountingDataOperation {

        private Long catId;

        public SumTotalExpectedSalesWithItemTypeOperation(Long catId) {
            this.catId = catId;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Each item adds its selling price once, regardless of volume. Prices 20 and 30 with
            // volumes 2 and 4 give 50. The result is null when no item matches.
            return (Long) getQuery(
                    em,
                    "SELECT SUM(s.price.sellingPrice) FROM ShopItem s JOIN s.itemType t WHERE t.id=:id AND (s.volumeInStore > 0 OR s.supportPreOrder=1)")
                    .setParameter("id", catId).getSingleResult();

        }
    }

    public static class SumTotalCostWorthWithItemTypeOperation extends
            CountingDataOperation {

        private Long catId;

        public SumTotalCostWorthWithItemTypeOperation(Long catId) {
            this.catId = catId;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Adds each matching item's cost price once, or returns null when none match.
            return (Long) getQuery(
                    em,
                    "SELECT SUM(s.price.costPrice) FROM ShopItem s JOIN s.itemType t WHERE t.id=:id AND (s.volumeInStore > 0 OR s.supportPreOrder=1)")
                    .setParameter("id", catId).getSingleResult();

        }
    }

}
