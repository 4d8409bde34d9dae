/*
 * Finds barcodes held by more than one ShopItem in a store, counting items with no store code
 * together with that store's own items.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListDuplicatedbarcodeOperation extends AbstractReadListOperation<String>{
    private String storeId;

    public ListDuplicatedbarcodeOperation(String storeId) {
        this.storeId = storeId;
    }

    @Override
    public List<String> performBusiness(EntityManager em) throws Exception {
        // GROUP BY returns each barcode once. COUNT(u.barCode) skips nulls, so items without a
        // barcode never form a duplicate group.
        return getQuery(em, "SELECT u.barCode FROM ShopItem u WHERE (u.storeCode=:storex OR u.storeCode IS NULL) GROUP BY u.barCode HAVING COUNT(u.barCode) > 1").
                setParameter("storex", storeId).
                getResultList();
    }
}
