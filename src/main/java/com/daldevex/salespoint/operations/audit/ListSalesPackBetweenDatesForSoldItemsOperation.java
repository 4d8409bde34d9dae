/*
 * Lists the stock packs marked SOLD whose exit day falls between the start and end dates held by
 * the parent operation. It adds the sold-type filter to the same date-range query.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

/**
 * Lists the SOLD packs whose exitDate lies in the inclusive range of days, oldest exit first.
 */
public class ListSalesPackBetweenDatesForSoldItemsOperation extends ListSalesPackBetweenDatesOperation {

  public ListSalesPackBetweenDatesForSoldItemsOperation(Date startDate, Date endDate) {
    super(startDate, endDate);
  }

  @Override
  public List<SalesPack> performBusiness(EntityManager em) throws Exception {
    // TemporalType.DATE compares days only, so a pack that left late on the end day still matches.
    // The SOLD filter compares s.type with the audit name string of AuditTypes.SOLD. Rows are
    // sorted by exitTime while the filter uses exitDate.
    return getQuery(
        em,
        "SELECT s FROM SalesPack s WHERE s.exitDate >= :startDate AND s.exitDate <= :endDate AND s.type = :type ORDER BY s.exitTime ASC")
        .setParameter("startDate", getStartDate(), TemporalType.DATE)
        .setParameter("endDate", getEndDate(), TemporalType.DATE)
        .setParameter("type", AuditTypes.SOLD.getAuditName())
        .getResultList();
  }
}
