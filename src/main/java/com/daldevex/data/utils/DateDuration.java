package com.daldevex.data.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The length of time between two dates, whichever comes first, told in the largest whole unit
 * ("3 Days") or broken down into units ("2 Months, 3 Days"). The units are the ones of the time
 * span inputs: Years (365 days), Months (30 days), Weeks, Days, Hours and Mins.
 */
public class DateDuration implements Serializable {

    private static final String[] UNITS = {"Years", "Months", "Weeks", "Days", "Hours", "Mins"};

    private static final long[] UNIT_MILLIS = {365L * 86400000L, 30L * 86400000L, 7L * 86400000L,
        86400000L, 3600000L, 60000L};

    private final long difference;

    private final Date from;

    private final Date to;

    private final boolean withTime;

    private final int parts;

    private boolean processOnce;

    public DateDuration(Date from, Date to) {
        this(from, to, false);
    }

    /** withTime lets the broken-down texts go down to hours and minutes, not only days. */
    public DateDuration(Date from, Date to, boolean withTime) {
        this(from, to, withTime, 2);
    }

    /** parts is the most units that the broken-down texts name. */
    public DateDuration(Date from, Date to, boolean withTime, int parts) {
        this.from = from;
        this.to = to;
        this.difference = Math.abs(to.getTime() - from.getTime());
        this.withTime = withTime;
        this.parts = parts;
    }

    /** A duration of the given milliseconds. */
    public DateDuration(Long difference) {
        this.from = null;
        this.to = null;
        this.difference = Math.abs(difference);
        this.withTime = true;
        this.parts = 2;
    }

    /** The length in milliseconds. */
    public long getDifference() {
        return difference;
    }

    private int largestUnit() {
        for (int i = 0; i < UNITS.length - 1; i++) {
            if (difference >= UNIT_MILLIS[i]) {
                return i;
            }
        }
        return UNITS.length - 1;
    }

    /** How many whole units of getMetric the duration holds. */
    public Long getDuration() {
        return difference / UNIT_MILLIS[largestUnit()];
    }

    /** The largest unit the duration fills at least once, e.g. "Days"; "Mins" under a minute. */
    public String getMetric() {
        return UNITS[largestUnit()];
    }

    /** With processOnce the broken-down texts name the largest unit alone. */
    public void setProcessOnce(boolean processOnce) {
        this.processOnce = processOnce;
    }

    private static String say(long count, int unit) {
        String name = UNITS[unit];
        return count + " " + (count == 1 ? name.substring(0, name.length() - 1) : name);
    }

    private List<String> breakDown() {
        List<String> names = new ArrayList<String>();
        long rest = difference;
        int last = withTime ? UNITS.length - 1 : 3;
        int max = processOnce ? 1 : parts;
        for (int i = largestUnit(); i <= last && names.size() < max; i++) {
            long count = rest / UNIT_MILLIS[i];
            rest -= count * UNIT_MILLIS[i];
            if (count > 0) {
                names.add(say(count, i));
            }
        }
        if (names.isEmpty()) {
            names.add(say(0, last));
        }
        return names;
    }

    /** e.g. "2 Months, 3 Days". */
    public String toFullString() {
        return String.join(", ", breakDown());
    }

    /** e.g. "2 months and 3 days". */
    public String toFullString2() {
        List<String> names = breakDown();
        String text = names.size() == 1 ? names.get(0)
                : String.join(", ", names.subList(0, names.size() - 1)) + " and " + names.get(names.size() - 1);
        return text.toLowerCase();
    }

    /** e.g. "05 Mar 2024 - 08 Mar 2024 (3 Days)". */
    public String toDateRangeString() {
        if (from == null) {
            return toString();
        }
        return CommonDateUtils.formatDate(from) + " - " + CommonDateUtils.formatDate(to) + " (" + toString() + ")";
    }

    /** The largest whole unit, e.g. "3 Days" or "1 Month". */
    @Override
    public String toString() {
        return say(getDuration(), largestUnit());
    }
}
