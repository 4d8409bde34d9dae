/*
 * Looks up the BroadcastSchedule whose takenCode1 equals the given hash, and returns the first
 * match or null when there is none.
 */
package com.daldevex.salespoint.sms;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.BroadcastSchedule;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class FindSMSCastOperation extends AbstractReadDataOperation<BroadcastSchedule> {

  private String messageHash;

  public FindSMSCastOperation(String messageHash) {
    this.messageHash = messageHash;
  }

    public BroadcastSchedule performBusiness(EntityManager em) throws Exception {
      Query query = getQuery(em, "SELECT c FROM BroadcastSchedule c WHERE c.takenCode1=:hash");
      List<BroadcastSchedule> schedules=query.setParameter("hash", messageHash).getResultList();
      // With several matches only the first is returned, and the query has no ORDER BY, so the
      // database decides which row comes first.
      if(schedules.isEmpty()){
        return null;
      }
      return schedules.get(0);
    }
}
