/*
 * Counts the ShopInfo rows, returning 0 if the query yields null.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.CountingDataOperation;

import javax.persistence.EntityManager;

public class CountShopInfoOperation extends CountingDataOperation {

    @Override
    public Long performBusiness(EntityManager em) throws Exception {
        Long count = (Long) getQuery(em, "SELECT COUNT(c) FROM ShopInfo c").getSingleResult();
        if (count == null) {
            return new Long(0L);
        } else {
            return count;
        }
    }
}
