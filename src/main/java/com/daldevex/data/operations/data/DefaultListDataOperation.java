package com.daldevex.data.operations.data;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Lists every entity of a class, in id order.
 *
 * @param <T> the entity type
 */
public class DefaultListDataOperation<T> extends AbstractReadListOperation<T> {

    private final Class<T> entityClass;

    public DefaultListDataOperation(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<T> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "SELECT e FROM " + EntityNames.of(entityClass) + " e ORDER BY e.id").getResultList();
    }
}
