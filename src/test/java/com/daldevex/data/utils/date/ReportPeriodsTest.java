/*
 * Tests the report period types: MonthlyReportTime for whole calendar months, DateSeriesCalculator
 * for splitting a range into periods, and DateDimension for one queried span. The expected bounds
 * run from midnight of the first day to the last millisecond of the last.
 */
package com.daldevex.data.utils.date;

import static com.daldevex.salespoint.StoreFixture.at;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;
import java.util.List;

import org.junit.jupiter.api.Test;

class ReportPeriodsTest {

    @Test
    void monthsRunAcrossTheYearEndWithWholeDayBounds() {
        List<MonthlyReportTime> months = MonthlyReportTime.listTimesBtwIncl(
                MonthlyReportTime.valueOf(at(2023, Calendar.NOVEMBER, 20, 10, 0, 0, 0)),
                MonthlyReportTime.valueOf(at(2024, Calendar.FEBRUARY, 3, 10, 0, 0, 0)));
        // November 2023 to February 2024 inclusive is four months across the year change.
        assertEquals(4, months.size());
        MonthlyReportTime february = months.get(3);
        assertEquals("Feb 2024", february.toShorterString(1));
        // getReportMonth counts from 1, so February is 2, unlike the zero-based Calendar.FEBRUARY.
        assertEquals(2, february.getReportMonth().intValue());
        assertEquals(at(2024, Calendar.FEBRUARY, 1, 0, 0, 0, 0), february.getFirstDay());
        assertEquals(at(2024, Calendar.FEBRUARY, 29, 23, 59, 59, 999), february.getLastDay());
        // The list holds the current month as its last entry.
        assertEquals(3, MonthlyReportTime.lastNMonthsIncl(3).size());
        assertEquals(MonthlyReportTime.thisMonth(), MonthlyReportTime.lastNMonthsIncl(3).get(2));
    }

    @Test
    void alignedPeriodsSplitARangeIntoWholeCalendarUnits() {
        // The calculator is built around a fixed now, 17 May 2024 18:00, so periods counted back
        // from the present do not depend on the day the test runs.
        DateSeriesCalculator calc = new DateSeriesCalculator(at(2024, Calendar.MAY, 17, 18, 0, 0, 0));
        calc.setAlignDates(true);
        List<DateDimension> months = calc.getDatePeriods(at(2024, Calendar.JANUARY, 15, 0, 0, 0, 0),
                at(2024, Calendar.MARCH, 10, 0, 0, 0, 0), 1, "Months", false);
        // With alignment on, 15 January to 10 March widens to whole months: three periods from 1
        // January to 31 March.
        assertEquals(3, months.size());
        assertEquals(at(2024, Calendar.JANUARY, 1, 0, 0, 0, 0), months.get(0).getStartDate());
        assertEquals(at(2024, Calendar.JANUARY, 31, 23, 59, 59, 999), months.get(0).getEndDate());
        assertEquals(at(2024, Calendar.FEBRUARY, 1, 0, 0, 0, 0), months.get(1).getStartDate());
        assertEquals(at(2024, Calendar.MARCH, 31, 23, 59, 59, 999), months.get(2).getEndDate());

        // The last two whole years before the present one, the earlier first.
        List<DateDimension> years = calc.getLastNYears(false, 2);
        assertEquals(at(2022, Calendar.JANUARY, 1, 0, 0, 0, 0), years.get(0).getStartDate());
        assertEquals(at(2023, Calendar.DECEMBER, 31, 23, 59, 59, 999), years.get(1).getEndDate());
    }

    @Test
    void aPeriodQueriesWholeDaysButNotBeforeTheBackDateLimit() {
        // The given times fall inside the 3rd and the 5th; the start and end bounds widen to whole
        // days, while getExactStartTime keeps 10:00.
        DateDimension period = new DateDimension(at(2024, Calendar.MARCH, 3, 10, 0, 0, 0), at(2024, Calendar.MARCH, 5, 9, 0, 0, 0));
        assertEquals(at(2024, Calendar.MARCH, 3, 0, 0, 0, 0), period.getStartDate());
        assertEquals(at(2024, Calendar.MARCH, 5, 23, 59, 59, 999), period.getEndDate());
        assertEquals(at(2024, Calendar.MARCH, 3, 10, 0, 0, 0), period.getExactStartTime());
        period.setLimitToBackDate(true);
        period.setLimitBackDate(at(2024, Calendar.MARCH, 4, 0, 0, 0, 0));
        // Once the limit is on, a start before the back date is raised to it, here from the 3rd to
        // the 4th.
        assertEquals(at(2024, Calendar.MARCH, 4, 0, 0, 0, 0), period.getStartDate());
    }
}
