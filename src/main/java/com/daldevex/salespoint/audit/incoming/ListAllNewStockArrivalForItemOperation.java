/*
 * Lists NewStockPack entities whose itemTag equals the given tag code and whose type equals the
 * status passed to the constructor, with no date filter. The date accessors satisfy the superclass
 * but have no effect: the getters return the current time and the setters discard their input.
 */
package com.daldevex.salespoint.audit.incoming;

import com.daldevex.salespoint.audit.AbstractNewStockDateBasedAuditReportOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListAllNewStockArrivalForItemOperation extends AbstractNewStockDateBasedAuditReportOperation {
    private String tagCode;
    public ListAllNewStockArrivalForItemOperation(String tagCode , AuditTypes status) {
        super(status);
        this.tagCode =tagCode;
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
    public List<NewStockPack> performBusiness(EntityManager em) throws Exception {
        // The inner join to s.item drops any pack that has no linked item, even when its tag and
        // type match.
        return getQuery(em,"SELECT s FROM NewStockPack s JOIN s.item i WHERE s.itemTag=:tag AND s.type=:type")
                .setParameter("tag",tagCode)
                .setParameter("type",getStatusType())
                .getResultList();
    }
}
