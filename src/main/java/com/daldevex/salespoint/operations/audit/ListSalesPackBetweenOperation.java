/*
 * Lists SalesPack entities whose exitTime falls strictly between two instants, binding both as
 * TemporalType.TIMESTAMP so time of day counts and a pack exiting exactly at either bound is
 * excluded.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.SalesPack;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListSalesPackBetweenOperation extends
    AbstractReadListOperation<SalesPack> {

  private Date startDate;
  private Date endDate;

  public ListSalesPackBetweenOperation(Date startDate, Date endDate) {
    super();
    this.startDate = startDate;
    this.endDate = endDate;
  }

  @Override
  public List<SalesPack> performBusiness(EntityManager em) throws Exception {

    return getQuery(
        em,
        "SELECT s FROM SalesPack s WHERE s.exitTime > :start AND s.exitTime <:end")
        .setParameter("start", startDate, TemporalType.TIMESTAMP)
        .setParameter("end", endDate, TemporalType.TIMESTAMP).getResultList();
  }
}
