/*
 * Lists SalesPack audit rows of one item, picked by the view's item id, whose type equals the
 * given status type, projected through AuditBean.LOAD_STR. The base class ignores dates: its
 * getters return a new current Date on each call and its setters discard the value.
 * ListBySingleDate keeps real date fields and filters on an exact exit date. ListByDateRange
 * builds on it to filter an inclusive range. Each of them reuses the view held here.
 */
package com.daldevex.salespoint.audit.outgoing;

import com.daldevex.salespoint.audit.AbstractDateBasedAuditReportOperation;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListAllOutgoingAuditForItemForStatusOperation extends AbstractDateBasedAuditReportOperation {

    /**
     * Private, so subclasses reach it only through getView().
     */
    private ShopItemView view;

    public ListAllOutgoingAuditForItemForStatusOperation(ShopItemView view, AuditTypes statusType) {
        super(statusType);
        this.view = view;
    }

    public ShopItemView getView() {
        return view;
    }

    @Override
    public Date getStartDate() {
        return new Date();
    }

    @Override
    public Date getEndDate() {
        return new Date();
    }

    /**
     * Setters are no-ops here, so dates set on a base instance are lost and the getters keep
     * returning the current time.
     */
    @Override
    public void setEndDate(Date endDate) {
    }

    @Override
    public void setStartDate(Date startDate) {
    }

    @Override
    public List<AuditBean> performBusiness(EntityManager em) throws Exception {
        // No date condition is applied; every row of the item with the matching type is returned,
        // whatever its exit date.
        return getQuery(em, "SELECT " + AuditBean.LOAD_STR + " FROM SalesPack s JOIN s.item i WHERE s.type=:type AND i.id=:sid").setParameter("type", getStatusType()).setParameter("sid", view.getItemId()).getResultList();
    }

    public static class ListBySingleDate extends ListAllOutgoingAuditForItemForStatusOperation {

        private Date startDate;
        private Date endDate;

        /**
         * endDate starts null and only the start date reaches the query; ListByDateRange keeps its
         * end date in its own field instead.
         */
        public ListBySingleDate(Date startDate, ShopItemView view, AuditTypes statusType) {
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
            return getQuery(em, "SELECT " + AuditBean.LOAD_STR + " FROM SalesPack s JOIN s.item i WHERE s.type=:type AND i.id=:sid AND s.exitDate=:date").setParameter("type", getStatusType()).setParameter("sid", getView().getItemId()).setParameter("date", getStartDate()).getResultList();
        }
    }

    public static final class ListByDateRange extends ListAllOutgoingAuditForItemForStatusOperation.ListBySingleDate {

        /**
         * Shadows ListBySingleDate's endDate: the overriding getter and setter use this field, so
         * the parent's copy stays null.
         */
        private Date endDate;

        public ListByDateRange(Date startDate, Date endDate, ShopItemView view, AuditTypes statusType) {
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
            // Inclusive at both ends, so with start and end both set to 10 June it returns the
            // same rows as ListBySingleDate for 10 June.
            return getQuery(em, "SELECT " + AuditBean.LOAD_STR + " FROM SalesPack s JOIN s.item i WHERE s.type=:type AND i.id=:sid AND s.exitDate>=:date1 AND s.exitDate <=:date2").setParameter("type", getStatusType()).setParameter("sid", getView().getItemId()).setParameter("date1", getStartDate()).setParameter("date2", getEndDate()).getResultList();
        }
    }
}
