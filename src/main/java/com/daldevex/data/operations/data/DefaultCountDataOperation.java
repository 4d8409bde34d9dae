/*
 * Counts the stored entities of one class with one JPQL COUNT query, named through EntityNames.of.
 */
package com.daldevex.data.operations.data;

import javax.persistence.EntityManager;

/**
 * Counts the entities of a class.
 */
public class DefaultCountDataOperation extends CountingDataOperation {

    private final Class<?> entityClass;

    public DefaultCountDataOperation(Class<?> entityClass) {
        this.entityClass = entityClass;
    }

    @Override
    public Long performBusiness(EntityManager em) throws Exception {
        // A JPQL COUNT yields a Long, which this cast relies on.
        return (Long) getQuery(em, "SELECT COUNT(e) FROM " + EntityNames.of(entityClass) + " e").getSingleResult();
    }
}
