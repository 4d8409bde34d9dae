package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.NameTag;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Load All categories of shop item as a name tag
 *
 *
 */
public class ListNameTagsOperation extends AbstractReadListOperation<NameTag> {

    @Override
    public List<NameTag> performBusiness(EntityManager em) throws Exception {
        // Loads every NameTag with no filter or ordering, so the whole table comes back in
        // database order.
        return getQuery(em, "SELECT n FROM NameTag n").getResultList();
    }
    
    
}
