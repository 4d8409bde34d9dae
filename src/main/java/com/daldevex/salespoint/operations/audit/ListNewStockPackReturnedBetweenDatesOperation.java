/*
 * Lists NewStockPack rows dated between two dates, inclusive, whose entryType equals
 * AuditTypes.RETURNSUPPLIER.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListNewStockPackReturnedBetweenDatesOperation extends AbstractReadListOperation<NewStockPack> 
{

    private Date startDate;
    private Date endDate;

    public ListNewStockPackReturnedBetweenDatesOperation(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<NewStockPack> performBusiness(EntityManager em) throws Exception 
    {
        // The AuditTypes constant itself is bound, not its getAuditName() string as the type
        // filters elsewhere do, so whether it matches depends on how entryType is mapped. The
        // dates are bound without a TemporalType.
        return getQuery(em, "SELECT n FROM NewStockPack n WHERE n.newStockDate  BETWEEN :startDate AND :endDate AND n.entryType=:tt3")
                .setParameter("startDate", startDate).setParameter("endDate", endDate)
                .setParameter("tt3", AuditTypes.RETURNSUPPLIER).getResultList();
    }
   
}
