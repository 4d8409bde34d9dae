/*
 * Reads single column values of a ShopItem by its id: the barcode in the outer operation and the
 * sequence code in the nested one.
 */
package com.daldevex.salespoint.operations.barcode;

import com.daldevex.data.operations.data.AbstractReadDataOperation;

import javax.persistence.EntityManager;

public class LoadBarcodeValueForItemOperation extends AbstractReadDataOperation<String> {

    private Long id;

    public LoadBarcodeValueForItemOperation(Long id) {
        this.id = id;
    }

    @Override
    public String performBusiness(EntityManager em) throws Exception {
        // getSingleResult throws when no item has this id.
        return (String) getQuery(em, "SELECT i.barCode FROM ShopItem i WHERE i.id=:id").setParameter(
                "id", id)
                .getSingleResult();
    }

    /**
     * Same id lookup as the outer class, but it reads the sequence code.
     */
    public static class LoadSequenceNoOperation extends AbstractReadDataOperation<Long> {

        private Long id;

        public LoadSequenceNoOperation(Long id) {
            this.id = id;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            Long no = (Long) getQuery(em, "SELECT i.sequenceCode FROM ShopItem i WHERE i.id=:id").setParameter(
                    "id", id)
                    .getSingleResult();
            // A stored null sequence code is reported as 0 instead of null.
            if (no == null) {
                return new Long(0);
            }
            return no;
        }
    }
}
