package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.operations.barcode.LoadItemByUniqueWebIdOperation;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Loads the view of one shop item by its id; null when no item has the id. As in the other view
 * queries, inner joins leave out an item that lacks its price, human type, type, label, color or
 * size.
 */
public class LoadShopItemViewByItemIdOperation extends AbstractReadDataOperation<ShopItemView> {

    static final String VIEW_QUERY = "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView"
            + "(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p)"
            + " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t"
            + " JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z ";

    private final Long itemId;

    public LoadShopItemViewByItemIdOperation(Long itemId) {
        this.itemId = itemId;
    }

    @Override
    public ShopItemView performBusiness(EntityManager em) throws Exception {
        List<ShopItemView> views = getQuery(em, VIEW_QUERY + "WHERE s.id=:id")
                .setParameter("id", itemId)
                .getResultList();
        return views.isEmpty() ? null : views.get(0);
    }

    /**
     * The same view as a list of at most one, for list models.
     */
    public static class AsList extends AbstractReadListOperation<ShopItemView> {

        private final Long itemId;

        public AsList(Long itemId) {
            this.itemId = itemId;
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, VIEW_QUERY + "WHERE s.id=:id")
                    .setParameter("id", itemId)
                    .getResultList();
        }
    }

    /**
     * The view of an item by its id, only when the item belongs to the given store code; else
     * null.
     */
    public static class ByStoreId extends AbstractReadDataOperation<ShopItemView> {

        private final Long itemId;
        private final String storeId;

        public ByStoreId(Long itemId, String storeId) {
            this.itemId = itemId;
            this.storeId = storeId;
        }

        @Override
        public ShopItemView performBusiness(EntityManager em) throws Exception {
            List<ShopItemView> views = getQuery(em, VIEW_QUERY + "WHERE s.id=:id AND s.storeCode=:sid")
                    .setParameter("id", itemId)
                    .setParameter("sid", storeId)
                    .getResultList();
            return views.isEmpty() ? null : views.get(0);
        }
    }

    /**
     * The view of the item that carries a web (cloud) id; null when none does.
     */
    public static class LoadShopItemViewByWebItemIdOperation extends AbstractReadDataOperation<ShopItemView> {

        private final String webId;

        public LoadShopItemViewByWebItemIdOperation(String webId) {
            this.webId = webId;
        }

        @Override
        public ShopItemView performBusiness(EntityManager em) throws Exception {
            List<ShopItemView> views = getQuery(em, VIEW_QUERY + "WHERE s.uniqueItemWebTrackId=:wid")
                    .setParameter("wid", webId)
                    .getResultList();
            return views.isEmpty() ? null : views.get(0);
        }
    }

    /**
     * The same lookup by web id.
     */
    public static class ByWebId extends LoadShopItemViewByWebItemIdOperation {

        public ByWebId(String webId) {
            super(webId);
        }
    }

    /**
     * Every view whose item carries a web id.
     */
    public static class LoadMultipleShopItemViewByWebItemIdOperation extends LoadItemByUniqueWebIdOperation {

        public LoadMultipleShopItemViewByWebItemIdOperation(String webId) {
            super(webId);
        }
    }

    /**
     * Every view whose item carries an internal barcode.
     */
    public static class LoadShopItemViewByInternalCodeOperation extends LoadItemByUniqueWebIdOperation.LoadItemByInternalBarcodeIdOperation {

        public LoadShopItemViewByInternalCodeOperation(String internalCode) {
            super(internalCode);
        }
    }

    /**
     * The item entity itself; null when no item has the id.
     */
    public static class LoadShopItemObjByItemIdOperation extends AbstractReadDataOperation<ShopItem> {

        private final Long itemId;

        public LoadShopItemObjByItemIdOperation(Long itemId) {
            this.itemId = itemId;
        }

        @Override
        public ShopItem performBusiness(EntityManager em) throws Exception {
            return em.find(ShopItem.class, itemId);
        }
    }
}
