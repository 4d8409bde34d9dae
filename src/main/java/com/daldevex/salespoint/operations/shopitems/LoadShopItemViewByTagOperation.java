package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Loads the views of every item (every batch) that carries a tag: its barcode or its item tag
 * code. No match gives an empty list.
 */
public class LoadShopItemViewByTagOperation extends AbstractReadListOperation<ShopItemView> {

    private final String tag;

    public LoadShopItemViewByTagOperation(String tag) {
        this.tag = tag;
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, LoadShopItemViewByItemIdOperation.VIEW_QUERY + "WHERE s.barCode=:tag OR s.itemTagCode=:tag")
                .setParameter("tag", tag)
                .getResultList();
    }

    /**
     * The view of one item by its id; null when no item has it.
     */
    public static class WithId extends LoadShopItemViewByItemIdOperation {

        public WithId(Long itemId) {
            super(itemId);
        }
    }

    /**
     * The views of the items of a tag held in one (virtual) store.
     */
    public static class LoadShopItemViewFromVirtualStoreByTagOperation extends AbstractReadListOperation<ShopItemView> {

        private final String tag;
        private final String storeCode;

        public LoadShopItemViewFromVirtualStoreByTagOperation(String tag, String storeCode) {
            this.tag = tag;
            this.storeCode = storeCode;
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, LoadShopItemViewByItemIdOperation.VIEW_QUERY
                    + "WHERE (s.barCode=:tag OR s.itemTagCode=:tag) AND s.storeCode=:scode")
                    .setParameter("tag", tag)
                    .setParameter("scode", storeCode)
                    .getResultList();
        }
    }

    /**
     * The views of the items of a tag held in the local store: items with no store code or the
     * local one.
     */
    public static class LoadShopItemViewByTagForLocalOperation extends AbstractReadListOperation<ShopItemView> {

        private final String tag;
        private final String localCode;

        public LoadShopItemViewByTagForLocalOperation(String tag, String localCode) {
            this.tag = tag;
            this.localCode = localCode;
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, LoadShopItemViewByItemIdOperation.VIEW_QUERY
                    + "WHERE (s.barCode=:tag OR s.itemTagCode=:tag) AND (s.storeCode IS NULL OR s.storeCode=:localcode)")
                    .setParameter("tag", tag)
                    .setParameter("localcode", localCode)
                    .getResultList();
        }
    }
}
