/*
 * Produces one ShopItemView per shop item that had packs of the given audit type within a date
 * range, using a JPQL constructor expression. For each item it counts the packs, sums quantity
 * times unitItemBalanceSalePlusVat, and sums quantity. It returns these alongside the item's
 * price, attribute and stock details.
 */
package com.daldevex.salespoint.operations.sales.reports;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public final class ListAggregateSalesReportOperation extends AbstractReadListOperation<ShopItemView> {

  private final String auditType;

  private final Date startDate;

  private final Date endDate;

  public ListAggregateSalesReportOperation(String auditType,Date startDate,Date endDate) {
    this.auditType = auditType;
    this.startDate = startDate;
    this.endDate = endDate;
  }

  @Override
  public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
    // Inner joins leave out any item lacking a price, human type, item type, label, colour or
    // size. Dates bind at DATE precision and both endpoints are inclusive. For example, a range
    // from one day to the same day selects packs whose exitDate is that day.
    return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems."
            + "ShopItemView(COUNT(pack.id),s.batchNo,SUM(pack.quantity * "
            + "pack.unitItemBalanceSalePlusVat),p.costPrice,SUM(pack.quantity),"
            + "s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,"
            + "z.moreInfo,s.shelfLocation,pack.barcode,s.itemDescription,"
            + "s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,"
            + "s.comesInCartons,p.cartonSellingPrice,pack.type,s.storeCode,"
            + "s.sellOnline)"
            + " FROM SalesPack pack JOIN pack.item s JOIN s.price p JOIN s.humanType h "
            + "JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE "
            + "pack.type = :type AND pack.exitDate >= :startdate AND "
            + "pack.exitDate <= :endDate GROUP BY s").
            setParameter("type", auditType).
            setParameter("startdate", startDate, TemporalType.DATE).
            setParameter("endDate", endDate, TemporalType.DATE).
            getResultList();

  }



}
