/*
 * Holds location queries; the nested operation returns every ShopItemLocation row through a JPQL
 * select that has no WHERE or ORDER BY clause.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ShopItemLocation;

import java.util.List;

import javax.persistence.EntityManager;

public class StoreLocationManagement {

    public static class ListAllStoreLocations extends AbstractReadListOperation<ShopItemLocation> {

        @Override
        public List<ShopItemLocation> performBusiness(final EntityManager em) throws Exception {
            return getQuery(em, "SELECT a FROM ShopItemLocation a").getResultList();
        }
    }
}
