/*
 * Gives the JPQL name of an entity class for the query builders.
 */
package com.daldevex.data.operations.data;

import javax.persistence.Entity;

/**
 * The JPQL name of an entity class.
 */
public final class EntityNames {

    private EntityNames() {
    }

    public static String of(Class<?> entityClass) {
        Entity entity = entityClass.getAnnotation(Entity.class);
        // An @Entity with an empty name, or a class without @Entity, falls back to the simple
        // class name.
        if (entity != null && !entity.name().isEmpty()) {
            return entity.name();
        }
        return entityClass.getSimpleName();
    }
}
