package com.daldevex.data.utils.date;

import com.daldevex.data.utils.CommonDateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A calendar month used as a reporting period, e.g. March 2024.
 */
public class MonthlyReportTime implements Comparable<MonthlyReportTime>, Serializable {

    private final int year;

    /** Month of the year, from 1 (January) to 12. */
    private final int month;

    /** The month that holds the date. */
    public MonthlyReportTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        this.year = c.get(Calendar.YEAR);
        this.month = c.get(Calendar.MONTH) + 1;
    }

    public static MonthlyReportTime valueOf(Date date) {
        return new MonthlyReportTime(date);
    }

    public static MonthlyReportTime thisMonth() {
        return new MonthlyReportTime(new Date());
    }

    /** The n months that end with the present one, the earliest first. */
    public static List<MonthlyReportTime> lastNMonthsIncl(int n) {
        return listTimesBtwIncl(valueOf(CommonDateUtils.nextNMonths(1 - n)), thisMonth());
    }

    /** Every month from first to last, both included, in calendar order; none when first is later. */
    public static List<MonthlyReportTime> listTimesBtwIncl(MonthlyReportTime first, MonthlyReportTime last) {
        List<MonthlyReportTime> months = new ArrayList<MonthlyReportTime>();
        Calendar c = Calendar.getInstance();
        c.setTime(first.getFirstDay());
        MonthlyReportTime m = first;
        while (m.compareTo(last) <= 0) {
            months.add(m);
            c.add(Calendar.MONTH, 1);
            m = new MonthlyReportTime(c.getTime());
        }
        return months;
    }

    /** The first day of the month, at 00:00. */
    public Date getFirstDay() {
        return CommonDateUtils.constructDate(year, month - 1, 1);
    }

    /** The last day of the month, at 23:59:59.999. */
    public Date getLastDay() {
        return CommonDateUtils.getLastDateForMonth(getFirstDay());
    }

    /** The month as a one-month period. */
    public DateDimension getAsDateDimension() {
        return new DateDimension(getFirstDay(), getLastDay(), 1, "Months");
    }

    /** From 1 (January) to 12. */
    public Integer getReportMonth() {
        return month;
    }

    public Integer getReportYear() {
        return year;
    }

    /** The year without its century, e.g. 24 for 2024. */
    public Integer getReportYearWithoutEpoch() {
        return year % 100;
    }

    /** e.g. "March". */
    public String getMonthName() {
        return CommonDateUtils.months_full[month - 1];
    }

    /** A key that names the month alone, e.g. "202403". */
    public String mappingKey() {
        return year + CommonDateUtils.formatDateTo(getFirstDay(), "MM");
    }

    /** With style 1 the short month name and the year, e.g. "Mar 2024"; otherwise as toString. */
    public String toShorterString(int style) {
        if (style == 1) {
            return CommonDateUtils.months[month - 1] + " " + year;
        }
        return toString();
    }

    /** e.g. "March 2024". */
    @Override
    public String toString() {
        return getMonthName() + " " + year;
    }

    @Override
    public int compareTo(MonthlyReportTime other) {
        return Integer.compare(year * 12 + month, other.year * 12 + other.month);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MonthlyReportTime && compareTo((MonthlyReportTime) obj) == 0;
    }

    @Override
    public int hashCode() {
        return year * 12 + month;
    }
}
