/*
 * Holds JPA read operations over SalesPack rows filtered by exit date, each built on an inherited
 * base that runs performBusiness against a supplied EntityManager. The outer class and most nested
 * classes store a start and end date from their constructors and bind them as TemporalType.DATE,
 * so only the calendar day of each bound counts. List operations return entities or ids whose type
 * matches or avoids given AuditTypes audit names. Summing operations pass a status to
 * AbstractAuditSummerOperation and return a single Long aggregate from getSingleResult.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AbstractAuditSummerOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListSalesPackBetweenDatesOperation extends
    AbstractReadListOperation<SalesPack> {

  /**
   * Both bounds are held until performBusiness runs, so the setters can retarget one instance to
   * another range before it executes; neither bound is checked for null or order.
   */
  private Date startDate;
  private Date endDate;

  public ListSalesPackBetweenDatesOperation(Date startDate, Date endDate) {
    super();
    this.startDate = startDate;
    this.endDate = endDate;
  }

  public Date getEndDate() {
    return endDate;
  }

  public void setEndDate(Date endDate) {
    this.endDate = endDate;
  }

  public Date getStartDate() {
    return startDate;
  }

  public void setStartDate(Date startDate) {
    this.startDate = startDate;
  }

  @Override
  public List<SalesPack> performBusiness(EntityManager em) throws Exception {
    // Both ends are inclusive, so a start and end of 1 and 3 March return packs whose exitDate is
    // 1, 2 or 3 March, and equal bounds return one day.
    return getQuery(
        em,
        "SELECT s FROM SalesPack s WHERE s.exitDate >= :startDate AND s.exitDate <=  :endDate")
        .setParameter("startDate", startDate, TemporalType.DATE)
        .setParameter("endDate", endDate, TemporalType.DATE)
        .getResultList();
  }

  /**
   * Returns only ids, not entities, for packs in the inclusive date range whose type is none of
   * the outgoing, delegate-outgoing or invoiced audit names.
   */
  public static class ListSalesPackIdsBetweenDatesOperation extends
      AbstractReadListOperation<Long> {

    private Date startDate;
    private Date endDate;

    public ListSalesPackIdsBetweenDatesOperation(Date startDate, Date endDate) {
      super();
      this.startDate = startDate;
      this.endDate = endDate;
    }

    @Override
    public List<Long> performBusiness(EntityManager em) throws Exception {
      // Each excluded type is a separate != test joined by AND, so a row is kept only if it
      // differs from all three names.
      return getQuery(
          em,
          "SELECT s.id FROM SalesPack s WHERE s.exitDate >= :startDate AND s.exitDate <=  :endDate AND s.type != :type1 AND s.type != :type2 AND s.type != :type3")
          .setParameter("startDate", startDate, TemporalType.DATE)
          .setParameter("endDate", endDate, TemporalType.DATE)
          .setParameter("type1", AuditTypes.OUT_GOING.getAuditName())
          .setParameter("type2", AuditTypes.OUT_GOING_DELEGATES.getAuditName())
          .setParameter("type3", AuditTypes.INVOICED.getAuditName())
          .getResultList();
    }
  }

  /**
   * Despite the name, it returns whole SalesPack entities in the inclusive range whose type equals
   * the audit name of AuditTypes.NULL.
   */
  public static class ListDeletedPackIdsBetweenDatesOperation extends
      AbstractReadListOperation<SalesPack> {

    private Date startDate;
    private Date endDate;

    public ListDeletedPackIdsBetweenDatesOperation(Date startDate, Date endDate) {
      super();
      this.startDate = startDate;
      this.endDate = endDate;
    }

    @Override
    public List<SalesPack> performBusiness(EntityManager em) throws Exception {
      return getQuery(
          em,
          "SELECT s FROM SalesPack s WHERE s.exitDate >= :startDate AND s.exitDate <=  :endDate AND s.type = :type1")
          .setParameter("startDate", startDate, TemporalType.DATE)
          .setParameter("endDate", endDate, TemporalType.DATE)
          .setParameter("type1", AuditTypes.NULL.getAuditName())
          .getResultList();
    }
  }
  
  /**
   * Collects packs in the inclusive range whose type is any one of five audit names: damaged
   * goods, expired, missing, stolen or gift items.
   */
  public static class ListSWastagealesPackIdsBetweenDatesOperation extends
      AbstractReadListOperation<SalesPack> {

    private Date startDate;
    private Date endDate;

    public ListSWastagealesPackIdsBetweenDatesOperation(Date startDate, Date endDate) {
      super();
      this.startDate = startDate;
      this.endDate = endDate;
    }

    @Override
    public List<SalesPack> performBusiness(EntityManager em) throws Exception {
      // The OR chain is parenthesised so that the date conditions apply to every one of the five
      // types rather than only the first.
      return getQuery(
          em,
          "SELECT s FROM SalesPack s WHERE s.exitDate >= :startDate AND s.exitDate <=  :endDate AND (s.type = :type1 OR s.type = :type2 OR s.type = :type3 OR s.type = :type4 OR s.type = :type5)")
          .setParameter("startDate", startDate, TemporalType.DATE)
          .setParameter("endDate", endDate, TemporalType.DATE)
          .setParameter("type1", AuditTypes.DAMAGED_GOODS.getAuditName())
          .setParameter("type2", AuditTypes.EXPIRED.getAuditName())
          .setParameter("type3", AuditTypes.MISSING.getAuditName())
          .setParameter("type4", AuditTypes.STOLEN.getAuditName())
          .setParameter("type5", AuditTypes.GIFT_ITEMS.getAuditName())
          .getResultList();
    }
  }
  
  /**
   * Takes no dates at all; it returns ids of every pack for the item held by the given
   * ShopItemView, leaving out outgoing, delegate-outgoing and sold types.
   */
  public static class ListSalesPackIdsBetweenDatesForMigrationOperation extends
  AbstractReadListOperation<Long> {

private ShopItemView iView;

public ListSalesPackIdsBetweenDatesForMigrationOperation(ShopItemView iView) {
    super();
    this.iView = iView;
}

@Override
public List<Long> performBusiness(EntityManager em) throws Exception {
  // The item id is read from iView only when the query is built, so iView must be non-null by then
  // and changes to it before execution are seen.
  return getQuery(
      em,
      "SELECT s.id FROM SalesPack s WHERE s.type != :type1 AND s.type != :type2 AND s.type != :type3 AND s.item.id=:iid")
      .setParameter("type1", AuditTypes.OUT_GOING.getAuditName())
      .setParameter("type2", AuditTypes.OUT_GOING_DELEGATES.getAuditName())
      .setParameter("type3", AuditTypes.SOLD.getAuditName())
      .setParameter("iid", iView.getItemId())
      .getResultList();
}
}
  
  /**
   * Sums revenue as unitItemPrice times quantity for packs of one type; the two-argument
   * constructor defaults the type to SOLD.
   */
  public static class SumSalesBetweenDatesOperation extends
      AbstractAuditSummerOperation {

    private Date startDate;
    private Date endDate;

    public SumSalesBetweenDatesOperation(Date startDate, Date endDate) {
      this(startDate, endDate, AuditTypes.SOLD);
    }

    public SumSalesBetweenDatesOperation(Date startDate, Date endDate,
        AuditTypes status) {
      super(status);

      this.startDate = startDate;
      this.endDate = endDate;
    }

    @Override
    public Long performBusiness(EntityManager em) throws Exception {

      // BETWEEN includes both days; for packs priced 150 with quantity 2 and 300 with quantity 1
      // the result is 600, and if no row matches, SUM yields null, which this returns unchanged.
      return (Long) getQuery(
          em,
          "SELECT SUM(s.unitItemPrice * s.quantity) FROM SalesPack s WHERE s.type=:type AND s.exitDate BETWEEN :startDate AND :endDate")
          .setParameter("startDate", startDate, TemporalType.DATE)
          .setParameter("type", getStatusType())
          .setParameter("endDate", endDate, TemporalType.DATE).getSingleResult();
    }
  }

  /**
   * Same range and type filter as the revenue sum, but multiplies quantity by the joined item's
   * costPrice, giving the cost of those packs.
   */
  public static class SumSalesCostBetweenDatesOperation extends
      AbstractAuditSummerOperation {

    private Date startDate;
    private Date endDate;

    public SumSalesCostBetweenDatesOperation(Date startDate, Date endDate) {
      this(startDate, endDate, AuditTypes.SOLD);
    }

    public SumSalesCostBetweenDatesOperation(Date startDate, Date endDate,
        AuditTypes status) {
      super(status);

      this.startDate = startDate;
      this.endDate = endDate;
    }

    @Override
    public Long performBusiness(EntityManager em) throws Exception {

      return (Long) getQuery(
          em,
          "SELECT SUM(i.costPrice * s.quantity) FROM SalesPack s JOIN s.item i WHERE s.type=:type AND s.exitDate BETWEEN :startDate AND :endDate")
          .setParameter("startDate", startDate, TemporalType.DATE)
          .setParameter("type", getStatusType())
          .setParameter("endDate", endDate, TemporalType.DATE).getSingleResult();
    }
  }
  
  /**
   * Its query has no type condition, so packs of every type in the inclusive range are summed,
   * with cost taken from the item's price.costPrice.
   */
  public static class SumSalesCostForAllItemsBetweenDatesOperation extends AbstractAuditSummerOperation {

    private Date startDate;
    private Date endDate;
    
    public SumSalesCostForAllItemsBetweenDatesOperation(Date startDate, Date endDate) {
      super( AuditTypes.SOLD);
      this.startDate = startDate;
      this.endDate = endDate;
    }

    @Override
    public Long performBusiness(EntityManager em) throws Exception {

      return (Long) getQuery(
          em,
         "SELECT SUM(i.price.costPrice * s.quantity) FROM SalesPack s JOIN s.item i WHERE s.exitDate BETWEEN :startDate AND :endDate")
         .setParameter("startDate", startDate, TemporalType.DATE)
         .setParameter("endDate", endDate, TemporalType.DATE).getSingleResult();
    }
  }

  /**
   * Sums the stored totalPrice of packs of one type that left on exactly one day; the one-argument
   * constructor defaults to SOLD.
   */
  public static class SumSalesForDateOperation extends AbstractAuditSummerOperation {

    private Date startDate;

    public SumSalesForDateOperation(Date startDate) {
      this(startDate, AuditTypes.SOLD);
    }

    public SumSalesForDateOperation(Date startDate, AuditTypes status) {
      super(status);
      this.startDate = startDate;
    }

    @Override
    public Long performBusiness(EntityManager em) throws Exception {

      // Equality on a DATE-bound parameter matches only packs whose exitDate is that calendar day.
      return (Long) getQuery(
          em,
          "SELECT SUM(s.totalPrice) FROM SalesPack s WHERE s.exitDate =:startDate AND s.type=:type")
          .setParameter("startDate", startDate, TemporalType.DATE)
          .setParameter("type", getStatusType())
          .getSingleResult();
    }

  }

}
