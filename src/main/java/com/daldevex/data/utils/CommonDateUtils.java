package com.daldevex.data.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date helpers used by the reports, queries and background jobs. Day ranges run from
 * 00:00:00.000 to 23:59:59.999 of a day, so both bounds of a range query are inclusive. Weeks
 * run from Monday to Sunday. Spans are given as a metric ("Minutes", "Hours", "Days", "Weeks",
 * "Months" or "Years", in any case, singular or plural) and a value.
 */
public class CommonDateUtils {

    public static final String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    public static final String[] months_full = {"January", "February", "March", "April", "May", "June", "July",
        "August", "September", "October", "November", "December"};

    private static final String[] weekDays = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    /** Pattern of formatDate3, read back by parseDate3. */
    private static final String DATE3 = "dd/MM/yyyy";

    /**
     * Pattern of formatDateTime, read back by parseDateTime and by the importers of sales files
     * (salesDateTime, paymentTime), which all parse "yyyy-MM-dd HH:mm:ss.SSS"; "dd/MM/yyyy
     * HH:mm:ss" here left every exported sale unreadable.
     */
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss.SSS";

    /** Pattern of formatWebDate, read back by parseWebFormDate (the HTML date input form). */
    private static final String WEB_DATE = "yyyy-MM-dd";

    /** Patterns tried in order by scanForDate. */
    private static final String[][] SCAN_PATTERNS = {
        {"\\d{4}-\\d{1,2}-\\d{1,2}", "yyyy-MM-dd"},
        {"\\d{1,2}/\\d{1,2}/\\d{4}", "dd/MM/yyyy"},
        {"\\d{1,2}-\\d{1,2}-\\d{4}", "dd-MM-yyyy"},
        {"\\d{1,2}\\.\\d{1,2}\\.\\d{4}", "dd.MM.yyyy"},
        {"\\d{1,2}/\\d{1,2}/\\d{2}", "dd/MM/yy"},
        {"\\d{1,2}\\s+[A-Za-z]{3,9},?\\s+\\d{4}", "dd MMM yyyy"},
        {"[A-Za-z]{3,9}\\s+\\d{1,2},?\\s+\\d{4}", "MMM dd yyyy"}
    };

    // ===================== Formatting =====================

    /** A date not yet set (e.g. a message not yet delivered) is shown as an empty text. */
    public static String formatDateTo(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }

    public static String formatDateTo(String pattern, Date date) {
        return formatDateTo(date, pattern);
    }

    public static String formatDateNG(Date date, String pattern) {
        return formatDateTo(date, pattern);
    }

    /** e.g. "05 Mar 2024" */
    public static String formatDate(Date date) {
        return formatDateTo(date, "dd MMM yyyy");
    }

    /** e.g. "05-03-2024": one text per day, used in batch numbers and per-day keys. */
    public static String formatDate2(Date date) {
        return formatDateTo(date, "dd-MM-yyyy");
    }

    /** e.g. "05/03/2024", read back by parseDate3. */
    public static String formatDate3(Date date) {
        return formatDateTo(date, DATE3);
    }

    /** e.g. "05 Mar 24" */
    public static String formatDate4(Date date) {
        return formatDateTo(date, "dd MMM yy");
    }

    /** e.g. "Tuesday, 05 March 2024" */
    public static String formatDate4x(Date date) {
        return formatDateTo(date, "EEEE, dd MMMM yyyy");
    }

    /** e.g. "Tuesday, 05 March 2024 02:30 PM" */
    public static String formatDate4xLong(Date date) {
        return formatDateTo(date, "EEEE, dd MMMM yyyy hh:mm a");
    }

    /** e.g. "05 Mar 2024 02:30 PM" */
    public static String formatDate5xLong(Date date) {
        return formatDateTo(date, "dd MMM yyyy hh:mm a");
    }

    /** e.g. "Mar 05, 2024" */
    public static String formatDateN(Date date) {
        return formatDateTo(date, "MMM dd, yyyy");
    }

    /** e.g. "05/03/2024 02:30 PM" */
    public static String formatDateNTime(Date date) {
        return formatDateTo(date, "dd/MM/yyyy hh:mm a");
    }

    /** e.g. "2024-03-05 14:30:15.000", read back by parseDateTime. */
    public static String formatDateTime(Date date) {
        return formatDateTo(date, DATE_TIME);
    }

    /** e.g. "02:30 PM" */
    public static String formatTime(Date date) {
        return formatDateTo(date, "hh:mm a");
    }

    /** e.g. "2024-03-05" */
    public static String formatWebDate(Date date) {
        return formatDateTo(date, WEB_DATE);
    }

    /** Day stamp, e.g. "05032024". */
    public static String getDDMMyyyy(Date date) {
        return formatDateTo(date, "ddMMyyyy");
    }

    /** Hour stamp, e.g. "1405032024" for 14:xx on 5 March 2024. */
    public static String getHHDDMMyyyy(Date date) {
        return formatDateTo(date, "HHddMMyyyy");
    }

    public static String getHHDDMMyyyy() {
        return getHHDDMMyyyy(new Date());
    }

    /** e.g. "Tuesday" */
    public static String getNameOfWeek(Date date) {
        return weekDays[field(date, Calendar.DAY_OF_WEEK) - 1];
    }

    /** Month index counts from 0, e.g. (2, 7) gives "Mar 7". */
    public static String describeDate(Integer month, Integer day) {
        return months[month] + " " + day;
    }

    /** Month index counts from 0, e.g. (2, 7) gives "March 7". */
    public static String describeFullDate(Integer month, Integer day) {
        return months_full[month] + " " + day;
    }

    /** Month index counts from 0, e.g. 2 gives "March". */
    public static String monthName(Integer month) {
        return months_full[month];
    }

    // ===================== Parsing =====================

    /**
     * Parses strictly with the pattern; returns null when there is no text or it does not match.
     */
    public static Date parseDateWithPattern(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false);
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDate3(String text) {
        return parseDateWithPattern(text, DATE3);
    }

    public static Date parseDateTime(String text) {
        return parseDateWithPattern(text, DATE_TIME);
    }

    public static Date parseWebFormDate(String text) {
        return parseDateWithPattern(text, WEB_DATE);
    }

    /**
     * Finds the first date written in the text, e.g. "arrived 05/03/2024" or "5 March 2024".
     * Returns null when there is none.
     */
    public static Date scanForDate(String text) {
        for (String[] scan : SCAN_PATTERNS) {
            Matcher m = Pattern.compile(scan[0]).matcher(text);
            while (m.find()) {
                Date date = parseDateWithPattern(m.group().replaceAll(",", "").replaceAll("\\s+", " "), scan[1]);
                if (date != null) {
                    return date;
                }
            }
        }
        return null;
    }

    /** "3 months" gives the date 3 months from now; a missing number counts as 1. */
    public static Date prepareDateFromExpression(String expression) {
        return getDateFromToday(expressionMetric(expression), expressionValue(expression));
    }

    /** "3 months" gives the date 3 months before now; a missing number counts as 1. */
    public static Date prepareBackDateFromExpression(String expression) {
        return getBackDateFromToday(expressionMetric(expression), expressionValue(expression));
    }

    private static int expressionValue(String expression) {
        Matcher m = Pattern.compile("\\d+").matcher(expression);
        return m.find() ? Integer.parseInt(m.group()) : 1;
    }

    private static String expressionMetric(String expression) {
        return expression.replaceAll("[^A-Za-z]", "");
    }

    // ===================== Day, week, month and year bounds =====================

    public static Date beginningOfTheDayFromMidnight(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public static Date beginningOfTheDayFromMidnight() {
        return beginningOfTheDayFromMidnight(new Date());
    }

    public static Date endOfTheDayFromMidnight(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTime();
    }

    public static Date endOfTheDayFromMidnight() {
        return endOfTheDayFromMidnight(new Date());
    }

    public static Date endOfThisDateAtMidnight(Date date) {
        return endOfTheDayFromMidnight(date);
    }

    public static Date endOfTheDayAtMidnight() {
        return endOfTheDayFromMidnight(new Date());
    }

    /** Monday 00:00 of the week that holds the date. */
    public static Date getFirstDateoftheWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(beginningOfTheDayFromMidnight(date));
        int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -back);
        return c.getTime();
    }

    /** Sunday 23:59:59.999 of the week that holds the date. */
    public static Date getLastDateForWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(getFirstDateoftheWeek(date));
        c.add(Calendar.DAY_OF_MONTH, 6);
        return endOfTheDayFromMidnight(c.getTime());
    }

    public static Date beginningOfTheWeekFromMidnight() {
        return getFirstDateoftheWeek(new Date());
    }

    /** The 1st of the month of the date, at 00:00. */
    public static Date getFirstDateForMonthOfDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(beginningOfTheDayFromMidnight(date));
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    /** The last day of the month of the date, at 23:59:59.999. */
    public static Date getLastDateForMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(endOfTheDayFromMidnight(date));
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }

    public static Date getFirstDateForPresentMonth() {
        return getFirstDateForMonthOfDate(new Date());
    }

    /** First date of the named month (e.g. "March") in the current year. */
    public static Date getFirstDateForMonth(String monthName) {
        return getFirstDateForMonthOfDate(dateInMonth(monthName, getCurrentYear()));
    }

    /** First date of the named month in the given year. */
    public static Date getFirstDateForMonth(String monthName, int year) {
        return getFirstDateForMonthOfDate(dateInMonth(monthName, year));
    }

    /**
     * First date of the named month. With inThePast, a month later in the year than the present
     * one is taken from last year, so the month is the latest one not in the future.
     */
    public static Date getFirstDateForMonth(String monthName, boolean inThePast) {
        return getFirstDateForMonthOfDate(dateInMonth(monthName, yearOfMonth(monthName, inThePast)));
    }

    public static Date getLastDateForMonth(String monthName) {
        return getLastDateForMonth(dateInMonth(monthName, getCurrentYear()));
    }

    public static Date getLastDateForMonth(String monthName, int year) {
        return getLastDateForMonth(dateInMonth(monthName, year));
    }

    public static Date getLastDateForMonth(String monthName, boolean inThePast) {
        return getLastDateForMonth(dateInMonth(monthName, yearOfMonth(monthName, inThePast)));
    }

    private static int yearOfMonth(String monthName, boolean inThePast) {
        int year = getCurrentYear();
        if (inThePast && monthIndex(monthName) > field(new Date(), Calendar.MONTH)) {
            year--;
        }
        return year;
    }

    private static Date dateInMonth(String monthName, int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, monthIndex(monthName), 1);
        return c.getTime();
    }

    /** Index from 0 of a full or short month name, in any case. */
    private static int monthIndex(String monthName) {
        String name = monthName.trim();
        for (int i = 0; i < months.length; i++) {
            if (name.equalsIgnoreCase(months_full[i]) || name.equalsIgnoreCase(months[i])) {
                return i;
            }
        }
        throw new IllegalArgumentException("Not a month: " + monthName);
    }

    public static Date getFirstDateOfTheYear(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(beginningOfTheDayFromMidnight(date));
        c.set(Calendar.DAY_OF_YEAR, 1);
        return c.getTime();
    }

    public static Date getFirstDateOfTheYear() {
        return getFirstDateOfTheYear(new Date());
    }

    public static Date getLastDateOfTheYear(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(endOfTheDayFromMidnight(date));
        c.set(Calendar.MONTH, Calendar.DECEMBER);
        c.set(Calendar.DAY_OF_MONTH, 31);
        return c.getTime();
    }

    /** Month index counts from 0, as in Calendar. The time is 00:00. */
    public static Date constructDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c.getTime();
    }

    /** Every day from start to end, both included, each at the start's time of day. */
    public static List<Date> getAllDaysInPeriod(Date start, Date end) {
        List<Date> days = new ArrayList<Date>();
        Calendar c = Calendar.getInstance();
        c.setTime(start);
        Date last = endOfTheDayFromMidnight(end);
        while (!c.getTime().after(last)) {
            days.add(c.getTime());
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** Every day of the span that starts at start and lasts value units of metric. */
    public static List<Date> getAllDaysInPeriod(Date start, String metric, int value) {
        return getAllDaysInPeriod(start, getDateFromPastDate(start, metric, value));
    }

    // ===================== Names and fields =====================

    public static Integer getCurrentYear() {
        return field(new Date(), Calendar.YEAR);
    }

    public static Integer getYearForDate(Date date) {
        return field(date, Calendar.YEAR);
    }

    /** Full month name, e.g. "March". */
    public static String getMonthNameForPresentDate(Date date) {
        return months_full[field(date, Calendar.MONTH)];
    }

    public static String getMonthNameForPresentDate() {
        return getMonthNameForPresentDate(new Date());
    }

    /** Full name of the month n months before the present one. */
    public static String getMonthNameForLastNMonths(int n) {
        return getMonthNameForPresentDate(nextNMonths(-n));
    }

    public static Boolean isWeekend() {
        int day = field(new Date(), Calendar.DAY_OF_WEEK);
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
    }

    public static boolean isFriday(Date date) {
        return field(date, Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
    }

    /** True on the last day of the present month. */
    public static boolean isMonthEnd() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.DAY_OF_MONTH) == c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** True when the date is the last Monday-to-Friday day of its month. */
    public static boolean isLastWorkingDayofTheMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(getLastDateForMonth(date));
        while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return c.get(Calendar.DAY_OF_YEAR) == field(date, Calendar.DAY_OF_YEAR);
    }

    private static int field(Date date, int field) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(field);
    }

    // ===================== Comparisons and counts =====================

    public static boolean hasDatePassed(Date date) {
        return date.before(new Date());
    }

    public static boolean isDateInThePast(Date date) {
        return date.before(new Date());
    }

    public static boolean isDateInTheFuture(Date date) {
        return date.after(new Date());
    }

    /** Whole days from d1 to d2 (negative when d2 is earlier), counted on the wall clock. */
    public static Integer countDaysBetweenDates(Date d1, Date d2) {
        return (int) ChronoUnit.DAYS.between(local(d1), local(d2));
    }

    /** Whole hours from d1 to d2. */
    public static Integer countHoursBetweenDates(Date d1, Date d2) {
        return (int) ((d2.getTime() - d1.getTime()) / 3600000L);
    }

    /** Whole minutes from d1 to d2. */
    public static Integer countMinutesBetweenDates(Date d1, Date d2) {
        return (int) ((d2.getTime() - d1.getTime()) / 60000L);
    }

    /** Days in the span of value units of metric, counted from now, e.g. ("Weeks", 2) gives 14. */
    public static Long countDaysWithin(String metric, int value) {
        Date now = new Date();
        return (long) countDaysBetweenDates(now, getDateFromPastDate(now, metric, value));
    }

    /** Hours in the span of value units of metric, counted from now. */
    public static int countHoursWithin(String metric, int value) {
        Date now = new Date();
        return countHoursBetweenDates(now, getDateFromPastDate(now, metric, value));
    }

    /**
     * Share in percent that the span of value units of metric takes of the time from start to
     * future, e.g. 30 days of 100 gives 30.0.
     */
    public static double getRatioTillFutureDateFromDaysBefore(Date start, String metric, int value, Date future) {
        double spanDays = countDaysWithin(metric, value);
        double totalDays = countDaysBetweenDates(start, future);
        return spanDays / totalDays * 100;
    }

    private static LocalDateTime local(Date date) {
        return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
    }

    // ===================== Moving dates =====================

    private static Date add(Date date, int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(field, amount);
        return c.getTime();
    }

    /** The Calendar field that a metric names. */
    private static int calendarField(String metric) {
        String m = metric.trim().toLowerCase();
        if (m.startsWith("min")) {
            return Calendar.MINUTE;
        }
        if (m.startsWith("hour")) {
            return Calendar.HOUR_OF_DAY;
        }
        if (m.startsWith("day")) {
            return Calendar.DAY_OF_MONTH;
        }
        if (m.startsWith("week")) {
            return Calendar.WEEK_OF_YEAR;
        }
        if (m.startsWith("month")) {
            return Calendar.MONTH;
        }
        if (m.startsWith("year")) {
            return Calendar.YEAR;
        }
        throw new IllegalArgumentException("Unknown time metric: " + metric);
    }

    /** The date value units of metric after date. */
    public static Date getDateFromPastDate(Date date, String metric, int value) {
        return add(date, calendarField(metric), value);
    }

    public static Date getDateFromToday(Date date, String metric, int value) {
        return getDateFromPastDate(date, metric, value);
    }

    public static Date getDateFromToday(String metric, int value) {
        return getDateFromPastDate(new Date(), metric, value);
    }

    /** The length in milliseconds of value units of metric counted from now, e.g. ("Days", 1) gives 86400000. */
    public static long getDateAdditionFromToday(String metric, int value) {
        Date now = new Date();
        return getDateLongFromDate(now, metric, value) - now.getTime();
    }

    /** Milliseconds of the date value units of metric after date. */
    public static long getDateLongFromDate(Date date, String metric, int value) {
        return getDateFromPastDate(date, metric, value).getTime();
    }

    public static long getDateLongFromToday(String metric, int value) {
        return getDateLongFromDate(new Date(), metric, value);
    }

    /** The date value units of metric before date. */
    public static Date getBackDateFromSomeDate(Date date, String metric, int value) {
        return getDateFromPastDate(date, metric, -value);
    }

    public static Date getBackDateFromToday(Date date, String metric, int value) {
        return getBackDateFromSomeDate(date, metric, value);
    }

    public static Date getBackDateFromToday(String metric, int value) {
        return getBackDateFromSomeDate(new Date(), metric, value);
    }

    public static Date addLongToDate(Date date, long days) {
        return new Date(date.getTime() + days * 86400000L);
    }

    public static Date nextNMinutes(int n) {
        return add(new Date(), Calendar.MINUTE, n);
    }

    public static Date nextNMinutes(Date date, int n) {
        return add(date, Calendar.MINUTE, n);
    }

    public static Date nextNHours(int n) {
        return add(new Date(), Calendar.HOUR_OF_DAY, n);
    }

    public static Date nextNHours(Date date, int n) {
        return add(date, Calendar.HOUR_OF_DAY, n);
    }

    public static Date nextNDays(int n) {
        return add(new Date(), Calendar.DAY_OF_MONTH, n);
    }

    public static Date nextNDaysFromDate(Date date, int n) {
        return add(date, Calendar.DAY_OF_MONTH, n);
    }

    public static Date nextNMonths(int n) {
        return add(new Date(), Calendar.MONTH, n);
    }

    public static Date nextNMonthsFromDate(Date date, int n) {
        return add(date, Calendar.MONTH, n);
    }

    public static Date nextNYears(int n) {
        return add(new Date(), Calendar.YEAR, n);
    }

    public static Date nextOneYear() {
        return nextNYears(1);
    }

    /** Seven days before now. */
    public static Date lastOneWeek() {
        return nextNDays(-7);
    }

    /** The next o'clock after now, e.g. 14:00:00 at 13:25. */
    public static Date nextFullHour() {
        return nextFullNminute(60);
    }

    /**
     * The next time after now whose minutes of the day are a multiple of n, with zero seconds,
     * e.g. 13:30 at 13:25 for n = 10.
     */
    public static Date nextFullNminute(int n) {
        Calendar c = Calendar.getInstance();
        int minuteOfDay = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.MINUTE, n - minuteOfDay % n);
        return c.getTime();
    }

    /** Today at hour:minute:00.000. */
    public static Date getTodayAt(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** Today at hour:minute if that is still ahead, else tomorrow at that time. */
    public static Date getNextAvailableTodayAt(int hour, int minute) {
        Date today = getTodayAt(hour, minute);
        if (today.after(new Date())) {
            return today;
        }
        return add(today, Calendar.DAY_OF_MONTH, 1);
    }
}
