package com.daldevex.data.utils.date;

import com.daldevex.data.utils.CommonDateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Splits time into consecutive periods and series of dates, counted from a start date (now by
 * default). Spans are a value and a metric such as 3 "Months" (see CommonDateUtils). With
 * aligned dates, periods begin on calendar boundaries: the day, the Monday of the week, the first
 * of the month or the first of January.
 */
public class DateSeriesCalculator {

    private final Date today;

    private boolean alignDates;

    public DateSeriesCalculator() {
        this(new Date());
    }

    public DateSeriesCalculator(Date today) {
        this.today = today;
    }

    public void setAlignDates(boolean alignDates) {
        this.alignDates = alignDates;
    }

    /** The start of the calendar unit of metric that holds the date. */
    private static Date unitStart(Date date, String metric) {
        String m = metric.trim().toLowerCase();
        if (m.startsWith("week")) {
            return CommonDateUtils.getFirstDateoftheWeek(date);
        }
        if (m.startsWith("month")) {
            return CommonDateUtils.getFirstDateForMonthOfDate(date);
        }
        if (m.startsWith("year")) {
            return CommonDateUtils.getFirstDateOfTheYear(date);
        }
        if (m.startsWith("day")) {
            return CommonDateUtils.beginningOfTheDayFromMidnight(date);
        }
        return date;
    }

    private static Date plus(Date date, String metric, int value) {
        return CommonDateUtils.getDateFromPastDate(date, metric, value);
    }

    private static Date justBefore(Date date) {
        return new Date(date.getTime() - 1);
    }

    /**
     * Periods of value units of metric that together cover start to end, the earliest first.
     * With cutAtEnd the last period stops at end; otherwise it runs its full length. None when
     * start is after end. The list may be added to.
     */
    public List<DateDimension> getDatePeriods(Date start, Date end, int value, String metric, boolean cutAtEnd) {
        List<DateDimension> periods = new ArrayList<DateDimension>();
        Date from = alignDates ? unitStart(start, metric) : start;
        int count = 1;
        while (!from.after(end)) {
            Date next = plus(alignDates ? unitStart(start, metric) : start, metric, value * count);
            Date to = justBefore(next);
            if (cutAtEnd && to.after(end)) {
                to = end;
            }
            periods.add(new DateDimension(from, to, value, metric));
            from = next;
            count++;
        }
        return periods;
    }

    /**
     * The n periods of value units of metric that end at the start date, the earliest first.
     * Without includeCurrent they end where the current one begins. With aligned dates the
     * current period is the calendar unit that holds the start date, and with includeCurrent it
     * runs to that unit's end.
     */
    public List<DateDimension> getLastNTimeDimension(boolean includeCurrent, int n, int value, String metric) {
        Date endExclusive;
        if (alignDates) {
            Date current = unitStart(today, metric);
            endExclusive = includeCurrent ? plus(current, metric, 1) : current;
        } else {
            endExclusive = includeCurrent ? today : plus(today, metric, -value);
        }
        List<DateDimension> periods = new ArrayList<DateDimension>();
        for (int i = 0; i < n; i++) {
            Date to = plus(endExclusive, metric, -value * i);
            Date from = plus(endExclusive, metric, -value * (i + 1));
            periods.add(new DateDimension(from, justBefore(to), value, metric));
        }
        Collections.reverse(periods);
        return periods;
    }

    /** The last n years as periods, the earliest first (see getLastNTimeDimension). */
    public List<DateDimension> getLastNYears(boolean includeCurrent, int n) {
        return getLastNTimeDimension(includeCurrent, n, 1, "Years");
    }

    /**
     * Dates one unit apart from the start date, over span units of spanMetric, the end left out;
     * with addFirst the start date itself comes first. E.g. ("Days", 2, "Weeks", true) gives 14
     * days.
     */
    public List<Date> getTimeSeries(String unit, Integer span, String spanMetric, boolean addFirst) {
        return getTimeSeries2(today, 1, unit, span, spanMetric, addFirst);
    }

    /**
     * Dates every repeatValue units of repeatMetric from start, over spanValue units of
     * spanMetric, the end left out; with addFirst start itself comes first.
     */
    public List<Date> getTimeSeries2(Date start, int repeatValue, String repeatMetric, int spanValue, String spanMetric,
            boolean addFirst) {
        List<Date> dates = new ArrayList<Date>();
        if (addFirst) {
            dates.add(start);
        }
        Date end = plus(start, spanMetric, spanValue);
        for (int i = 1; repeatValue > 0; i++) {
            Date d = plus(start, repeatMetric, repeatValue * i);
            if (!d.before(end)) {
                break;
            }
            dates.add(d);
        }
        return dates;
    }
}
