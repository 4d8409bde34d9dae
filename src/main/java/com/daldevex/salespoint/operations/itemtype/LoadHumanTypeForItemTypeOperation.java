/*
 * Four read operations find the HumanType linked to an ItemType, each joining the item type to its
 * humanType and filtering on the item type id. The outer class and the list variant return the
 * entity; the other two return one column, the human type name or its tag number. The
 * single-result forms throw when no row matches, while the list form returns an empty list.
 */
package com.daldevex.salespoint.operations.itemtype;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.HumanType;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Read operation to load the HumanType of an ItemType.
 */
public class LoadHumanTypeForItemTypeOperation extends AbstractReadDataOperation<HumanType> {

    private Long typeId;

    public LoadHumanTypeForItemTypeOperation(Long typeId) {
        this.typeId = typeId;
    }

    @Override
    public HumanType performBusiness(EntityManager em) throws Exception {
        // getSingleResult throws NoResultException when the id is unknown or the type has no human
        // type; LoadHumanTypeForTypeAsList returns an empty list in that case.
        return (HumanType) getQuery(em, "SELECT h FROM ItemType t JOIN t.humanType h WHERE t.id=:id ").setParameter("id", typeId).getSingleResult();
    }

    public static class LoadHumanTypeForTypeAsList extends AbstractReadListOperation<HumanType> {

        private Long typeId;

        public LoadHumanTypeForTypeAsList(Long typeId) {
            this.typeId = typeId;
        }

        @Override
        public List<HumanType> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT h FROM ItemType t JOIN t.humanType h WHERE t.id=:id ").setParameter("id", typeId).getResultList();
        }
    }

    public static class LoadHumanTypeNameForItemTypeOperation extends AbstractReadDataOperation<String> {

        private Long typeId;

        public LoadHumanTypeNameForItemTypeOperation(Long typeId) {
            this.typeId = typeId;
        }

        @Override
        public String performBusiness(EntityManager em) throws Exception {
            // Reads the humanType column of the linked HumanType, cast to String.
            return (String) getQuery(em, "SELECT h.humanType FROM ItemType t JOIN t.humanType h WHERE t.id=:id ").setParameter("id", typeId).getSingleResult();
        }
    }

    public static class LoadHumanTypeGroupCodeForItemTypeOperation extends AbstractReadDataOperation<Integer> {

        private Long typeId;

        public LoadHumanTypeGroupCodeForItemTypeOperation(Long typeId) {
            this.typeId = typeId;
        }

        @Override
        public Integer performBusiness(EntityManager em) throws Exception {
            // The value read is the linked human type's tagNumber, cast to Integer.
            return (Integer) getQuery(em, "SELECT h.tagNumber FROM ItemType t JOIN t.humanType h WHERE t.id=:id ").setParameter("id", typeId).getSingleResult();
        }
    }
}
