/*
 * Lists the labels joined to one item type, each built as an ItemLabelButton; ItemTypeButton uses
 * it for its children.
 */
package com.daldevex.salespoint.view;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListItemLabelForButtonOperation extends AbstractReadListOperation<Buttonable> {

    /**
     * Id of the item type whose labels are listed; it is bound to the :id parameter.
     */
    private Long parentId;

    public ListItemLabelForButtonOperation(Long parentId) {
        this.parentId = parentId;
    }

    @Override
    public List<Buttonable> performBusiness(EntityManager em) throws Exception {
        return getQuery(em,"SELECT NEW com.daldevex.salespoint.view.ItemLabelButton(t.id,t.labelName,t.pictureFileLink) FROM ItemLabel t JOIN t.itemType i WHERE i.id=:id").setParameter("id",parentId)
                .getResultList();
    }
}
