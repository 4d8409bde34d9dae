package com.daldevex.data.utils.date;

import com.daldevex.data.utils.CommonDateUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * A reporting period. getStartDate and getEndDate give the whole days that the period covers,
 * from 00:00 of its first day to the last millisecond of its last day; getExactStartTime and
 * getExactEndTime give the times as chosen. With the back-date limit on, no start lies before
 * the limit date. A period carries its length as a metric and a value: its number of days, e.g.
 * 31 "Days", or as made by DateSeriesCalculator, e.g. 1 "Months".
 */
public class DateDimension implements Comparable<DateDimension>, Serializable {

    private Date startDate;

    private Date endDate;

    private String metric;

    private Integer value;

    private boolean limitToBackDate;

    private Date limitBackDate;

    /** The current day. */
    public DateDimension() {
        this(new Date(), new Date());
    }

    public DateDimension(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        if (startDate != null && endDate != null) {
            this.value = CommonDateUtils.countDaysBetweenDates(startDate, endDate) + 1;
            this.metric = "Days";
        }
    }

    DateDimension(Date startDate, Date endDate, Integer value, String metric) {
        this(startDate, endDate);
        this.value = value;
        this.metric = metric;
    }

    public static DateDimension today() {
        return new DateDimension();
    }

    /** The present month, from its first day to its last. */
    public static DateDimension thisMonth() {
        Date now = new Date();
        return new DateDimension(CommonDateUtils.getFirstDateForMonthOfDate(now), CommonDateUtils.getLastDateForMonth(now));
    }

    private Date limited(Date start) {
        if (limitToBackDate && limitBackDate != null && limitBackDate.after(start)) {
            return limitBackDate;
        }
        return start;
    }

    public Date getStartDate() {
        return limited(CommonDateUtils.beginningOfTheDayFromMidnight(startDate));
    }

    public Date getEndDate() {
        return CommonDateUtils.endOfTheDayFromMidnight(endDate);
    }

    public Date getExactStartTime() {
        return limited(startDate);
    }

    public Date getExactEndTime() {
        return endDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setLimitToBackDate(boolean limitToBackDate) {
        this.limitToBackDate = limitToBackDate;
    }

    public void setLimitBackDate(Date limitBackDate) {
        this.limitBackDate = limitBackDate;
    }

    public String getMetric() {
        return metric;
    }

    public Integer getValue() {
        return value;
    }

    /** e.g. "01 Mar 2024". */
    public String toStartingDateString() {
        return CommonDateUtils.formatDate(getStartDate());
    }

    /** e.g. "31 Mar 2024". */
    public String toEndingDateString() {
        return CommonDateUtils.formatDate(getEndDate());
    }

    /** e.g. "01 Mar 2024 - 31 Mar 2024", or the single date for a one-day period. */
    public String toExpressString() {
        if (toStartingDateString().equals(toEndingDateString())) {
            return toStartingDateString();
        }
        return toStartingDateString() + " - " + toEndingDateString();
    }

    /**
     * The label of the period in charts and headings: "Mar 2024" for a single month, "2024" for
     * a single year, otherwise as toExpressString.
     */
    @Override
    public String toString() {
        if (value != null && value == 1 && metric != null) {
            String m = metric.toLowerCase();
            if (m.startsWith("month")) {
                return CommonDateUtils.formatDateTo(getStartDate(), "MMM yyyy");
            }
            if (m.startsWith("year")) {
                return CommonDateUtils.formatDateTo(getStartDate(), "yyyy");
            }
        }
        return toExpressString();
    }

    /** Earlier periods first; periods with the same start, the shorter first. */
    @Override
    public int compareTo(DateDimension other) {
        int c = getExactStartTime().compareTo(other.getExactStartTime());
        return c != 0 ? c : getExactEndTime().compareTo(other.getExactEndTime());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DateDimension)) {
            return false;
        }
        DateDimension other = (DateDimension) obj;
        return getExactStartTime().equals(other.getExactStartTime()) && endDate.equals(other.endDate);
    }

    @Override
    public int hashCode() {
        return getExactStartTime().hashCode() * 31 + endDate.hashCode();
    }
}
