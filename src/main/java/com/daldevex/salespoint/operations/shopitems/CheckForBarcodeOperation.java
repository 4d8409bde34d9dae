/*
 * Counts shop items whose barcode equals the given value, so a result above zero means the barcode
 * is already on at least one item.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.CountingDataOperation;

import javax.persistence.EntityManager;

public class CheckForBarcodeOperation extends CountingDataOperation {

    private String barcode;

    public CheckForBarcodeOperation(String barcode) {
        this.barcode = barcode;
    }

    @Override
    public Long performBusiness(EntityManager em) throws Exception {
        return (Long) getQuery(em, "SELECT COUNT(b.id) FROM ShopItem b WHERE b.barCode=:value")
                .setParameter("value", barcode)
                .getSingleResult();
    }
}
