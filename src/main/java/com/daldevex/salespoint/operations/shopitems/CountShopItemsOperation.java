/*
 * Provides three counts over shop items: all of them, those with stock (volume in store above
 * zero), and those with stock that belong to a given store or to no store.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadDataOperation;

import javax.persistence.EntityManager;

public class CountShopItemsOperation extends AbstractReadDataOperation<Long> {

    @Override
    public Long performBusiness(EntityManager em) throws Exception {
        return (Long) getQuery(em,
                "SELECT COUNT(s) FROM ShopItem s")
                .getSingleResult();
    }

    public static class CountShopItemsAvaialableOnlyOperation extends AbstractReadDataOperation<Long> {

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            return (Long) getQuery(em,
                    "SELECT COUNT(s) FROM ShopItem s WHERE s.volumeInStore > 0")
                    .getSingleResult();
        }
    }

    public static class CountShopItemsAvaialableOperation extends AbstractReadDataOperation<Long> {

        private final String code;

        public CountShopItemsAvaialableOperation(String code) {
            this.code = code;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // An item with no store code, null or empty, counts for every store. Example: with
            // code S1, in-stock items coded null, empty or S1 are counted, and one coded S2 is
            // not.
            return (Long) getQuery(em,
                    "SELECT COUNT(s) FROM ShopItem s WHERE s.volumeInStore > 0 AND (s.storeCode IS NULL OR s.storeCode ='' OR s.storeCode=:lc)")
                    .setParameter("lc", code)
                    .getSingleResult();
        }
    }
}
