/*
 * Lists SalesPack rows that left on one calendar day and carry a given barcode, binding the date
 * as TemporalType.DATE and matching the tag string exactly.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.SalesPack;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListSalesPackByDateForTagOperation extends
    AbstractReadListOperation<SalesPack> {

  private Date date;
  private String tag;

  public ListSalesPackByDateForTagOperation(Date date, String tag) {
    this.date = date;
    this.tag = tag;
  }

  @Override
  public List<SalesPack> performBusiness(EntityManager em) throws Exception {

    return getQuery(em,
        "SELECT n FROM SalesPack n WHERE n.exitDate=:date AND n.barcode=:tag")
        .setParameter("date", date, TemporalType.DATE)
        .setParameter("tag", tag).getResultList();
  }
}
