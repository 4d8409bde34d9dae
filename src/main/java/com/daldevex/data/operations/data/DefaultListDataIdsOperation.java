/*
 * Lists only the id values of one entity class, ascending, without loading the entities
 * themselves.
 */
package com.daldevex.data.operations.data;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Lists the ids of every entity of a class, in order.
 */
public class DefaultListDataIdsOperation extends AbstractReadListOperation<Long> {

    private final Class<?> entityClass;

    public DefaultListDataIdsOperation(Class<?> entityClass) {
        this.entityClass = entityClass;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Long> performBusiness(EntityManager em) throws Exception {
        // The unchecked list is treated as Long elements, which holds only for entities whose id
        // is a Long.
        return getQuery(em, "SELECT e.id FROM " + EntityNames.of(entityClass) + " e ORDER BY e.id").getResultList();
    }
}
