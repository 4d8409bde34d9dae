/*
 * Lists every label, whatever its item type, as ItemLabelButton objects built by the query from
 * id, label name and picture link.
 */
package com.daldevex.salespoint.view;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListItemLabelsOperation extends AbstractReadListOperation<Buttonable> {
    @Override
    public List<Buttonable> performBusiness(EntityManager em) throws Exception {
        return getQuery(em,"SELECT NEW com.daldevex.salespoint.view.ItemLabelButton(t.id,t.labelName,t.pictureFileLink) FROM ItemLabel t")
                .getResultList();
    }
}
