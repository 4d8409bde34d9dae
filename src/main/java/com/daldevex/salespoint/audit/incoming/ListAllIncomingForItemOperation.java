/*
 * Builds stock-arrival audit lists for a single item. Each variant runs a JPQL constructor query
 * over NewStockPack rows joined to their item, filters by the item id read from the ShopItemView
 * and by the status type kept in the superclass, and projects each row into an AuditBean. The base
 * class matches every date. ListBySingleDate narrows the results to one newStockDate.
 * ListByDateRange narrows them to an inclusive range and inherits its start date from
 * ListBySingleDate. Each level overrides the date accessors, so its query reads the dates held in
 * its own fields.
 */
package com.daldevex.salespoint.audit.incoming;

import com.daldevex.salespoint.audit.AbstractDateBasedAuditReportOperation;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListAllIncomingForItemOperation extends AbstractDateBasedAuditReportOperation{

    /**
     * The item id is read from this view each time a query runs, not captured in the constructor,
     * so later changes to the view affect the results.
     */
    private ShopItemView view;
    public ListAllIncomingForItemOperation(ShopItemView view,AuditTypes statusType) {
        super(statusType);
        this.view =view;
    }

    public ShopItemView getView() {
        return view;
    }

    /**
     * The base query ignores dates, so the getters just return the current time on each call and
     * both setters discard their argument.
     */
    public Date getStartDate() {
        return new Date();
    }

    public Date getEndDate() {
        return new Date();
    }

    public void setEndDate(Date endDate) {

    }

    public void setStartDate(Date startDate) {

    }

    @Override
    public List<AuditBean> performBusiness(EntityManager em) throws Exception {
        // The selected paths must stay in the same order and number as the AuditBean constructor
        // parameters, because the constructor expression is matched by position; the same
        // projection appears in every variant below.
        return getQuery(em, "SELECT  NEW com.daldevex.salespoint.audit.AuditBean(i.id,s.id,s.itemDescription,s.unitPurchasedPrice,s.quantity,i.volumeInStore,s.newStockDate,s.newStockTime,s.remarks,s.itemTag,i.batchNo,s.addedBy.fullname,s.type,s.exchangeRate,s.currency,s.expireDate,s.supplierEmail,s.storeId,s.itemArrivalCode,s.sourceStoreCode)  FROM NewStockPack s JOIN s.item i WHERE i.id=:sid AND s.type=:type")
                .setParameter("type", getStatusType()).setParameter("sid",view.getItemId()).getResultList();
    }

    public static class ListBySingleDate extends ListAllIncomingForItemOperation{
        private Date startDate,endDate;
        /**
         * The end date stays null here until setEndDate is called, and the single-date query only
         * reads the start.
         */
        public ListBySingleDate(Date startDate,ShopItemView view,AuditTypes statusType) {
            super(view,statusType);
            this.startDate =startDate;
        }

        @Override
        public Date getStartDate() {
            return startDate;
        }

        @Override
        public Date getEndDate() {
            return endDate;
        }

        @Override
        public void setEndDate(Date endDate) {
            this.endDate =endDate;
        }

        @Override
        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        @Override
        public List<AuditBean> performBusiness(EntityManager em) throws Exception {
            // The stored newStockDate must equal the start date exactly; no range or day rounding
            // is applied.
            return getQuery(em, "SELECT  NEW com.daldevex.salespoint.audit.AuditBean(i.id,s.id,s.itemDescription,s.unitPurchasedPrice,s.quantity,i.volumeInStore,s.newStockDate,s.newStockTime,s.remarks,s.itemTag,i.batchNo,s.addedBy.fullname,s.type,s.exchangeRate,s.currency,s.expireDate,s.supplierEmail,s.storeId,s.itemArrivalCode,s.sourceStoreCode) FROM NewStockPack s JOIN s.item i WHERE i.id=:sid AND s.type=:type AND s.newStockDate=:date")
                    .setParameter("type", getStatusType()).setParameter("sid",getView().getItemId())
                    .setParameter("date",getStartDate()).getResultList();
        }
    }

    public static final  class ListByDateRange extends ListAllIncomingForItemOperation.ListBySingleDate{
        /**
         * This class keeps its own endDate field and overrides both end accessors, so getEndDate
         * here returns this field rather than the one in ListBySingleDate.
         */
        private Date endDate;
        public ListByDateRange(Date startDate, Date endDate,ShopItemView view, AuditTypes statusType) {
            super(startDate,view,statusType);
            this.endDate =endDate;
        }

        @Override
        public Date getEndDate() {
            return endDate;
        }

        @Override
        public void setEndDate(Date endDate) {
            this.endDate =endDate;
        }

        @Override
        public List<AuditBean> performBusiness(EntityManager em) throws Exception {
            // Both bounds are inclusive. With a start of 1 March and an end of 31 March, rows
            // dated on either of those days are returned, along with everything between them.
            return getQuery(em, "SELECT  NEW com.daldevex.salespoint.audit.AuditBean(i.id,s.id,s.itemDescription,s.unitPurchasedPrice,s.quantity,i.volumeInStore,s.newStockDate,s.newStockTime,s.remarks,s.itemTag,i.batchNo,s.addedBy.fullname,s.type,s.exchangeRate,s.currency,s.expireDate,s.supplierEmail,s.storeId,s.itemArrivalCode,s.sourceStoreCode)  FROM NewStockPack s JOIN s.item i WHERE i.id=:sid AND s.type=:type AND s.newStockDate >= :date1 AND s.newStockDate <=:date2")
                    .setParameter("type", getStatusType()).setParameter("sid",getView().getItemId())
                    .setParameter("date1",getStartDate())
                    .setParameter("date2",getEndDate()).getResultList();
        }
    }
}
