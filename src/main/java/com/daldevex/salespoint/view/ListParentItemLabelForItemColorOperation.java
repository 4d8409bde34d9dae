/*
 * Builds the parent view for a colour. It finds the item type above the colour's label, then
 * returns every label under that type as an ItemLabelButton, which is the level that holds the
 * colour's own label.
 */
package com.daldevex.salespoint.view;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListParentItemLabelForItemColorOperation extends AbstractReadListOperation<Buttonable> {

    private Long itemId;

    public ListParentItemLabelForItemColorOperation(Long itemId) {
        this.itemId = itemId;
    }

    @Override
    public List<Buttonable> performBusiness(EntityManager em) throws Exception {
        // The subquery goes from the colour to its label and then to that label's item type; the
        // outer query matches labels on that same item type.
        return getQuery(em,"SELECT NEW com.daldevex.salespoint.view.ItemLabelButton(i.id,i.labelName," +
                "i.pictureFileLink) FROM ItemLabel i JOIN i.itemType b WHERE b=(SELECT l FROM ItemColor s " +
                "JOIN s.itemLabel c JOIN c.itemType l WHERE s.id=:id)").setParameter("id",itemId).getResultList();
    }
}
