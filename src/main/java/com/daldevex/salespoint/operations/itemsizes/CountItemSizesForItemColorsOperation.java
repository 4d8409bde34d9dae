/*
 * Counts the sizes linked to one item color by joining the color's sizes collection and filtering
 * on the color id. LoadItemSizeByNameOperation adds one to this count to set a new size's tag
 * number.
 */
package com.daldevex.salespoint.operations.itemsizes;

import com.daldevex.data.operations.data.CountingDataOperation;

import javax.persistence.EntityManager;

public class CountItemSizesForItemColorsOperation extends CountingDataOperation {

    private Long itemColorId;

    public CountItemSizesForItemColorsOperation(Long itemColorId) {
        this.itemColorId = itemColorId;
    }

    @Override
    public Long performBusiness(EntityManager em) throws Exception {
        return (Long) getQuery(em, "SELECT COUNT(s) FROM ItemColor c JOIN c.sizes s WHERE c.id=:id").setParameter("id", itemColorId).getSingleResult();
    }
}
