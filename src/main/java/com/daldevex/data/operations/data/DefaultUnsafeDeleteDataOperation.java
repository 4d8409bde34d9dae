package com.daldevex.data.operations.data;

import javax.persistence.EntityManager;

/**
 * Deletes the entity with an id without asking whether other records still use it. An id with no
 * record deletes nothing.
 *
 * @param <T> the entity type
 */
public class DefaultUnsafeDeleteDataOperation<T> extends AbstractWriteDataOperation {

    private final Object id;
    private final Class<T> entityClass;

    public DefaultUnsafeDeleteDataOperation(Object id, Class<T> entityClass) {
        this.id = id;
        this.entityClass = entityClass;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        T entity = em.find(entityClass, id);
        if (entity != null) {
            em.remove(entity);
        }
    }
}
