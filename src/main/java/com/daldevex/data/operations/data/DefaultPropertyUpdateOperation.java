package com.daldevex.data.operations.data;

import javax.persistence.EntityManager;

import org.hibernate.proxy.HibernateProxyHelper;

/**
 * Sets one property of the stored entity with an id, without loading it, and hands back the
 * number of records changed.
 *
 * @param <T> the entity type
 */
public class DefaultPropertyUpdateOperation<T> extends AbstractReadDataOperation<Integer> {

    private final Class<?> entityClass;
    private final Object id;
    private final String property;
    private final Object value;

    /**
     * Only the class of the entity is used.
     */
    public DefaultPropertyUpdateOperation(T entity, Object id, String property, Object value) {
        this.entityClass = classOf(entity);
        this.id = id;
        this.property = property;
        this.value = value;
    }

    public DefaultPropertyUpdateOperation(Class<T> entityClass, Object id, String property, Object value) {
        this.entityClass = entityClass;
        this.id = id;
        this.property = property;
        this.value = value;
    }

    @Override
    public Integer performBusiness(EntityManager em) throws Exception {
        return update(em, entityClass, id, property, value);
    }

    /**
     * The class of an entity, or of the entity behind a Hibernate proxy.
     */
    static Class<?> classOf(Object entity) {
        return HibernateProxyHelper.getClassWithoutInitializingProxy(entity);
    }

    /**
     * Sets the property of the entity with the id; hands back the number of records changed.
     */
    static int update(EntityManager em, Class<?> entityClass, Object id, String property, Object value) {
        return em.createQuery("UPDATE " + EntityNames.of(entityClass) + " e SET e." + property + " = :value WHERE e.id = :id")
                .setParameter("value", value).setParameter("id", id).executeUpdate();
    }
}
