/*
 * Totals new-stock quantity of one audit type for a single item over a date range. The result is
 * an ItemAuditReport holding the item id and its summed quantity. The item filter and GROUP BY
 * item id together mean the list has at most one element, and it is empty when the item has no
 * matching entries in the range.
 */
package com.daldevex.salespoint.audit.simplereports;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.audit.ItemAuditReport;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListAuditReportFromNewStockForItemIdOperation extends AbstractReadListOperation<ItemAuditReport> {

    private final Date startDate;
    private final Date endDate;
    private final AuditTypes statusType;
    /**
     * Id of the only item whose entries are counted.
     */
    private final Long itemId;    

    public ListAuditReportFromNewStockForItemIdOperation(Date startDate, Date endDate, AuditTypes statusType, Long itemId) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.statusType = statusType;
        this.itemId=itemId;
    }

    @Override
    public List<ItemAuditReport> performBusiness(EntityManager em) throws Exception {
        
        return getQuery(em,"SELECT NEW com.daldevex.salespoint.audit.ItemAuditReport(i.id,SUM(s.quantity)) "
                + "FROM NewStockPack s JOIN s.item i WHERE s.type=:type AND i.id=:iid AND s.newStockTime BETWEEN :startDate AND :endDate "
                + "GROUP BY i.id").
                    setParameter("startDate", startDate,TemporalType.DATE).
                    setParameter("endDate",endDate,TemporalType.DATE).
                    setParameter("iid", itemId).
                    setParameter("type", getStatusType().getAuditName()).
                getResultList();
        
    }

    public AuditTypes getStatusType() {
        return statusType;
    }  
}
