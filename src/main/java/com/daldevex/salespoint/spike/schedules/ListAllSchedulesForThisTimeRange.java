/*
 * Lists the UNSENT BroadcastSchedule rows due today whose timeToSend lies between now and five
 * minutes from now, taking every bound from one Calendar.
 */
package com.daldevex.salespoint.spike.schedules;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.BroadcastSchedule;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public final class ListAllSchedulesForThisTimeRange extends AbstractReadListOperation<BroadcastSchedule> {

    public ListAllSchedulesForThisTimeRange() {
    }

    public List<BroadcastSchedule> performBusiness(EntityManager em) throws Exception {
        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();
        // today and nowTime are read from the same Calendar before it is moved, so both hold the
        // current instant.
        Date nowTime = calendar.getTime();
        // A lenient Calendar, the default, carries minutes past 59 into the hour; for example,
        // 10:58 becomes 11:03, so the window also spans the turn of an hour.
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + 5);
        Date thenTime = calendar.getTime();
        Query query = getQuery(em, "SELECT b FROM BroadcastSchedule b WHERE "
                + "b.dateToSend=:today AND b.status=:status "
                + "AND b.timeToSend BETWEEN :now AND :then");
        query.setParameter("today", today);
        query.setParameter("status", "UNSENT");
        query.setParameter("now", nowTime);
        query.setParameter("then", thenTime);
        return query.getResultList();
    }
}
