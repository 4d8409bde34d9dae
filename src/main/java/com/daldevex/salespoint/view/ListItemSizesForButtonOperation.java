/*
 * Lists the sizes joined to one colour, each built as an ItemSizeTypeButton; ItemColorTypeButton
 * uses it for its children.
 */
package com.daldevex.salespoint.view;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListItemSizesForButtonOperation extends AbstractReadListOperation<Buttonable> {

    private Long parentId;

    public ListItemSizesForButtonOperation(Long parentId) {
        this.parentId = parentId;
    }

    @Override
    public List<Buttonable> performBusiness(EntityManager em) throws Exception {
        // moreInfo becomes the display name, and itemSize fills the constructor's third argument,
        // which is not kept.
        return getQuery(em,"SELECT NEW com.daldevex.salespoint.view.ItemSizeTypeButton(t.id,t.moreInfo," +
                " t.itemSize,t.pictureFileLink) FROM ItemSize t JOIN t.itemColor c WHERE c.id=:id").setParameter("id",parentId)
                .getResultList();
    }
}
