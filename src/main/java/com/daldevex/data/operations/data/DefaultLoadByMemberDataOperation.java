package com.daldevex.data.operations.data;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Loads the first entity whose member has a value; null when there is none.
 *
 * @param <T> the entity type
 */
public class DefaultLoadByMemberDataOperation<T> extends AbstractReadDataOperation<T> {

    private final Class<T> entityClass;
    private final String member;
    private final Object value;

    public DefaultLoadByMemberDataOperation(Class<T> entityClass, String member, Object value) {
        this.entityClass = entityClass;
        this.member = member;
        this.value = value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T performBusiness(EntityManager em) throws Exception {
        List<T> found = getQuery(em, "SELECT e FROM " + EntityNames.of(entityClass) + " e WHERE e." + member + " = :value ORDER BY e.id")
                .setParameter("value", value).setMaxResults(1).getResultList();
        return found.isEmpty() ? null : found.get(0);
    }
}
