/*
 * Builds the parent view for a label. It finds the human type above the label's item type, then
 * returns every item type under it as an ItemTypeButton, which is the level that holds the label's
 * own type.
 */
package com.daldevex.salespoint.view;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListParentItemTypeForItemLabelOperation extends AbstractReadListOperation<Buttonable> {

    private Long itemId;

    public ListParentItemTypeForItemLabelOperation(Long itemId) {
        this.itemId = itemId;
    }

    @Override
    public List<Buttonable> performBusiness(EntityManager em) throws Exception {
        // The subquery goes from the label to its item type and then to that type's human type;
        // the outer query matches item types on that same human type.
        return getQuery(em,"SELECT NEW com.daldevex.salespoint.view.ItemTypeButton(i.id,i.wearType," +
                "i.pictureFileLink) FROM ItemType i JOIN i.humanType b WHERE b=(SELECT l FROM ItemLabel s " +
                "JOIN s.itemType c JOIN c.humanType l WHERE s.id=:id)").setParameter("id",itemId).getResultList();
    }
}
