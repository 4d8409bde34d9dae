/*
 * Lists each BroadcastSchedule whose delivered flag is false, newest scheduledTime first.
 */
package com.daldevex.salespoint.spike.schedules;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.BroadcastSchedule;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public final class ListAllUnsentMessagesOperation extends AbstractReadListOperation<BroadcastSchedule> {

  public List<BroadcastSchedule> performBusiness(EntityManager em) throws Exception {
    Query query = getQuery(em, "SELECT b FROM BroadcastSchedule b WHERE b.delivered=:del "
            + "ORDER BY b.scheduledTime DESC");
    // A row whose delivered value is null does not compare equal to FALSE in the query, so it is
    // left out.
    query.setParameter("del", Boolean.FALSE);
    return query.getResultList();
  }
}
