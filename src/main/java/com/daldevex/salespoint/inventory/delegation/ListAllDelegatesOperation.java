/*
 * Lists DelegateOps records, either all of them with no set order, or those within a date range
 * whose bounds are adjusted when the operation is built.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.DelegateOps;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListAllDelegatesOperation extends AbstractReadListOperation<DelegateOps> {

    public ListAllDelegatesOperation() {
    }

    @Override
    public List<DelegateOps> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "SELECT d FROM DelegateOps d").
                getResultList();
    }
    public static class ListAllDelegatesByDateOperation extends AbstractReadListOperation<DelegateOps>{
        
        private Date start;
        private Date end;
        
        public ListAllDelegatesByDateOperation(Date start, Date end){
            // Both bounds are adjusted once here, through
            // CommonDateUtils.beginningOfTheDayFromMidnight and endOfTheDayFromMidnight, so every
            // later run reuses the same adjusted dates.
            this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
            this.end = CommonDateUtils.endOfTheDayFromMidnight(end);
        }

        @Override
        public List<DelegateOps> performBusiness(EntityManager em) throws Exception {
            // Both ends are inclusive, and there is no ORDER BY.
            return getQuery(em,"SELECT d FROM DelegateOps d WHERE d.delegationDate >= :sdate AND d.delegationDate <= :end").
                    setParameter("sdate", start,TemporalType.TIMESTAMP).
                    setParameter("end", end,TemporalType.TIMESTAMP).
                    getResultList();
        }
    }
}
