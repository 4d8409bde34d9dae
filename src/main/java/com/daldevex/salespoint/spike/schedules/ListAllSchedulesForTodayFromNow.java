/*
 * Lists the BroadcastSchedule rows with the given status that are due today and whose timeToSend
 * is later than the moment of the call, latest first.
 */
package com.daldevex.salespoint.spike.schedules;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.BroadcastSchedule;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public final class ListAllSchedulesForTodayFromNow extends AbstractReadListOperation<BroadcastSchedule> {

  private String status;

  public ListAllSchedulesForTodayFromNow(String status) {
    this.status = status;
  }

  @Override
  public List<BroadcastSchedule> performBusiness(EntityManager em) throws Exception {
    Query query = getQuery(em, "SELECT b FROM BroadcastSchedule b WHERE "
            + "b.dateToSend=:today AND b.status=:status "
            + "AND b.timeToSend > :now ORDER BY b.timeToSend DESC");
    // The two separate new Date() calls bind today and now, so their instants can differ by a few
    // milliseconds.
    query.setParameter("today", new Date());
    query.setParameter("now", new Date());
    query.setParameter("status", status);
    return query.getResultList();
  }
}
