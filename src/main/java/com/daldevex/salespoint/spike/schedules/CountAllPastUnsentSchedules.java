/*
 * Counts the BroadcastSchedule rows with the given status whose dateToSend equals the given
 * instant and whose timeToSend is earlier than that instant.
 */
package com.daldevex.salespoint.spike.schedules;

import com.daldevex.data.operations.data.CountingDataOperation;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public final class CountAllPastUnsentSchedules extends CountingDataOperation {

  private String status;
  private Date instance;

  public CountAllPastUnsentSchedules(String status, Date instance) {
    this.status = status;
    this.instance = instance;
  }

  @Override
  public Long performBusiness(EntityManager em) throws Exception {
    Query query = getQuery(em, "SELECT COUNT(b) FROM BroadcastSchedule b WHERE "
            + "b.dateToSend=:today AND b.status=:status "
            + "AND b.timeToSend < :now ORDER BY b.timeToSend DESC");
    // The same Date is bound to both today and now, so the day match and the time cutoff both come
    // from the single instant passed in.
    query.setParameter("today", instance);
    query.setParameter("now", instance);
    query.setParameter("status", status);
    return (Long) query.getSingleResult();
  }
}
