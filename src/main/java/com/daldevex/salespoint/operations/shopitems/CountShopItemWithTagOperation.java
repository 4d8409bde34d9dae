/*
 * Counts shop items by a single attribute: the outer operation matches the item tag code and the
 * nested one matches the parent barcode, each counting exact matches.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.CountingDataOperation;

import javax.persistence.EntityManager;

public class CountShopItemWithTagOperation extends CountingDataOperation {

    private String tag;

    public CountShopItemWithTagOperation(String tag) {
        super ();
        this.tag = tag;
    }

    @Override
    public Long performBusiness(EntityManager em) throws Exception {
        return (Long) getQuery(em, "SELECT COUNT(i) FROM ShopItem i WHERE i.itemTagCode=:tag").setParameter("tag", tag).getSingleResult();
    }

    public static final class CountShopItemsForParentItemOperation extends CountingDataOperation {

        private String parentCode;

        public CountShopItemsForParentItemOperation(String parentCode) {
            this.parentCode = parentCode;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            Long count = (Long) getQuery(em, "SELECT COUNT(i) FROM ShopItem i WHERE i.parentBarCode=:pcode")
                    .setParameter("pcode", parentCode)
                    .getSingleResult();
            // Guards against a null result so callers always get a number; an unmatched parent
            // code gives zero.
            if (count == null) {
                return 0L;
            } else {
                return count;
            }
        }
    }
}
