/*
 * Reads LabelPrintSchedule rows whose printed flag is false. The outer class returns all of them,
 * and the nested class keeps only those whose setDate falls inside a window. Both build JPQL
 * through getQuery and run it in performBusiness against the EntityManager they are handed.
 */
package com.daldevex.salespoint.operations.inventory.labelling;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.LabelPrintSchedule;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListAllLabellingAwaitingPrintingOperation extends AbstractReadListOperation<LabelPrintSchedule> {
    @Override
    public List<LabelPrintSchedule> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "SELECT l FROM LabelPrintSchedule l WHERE l.printed=:printed").setParameter("printed", false).getResultList();
    }

    /**
     * Both bounds are inclusive and bound as TIMESTAMP, so the time of day counts: an endDate at
     * midnight leaves out schedules set later that same day.
     */
    public static class ListAllLabellingAwaitingPrintingByDateOperation extends AbstractReadListOperation<LabelPrintSchedule> {
        private Date startDate;
        private Date endDate;

        public ListAllLabellingAwaitingPrintingByDateOperation(Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public List<LabelPrintSchedule> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT l FROM LabelPrintSchedule l WHERE l.printed=:printed AND l.setDate >= :start AND l.setDate <= :end")
                    .setParameter("start", startDate, TemporalType.TIMESTAMP)
                    .setParameter("end", endDate, TemporalType.TIMESTAMP)
                    .setParameter("printed", false).getResultList();
        }
    }
}
