package com.daldevex.salespoint.operations.itemtype;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.HumanType;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Read operation to list the tag numbers of the item types of a human type.
 */
public class ListAllTagNumberForItemTypeOperation extends AbstractReadListOperation<Integer> {

    private Long humanId;

    /**
     * Only the id is kept, so the human passed in must already have one, and later changes to that
     * object are not seen.
     */
    public ListAllTagNumberForItemTypeOperation(HumanType human) {
        humanId = human.getId();
    }

    @Override
    public List<Integer> performBusiness(EntityManager em) throws Exception {
        // The inner join leaves out item types without a human type.
        return getQuery(em, "SELECT t.tagNumber FROM ItemType t JOIN t.humanType h WHERE h.id=:id").setParameter("id", humanId).getResultList();
    }
}
