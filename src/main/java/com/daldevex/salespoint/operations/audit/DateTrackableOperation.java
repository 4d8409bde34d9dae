package com.daldevex.salespoint.operations.audit;

import java.util.Date;

/**
 * This represents an operation which can ensure that we restrict only on a
 * particular date the data. We therefore give the lowerbound (startDate) and
 * the upper bound (endDate).
 */
public interface DateTrackableOperation {

    /**
     * Both bounds are meant for the query given through setQueryStr.
     */
    public void setStartDate(Date startDate);

    public void setEndDate(Date endDate);
    
    public void setQueryStr(String queryStr);
    
}
