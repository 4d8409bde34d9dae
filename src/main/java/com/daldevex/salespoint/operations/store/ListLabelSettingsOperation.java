/*
 * Lists all LabelSettings rows, in whatever order the database returns them.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.LabelSettings;

import java.util.List;

import javax.persistence.EntityManager;

public class ListLabelSettingsOperation extends AbstractReadListOperation<LabelSettings> {
    
    @Override
    public List<LabelSettings> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "SELECT l FROM LabelSettings l").getResultList();
    }
}
