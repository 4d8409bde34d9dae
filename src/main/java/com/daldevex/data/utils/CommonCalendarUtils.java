package com.daldevex.data.utils;

/**
 * Month names for charts.
 */
public class CommonCalendarUtils {

    /** The short form of a month name, e.g. "September" gives "Sep". */
    public static String getShortName(String monthName) {
        return monthName.length() > 3 ? monthName.substring(0, 3) : monthName;
    }

    /** The full name of a month index counted from 0, as in Calendar, e.g. 0 gives "January". */
    public static String monthFullName(int month) {
        return CommonDateUtils.months_full[month];
    }
}
