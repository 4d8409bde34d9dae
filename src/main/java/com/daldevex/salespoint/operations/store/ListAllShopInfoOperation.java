/*
 * Lists every ShopInfo row. A nested counter counts the same rows.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.ShopInfo;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllShopInfoOperation extends AbstractReadListOperation<ShopInfo> {

    public ListAllShopInfoOperation() {
    }

    @Override
    public List<ShopInfo> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "SELECT s FROM ShopInfo s").getResultList();
    }

    /**
     * Unlike the top-level class of the same simple name in this package, this counter returns the
     * query result as is, without a null check.
     */
    public static class CountShopInfoOperation extends CountingDataOperation {

        public CountShopInfoOperation() {
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            return (Long) getQuery(em, "SELECT COUNT(s) FROM ShopInfo s").getSingleResult();
        }
    }
}
