package com.daldevex.salespoint.operations.itemtype;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Read operation to list the tag numbers of all human types.
 */
public class ListAllTagNumberForHumanOperation extends AbstractReadListOperation<Integer> {

    @Override
    public List<Integer> performBusiness(EntityManager em) throws Exception {
        // One entry per human type in no set order; repeated tag numbers are kept because there is
        // no DISTINCT.
        return getQuery(em, "SELECT t.tagNumber FROM HumanType t").getResultList();
    }
}
