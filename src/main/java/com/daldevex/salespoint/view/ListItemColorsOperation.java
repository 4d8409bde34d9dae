/*
 * Lists every colour, whatever its label, as ItemColorTypeButton objects built by the query from
 * id, colour name and picture link.
 */
package com.daldevex.salespoint.view;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListItemColorsOperation extends AbstractReadListOperation<Buttonable> {
    @Override
    public List<Buttonable> performBusiness(EntityManager em) throws Exception {
        return getQuery(em,"SELECT NEW com.daldevex.salespoint.view.ItemColorTypeButton(t.id,t.colorName,t.pictureFileLink) FROM ItemColor t")
                .getResultList();
    }
}
