/*
 * Lists AuditBean projections of every SalesPack row whose barcode equals the tag code and whose
 * type equals the status type, with no date condition. The date accessors required by the base
 * class return a new current Date on each call, and the setters discard their argument, so setting
 * dates changes no result.
 */
package com.daldevex.salespoint.audit.outgoing;

import com.daldevex.salespoint.audit.AbstractDateBasedAuditReportOperation;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 *
 * Gets sales list for an item by tag code
 *
 *
 */
public class ListAuditBeanForOutgoingForDateForItemOperation extends AbstractDateBasedAuditReportOperation {

    /**
     * Unlike the nested class of the same simple name in
     * ListAuditBeanForOutgoingBetweenDateOperation, which filters by exit date, this one selects
     * by barcode alone.
     */
    private String tagCode;

    public ListAuditBeanForOutgoingForDateForItemOperation(String tagCode) {
        // Defaults the status to SOLD.
        this(tagCode, AuditTypes.SOLD);
    }

    public ListAuditBeanForOutgoingForDateForItemOperation(String tagCode, AuditTypes status) {
        super(status);
        this.tagCode = tagCode;
    }

    @Override
    public Date getEndDate() {
        return new Date();
    }

    @Override
    public void setEndDate(Date endDate) {
    }

    @Override
    public Date getStartDate() {
        return new Date();
    }

    @Override
    public void setStartDate(Date startDate) {
    }

    @Override
    public List<AuditBean> performBusiness(EntityManager em) throws Exception {
        // Projects the thirteen-argument AuditBean, including volumeInStore, and binds the status
        // through getStatusType().
        return getQuery(em, "SELECT NEW com.daldevex.salespoint.audit.AuditBean"
                + "(i.id,s.id,i.itemDescription,s.unitCostPrice,s.unitItemBalanceExlVat,s.quantity,i.volumeInStore,"
                + "s.exitDate,s.exitTime,s.remarks,i.barCode,s.approvedBy.fullname,s.type) "
                + "FROM SalesPack s JOIN s.item i WHERE s.barcode=:tag AND s.type=:type")
                .setParameter("type", getStatusType())
                .setParameter("tag", tagCode).
                getResultList();
    }
}
