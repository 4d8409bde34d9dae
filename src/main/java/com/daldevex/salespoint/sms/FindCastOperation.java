/*
 * Counts the CastOngoing rows whose takenCode1 equals the hash given at construction, and returns
 * 0 instead of null when the count query yields no value.
 */
package com.daldevex.salespoint.sms;

import com.daldevex.data.operations.data.AbstractReadDataOperation;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class FindCastOperation extends AbstractReadDataOperation<Long> {

  private String messageHash;

  public FindCastOperation(String messageHash) {
    this.messageHash = messageHash;
  }

  @Override
  public Long performBusiness(EntityManager em) throws Exception {
    Query query = getQuery(em, "SELECT COUNT(c.id) FROM CastOngoing c WHERE c.takenCode1=:hash");
    Long t = (Long) query.setParameter("hash", messageHash).getSingleResult();
    // A null count becomes 0L, so callers always get a number back.
    if (t == null) {
      return 0L;
    }
    return t;
  }
}
