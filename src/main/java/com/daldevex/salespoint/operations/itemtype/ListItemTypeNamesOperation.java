/*
 * Loads every ItemType as a full entity, sorted by wear type ascending, so callers can read the
 * names in order.
 */
package com.daldevex.salespoint.operations.itemtype;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ItemType;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * listItemTypeNames operation
 */
public class ListItemTypeNamesOperation extends AbstractReadListOperation<ItemType> {

    @Override
    public List<ItemType> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "SELECT t FROM ItemType t ORDER BY t.wearType ASC").getResultList();
    }
}
