package com.daldevex.data.operations.data;

import javax.persistence.EntityManager;

/**
 * Writes the state of an entity over its stored record.
 *
 * @param <T> the entity type
 */
public class DefaultUpdateDataOperation<T> extends AbstractWriteDataOperation {

    private final T object;

    public DefaultUpdateDataOperation(T object) {
        this.object = object;
    }

    public T getObject() {
        return object;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        em.merge(object);
    }
}
