package com.daldevex.data.operations.data;

import javax.persistence.EntityManager;

/**
 * Sets one property of the stored entity with an id, as a write; operate() hands back whether it
 * was committed.
 */
public class DefaultPropertyWriteUpdateOperation extends AbstractWriteDataOperation {

    private final Class<?> entityClass;
    private final Object id;
    private final String property;
    private final Object value;

    /**
     * Only the class of the entity is used.
     */
    public DefaultPropertyWriteUpdateOperation(Object entity, Object id, String property, Object value) {
        this.entityClass = DefaultPropertyUpdateOperation.classOf(entity);
        this.id = id;
        this.property = property;
        this.value = value;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        DefaultPropertyUpdateOperation.update(em, entityClass, id, property, value);
    }
}
