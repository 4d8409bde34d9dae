/*
 * Reads the ids of one entity class whose named date member lies between two dates, both ends
 * included, sorted by id. The member name and the entity name from EntityNames go into the JPQL
 * text, while the dates are bound as parameters. A failed read gives an empty list, through the
 * inherited default value.
 */
package com.daldevex.data.operations.cloud;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.EntityNames;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

/**
 * Lists the ids of the entities whose date member falls in a period, both ends included, in id
 * order.
 */
public class SelectDataIdsForEntityForPeriodOperation extends AbstractReadListOperation<Long> {

    /**
     * Put into the query text as it stands, so it must be a mapped attribute of the entity.
     */
    private final String dateMember;
    private final Class<?> entityClass;
    private final Date startDate;
    private final Date endDate;

    public SelectDataIdsForEntityForPeriodOperation(String dateMember, Class<?> entityClass, Date startDate, Date endDate) {
        this.dateMember = dateMember;
        this.entityClass = entityClass;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Long> performBusiness(EntityManager em) throws Exception {
        // TIMESTAMP binding compares the time of day too: a record at 18:00 on the end day falls
        // outside an end date of that day at 00:00.
        return getQuery(em, "SELECT e.id FROM " + EntityNames.of(entityClass) + " e WHERE e." + dateMember + " >= :start AND e." + dateMember + " <= :end ORDER BY e.id")
                .setParameter("start", startDate, TemporalType.TIMESTAMP)
                .setParameter("end", endDate, TemporalType.TIMESTAMP)
                .getResultList();
    }
}
