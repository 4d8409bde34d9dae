/*
 * Counts sales packs that contain one item and whose exit date falls between one month ago and
 * now. Both ends are computed in the constructor, so the window is fixed when the operation is
 * created, not when it runs.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadDataOperation;

import java.util.Calendar;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class AggregateSalesPackCountWithinMonthOperation extends AbstractReadDataOperation<Long> {

    private Long tag;
    private Date startDate;
    private Date endDate;

    public AggregateSalesPackCountWithinMonthOperation(Long item) {
        this.tag = item;
        Calendar c = Calendar.getInstance();
        endDate = c.getTime();
        // January minus one gives December of the previous year, and 31 March gives the last day
        // of February.
        c.add(Calendar.MONTH, -1);
        startDate = c.getTime();
    }

    @Override
    public Long performBusiness(EntityManager em) throws Exception {
        Long count;
        // Bounds are passed as dates without time of day, and both comparisons are strict, so a
        // pack exactly on either bound is left out; an operation created on 15 May uses 15 April
        // and 15 May.
        count = (Long) getQuery(em, "SELECT COUNT(s) FROM SalesPack s JOIN s.items i WHERE i.id=:id AND s.exitDate > :start AND s.exitDate <:end")
                .setParameter("id", tag)
                .setParameter("start", startDate, TemporalType.DATE)
                .setParameter("end", endDate, TemporalType.DATE)
                .getSingleResult();

        return count;
    }
}
