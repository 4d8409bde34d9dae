/*
 * Lists the item types joined to one human type, each built as an ItemTypeButton; HumanTypeButton
 * uses it for its children.
 */
package com.daldevex.salespoint.view;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListItemTypeForButtonOperation extends AbstractReadListOperation<Buttonable> {

    /**
     * Id of the human type whose item types are listed; it is bound to the :id parameter.
     */
    private Long parentId;

    public ListItemTypeForButtonOperation(Long parentId) {
        this.parentId = parentId;
    }

    @Override
    public List<Buttonable> performBusiness(EntityManager em) throws Exception {
        return getQuery(em,"SELECT NEW com.daldevex.salespoint.view.ItemTypeButton(t.id,t.wearType,t.pictureFileLink) FROM ItemType t JOIN t.humanType h WHERE h.id=:id").setParameter("id",parentId)
                .getResultList();
    }
}
