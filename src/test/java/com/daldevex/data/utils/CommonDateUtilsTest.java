/*
 * Pins down the date helpers behind reports and table cells: day, week, month and year bounds,
 * strict parsing and formatting of text, and counts and offsets in calendar units. Each expected
 * value is built with StoreFixture.at from a year, a zero-based Calendar month, day, hour, minute,
 * second and millisecond.
 */
package com.daldevex.data.utils;

import static com.daldevex.salespoint.StoreFixture.at;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.jupiter.api.Test;

class CommonDateUtilsTest {

    @Test
    void dayRangesCoverTheWholeDayAndNothingOfTheNext() {
        Date sale = at(2024, Calendar.MARCH, 5, 14, 30, 0, 0);
        Date start = CommonDateUtils.beginningOfTheDayFromMidnight(sale);
        Date end = CommonDateUtils.endOfTheDayFromMidnight(sale);
        assertEquals(at(2024, Calendar.MARCH, 5, 0, 0, 0, 0), start);
        assertEquals(at(2024, Calendar.MARCH, 5, 23, 59, 59, 999), end);
        // A query with >= start and <= end takes the last moment of the day but not the next midnight.
        assertTrue(!at(2024, Calendar.MARCH, 5, 23, 59, 59, 999).after(end));
        assertTrue(at(2024, Calendar.MARCH, 6, 0, 0, 0, 0).after(end));
        // endOfThisDateAtMidnight gives the same bound as endOfTheDayFromMidnight.
        assertEquals(end, CommonDateUtils.endOfThisDateAtMidnight(sale));
    }

    @Test
    void monthAndWeekRangesFollowTheCalendar() {
        Date inLeapFebruary = at(2024, Calendar.FEBRUARY, 10, 9, 0, 0, 0);
        assertEquals(at(2024, Calendar.FEBRUARY, 1, 0, 0, 0, 0), CommonDateUtils.getFirstDateForMonthOfDate(inLeapFebruary));
        // 2024 is a leap year, so February ends on the 29th, at its last millisecond rather than
        // at the next midnight.
        assertEquals(at(2024, Calendar.FEBRUARY, 29, 23, 59, 59, 999), CommonDateUtils.getLastDateForMonth(inLeapFebruary));
        // The month can also be named, with its year given apart: March 2023 starts on the 1st and
        // April 2023 ends on the 30th.
        assertEquals(at(2023, Calendar.MARCH, 1, 0, 0, 0, 0), CommonDateUtils.getFirstDateForMonth("March", 2023));
        assertEquals(at(2023, Calendar.APRIL, 30, 23, 59, 59, 999), CommonDateUtils.getLastDateForMonth("April", 2023));
        // Wednesday 6 March 2024 lies in the week from Monday the 4th to Sunday the 10th.
        Date wednesday = at(2024, Calendar.MARCH, 6, 12, 0, 0, 0);
        assertEquals(at(2024, Calendar.MARCH, 4, 0, 0, 0, 0), CommonDateUtils.getFirstDateoftheWeek(wednesday));
        assertEquals(at(2024, Calendar.MARCH, 10, 23, 59, 59, 999), CommonDateUtils.getLastDateForWeek(wednesday));
        assertEquals(at(2024, Calendar.DECEMBER, 31, 23, 59, 59, 999), CommonDateUtils.getLastDateOfTheYear(wednesday));
    }

    @Test
    void textShownInCellsParsesBackAndOtherTextGivesNull() {
        Date expiry = at(2024, Calendar.MARCH, 5, 0, 0, 0, 0);
        // formatDate3 writes the day first, as dd/MM/yyyy, and parseDate3 reads that text back to
        // midnight of the same day.
        assertEquals("05/03/2024", CommonDateUtils.formatDate3(expiry));
        assertEquals(expiry, CommonDateUtils.parseDate3(CommonDateUtils.formatDate3(expiry)));
        Date stamped = at(2024, Calendar.MARCH, 5, 14, 30, 15, 0);
        // The round trip keeps 14:30:15 exactly, so formatDateTime keeps seconds; milliseconds are
        // zero here and are not checked.
        assertEquals(stamped, CommonDateUtils.parseDateTime(CommonDateUtils.formatDateTime(stamped)));
        assertEquals(at(2024, Calendar.MARCH, 5, 14, 30, 0, 0), CommonDateUtils.parseDateWithPattern("202403051430", "yyyyMMddHHmm"));
        // Parsing is strict, so a month-first date is not read as a day-first one.
        assertNull(CommonDateUtils.parseDateWithPattern("12-25-20", "dd-MM-yy"));
        assertNull(CommonDateUtils.parseDate3("not a date"));
        // scanForDate finds the day-first date inside a longer sentence and returns its midnight.
        assertEquals(expiry, CommonDateUtils.scanForDate("arrived on 05/03/2024 at the store"));
    }

    @Test
    void countsAndSpansUseWholeUnits() {
        Date from = at(2024, Calendar.MARCH, 1, 10, 0, 0, 0);
        // A day short of a minute is not yet a whole day.
        assertEquals(13, CommonDateUtils.countDaysBetweenDates(from, at(2024, Calendar.MARCH, 15, 9, 59, 0, 0)).intValue());
        // Exactly 14 × 24 hours after 10:00 on the 1st counts 14; swapping the arguments gives
        // -14, so the count is signed.
        assertEquals(14, CommonDateUtils.countDaysBetweenDates(from, at(2024, Calendar.MARCH, 15, 10, 0, 0, 0)).intValue());
        assertEquals(-14, CommonDateUtils.countDaysBetweenDates(at(2024, Calendar.MARCH, 15, 10, 0, 0, 0), from).intValue());
        // getDateFromPastDate moves forward by the named unit and keeps the time of day;
        // getBackDateFromSomeDate moves back, so two weeks before 1 March 2024 is 16 February.
        assertEquals(at(2024, Calendar.APRIL, 1, 10, 0, 0, 0), CommonDateUtils.getDateFromPastDate(from, "Months", 1));
        assertEquals(at(2024, Calendar.MARCH, 1, 10, 30, 0, 0), CommonDateUtils.getDateFromPastDate(from, "Mins", 30));
        assertEquals(at(2024, Calendar.FEBRUARY, 16, 10, 0, 0, 0), CommonDateUtils.getBackDateFromSomeDate(from, "Weeks", 2));
        // Every calendar day touched is listed, both ends included: 1 to 15 March gives 15 even
        // though the end time 08:00 is earlier than the start time 10:00.
        assertEquals(15, CommonDateUtils.getAllDaysInPeriod(from, at(2024, Calendar.MARCH, 15, 8, 0, 0, 0)).size());
    }
}
