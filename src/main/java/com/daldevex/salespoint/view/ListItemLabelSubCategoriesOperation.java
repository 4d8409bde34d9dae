/*
 * Lists every item type as ItemColorTypeButton objects, which the query builds from the type's id,
 * wearType and picture link.
 */
package com.daldevex.salespoint.view;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListItemLabelSubCategoriesOperation extends AbstractReadListOperation<Buttonable> {
    @Override
    public List<Buttonable> performBusiness(EntityManager em) throws Exception {
        return getQuery(em,"SELECT NEW com.daldevex.salespoint.view.ItemColorTypeButton(t.id,t.wearType,t.pictureFileLink) FROM ItemType t")
                .getResultList();
    }
}
