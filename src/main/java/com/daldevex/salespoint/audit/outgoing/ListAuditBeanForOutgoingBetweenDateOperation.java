/*
 * Holds date-scoped sales reports over SalesPack rows. The list reports give grouped AuditBean
 * lists for an inclusive date range, a single day, a single day for one destination store, or one
 * exact exit date. Two more reports give a count and a sum of SOLD rows in a range. The list
 * operations get their status through AbstractDateBasedAuditReportOperation and default it to
 * SOLD, except the store report, which defaults to DELEGATED. Range and exact-date queries compare
 * exitDate bound as TemporalType.DATE, while the day and store reports compare exitTime against
 * timestamp bounds built with CommonDateUtils.
 */
package com.daldevex.salespoint.audit.outgoing;

import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.audit.AbstractDateBasedAuditReportOperation;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

/**
 * Lists {@link AuditBean} for outgoing items between dates.
 *
 */
public class ListAuditBeanForOutgoingBetweenDateOperation extends AbstractDateBasedAuditReportOperation {

    private Date startDate;
    private Date endDate;

    public ListAuditBeanForOutgoingBetweenDateOperation(Date startDate, Date endDate) {
        // Defaults the status to SOLD.
        this(startDate, endDate, AuditTypes.SOLD);
    }

    public ListAuditBeanForOutgoingBetweenDateOperation(Date startDate, Date endDate, AuditTypes status) {
        super(status);
        this.startDate = startDate;
        this.endDate = endDate;
        // Writes the inherited statusType field directly with the value super already received.
        statusType = status;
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

    @Override
    public List<AuditBean> performBusiness(EntityManager em) throws Exception {
        // GROUPING_LOAD_STR is joined to FROM with no space between, so the query text relies on
        // the constant's own trailing whitespace; BETWEEN includes both end dates.
        return getQuery(em, "SELECT " + AuditBean.GROUPING_LOAD_STR + "FROM SalesPack s JOIN s.item i WHERE s.type=:type AND s.exitDate BETWEEN :startDate AND :endDate").
                setParameter("startDate", startDate, TemporalType.DATE).
                setParameter("endDate", endDate, TemporalType.DATE).
                setParameter("type", getStatusType()).
                getResultList();

    }

    /**
     * Counts sales list between dates
     *
     */
    public static class CountSoldItemsBetweenDateOperation extends CountingDataOperation {

        private Date startDate;
        private Date endDate;

        public CountSoldItemsBetweenDateOperation(Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // The type is fixed to the SOLD audit name and no status can be passed; JPQL COUNT
            // yields a Long, which the cast relies on, and an empty range gives 0.
            return (Long) getQuery(em, "SELECT COUNT(s.id) FROM SalesPack s WHERE s.type=:type AND s.exitDate BETWEEN :startDate AND :endDate").
                    setParameter("startDate", startDate, TemporalType.DATE).
                    setParameter("endDate", endDate, TemporalType.DATE).
                    setParameter("type", AuditTypes.SOLD.getAuditName()).
                    getSingleResult();
        }
    }

    /**
     * Sums sales list between dates
     *
     */
    public static class SumSalesBetweenDateOperation extends CountingDataOperation {

        private Date startDate;
        private Date endDate;

        public SumSalesBetweenDateOperation(Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // JPQL SUM over no matching rows returns null, so an empty range yields a null Long
            // rather than 0; the cast also expects totalPrice to sum to a Long.
            return (Long) getQuery(em, "SELECT SUM(s.totalPrice) FROM SalesPack s WHERE s.type=:type AND s.exitDate BETWEEN :startDate AND :endDate").
                    setParameter("startDate", startDate, TemporalType.DATE).
                    setParameter("endDate", endDate, TemporalType.DATE).
                    setParameter("type", AuditTypes.SOLD.getAuditName()).
                    getSingleResult();
        }
    }

    /**
     * Gets sales list on a single date
     *
     */
    public static class ListAuditBeanForOutgoingForDateOperation extends AbstractDateBasedAuditReportOperation {

        private Date startDate;
        private Date endDate;

        public ListAuditBeanForOutgoingForDateOperation(Date startDate) {
            this(startDate, AuditTypes.SOLD);
        }

        public ListAuditBeanForOutgoingForDateOperation(Date startDate, AuditTypes status) {
            super(status);
            // Both bounds come from the same passed date through CommonDateUtils; the setters
            // below store their values as given, without that adjustment.
            this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
            statusType = status;
            this.endDate = CommonDateUtils.endOfTheDayFromMidnight(startDate);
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
        public Date getStartDate() {
            return startDate;
        }

        @Override
        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        @Override
        public List<AuditBean> performBusiness(EntityManager em) throws Exception {
            // Filters on exitTime as timestamps, inclusive at both ends, rather than on exitDate
            // as the range report does.
            List<AuditBean> items = getQuery(em, "SELECT " + AuditBean.GROUPING_LOAD_STR + " FROM SalesPack s JOIN s.item i WHERE s.type=:type AND s.exitTime >= :date1 AND s.exitTime <= :date2").
                    setParameter("type", getStatusType()).
                    setParameter("date1", getStartDate(), TemporalType.TIMESTAMP).
                    setParameter("date2", getEndDate(), TemporalType.TIMESTAMP).
                    getResultList();
            return items;
        }
    }

    /**
     * Gets sales list for a store on a single date
     *
     */
    public static class ListAuditBeanForOutgoingForDateForStoreOperation extends AbstractDateBasedAuditReportOperation {

        private Date startDate;
        private Date endDate;
        private String storeId;

        public ListAuditBeanForOutgoingForDateForStoreOperation(Date startDate, String storeId) {
            // Defaults the status to DELEGATED, not SOLD as the other reports here do.
            this(startDate, AuditTypes.DELEGATED, storeId);
        }

        public ListAuditBeanForOutgoingForDateForStoreOperation(Date startDate, AuditTypes status, String storeId) {
            super(status);
            // startDate is stored as passed while only endDate goes through CommonDateUtils, so
            // rows whose exitTime is earlier than the passed start are left out even on the same
            // day, e.g. a start of 10:00 drops a 09:45 record.
            this.startDate = startDate;
            statusType = status;
            this.storeId = storeId;
            this.endDate = CommonDateUtils.endOfTheDayFromMidnight(startDate);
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
        public Date getStartDate() {
            return startDate;
        }

        @Override
        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        @Override
        public List<AuditBean> performBusiness(EntityManager em) throws Exception {
            // On top of the timestamp window, destStoreCode must equal the given store id exactly.
            List<AuditBean> items = getQuery(em, "SELECT " + AuditBean.GROUPING_LOAD_STR
                    + " FROM SalesPack s JOIN s.item i WHERE s.type=:type AND s.exitTime >= :date1 AND s.exitTime <= :date2  AND s.destStoreCode=:dcode").
                    setParameter("type", getStatusType()).
                    setParameter("date1", getStartDate(), TemporalType.TIMESTAMP).
                    setParameter("date2", getEndDate(), TemporalType.TIMESTAMP).setParameter("dcode", storeId).
                    getResultList();
            return items;
        }
    }

    /**
     * Gets grouped sales list on a single date
     *
     */
    public static class ListAuditBeanForOutgoingForDateForItemOperation extends AbstractDateBasedAuditReportOperation {

        /**
         * One field serves as both start and end date; setEndDate overwrites it.
         */
        private Date startDate;

        /**
         * Shares its simple name with the top-level
         * ListAuditBeanForOutgoingForDateForItemOperation in this package, so code outside reaches
         * this one through the outer class name.
         */
        public ListAuditBeanForOutgoingForDateForItemOperation(Date startDate, AuditTypes status) {
            super(status);
            this.startDate = startDate;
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

        public ListAuditBeanForOutgoingForDateForItemOperation(Date startDate) {
            // Defaults the status to SOLD.
            this(startDate, AuditTypes.SOLD);
        }

        @Override
        public List<AuditBean> performBusiness(EntityManager em) throws Exception {
            // Matches one exact exitDate bound as TemporalType.DATE; as in the range report,
            // GROUPING_LOAD_STR runs straight into FROM with no space added.
            return getQuery(em, "SELECT " + AuditBean.GROUPING_LOAD_STR + "FROM SalesPack s JOIN s.item i WHERE s.exitDate = :startDate AND s.type=:type").
                    setParameter("type", getStatusType()).
                    setParameter("startDate", startDate, TemporalType.DATE).getResultList();

        }
    }
}
