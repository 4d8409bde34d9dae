/*
 * Lists AuditBean projections of arrivals for one item tag on one exact newStockDate. The status
 * type is given as a string and parsed through AuditTypes.valueOfStr before the superclass stores
 * it. The date and tag are fixed at construction, and the query reads them from private fields, so
 * the inherited date getters, which return the current time, and the setters, which do nothing, do
 * not change the result.
 */
package com.daldevex.salespoint.audit.incoming;

import com.daldevex.salespoint.audit.AbstractDateBasedAuditReportOperation;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListArrivalForItemOnDateOperation extends AbstractDateBasedAuditReportOperation {
    private Date date;
    private String tag;
    public ListArrivalForItemOnDateOperation(Date date,String tag,String status){
        // The conversion happens before super is called, so getStatusType later returns the parsed
        // AuditTypes value that the query binds.
        super(AuditTypes.valueOfStr(status));
        this.date = date;
        this.tag =tag;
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
        // All three filters must hold together: the stored newStockDate must equal the given date
        // exactly and the tag must match in full, because no wildcard is added.
        return getQuery(em, "SELECT  NEW com.daldevex.salespoint.audit.AuditBean(i.id,s.id,s.itemDescription,s.unitPurchasedPrice,s.quantity,i.volumeInStore,s.newStockDate,s.newStockTime,s.remarks,s.itemTag,i.batchNo,s.addedBy.fullname,s.type,s.exchangeRate,s.currency,s.expireDate,s.supplierEmail,s.storeId,s.itemArrivalCode,s.sourceStoreCode)  FROM NewStockPack s JOIN s.item i WHERE s.type=:type AND s.newStockDate=:date AND s.itemTag=:tag")
                .setParameter("type",getStatusType()).setParameter("date",date).setParameter("tag",tag).getResultList();
    }
}
