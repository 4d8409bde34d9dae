/*
 * Reads SalesPack rows keyed by barcode or item: the outer class lists all packs with one barcode,
 * a nested summer totals totalPrice of that barcode for one audit type, and another nested class
 * lists delegated packs for an item id. Each binds its key as given, so a null key matches nothing
 * through equality.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AbstractAuditSummerOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;

import java.util.List;

import javax.persistence.EntityManager;

public class ListSalesPackByTagCodeOperation extends
    AbstractReadListOperation<SalesPack> {

  private String tagCode;
  
  public ListSalesPackByTagCodeOperation(String tagCode) {
    this.tagCode = tagCode;
  }

  @Override
  public List<SalesPack> performBusiness(EntityManager em) throws Exception {
    return getQuery(em, "SELECT s FROM SalesPack s WHERE s.barcode=:tag")
        .setParameter("tag", tagCode).getResultList();
  }

  /**
   * Unlike the date-based summers, it has no default status, so callers must always pass the type
   * to total; no matching rows make SUM return null.
   */
  public static class SumSalesByTagOperation extends AbstractAuditSummerOperation {

    private String tagCode;

    public SumSalesByTagOperation(String tagCode, AuditTypes status) {
      super(status);
      this.tagCode = tagCode;
    }

    @Override
    public Long performBusiness(EntityManager em) throws Exception {

      return (Long) getQuery(
          em,
          "SELECT SUM(s.totalPrice) FROM SalesPack s WHERE s.barcode=:tag AND s.type=:type")
          .setParameter("type", getStatusType())
          .setParameter("tag", tagCode).getSingleResult();
    }
  }
  
  public static class ListSalesPackByProductItemIdOperation extends
  AbstractReadListOperation<SalesPack> {

    private Long itemId;

    public ListSalesPackByProductItemIdOperation(Long itemId) {
        this.itemId = itemId;
    }

    @Override
    public List<SalesPack> performBusiness(EntityManager em) throws Exception {
        // Joins to the item and keeps only packs whose type is the delegated audit name for that
        // item id.
        return getQuery(
                em,
                "SELECT n FROM SalesPack n JOIN n.item i WHERE i.id=:tag AND n.type=:t1")
                .setParameter("tag", itemId)
                .setParameter("t1", AuditTypes.DELEGATED.getAuditName())
                .getResultList();
    }
  }  
}
