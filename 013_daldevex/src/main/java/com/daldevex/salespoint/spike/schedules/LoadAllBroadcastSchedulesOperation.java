package com.daldevex.salespoint.spike.schedules;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.BroadcastSchedule;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class LoadAllBroadcastSchedulesOperation extends AbstractReadListOperation<BroadcastSchedule> {

  @Override
  public List<BroadcastSchedule> performBusiness(EntityManager em) throws Exception {
    // Milliseconds are set explicitly, so the range runs from 00:00:00.000 to 23:59:59.999
    // of the current day.
    Calendar c = Calendar.getInstance();
    c.set(Calendar.HOUR_OF_DAY, 0);
    c.set(Calendar.MINUTE, 0);
    c.set(Calendar.SECOND, 0);
    c.set(Calendar.MILLISECOND, 0);

    Date date1 = c.getTime();
    c.set(Calendar.HOUR_OF_DAY, 23);
    c.set(Calendar.MINUTE, 59);
    c.set(Calendar.SECOND, 59);
    c.set(Calendar.MILLISECOND, 999);

    Date date2 = c.getTime();
    // BETWEEN includes both bounds, so rows with dateToSend inside today's range are returned,
    // latest timeToSend first.
    Query query = getQuery(em, "SELECT s FROM BroadcastSchedule s WHERE s.dateToSend BETWEEN :startDate AND :endDate ORDER BY s.timeToSend DESC");
    List<BroadcastSchedule> scheds = query.setParameter("startDate", date1)
            .setParameter("endDate", date2).getResultList();
    return scheds;
  }

  public static final class ListLast200CastsOperation extends AbstractReadListOperation<BroadcastSchedule> {

    @Override
    public List<BroadcastSchedule> performBusiness(EntityManager em) throws Exception {
      // Returns up to 300 rows, latest scheduledTime first.
      Query query = getQuery(em, "SELECT s FROM BroadcastSchedule s ORDER BY s.scheduledTime DESC");
      query.setFirstResult(0);
      query.setMaxResults(300);
      List<BroadcastSchedule> scheds = query.getResultList();
      return scheds;
    }
  }
}
