package com.daldevex.data.operations.data;

/**
 * Sets one property of the stored entity with an id, as a write; operate() hands back true when it
 * was committed.
 */
public class DefaultPropertyBooleanUpdateOperation extends DefaultPropertyWriteUpdateOperation {

    public DefaultPropertyBooleanUpdateOperation(Object entity, Object id, String property, Object value) {
        super(entity, id, property, value);
    }
}
