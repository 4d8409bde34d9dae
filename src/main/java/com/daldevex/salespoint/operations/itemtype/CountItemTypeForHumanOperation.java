/*
 * Counts the item types linked to one human type by joining HumanType to its itemtypes collection
 * and filtering on the human type's id.
 */
package com.daldevex.salespoint.operations.itemtype;

import com.daldevex.data.operations.data.CountingDataOperation;

import javax.persistence.EntityManager;

/**
 * Counts the item types of a human type.
 */
public class CountItemTypeForHumanOperation extends CountingDataOperation {
    private Long humanTypeId;

    public CountItemTypeForHumanOperation(Long humanTypeId) {
        this.humanTypeId = humanTypeId;
    }

    @Override
    public Long performBusiness(EntityManager em) throws Exception {
        // JPQL COUNT yields a Long, hence the cast; an unknown id gives zero rather than an
        // exception.
        return (Long) getQuery(em, "SELECT COUNT(t) FROM HumanType h JOIN h.itemtypes t WHERE h.id=:id").setParameter("id", humanTypeId).getSingleResult();
    }
}
