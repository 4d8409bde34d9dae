/*
 * Lists every SalesPack whose delegateId equals the given tag code, matched exactly, with no date
 * or type filter.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.SalesPack;

import java.util.List;

import javax.persistence.EntityManager;

public class ListSalesPackByDelegateIdOperation extends
    AbstractReadListOperation<SalesPack> {

  private String tagCode;

  public ListSalesPackByDelegateIdOperation(String tagCode) {
    super();
    this.tagCode = tagCode;
  }

  @Override
  public List<SalesPack> performBusiness(EntityManager em) throws Exception {
    return getQuery(em, "SELECT s FROM SalesPack s WHERE s.delegateId=:tag")
        .setParameter("tag", tagCode).getResultList();
  }
}
