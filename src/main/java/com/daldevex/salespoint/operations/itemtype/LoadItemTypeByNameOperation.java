/*
 * Finds an ItemType by wear type within one HumanType. When none exists, it creates and persists
 * one whose wear type, title and category description are all the given name. The new type's tag
 * number is one past the count of item types the human type already has, and its category id joins
 * the human type's category id with that tag. CountItemTypeByNameOperation runs the same match as
 * a count.
 */
package com.daldevex.salespoint.operations.itemtype;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemType;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Loads the ItemType of a HumanType by its wear type name, creating and
 * saving a new one when none exists.
 */
public class LoadItemTypeByNameOperation extends AbstractReadDataOperation<ItemType> {

    private String name;
    private Long humanId;

    public LoadItemTypeByNameOperation(String name, HumanType human) {
        this.name = name;
        this.humanId = human.getId();
    }

    @Override
    public ItemType performBusiness(EntityManager em) throws Exception {
        List<ItemType> items = getQuery(em, "SELECT t FROM ItemType t JOIN t.humanType h WHERE h.id=:id AND t.wearType =:str").setParameter("id", humanId).setParameter("str", name).getResultList();
        if (items.isEmpty() == false) {
            // When several rows share the name, the first is used; the query has no ORDER BY, so
            // which one is not fixed.
            return items.get(0);
        } else {
            HumanType htype = em.find(HumanType.class, humanId);
            // Create the ItemType.
            ItemType nType = new ItemType();
            nType.setWearType(name);
            nType.setTitle(name);
            nType.setCloudImageId("");
            nType.setCategoryDescription(name);
            //todays date
            nType.setStartDate(new Date());
            nType.setCategoryDescription(name);
            // next tag number within the human type
            Long count = new CountItemTypeForHumanOperation(humanId).performBusiness(em);
            nType.setTagNumber(count.intValue() + 1);
            // category Id = human type category Id + tag
            nType.setCategoryId("" + htype.getCategoryId() + "" + nType.getTagNumber());
            em.persist(nType);
            // set relation.
            nType.setHumanType(htype);
            return nType;
        }
    }

    public static class CountItemTypeByNameOperation extends CountingDataOperation {

        private String name;
        private Long humanId;

        public CountItemTypeByNameOperation(String name, Long humanId) {
            this.name = name;
            this.humanId = humanId;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            return (Long) getQuery(em, "SELECT COUNT(t) FROM ItemType t JOIN t.humanType h WHERE h.id=:id AND t.wearType =:str").setParameter("id", humanId).setParameter("str", name).getSingleResult();
        }
    }
}
