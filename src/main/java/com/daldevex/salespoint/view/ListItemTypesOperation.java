/*
 * Lists every item type, whatever its human type, as ItemTypeButton objects built by the query
 * from id, wearType and picture link.
 */
package com.daldevex.salespoint.view;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListItemTypesOperation extends AbstractReadListOperation<Buttonable> {
    @Override
    public List<Buttonable> performBusiness(EntityManager em) throws Exception {
        return getQuery(em,"SELECT NEW com.daldevex.salespoint.view.ItemTypeButton(t.id,t.wearType,t.pictureFileLink) FROM ItemType t")
                .getResultList();
    }
}
