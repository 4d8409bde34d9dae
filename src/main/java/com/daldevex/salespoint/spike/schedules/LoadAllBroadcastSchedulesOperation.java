/*
 * Lists today's BroadcastSchedule rows by dateToSend, latest timeToSend first. Its nested class
 * lists the newest schedules of any day by scheduledTime, capped at 300 rows.
 */
package com.daldevex.salespoint.spike.schedules;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.BroadcastSchedule;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class LoadAllBroadcastSchedulesOperation extends AbstractReadListOperation<BroadcastSchedule> {

  @Override
  public List<BroadcastSchedule> performBusiness(EntityManager em) throws Exception {
    // The range runs from 00:00:00.000 to 23:59:59.999 of the current day.
    Date date1 = CommonDateUtils.beginningOfTheDayFromMidnight();
    // The end of the day is derived from the start-of-day value, so both bounds fall on the same
    // day even if the clock crosses midnight between the two calls.
    Date date2 = CommonDateUtils.endOfTheDayFromMidnight(date1);
    Query query = getQuery(em, "SELECT s FROM BroadcastSchedule s WHERE s.dateToSend BETWEEN :startDate AND :endDate ORDER BY s.timeToSend DESC");
    List<BroadcastSchedule> scheds = query.setParameter("startDate", date1)
            .setParameter("endDate", date2).getResultList();
    return scheds;
  }

  public static final class ListLast200CastsOperation extends AbstractReadListOperation<BroadcastSchedule> {

    @Override
    public List<BroadcastSchedule> performBusiness(EntityManager em) throws Exception {
      Query query = getQuery(em, "SELECT s FROM BroadcastSchedule s ORDER BY s.scheduledTime DESC");
      query.setFirstResult(0);
      // Keeps at most 300 rows, taken from the top of the newest-first order; with fewer rows
      // stored, all of them are returned.
      query.setMaxResults(300);
      return query.getResultList();
    }
  }
}
