/*
 * Lists the tag numbers of all sizes under one color, which shows which numbers that color already
 * uses. Only the color's id is kept, so a null color fails in the constructor.
 */
package com.daldevex.salespoint.operations.itemsizes;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ItemColor;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllTagNumbersForSizesOperation extends AbstractReadListOperation<Integer> {

    private Long colorId;

    public ListAllTagNumbersForSizesOperation(ItemColor color) {
        colorId = color.getId();
    }

    @Override
    public List<Integer> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "SELECT z.tagNumber FROM ItemSize z JOIN z.itemColor c WHERE c.id=:id").setParameter("id", colorId).getResultList();
    }
}
