/*
 * Builds JPQL read and aggregate operations over ShopItem, each keyed on the item's label. Every
 * class takes its filter value in the constructor, then runs one query against the EntityManager
 * it is given, through getQuery inherited from its base class. The list operations turn each row
 * into a ShopItemView by a constructor expression that passes the item, its names and its price.
 * The counting operations return one Long or Double. Several queries keep only items with stock or
 * pre-order support, and the first list also keeps services.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.QueryINParamBuilder;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.CountingDoubleDataOperation;
import com.daldevex.salespoint.entities.ItemLabel;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * Lists the items of one label that are in stock, can be pre-ordered, or are marked as a service.
 */
public class ListShopItemViewWithItemLabelOperation extends
        AbstractReadListOperation<ShopItemView> {

    /**
     * Label id bound to :id. It is fixed once the object is built.
     */
    private Long catId;

    /**
     * The id is read from the entity at once, so a null label throws NullPointerException here,
     * and a later change to the entity's id is not seen.
     */
    public ListShopItemViewWithItemLabelOperation(ItemLabel cat) {
        this.catId = cat.getId();
    }

    public ListShopItemViewWithItemLabelOperation(Long cat) {
        this.catId = cat;
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em)
            throws Exception {

        // These JOINs are inner joins, so an item lacking a price, human type, item type, label,
        // color or size is never returned. Under the filter, an item with volume 0 and no
        // pre-order support still appears when services=1.
        return getQuery(
                em,
                "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE l.id=:id  AND ((s.volumeInStore > 0 OR s.supportPreOrder=1) OR s.services=1)")
                .setParameter("id", catId).getResultList();
    }

    /**
     * Same projection and joins as the outer class but with no stock or service filter, so items
     * of the label with zero volume are returned too.
     */
    public static class ListAllShopItemViewWithItemLabelOperation extends
            AbstractReadListOperation<ShopItemView> {

        private Long catId;

        public ListAllShopItemViewWithItemLabelOperation(ItemLabel cat) {
            this.catId = cat.getId();
        }

        public ListAllShopItemViewWithItemLabelOperation(Long cat) {
            this.catId = cat;
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em)
                throws Exception {

            return getQuery(
                    em,
                    "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE l.id=:id")
                    .setParameter("id", catId).getResultList();
        }
    }

    public static class ListAllShopItemViewWithItemLabelArrOperation extends
            AbstractReadListOperation<ShopItemView> {

        /**
         * The caller's list is stored by reference, and its ids are read only when performBusiness
         * runs.
         */
        private List<ItemLabel> labelArrs;

        public ListAllShopItemViewWithItemLabelArrOperation(
                List<ItemLabel> cat) {
            this.labelArrs = cat;

        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em)
                throws Exception {
            List<Long> itemIds = new ArrayList<Long>();

            // Ids are taken in list order with duplicates kept. A null list or a null element
            // throws NullPointerException.
            for (ItemLabel view : labelArrs) {
                itemIds.add(view.getId());
            }

            QueryINParamBuilder builder = new QueryINParamBuilder(itemIds);

            // The placeholder text produced by the builder is spliced between the IN parentheses.
            // The ids themselves are not written into the string.
            StringBuilder params = builder.getQueryKeysBuilder();

            Query q = getQuery(
                    em,
                    "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE  l.id IN ( "
                            + params.toString() + " )");

            // query is filled with appropriate data

            builder.adjustQuery(q);

            // The same builder that made the placeholder text must be handed this query before it
            // runs. Building the string from one builder and adjusting with another would not
            // match the keys.
            return q.getResultList();
        }
    }

    /**
     * Returns each label name once, sorted ascending.
     */
    public static class ListAlluniqueItemTypeNames extends
            AbstractReadListOperation<String> {

        @Override
        public List<String> performBusiness(EntityManager em) throws Exception {
            List<String> tags = getQuery(em,
                    "SELECT DISTINCT(t.labelName) FROM ItemLabel t")
                    .getResultList();
            // The TreeSet orders by String natural order, which is case-sensitive, so "Zip" sorts
            // before "apron". A null name in the results makes addAll throw NullPointerException.
            TreeSet<String> ts = new TreeSet<>();
            ts.addAll(tags);

            // The sorted names are copied into an ArrayList because the method must return a List.
            List<String> tagsn = new ArrayList<>();
            tagsn.addAll(ts);

            return tagsn;
        }

    }

    /**
     * Matches label names exactly through a subquery, so items of every label carrying that name
     * are returned. There is no stock filter.
     */
    public static class ListAllItemsWithTitles extends
            AbstractReadListOperation<ShopItemView> {

        private final String typeName;

        public ListAllItemsWithTitles(String typeName) {
            this.typeName = typeName;
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em)
                throws Exception {
            return getQuery(
                    em,
                    "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE l IN (SELECT t FROM ItemLabel t WHERE t.labelName = :wt)")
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
            // Builds a prefix pattern. "Sh" becomes "Sh%" and matches "Shirt" and "Shoes". A null
            // name becomes "null%" through string concatenation, and any % or _ in the input act
            // as wildcards.
            return getQuery(
                    em,
                    "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE l IN (SELECT t FROM ItemLabel t WHERE t.labelName LIKE :wt)")
                    .setParameter("wt", "" + typeName + "%").getResultList();
        }
    }

    /**
     * Sums stock volume for one label over items that are in stock or can be pre-ordered.
     */
    public static class CountShopItemsVolumeWithItemLabelOperation extends
            CountingDoubleDataOperation {
        private Long catId;

        public CountShopItemsVolumeWithItemLabelOperation(Long catId) {
            this.catId = catId;
        }

        public Double updateOperations(EntityManager em) throws Exception {
            // With volumes 4, 0 (pre-order) and 6, the result is 10. SUM yields null when no item
            // matches, so the caller may receive null.
            return (Double) getQuery(
                    em,
                    "SELECT SUM(s.volumeInStore) FROM ShopItem s JOIN s.itemLabel l  WHERE l.id=:id  AND (s.volumeInStore > 0 OR s.supportPreOrder=1)")
                    .setParameter("id", catId).getSingleResult();
        }

    }

    public static class CountShopItemsWithItemLabelOperation extends
            CountingDataOperation {

        private Long catId;

        public CountShopItemsWithItemLabelOperation(Long catId) {
            this.catId = catId;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // COUNT returns a Long and gives 0, not null, when no item matches.
            return (Long) getQuery(
                    em,
                    "SELECT COUNT(s.id) FROM ShopItem s JOIN s.itemLabel l WHERE l.id=:id  AND (s.volumeInStore > 0 OR s.supportPreOrder=1)")
                    .setParameter("id", catId).getSingleResult();

        }
    }

    public static class CountShopServicesWithItemLabelOperation extends
            CountingDataOperation {

        private Long catId;

        public CountShopServicesWithItemLabelOperation(Long catId) {
            this.catId = catId;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Counts services of the label whatever their stock, since no volume or pre-order test
            // is applied.
            return (Long) getQuery(
                    em,
                    "SELECT COUNT(s.id) FROM ShopItem s JOIN s.itemLabel l WHERE l.id=:id  AND s.services=:serve")
                    .setParameter("serve", true).setParameter("id", catId)
                    .getSingleResult();

        }
    }

    public static class SumTotalExpectedSalesWithItemLabelOperation extends
            CountingDataOperation {

        private Long catId;

        public SumTotalExpectedSalesWithItemLabelOperation(Long catId) {
            this.catId = catId;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Each matching item adds its selling price once, whatever its volume. Prices 10 and
            // 15 with volumes 3 and 5 give 25, not 105. SUM yields null when nothing matches.
            return (Long) getQuery(
                    em,
                    "SELECT SUM(s.price.sellingPrice) FROM ShopItem s JOIN s.itemLabel l WHERE l.id=:id AND (s.volumeInStore > 0 OR s.supportPreOrder=1)")
                    .setParameter("id", catId).getSingleResult();

        }
    }

    public static class SumTotalCostWorthWithItemLabelOperation extends
            CountingDataOperation {

        private Long catId;

        public SumTotalCostWorthWithItemLabelOperation(Long catId) {
            this.catId = catId;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Same rule as the expected-sales sum, using cost price. Costs 4 and 6 give 10
            // whatever the volumes, or null when no item matches.
            return (Long) getQuery(
                    em,
                    "SELECT SUM(s.price.costPrice) FROM ShopItem s JOIN s.itemLabel l WHERE l.id=:id AND (s.volumeInStore > 0 OR s.supportPreOrder=1)")
                    .setParameter("id", catId).getSingleResult();

        }
    }
}
