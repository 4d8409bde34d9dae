/*
 * Lists every ShopInfo row. The nested ZeroSMSCountOperation then takes such a list and writes
 * zero into any SMS count that is still null. The two run one after the other: the read supplies
 * the entities, and the write merges them back.
 */
package com.daldevex.salespoint.fixes;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopInfo;

import java.util.List;

import javax.persistence.EntityManager;

public class ListShopInfoForSMSOperation extends AbstractReadListOperation<ShopInfo> {

    @Override
    public List<ShopInfo> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "SELECT s FROM ShopInfo s").getResultList();
    }

    public static class ZeroSMSCountOperation extends AbstractWriteDataOperation {

        /**
         * These entities may come from an earlier read, so they can be detached. That is why each
         * changed one is merged rather than just modified.
         */
        private List<ShopInfo> info;

        public ZeroSMSCountOperation(List<ShopInfo> info) {
            this.info = info;
        }
        
        @Override
        public void performBusiness(EntityManager em) throws Exception {
            for (ShopInfo shopInfo : info) {
                // Shops that already have a count, including zero, are left alone and are not
                // merged.
                if (shopInfo.getSmsCount() == null) {
                    shopInfo.setSmsCount(0);
                    em.merge(shopInfo);
                }
            }
        }

    }

}
