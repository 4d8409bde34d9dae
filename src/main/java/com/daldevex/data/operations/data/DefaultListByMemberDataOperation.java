/*
 * Lists the entities of one class whose member equals a bound value, ordered by id so the same
 * data always lists in the same order.
 */
package com.daldevex.data.operations.data;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Lists the entities whose member has a value, in id order.
 *
 * @param <T> the entity type
 */
public class DefaultListByMemberDataOperation<T> extends AbstractReadListOperation<T> {

    private final Class<T> entityClass;
    private final String member;
    private final Object value;

    public DefaultListByMemberDataOperation(Class<T> entityClass, String member, Object value) {
        this.entityClass = entityClass;
        this.member = member;
        this.value = value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<T> performBusiness(EntityManager em) throws Exception {
        // The member name is joined into the query text, while the value is bound as the :value
        // parameter; the member must name a mapped attribute for the query to parse.
        return getQuery(em, "SELECT e FROM " + EntityNames.of(entityClass) + " e WHERE e." + member + " = :value ORDER BY e.id")
                .setParameter("value", value).getResultList();
    }
}
