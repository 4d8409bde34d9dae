/*
 * Lists outgoing audit rows for every item that shares the parent barcode of the item loaded
 * through the view, not for that one item alone. Each performBusiness first loads the item entity
 * with the caller's EntityManager. It then binds that item's parent barcode and the status type
 * into a JPQL constructor query over SalesPack joined to its item. The two nested variants narrow
 * the same match to one exit date or to an inclusive exit-date range. The range variant takes its
 * start date and view from the per-item single-date class rather than from this one.
 */
package com.daldevex.salespoint.audit.outgoing;

import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListAllOutgoingAuditForItemByParentOperation extends ListAllOutgoingAuditForItemForStatusOperation {

    /**
     * The view and status type are kept by the superclass, and the date accessors stay inherited,
     * so on this class each date getter returns a new current Date and the date setters do
     * nothing.
     */
    public ListAllOutgoingAuditForItemByParentOperation(ShopItemView view, AuditTypes statusType) {
        super(view, statusType);
    }

    @Override
    public List<AuditBean> performBusiness(EntityManager em) throws Exception {
        // The loaded item is dereferenced on the next line, so loadItemObject has to return an
        // entity; matching on its parent barcode brings in every item under that parent, this one
        // included.
        ShopItem si = getView().loadItemObject(em);
        List<AuditBean> items = getQuery(em, "SELECT NEW com.daldevex.salespoint.audit.AuditBean(i.id,s.id,i.itemDescription,s.unitCostPrice,s.unitItemBalanceExlVat,s.quantity,i.volumeInStore,s.exitDate,s.exitTime,s.remarks,i.barCode,s.approvedBy.fullname,s.type) FROM SalesPack s JOIN s.item i "
                + "WHERE s.type=:type AND i.parentBarCode=:sid").setParameter("type", getStatusType()).setParameter("sid", si.getParentBarCode()).getResultList();

        return items;
    }

    public static class ListByParentBySingleDate extends ListAllOutgoingAuditForItemByParentOperation {

        private Date startDate;
        private Date endDate;

        /**
         * endDate starts null and stays so until setEndDate is called; the query below reads only
         * the start date.
         */
        public ListByParentBySingleDate(Date startDate, ShopItemView view, AuditTypes statusType) {
            super(view, statusType);
            this.startDate = startDate;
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
            this.endDate = endDate;
        }

        @Override
        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        @Override
        public List<AuditBean> performBusiness(EntityManager em) throws Exception {
            ShopItem si = getView().loadItemObject(em);
            // Matches exit dates equal to getStartDate() exactly, e.g. a start of 5 May returns
            // only rows whose exitDate equals that value.
            return getQuery(em, "SELECT NEW com.daldevex.salespoint.audit.AuditBean(i.id,s.id,i.itemDescription,s.unitCostPrice,s.unitItemBalanceExlVat,s.quantity,i.volumeInStore,s.exitDate,s.exitTime,s.remarks,i.barCode,s.approvedBy.fullname,s.type) FROM SalesPack s JOIN s.item i WHERE s.type=:type AND i.parentBarCode=:sid AND s.exitDate=:date").setParameter("type", getStatusType()).setParameter("sid", si.getParentBarCode()).setParameter("date", getStartDate()).getResultList();
        }
    }

    /**
     * Extends the per-item single-date class, so the start date and view come from its fields,
     * while this class adds its own endDate that shadows the parent's.
     */
    public static final class ListByParentByDateRange extends ListAllOutgoingAuditForItemForStatusOperation.ListBySingleDate {

        private Date endDate;

        public ListByParentByDateRange(Date startDate, Date endDate, ShopItemView view, AuditTypes statusType) {
            super(startDate, view, statusType);
            this.endDate = endDate;
        }

        @Override
        public Date getEndDate() {
            return endDate;
        }

        @Override
        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        @Override
        public List<AuditBean> performBusiness(EntityManager em) throws Exception {
            ShopItem si = getView().loadItemObject(em);
            // Both bounds are inclusive: start 1 March and end 3 March return rows whose exitDate
            // falls from 1 March through 3 March for all items under the same parent barcode.
            return getQuery(em, "SELECT NEW com.daldevex.salespoint.audit.AuditBean(i.id,s.id,i.itemDescription,s.unitCostPrice,s.unitItemBalanceExlVat,s.quantity,i.volumeInStore,s.exitDate,s.exitTime,s.remarks,i.barCode,s.approvedBy.fullname,s.type) FROM SalesPack s JOIN s.item i WHERE s.type=:type AND i.parentBarCode=:sid AND s.exitDate>=:date1 AND s.exitDate <=:date2").setParameter("type", getStatusType()).setParameter("sid", si.getParentBarCode()).setParameter("date1", getStartDate()).setParameter("date2", getEndDate()).getResultList();
        }
    }

}
