/*
 * Totals SalesPack quantity per item for sales rows of one audit type whose exitDate lies between
 * two dates, and returns one ItemAuditReport per item id. The dates and status are fixed at
 * construction. The type is bound by its audit name, not by the enum value itself.
 */
package com.daldevex.salespoint.audit.incoming;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.audit.ItemAuditReport;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListAuditReportForItemOperation extends AbstractReadListOperation<ItemAuditReport> {

    private final  Date startDate, endDate;
    private final AuditTypes statusType;

    public ListAuditReportForItemOperation(final Date startDate, final Date endDate, AuditTypes statusType) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.statusType =statusType;
    }

    @Override
    public List<ItemAuditReport> performBusiness(EntityManager em) throws Exception {
        // BETWEEN includes both ends. Binding with TemporalType.DATE drops the time of day from
        // each bound. Items with no matching sales do not appear in the result at all, rather than
        // appearing with a zero sum.
        return getQuery(em, "SELECT NEW com.daldevex.salespoint.audit.ItemAuditReport(i.id,SUM(s.quantity)) FROM SalesPack s JOIN s.item i WHERE s.type=:type AND s.exitDate BETWEEN :startDate AND :endDate GROUP BY i.id")
                .setParameter("startDate", startDate, TemporalType.DATE)
                .setParameter("endDate", endDate, TemporalType.DATE)
                .setParameter("type", getStatusType().getAuditName())
                .getResultList();

    }

    public AuditTypes getStatusType() {
        return statusType;
    }
}
