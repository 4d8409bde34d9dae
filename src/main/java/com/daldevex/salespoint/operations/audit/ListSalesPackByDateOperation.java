/*
 * Groups day-based read operations on SalesPack: the outer class lists every pack for one date,
 * and nested classes narrow this to sold packs, pick unsynchronised sold packs in batches, or
 * total the cost of sold packs over a range. Each binds its date parameters as TemporalType.DATE
 * and filters by type using AuditTypes.SOLD's audit name. The counting operation extends
 * CountingDataOperation and turns an empty SUM into zero.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListSalesPackByDateOperation extends
    AbstractReadListOperation<SalesPack> {

  private Date date;

  public ListSalesPackByDateOperation(Date date) {
    super();
    this.date = date;
  }

  public Date getDate() {
    return date;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  @Override
  public List<SalesPack> performBusiness(EntityManager em) throws Exception {
    // Ordering by exitTime returns the day's packs in the order they left, whatever their type.
    return getQuery(em,
        "SELECT s FROM SalesPack s WHERE s.exitDate=:date ORDER BY s.exitTime")
        .setParameter("date", date, TemporalType.DATE).getResultList();
  }

  public final static class ListActualSoldItemsByDateOperation extends
      AbstractReadListOperation<SalesPack> {

    private Date date;

    public ListActualSoldItemsByDateOperation(Date date) {
      super();
      this.date = date;
    }

    public Date getDate() {
      return date;
    }

    public void setDate(Date date) {
      this.date = date;
    }

    @Override
    public List<SalesPack> performBusiness(EntityManager em) throws Exception {
      // Same day filter and ordering as the outer query, restricted to packs whose type is the
      // sold audit name.
      return getQuery(
          em,
          "SELECT s FROM SalesPack s WHERE s.exitDate=:date AND s.type=:type ORDER BY s.exitTime")
          .setParameter("type", AuditTypes.SOLD.getAuditName())
          .setParameter("date", date, TemporalType.DATE).getResultList();
    }
  }

  /**
   * Has no constructor or fields: it ignores dates and selects sold packs whose syncOnline flag is
   * null or false.
   */
  public final static class ListActualSoldItemsNotSynchedByDateOperation extends
      AbstractReadListOperation<SalesPack> {

    @Override
    public List<SalesPack> performBusiness(EntityManager em) throws Exception {
      // Reads from row 0 with at most 200 rows; with no ORDER BY, which 200 rows form the batch is
      // left to the database.
      return getQuery(
          em,
          "SELECT s FROM SalesPack s WHERE s.type=:type AND (s.syncOnline IS NULL OR s.syncOnline = :sync) ")
          .setParameter("type", AuditTypes.SOLD.getAuditName())
          .setParameter("sync", Boolean.FALSE).setFirstResult(0)
          .setMaxResults(200).getResultList();
    }
  }

  public final static class SumActualSoldItemsBtwDatesOperation extends
      CountingDataOperation {

    private Date startDate;
    private Date endDate;

    public SumActualSoldItemsBtwDatesOperation(Date startDate, Date endDate) {
      super();
      this.startDate = startDate;
      this.endDate = endDate;
    }

    @Override
    public Long performBusiness(EntityManager em) throws Exception {
      // The end date is exclusive here, so 1 to 3 March covers only 1 and 2 March; cost uses
      // unitCostPrice stored on the pack.
      Long value = (Long) getQuery(
          em,
          "SELECT SUM(s.unitCostPrice * s.quantity) FROM SalesPack s WHERE s.exitDate >= :startdate AND s.exitDate < :endDate AND s.type=:type")
          .setParameter("type", AuditTypes.SOLD.getAuditName())
          .setParameter("startdate", startDate, TemporalType.DATE)
          .setParameter("endDate", endDate, TemporalType.DATE).getSingleResult();
      // SUM yields null when no rows match
      if (value == null)
        return 0L;
      return value;
    }
  }
}
