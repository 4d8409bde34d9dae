/*
 * Lists AuditBean projections for arrivals of one status type whose newStockTime falls within the
 * current day. Each date getter returns the current time, and CommonDateUtils turns those values
 * into the lower and upper bounds of the window. Two constructors accept the status either as an
 * AuditTypes value or as a string parsed with valueOfStr.
 */
package com.daldevex.salespoint.audit.incoming;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.audit.AbstractDateBasedAuditReportOperation;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListAuditBeanForTodayArrivalOperation extends AbstractDateBasedAuditReportOperation {
    public ListAuditBeanForTodayArrivalOperation(String statusType) {
        super(AuditTypes.valueOfStr(statusType));
    }

    public ListAuditBeanForTodayArrivalOperation(AuditTypes statusType) {
        super(statusType);
    }

    public Date getEndDate() {
        return new Date();
    }

    public void setEndDate(Date endDate) {

    }

    public Date getStartDate() {
        return new Date();
    }

    public void setStartDate(Date startDate) {

    }

    @Override
    public List<AuditBean> performBusiness(EntityManager em) throws Exception {
        // The filter uses newStockTime rather than newStockDate, so the window bounds produced by
        // the two helper calls decide which rows count as today's. Both comparisons are inclusive.
        List i = getQuery(em, "SELECT NEW com.daldevex.salespoint.audit.AuditBean(i.id,s.id,s.itemDescription,s.unitPurchasedPrice,s.quantity,i.volumeInStore,s.newStockDate,s.newStockTime,s.remarks,s.itemTag,i.batchNo,s.addedBy.fullname,s.type,s.exchangeRate,s.currency,s.expireDate,s.supplierEmail,s.storeId,s.itemArrivalCode,s.sourceStoreCode) FROM NewStockPack s JOIN s.item i WHERE s.newStockTime >= :start AND s.newStockTime <= :end AND s.type=:type")
        .setParameter("type",getStatusType())
        .setParameter("start",CommonDateUtils.beginningOfTheDayFromMidnight(getStartDate()))
       .setParameter("end",CommonDateUtils.endOfTheDayFromMidnight(getEndDate())).getResultList();
        // The raw result list is printed to standard output before it is returned unchanged.
        System.out.println("Items>>:  "+i);
      return i;
    }
}
