package com.daldevex.data.operations.data;

import javax.persistence.EntityManager;

/**
 * Saves a new entity. The object passed in becomes the managed one and gets its id.
 *
 * @param <T> the entity type
 */
public class DefaultSaveDataOperation<T> extends AbstractWriteDataOperation {

    private final T object;

    public DefaultSaveDataOperation(T object) {
        this.object = object;
    }

    public T getObject() {
        return object;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        em.persist(object);
    }
}
