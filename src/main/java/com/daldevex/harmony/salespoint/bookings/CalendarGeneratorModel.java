package com.daldevex.harmony.salespoint.bookings;

import com.daldevex.data.utils.CommonDateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Lays out one month for a seven-column grid whose weeks start on Sunday: null cells before the
 * first day, then one DxCalendarItem per day of the month.
 */
public class CalendarGeneratorModel {

    private final Calendar month = Calendar.getInstance();

    public CalendarGeneratorModel(Date dateInMonth) {
        month.setTime(CommonDateUtils.beginningOfTheDayFromMidnight(dateInMonth));
        month.set(Calendar.DAY_OF_MONTH, 1);
    }

    /**
     * The cells of the current month, row by row.
     */
    public List<DxCalendarItem> load() {
        Calendar day = (Calendar) month.clone();
        List<DxCalendarItem> cells = new ArrayList<DxCalendarItem>();
        for (int i = Calendar.SUNDAY; i < day.get(Calendar.DAY_OF_WEEK); i++) {
            cells.add(null);
        }
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            cells.add(new DxCalendarItem(day.getTime()));
        }
        return cells;
    }

    public CalendarGeneratorModel nextMonth() {
        month.add(Calendar.MONTH, 1);
        return this;
    }

    public CalendarGeneratorModel previousMonth() {
        month.add(Calendar.MONTH, -1);
        return this;
    }

    /**
     * The first day of the current month.
     */
    public Date getDateMonth() {
        return month.getTime();
    }
}
