/*
 * Returns the payment tracks not yet confirmed whose validity date falls on or before today.
 * Overdue ones are therefore included, and no ordering is applied.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.PaymentTrack;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListAllChecksClearingTodayOperation extends AbstractReadListOperation<PaymentTrack>{

    @Override
    public List<PaymentTrack> performBusiness(EntityManager em) throws Exception {
        // TemporalType.DATE binds only the calendar date of now, so a track valid today matches
        // whatever its time of day.
        return getQuery(em, "SELECT t FROM PaymentTrack t WHERE t.confirmed = :con AND t.validityDate <= :today")
                .setParameter("today", new Date(), TemporalType.DATE)
                .setParameter("con", false).getResultList();
    }

}
