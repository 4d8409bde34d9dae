/*
 * Totals new-stock quantity per item for one audit type within a date range and returns one
 * ItemAuditReport per item, built from the item id and its summed quantity. Items with no matching
 * entries in the range are absent from the result. The dates are used exactly as passed to the
 * constructor.
 */
package com.daldevex.salespoint.audit.simplereports;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.audit.ItemAuditReport;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListAuditReportFromNewStockForItemOperation extends AbstractReadListOperation<ItemAuditReport> {

    private final Date startDate;
    private final Date endDate;
    private final AuditTypes statusType;

    public ListAuditReportFromNewStockForItemOperation(Date startDate, Date endDate, AuditTypes statusType) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.statusType = statusType;
    }

    @Override
    public List<ItemAuditReport> performBusiness(EntityManager em) throws Exception {
        
        return getQuery(em,"SELECT NEW com.daldevex.salespoint.audit.ItemAuditReport(i.id,SUM(s.quantity)) "
                + "FROM NewStockPack s JOIN s.item i WHERE s.type=:type AND s.newStockTime BETWEEN :startDate AND :endDate "
                + "GROUP BY i.id").
                setParameter("startDate", startDate,TemporalType.DATE).
                setParameter("endDate",endDate,TemporalType.DATE).
                setParameter("type", getStatusType().getAuditName()).
                getResultList();
        
    }

    public AuditTypes getStatusType() {
        return statusType;
    }  
}
