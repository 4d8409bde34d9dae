/*
 * Finds a BroadcastSchedule by its eventName and returns the first match, or null when there is
 * none or the query fails.
 */
package com.daldevex.salespoint.spike.schedules;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.BroadcastSchedule;

import java.util.List;

import javax.persistence.EntityManager;

public class LoadScheduleByEventIdOperation extends AbstractReadDataOperation<BroadcastSchedule> {

  private final String eventTag;

  public LoadScheduleByEventIdOperation(String eventTag) {
    this.eventTag = eventTag;
  }

  @Override
  public BroadcastSchedule performBusiness(EntityManager em) throws Exception {
    try {
      List<BroadcastSchedule> schedulesFound = getQuery(em, "SELECT s FROM BroadcastSchedule s WHERE s.eventName=:eve").setParameter("eve", eventTag).getResultList();
      if (schedulesFound.isEmpty()) {
        return null;
      }
      return schedulesFound.get(0);
    } catch (Exception e) {
      return null;
    }
  }
}
