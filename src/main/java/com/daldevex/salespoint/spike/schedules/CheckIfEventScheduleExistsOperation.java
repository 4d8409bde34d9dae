package com.daldevex.salespoint.spike.schedules;

import com.daldevex.data.operations.data.AbstractReadDataOperation;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class CheckIfEventScheduleExistsOperation extends AbstractReadDataOperation<Boolean> {

    private final String eventTag;

    public CheckIfEventScheduleExistsOperation(String eventTag) {
        this.eventTag = eventTag;
    }

    @Override
    public Boolean performBusiness(EntityManager em) throws Exception {
        // Any failure while querying is passed on to the caller, so an error is not taken
        // for a missing schedule.
        Query query = getQuery(em, "SELECT COUNT(s.id) FROM BroadcastSchedule s WHERE s.eventName=:eve");
        query.setParameter("eve", eventTag);
        Long count = (Long) query.getSingleResult();
        if (count == null) {
            return Boolean.FALSE;
        }
        // The result is true only when at least one schedule has this eventName. A null count
        // or a zero count gives false.
        if (count.equals(new Long(0l))) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }
}
