/*
 * Runs a list query supplied by the caller, bounded by a start and an end date; the query text and
 * both bounds are set through the setters before performBusiness is called.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * A generic class on which taking into consideration the start date and the end
 * date.
 */
public class DefaultDateTrackableOperation<T> extends AbstractReadListOperation<T> implements DateTrackableOperation {

    private Date startDate;
    private Date endDate;
    private String queryStr;

    @Override
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @Override
    public List<T> performBusiness(EntityManager em) throws Exception {
        // The query text must declare the named parameters startDate and endDate, and both dates
        // are bound as full timestamps because no TemporalType is given.
        return getQuery(em, queryStr).setParameter("startDate", startDate).setParameter("endDate", endDate).getResultList();
    }

    @Override
    public void setQueryStr(String queryStr) {
        this.queryStr = queryStr;
    }

}
