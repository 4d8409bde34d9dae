package com.daldevex.data.operations.data;

import javax.persistence.EntityManager;

/**
 * Loads an entity by its id; null when there is none.
 *
 * @param <T> the entity type
 */
public class DefaultLoadByIdentityOperation<T> extends AbstractReadDataOperation<T> {

    private final Object id;
    private final Class<T> entityClass;

    public DefaultLoadByIdentityOperation(Object id, Class<T> entityClass) {
        this.id = id;
        this.entityClass = entityClass;
    }

    @Override
    public T performBusiness(EntityManager em) throws Exception {
        if (id == null) {
            return null;
        }
        return em.find(entityClass, id);
    }
}
