/*
 * Returns the numberStr of each SMSLog whose sentDate falls on the given date, as a list of
 * strings that keeps duplicates.
 */
package com.daldevex.salespoint.sms;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TemporalType;

public class ListNumbersSentOnDateOperation extends AbstractReadListOperation<String> {

  private Date checkDate;

  public ListNumbersSentOnDateOperation(Date checkDate) {
    this.checkDate = checkDate;
  }

  public List<String> performBusiness(EntityManager em) throws Exception {
    Query query = getQuery(em,"SELECT log.numberStr FROM SMSLog log WHERE log.sentDate=:sent");
    // TemporalType.DATE binds only the date part of checkDate, so its time of day plays no part in
    // the match.
    query.setParameter("sent", checkDate, TemporalType.DATE);
    return query.getResultList();
  }
}
