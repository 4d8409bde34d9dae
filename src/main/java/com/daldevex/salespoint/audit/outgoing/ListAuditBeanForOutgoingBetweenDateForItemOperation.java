/*
 * Lists AuditBean projections of SalesPack rows matched by barcode tag, status type and exit date,
 * with dates bound as TemporalType.DATE. The top-level operation filters an inclusive date range.
 * Its constructors default the status to SOLD, and one takes a ShopItemView only to read its
 * barcode. The nested single-date operation keeps one date field behind both getters and reaches
 * its rows through Sales and its cartItems instead of SalesPack directly.
 */
package com.daldevex.salespoint.audit.outgoing;

import com.daldevex.salespoint.audit.AbstractDateBasedAuditReportOperation;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

/**
 * Lists {@link AuditBean} for outgoing items between dates for an item
 *
 *
 */
public class ListAuditBeanForOutgoingBetweenDateForItemOperation extends AbstractDateBasedAuditReportOperation {

    private Date startDate;
    private Date endDate;
    private String tag;

    /**
     * Leaves both dates null; set them through setStartDate and setEndDate before performBusiness,
     * which binds whatever the fields hold.
     */
    public ListAuditBeanForOutgoingBetweenDateForItemOperation(AuditTypes statusType, String tag) {
        super(statusType);
        this.tag = tag;
    }

    public ListAuditBeanForOutgoingBetweenDateForItemOperation(Date startDate, Date endDate, ShopItemView tag) {
        // The barcode is read once here, so later changes to the view do not reach tag.
        this(startDate, endDate, tag.getBarcode(), AuditTypes.SOLD);
    }

    public ListAuditBeanForOutgoingBetweenDateForItemOperation(Date startDate, Date endDate, String tag) {
        // Defaults the status to SOLD.
        this(startDate, endDate, tag, AuditTypes.SOLD);
    }

    public ListAuditBeanForOutgoingBetweenDateForItemOperation(Date startDate, Date endDate, String tag, AuditTypes status) {
        super(status);
        this.startDate = startDate;
        this.endDate = endDate;
        this.tag = tag;
    }

    /**
     * @return the endDate
     */
    public Date getEndDate() {
        return endDate;
    }

    /**
     * @param endDate the endDate to set
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * @return the startDate
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * @param startDate the startDate to set
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * @return the tag
     */
    public String getTag() {
        return tag;
    }

    /**
     * @param tag the tag to set
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * BETWEEN includes both ends and the dates are bound as SQL DATE values, so a range of 1 March
     * to 3 March covers rows dated 1, 2 and 3 March.
     */
    @Override
    public List<AuditBean> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "SELECT NEW com.daldevex.salespoint.audit.AuditBean"
                + "(i.id,s.id,i.itemDescription,s.unitCostPrice,s.unitItemBalanceExlVat,s.quantity,i.volumeInStore,"
                + "s.exitDate,s.exitTime,s.remarks,i.barCode,s.approvedBy.fullname,s.type) "
                + "FROM SalesPack s JOIN s.item i WHERE s.barcode=:tag AND s.type=:type AND s.exitDate BETWEEN :startDate AND :endDate").
                setParameter("startDate", startDate, TemporalType.DATE).setParameter("endDate", endDate, TemporalType.DATE).
                setParameter("tag", tag).setParameter("type", getStatusType()).
                getResultList();

    }

    /**
     * Gets sales list for an item on a single date
     *
     */
    public static class ListAuditBeanForOutgoingForDateForItemOperation extends AbstractDateBasedAuditReportOperation {

        /**
         * This one field backs both the start and end getters, so setEndDate replaces the start
         * date as well.
         */
        private Date startDate;
        private String tag;

        public ListAuditBeanForOutgoingForDateForItemOperation(Date startDate, String tag) {
            // Defaults the status to SOLD.
            this(startDate, tag, AuditTypes.SOLD);
        }

        public ListAuditBeanForOutgoingForDateForItemOperation(Date startDate, String tag, AuditTypes status) {
            super(status);
            this.startDate = startDate;
            this.tag = tag;
        }

        @Override
        public Date getEndDate() {
            return startDate;
        }

        @Override
        public void setEndDate(Date endDate) {
            this.startDate = endDate;
        }

        @Override
        public Date getStartDate() {
            return startDate;
        }

        @Override
        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        /**
         * Walks Sales through cartItems to their items, so only rows reached from a Sales entity
         * appear; the projection has twelve arguments, without volumeInStore, so it maps to a
         * different AuditBean constructor than the thirteen-argument queries.
         */
        @Override
        public List<AuditBean> performBusiness(EntityManager em) throws Exception {
            // a single date: both bounds of the range are the start date
            return getQuery(em, "SELECT NEW com.daldevex.salespoint.audit.AuditBean"
                    + "(i.id,s.id,i.itemDescription,s.unitCostPrice,s.unitItemBalanceExlVat,s.quantity,"
                    + "s.exitDate,s.exitTime,s.remarks,i.barCode,s.approvedBy.fullname,s.type) "
                    + "FROM Sales a JOIN a.cartItems s JOIN s.item i WHERE s.type=:type AND s.exitDate BETWEEN :startDate AND :endDate AND s.barcode=:tag").
                    setParameter("tag", tag).setParameter("startDate", startDate, TemporalType.DATE).
                    setParameter("endDate", startDate, TemporalType.DATE).
                    setParameter("type", getStatusType()).
                    getResultList();

        }
    }

}
