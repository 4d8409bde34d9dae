/*
 * Builds a flat, numbered product sales report. For each supplied ShopItemView it adds one parent
 * ProductReportView row holding totals, followed by one child row per sold SalesPack of that item.
 * Packs come from one of two nested queries, chosen by whether a start date is set. When a pack
 * has no customer, the customer is taken from the pack's owning Sales. One serial counter runs
 * across all items, so list order is display order.
 */
package com.daldevex.salespoint.operations.sales.reports;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.operations.sales.LoadSalesForSalesPackOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class BuildDetailedProductReportOperation extends DateBasedQueryOperation<ProductReportView> {

	/**
	 * Items to report on, in the order their parent rows appear.
	 */
	private List<ShopItemView> items;
	/**
	 * Optional date window. A null startDate selects the unbounded query in getPackList.
	 */
	private Date startDate,endDate;

	public BuildDetailedProductReportOperation(List<ShopItemView> items,Date startDate,Date endDate) {
		this.items = items;
                this.startDate = startDate;
                this.endDate = endDate;
	}

        public Date getStartDate() {
            return startDate;
        }

        /**
         * Changing the dates after construction changes which query getPackList uses on the next
         * run.
         */
        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        public Date getEndDate() {
            return endDate;
        }

        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        /**
         * Only startDate decides the branch. endDate is passed as given to the between query.
         */
        public List<SalesPack> getPackList(ShopItemView item,EntityManager em) throws Exception{
          List<SalesPack> packlst;
          if(startDate==null){
            packlst =  new ListSalesPackForTagOperation(item).performBusiness(em);
          }else{
            packlst = new ListSalesPackBetweenForTagOperation(startDate,endDate,item).performBusiness(em);
          }
          return packlst;
        }

	@Override
	public List<ProductReportView> performBusiness(EntityManager em)
			throws Exception {

          List<ProductReportView> pviewlist = new ArrayList<>();
          // Serial numbers run across parents and children alike. For example, item A with two
          // packs gets 1, 2 and 3, and the next item's parent starts at 4.
          long sn = 0;
		for (ShopItemView item : items) {
                  sn++;
                  // The parent row is keyed by the item id, and placeholders fill its per-sale
                  // columns. It is added to the list before its packs, and its totals are written
                  // after the pack loop through the same reference.
                  ProductReportView pv = new ProductReportView(item.getItemId(), ShopItem.class, true);
                  pv.setItem(item);
                  pv.setSn(sn);
                  pv.setCustomer("--");
                  pv.setCustomerId("--");
                  pv.setCustomerMobile("--");
                  pv.setStaffName("--");
                  pv.setSalesId("--");
                  pv.setUnitDiscount(0L);
                  pv.setUnitNetPrice(0L);
                  pv.setUnitPrice(0L);
                  pv.setDateTime(null);
                  pviewlist.add(pv);

                  // Running totals for the parent row. Quantity accumulates as a double to match
                  // setQtySold(Double).
                  double totalSold = 0.0;
                  long totalUnit = 0;
                  long totalDiscount = 0;
                  long totalNet = 0;
                  List<SalesPack> packlst = getPackList(item,em);
                  for (SalesPack salesPack : packlst) {
                    totalSold += salesPack.getQuantitySold();
                    // The parent's price, discount and net columns receive these sums, not
                    // per-piece values. For example, packs priced 500 and 300 give a parent
                    // unitPrice of 800.
                    totalUnit += salesPack.getTotalItemPrice();
                    totalDiscount += salesPack.getTotalItemDiscount();
                    totalNet += salesPack.getTotalPrice();

                    sn++;
                    // The child row is keyed by the pack id and marked non-parent, so objectClass
                    // tells readers which id this is.
                    ProductReportView pv1 = new ProductReportView(salesPack.getId(), SalesPack.class, false);
                    pv1.setItem(item);
                    pv1.setSn(sn);
                    pv1.setUnitPrice(salesPack.getTotalItemPrice());
                    pv1.setUnitNetPrice(salesPack.getTotalPrice());
                    pv1.setUnitDiscount(salesPack.getTotalItemDiscount());
                    pv1.setQtySold(salesPack.getQuantitySold());
                    // Each pack must have an approver, because its first name is read without a
                    // null check.
                    pv1.setStaffName(salesPack.getApprovedBy().getFirstname());
                    pv1.setSalesId(salesPack.getDelegateId());
                    pv1.setDateTime(salesPack.getExitTime());
                    Customer c = salesPack.getCustomer();
                    if(c!=null){
                      pv1.setCustomer(c.getCustomerName());
                      pv1.setCustomerId(c.getReferenceNo());
                      pv1.setCustomerMobile(c.getMobilePhone());
                    }else{
                      // If the pack has no customer, the owning Sales is loaded and its customer
                      // is used. If that is also absent, the row is labelled Unknown with an empty
                      // customer id.
                      Sales ss = new LoadSalesForSalesPackOperation(salesPack.getId()).performBusiness(em);
                      Customer cc = ss.getCustomer();
                      if (cc == null) {
                        pv1.setCustomer("Unknown");
                        pv1.setCustomerId("");
                        pv1.setCustomerMobile("--");
                      } else {
                        pv1.setCustomer(cc.getCustomerName());
                        pv1.setCustomerId(cc.getReferenceNo());
                        pv1.setCustomerMobile(cc.getMobilePhone());
                      }

                    }
                    pviewlist.add(pv1);
                  }
                  // Totals are set only after all packs are added. An item with no packs keeps
                  // zero prices and discount and gets qtySold 0.0.
                  pv.setQtySold(totalSold);
                  pv.setUnitPrice(totalUnit);
                  pv.setUnitNetPrice(totalNet);
                  pv.setUnitDiscount(totalDiscount);
		}

		return pviewlist;
	}

   /**
    * Lists SOLD packs of one item whose exitTime lies between startDate and endDate, both ends
    * inclusive, compared as timestamps.
    */
   public static class ListSalesPackBetweenForTagOperation extends
           AbstractReadListOperation<SalesPack> {

    private ShopItemView tagCode;
    private Date startDate, endDate;

    public ListSalesPackBetweenForTagOperation(Date startDate, Date endDate, ShopItemView tag) {
      this.startDate = startDate;
      this.endDate = endDate;
      this.tagCode = tag;
    }

    @Override
    public List<SalesPack> performBusiness(EntityManager em) throws Exception {
      List<SalesPack> aa = getQuery(em,
              "SELECT s FROM SalesPack s JOIN s.item i "
                      + "WHERE s.type=:type "
                      + "AND s.exitTime >= :date1 AND s.exitTime <= :date2 "
                      + " AND i.id=:tag").
              setParameter("tag", tagCode.getItemId()).
              setParameter("type", AuditTypes.SOLD.getAuditName()).
              setParameter("date1", startDate, TemporalType.TIMESTAMP).
              setParameter("date2", endDate, TemporalType.TIMESTAMP).
              getResultList();
      return aa;
    }
  }

  /**
   * Lists every SOLD pack of one item with no time limit. It is used when no start date is set.
   */
  public static class  ListSalesPackForTagOperation extends
          AbstractReadListOperation<SalesPack> {

    private ShopItemView tagCode;

    public ListSalesPackForTagOperation(ShopItemView tag) {
      this.tagCode = tag;
    }

    @Override
    public List<SalesPack> performBusiness(EntityManager em) throws Exception {
      List<SalesPack> aa = getQuery(em,
              "SELECT s FROM SalesPack s JOIN s.item i "
                      + "WHERE s.type=:type "
                      + "AND i.id=:tag").
              setParameter("tag", tagCode.getItemId()).
              setParameter("type", AuditTypes.SOLD.getAuditName()).
              getResultList();
      return aa;
    }
  }
}
