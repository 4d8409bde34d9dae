package com.daldevex.data.operations.data;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Loads one member of the entity with an id; null when there is no such entity.
 *
 * @param <T> the member type
 */
public class DefaultLoadMemberByDataIdOperation<T> extends AbstractReadDataOperation<T> {

    private final Class<?> entityClass;
    private final String member;
    private final Object id;

    public DefaultLoadMemberByDataIdOperation(Class<?> entityClass, String member, Object id) {
        this.entityClass = entityClass;
        this.member = member;
        this.id = id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T performBusiness(EntityManager em) throws Exception {
        List<T> found = getQuery(em, "SELECT e." + member + " FROM " + EntityNames.of(entityClass) + " e WHERE e.id = :id")
                .setParameter("id", id).getResultList();
        return found.isEmpty() ? null : found.get(0);
    }
}
