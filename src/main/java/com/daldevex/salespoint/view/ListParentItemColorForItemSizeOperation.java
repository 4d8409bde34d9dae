/*
 * Builds the parent view for a size. It finds the label above the size's colour, then returns
 * every colour on that label as an ItemColorTypeButton, which is the whole level that holds the
 * size's own colour.
 */
package com.daldevex.salespoint.view;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListParentItemColorForItemSizeOperation extends AbstractReadListOperation<Buttonable> {

    private Long itemId;

    public ListParentItemColorForItemSizeOperation(Long itemId) {
        this.itemId = itemId;
    }

    @Override
    public List<Buttonable> performBusiness(EntityManager em) throws Exception {
        // The subquery goes from the size to its colour and then to that colour's label; the outer
        // query matches colours on that same label.
        return getQuery(em,"SELECT NEW com.daldevex.salespoint.view.ItemColorTypeButton(i.id,i.colorName," +
                "i.pictureFileLink) FROM ItemColor i JOIN i.itemLabel b WHERE b=(SELECT l FROM ItemSize s " +
                "JOIN s.itemColor c JOIN c.itemLabel l WHERE s.id=:id)").setParameter("id",itemId).getResultList();
    }
}
