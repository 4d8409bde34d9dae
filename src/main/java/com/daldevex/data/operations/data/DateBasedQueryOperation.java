package com.daldevex.data.operations.data;

import java.util.Date;

/**
 * A list read over a date range that the user can change before running it again.
 *
 * @param <T> the element type
 */
public abstract class DateBasedQueryOperation<T> extends AbstractReadListOperation<T> {

    public abstract Date getStartDate();

    public abstract void setStartDate(Date startDate);

    public abstract Date getEndDate();

    public abstract void setEndDate(Date endDate);
}
