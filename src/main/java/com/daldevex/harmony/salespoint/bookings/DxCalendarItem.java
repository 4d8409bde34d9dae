package com.daldevex.harmony.salespoint.bookings;

import com.daldevex.salespoint.entities.SalesDeposit;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * One day cell of the booking calendar: the day at midnight and the bookings (orders due that
 * day) once they are loaded. Two cells are equal when they stand for the same day.
 */
public class DxCalendarItem {

    private final Date date;
    private List<SalesDeposit> bookings = Collections.emptyList();

    public DxCalendarItem(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public List<SalesDeposit> getBookings() {
        return bookings;
    }

    public void setBookings(List<SalesDeposit> bookings) {
        this.bookings = bookings == null ? Collections.<SalesDeposit>emptyList() : bookings;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DxCalendarItem)) {
            return false;
        }
        Date other = ((DxCalendarItem) obj).date;
        return date == null ? other == null : date.equals(other);
    }

    @Override
    public int hashCode() {
        return date == null ? 0 : date.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(date);
    }
}
