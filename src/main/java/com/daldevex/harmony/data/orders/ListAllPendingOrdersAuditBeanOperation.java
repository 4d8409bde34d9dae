/*
 * Reads audit rows for sales packs joined with their items, filtered by the processing status from
 * getProcStatus and by a type value, with the newest exit time first. The constructor hands
 * ON_DEPOSIT and PENDING to the audit superclass. Callers may set the start and end dates through
 * the setters before running performBusiness to limit the rows by exit time.
 */
package com.daldevex.harmony.data.orders;

import com.daldevex.salespoint.audit.AbstractDateBasedAuditReportOperation;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListAllPendingOrdersAuditBeanOperation extends AbstractDateBasedAuditReportOperation {

    private Date endDate;

    private Date startDate;

    public ListAllPendingOrdersAuditBeanOperation() {
        super(AuditTypes.ON_DEPOSIT, JobProcessingStatus.PENDING);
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
    public List<AuditBean> performBusiness(EntityManager em) throws Exception {
        // A null startDate drops the date range entirely, even if an end date was set.
        if (startDate == null) {
            @SuppressWarnings("unchecked")
            List<AuditBean> items  = getQuery(em,       "SELECT " + AuditBean.LOAD_STR + " FROM SalesPack s JOIN s.item i "
                    + "WHERE s.processingStatus=:iid AND s.type=:atype ORDER BY s.exitTime DESC")
                    .setParameter("iid", getProcStatus())
                    .setParameter("atype", AuditTypes.ON_DEPOSIT.getAuditName())
                    .getResultList();

        return items;
        }
        else {
            // Both dates are bound as TIMESTAMP, so the time of day counts, and a row whose exit
            // time equals either bound is included; this branch takes its type from getStatusType.
            @SuppressWarnings("unchecked")
            List<AuditBean> items = getQuery(em, "SELECT " + AuditBean.LOAD_STR +" FROM SalesPack s JOIN s.item i "
                    + "WHERE s.processingStatus=:iid AND s.type=:type AND s.exitTime >= :date1 AND s.exitTime <= :date2 ORDER BY s.exitTime DESC")
                    .setParameter("type", getStatusType())
                    .setParameter("iid", getProcStatus())
                    .setParameter("date1", getStartDate(), TemporalType.TIMESTAMP)
                    .setParameter("date2", getEndDate(), TemporalType.TIMESTAMP)
                    .getResultList();

            return items;
        }
    }

}
