/*
 * Lists the colours joined to one label, with each row built directly into an ItemColorTypeButton
 * by the query; ItemLabelButton uses it for its children.
 */
package com.daldevex.salespoint.view;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListItemColorForButtonOperation extends AbstractReadListOperation<Buttonable> {

    /**
     * Id of the label whose colours are listed; it is bound to the :id parameter.
     */
    private Long parentId;

    public ListItemColorForButtonOperation(Long parentId) {
        this.parentId = parentId;
    }

    @Override
    public List<Buttonable> performBusiness(EntityManager em) throws Exception {
        return getQuery(em,"SELECT NEW com.daldevex.salespoint.view.ItemColorTypeButton(t.id,t.colorName,t.pictureFileLink) FROM ItemColor t JOIN t.itemLabel i WHERE i.id=:id").setParameter("id",parentId)
                .getResultList();
    }
}
