/*
 * Builds a detailed sales report in which each Sales becomes a parent SalesReportView row,
 * followed by one row per SalesPack in it, all numbered by one shared counter. buildSalesQuery
 * picks the source of sales: a date-range query, today's sales, a transaction-id search, or a
 * preloaded dataset. performBusiness re-fetches each sale through the EntityManager before reading
 * it. It fills the parent's total quantity once that sale's packs have been summed.
 */
package com.daldevex.salespoint.operations.sales.reports;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DateAndSearchBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.sales.SearchByTransactionIDOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class BuildDetailedSalesReportOperation extends
	DateAndSearchBasedQueryOperation<SalesReportView> {

        private Date startDate, endDate;
        private String search;
        /**
         * Preloaded sales from the second constructor. They are used only while the date range is
         * incomplete.
         */
        private List<Sales> dataset;

                public BuildDetailedSalesReportOperation(Date start,Date end,String search) {
                  this.startDate = start;
                  this.endDate = end;
                  this.search = search;
        }
                
                public BuildDetailedSalesReportOperation(List<Sales> dataset) {
                  this.dataset = dataset;
        }

        public Date getStartDate() {
          return startDate;
        }

        public void setStartDate(Date startDate) {
          this.startDate = startDate;
        }

        public Date getEndDate() {
          return endDate;
        }

        public void setEndDate(Date endDate) {
          this.endDate = endDate;
        }

        public String getSearch() {
          return search;
        }

        /**
         * Discards any preloaded dataset so the next build queries the database. clear() also
         * empties the list the caller originally passed in.
         */
        public void setSearch(String search) {
            if(this.dataset!=null){
              this.dataset.clear();
              dataset = null;
            }
          this.search = search;
        }
        
        public List<Sales> buildSalesQuery(EntityManager em) throws Exception{
          List<Sales> salesList;
          // The dataset is returned only when it exists and the date range is incomplete. A full
          // range, or no dataset, leads to a query.
          if((startDate!=null && endDate!=null) || dataset==null){
              // A set search term takes priority over dates: the range is ignored and results come
              // from SearchByTransactionIDOperation.
              if (search == null) {
                if (startDate != null && endDate != null) {
                     salesList = getQuery(em,
                       "SELECT s FROM Sales s WHERE s.salesOriginTime >= :date1 AND s.salesOriginTime <= :date2 ORDER BY s.salesOriginTime DESC").
                       setParameter("date1", getStartDate(), TemporalType.TIMESTAMP).
                       setParameter("date2", getEndDate(), TemporalType.TIMESTAMP).
                       getResultList();
                } else {
                     // Without a full range, this falls back to sales between the CommonDateUtils
                     // day bounds for the current day, newest first.
                     salesList = getQuery(em, "SELECT s FROM Sales s WHERE s.salesOriginTime >= :date1 AND s.salesOriginTime <= :date2 ORDER BY s.salesOriginTime DESC").
                             setParameter("date1", CommonDateUtils.beginningOfTheDayFromMidnight(), TemporalType.TIMESTAMP).
                             setParameter("date2", CommonDateUtils.endOfTheDayAtMidnight(), TemporalType.TIMESTAMP).
                             getResultList();
                }
                return salesList;
            } else {
                 salesList = new SearchByTransactionIDOperation(search).performBusiness(em);
                return salesList;
            }
          }else{
            // Returns a copy, so a later clear() in setSearch does not empty the list already
            // handed out.
            return new ArrayList<> (dataset);
          }
        }

	@Override
	public List<SalesReportView> performBusiness(EntityManager em)
			throws Exception {
	
          List<SalesReportView> detailReport = new ArrayList<>();
          List<Sales> salesList = buildSalesQuery(em);
          
           Long s = 0L;
           for(Sales ss:salesList){
                s++;
                // Works on the instance that this EntityManager returns by id rather than the
                // listed object, which may come from the preloaded dataset.
                Sales sales = em.find(Sales.class, ss.getId());
                // On the parent row, price and net price come from the sale's aggregate and
                // subtotal. Its quantity is filled after the pack loop.
                SalesReportView sv = new SalesReportView(sales.getId(), Sales.class, true);
                sv.setSn(s);
                sv.setChannel("local");
                sv.setCustomer(sales.getCustomerInfo());
                sv.setDateTime(sales.getSalesOriginTime());
                sv.setDiscount(sales.getTotalDiscount());
                sv.setItemDescription("-");
                sv.setBarcode("");
                sv.setPrice(sales.getSalesAggregate());
                sv.setNetprice(sales.getTotalSubTotalAmount());
                sv.setStaff(sales.getSalesPerson().getFirstname());
                sv.setTransactId(sales.getCartNumber());
                detailReport.add(sv);
                
                // Total quantity across this sale's packs. For example, packs of 2 and 3.5 give
                // 5.5 on the parent row.
                Double tqty = 0d;

                List<SalesPack> packs = new ListSalesPacksForSalesOperation(sales).performBusiness(em);
                for(SalesPack pack:packs){
                  s++;
                  tqty = tqty + pack.getQuantitySold();
                  // Child rows reuse the sale id with parent set to false, so rows are told apart
                  // by sn and the parent flag, not by id.
                  SalesReportView sv1 = new SalesReportView(sales.getId(), Sales.class, false);
                  sv1.setSn(s);
                  sv1.setChannel("local");
                  sv1.setCustomer(sales.getCustomerInfo());
                  sv1.setDateTime(pack.getExitTime());
                  sv1.setDiscount(pack.getTotalItemDiscount());
                  sv1.setItemDescription(pack.getItemDescription());
                  sv1.setBarcode(pack.getBarcode());
                  sv1.setTotalqty(pack.getQuantitySold());
                  sv1.setPrice(pack.getTotalItemPrice());
                  sv1.setNetprice(pack.getTotalPrice());
                  sv1.setStaff(sales.getSalesPerson().getFirstname());
                  sv1.setTransactId(sales.getCartNumber());
                  detailReport.add(sv1);
                }
                
                sv.setTotalqty(tqty);
        }

		return detailReport;
	}

        /**
         * Lists every SalesPack whose sales relation points at the given sale, in no specified
         * order.
         */
        private static class ListSalesPacksForSalesOperation extends AbstractReadListOperation<SalesPack>{

          private Sales sales;

          public ListSalesPacksForSalesOperation(Sales sales) {
            this.sales = sales;
          }

          @Override
          public List<SalesPack> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT a FROM SalesPack a JOIN a.sales s WHERE s.id=:id").
                    setParameter("id", sales.getId()).
                    getResultList();
          }

     }
}
