/*
 * Loads every human type as a HumanTypeButton, with the JPQL constructor expression mapping id,
 * humanType text and picture link to the button's id, name and picture.
 */
package com.daldevex.salespoint.view;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListHumanTypeForButtonOperation extends AbstractReadListOperation<Buttonable> {
    @Override
    public List<Buttonable> performBusiness(EntityManager em) throws Exception {
        return getQuery(em,"SELECT NEW com.daldevex.salespoint.view.HumanTypeButton(t.id,t.humanType,t.pictureFileLink) FROM HumanType t")
                .getResultList();
    }
}
