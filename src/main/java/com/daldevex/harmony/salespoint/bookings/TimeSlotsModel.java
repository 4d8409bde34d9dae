/*
 * Table model listing the half-hour time slots of one day in a single read-only column. The
 * constructor fixes the day and builds the slot Dates with createSeries; getValueAt shows each
 * slot as formatted time text, loadValueAt hands out the slot's Date, and the column header names
 * the day itself.
 */
package com.daldevex.harmony.salespoint.bookings;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.ContextTableModel;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class TimeSlotsModel extends ContextTableModel {

    /**
     * Half an hour in milliseconds: 60 * 60 * 1000 / 2 = 1,800,000.
     */
    private final long INCREMENT = 60 * 60 * 1000 / 2;
    private Date dateSet;
    /**
     * Shared with createSeries, which moves it; after construction it rests at the midnight that
     * ends the day.
     */
    private Calendar dateCalendar = Calendar.getInstance();
    private List<Date> timeSlots;

    public TimeSlotsModel(Date dateSet) {
        this.dateSet = dateSet;
        dateCalendar.setTime(dateSet);
        timeSlots = new LinkedList<Date>();
        createSeries();

    }

    /**
     * Appends one Date per half hour from the day's opening midnight up to the next midnight, both
     * included; a 24-hour day gives 48 steps and so 49 slots, and a day with a clock change gives
     * a different count. Each call adds to timeSlots and starts from the day dateCalendar was left
     * on, so a second call appends the following day's slots, beginning again at the shared
     * midnight.
     */
    public void createSeries() {
        dateCalendar.set(Calendar.HOUR_OF_DAY, 0);
        dateCalendar.set(Calendar.MINUTE, 0);
        dateCalendar.set(Calendar.SECOND, 0);
        dateCalendar.set(Calendar.MILLISECOND, 0);
        long start = dateCalendar.getTimeInMillis();

        // On the default lenient Calendar, an HOUR_OF_DAY of 24 rolls over to midnight of the next
        // day.
        dateCalendar.set(Calendar.HOUR_OF_DAY, 24);
        long end = dateCalendar.getTimeInMillis();

        // The <= bound keeps the closing midnight as the last slot.
        for (long dateCount = start; dateCount <= end; dateCount = (dateCount + INCREMENT)) {
            timeSlots.add(new Date(dateCount));
        }

    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        System.out.println(aValue);
    }

    public List<Date> getTimeSlots() {
        return timeSlots;
    }

    @Override
    public String toString() {
        return timeSlots.toString();
    }

    /**
     * Prints the slots of the current day; the constructor has already run createSeries, so the
     * call below appends a second day's slots before printing.
     */
    public static void main(String[] args) {
        TimeSlotsModel mm = new TimeSlotsModel(new Date());
        mm.createSeries();
        List<Date> cdd = mm.getTimeSlots();
        for (Date date : cdd) {
            System.out.println(date);

        }
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        // rowIndex must lie between 0 and getRowCount() - 1, or the list lookup throws
        // IndexOutOfBoundsException.
        Date sel = timeSlots.get(rowIndex);
        return CommonDateUtils.formatTime(sel);
    }

    public String loadToolTipMessage(int rowIndex, int columnIndex) {
        Date sel = timeSlots.get(rowIndex);
        return CommonDateUtils.formatTime(sel);
    }

    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {
        return timeSlots.get(rowIndex);
    }

    @Override
    public int getRowCount() {
        return timeSlots.size();
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    /**
     * Returns the formatted time text, which matches the String column class, whereas loadValueAt
     * returns the Date itself.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return CommonDateUtils.formatTime(timeSlots.get(rowIndex));
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return String.class;
    }

    /**
     * The single column is titled with the day the slots belong to.
     */
    @Override
    public String getColumnName(int column) {
        return CommonDateUtils.formatDate3(dateSet);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // No cell is editable, so a table showing this model never calls setValueAt to commit an
        // edit.
        return false;
    }
}
