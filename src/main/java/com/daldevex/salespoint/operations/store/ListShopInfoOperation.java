/*
 * Lists every ShopInfo row. A nested operation returns a single "default" ShopInfo, which is the
 * first row of the same unordered query.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ShopInfo;

import java.util.List;

import javax.persistence.EntityManager;

public class ListShopInfoOperation extends AbstractReadListOperation<ShopInfo> {

    public ListShopInfoOperation() {
    }

    @Override
    public List<ShopInfo> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "SELECT s FROM ShopInfo s").getResultList();
    }

    public static class LoadDefaultShopInfoOperation extends AbstractReadDataOperation<ShopInfo> {

        @Override
        public ShopInfo performBusiness(EntityManager em) throws Exception {
            // On an empty table, get(0) throws IndexOutOfBoundsException instead of returning
            // null.
            return (ShopInfo) getQuery(em, "SELECT s FROM ShopInfo s").getResultList().get(0);
        }
    }
}
