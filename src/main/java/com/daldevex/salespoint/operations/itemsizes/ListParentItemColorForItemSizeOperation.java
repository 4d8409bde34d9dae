/*
 * Lists every color that shares an item label with the given size's own color, which includes that
 * color itself. The subquery walks from the size to its color and then to the label. An unknown
 * size id makes the subquery empty and the result empty.
 */
package com.daldevex.salespoint.operations.itemsizes;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ItemColor;

import java.util.List;

import javax.persistence.EntityManager;

public class ListParentItemColorForItemSizeOperation extends AbstractReadListOperation<ItemColor> {

    private Long sizeId;

    public ListParentItemColorForItemSizeOperation(Long sizeId) {
        this.sizeId = sizeId;
    }

    @Override
    public List<ItemColor> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "SELECT i FROM ItemColor i JOIN i.itemLabel b WHERE b=(SELECT l FROM ItemSize s JOIN s.itemColor c JOIN c.itemLabel l WHERE s.id=:id)").setParameter("id", sizeId).getResultList();
    }
}
