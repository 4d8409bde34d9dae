/*
 * Loads the sales deposits that fall between a fixed start date and a cell's time, together with
 * their count. setLoadingFactor takes the cell's value as the end time, runs a count query and a
 * list query from dateNow to that time, then marks the load complete and asks the model to repaint
 * the cell. Until a load has finished, getLoadedObject returns an empty list instead of a partial
 * result.
 */
package com.daldevex.harmony.salespoint.bookings;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.models.LazyLoader;
import com.daldevex.harmony.data.orders.DepositOperations;
import com.daldevex.salespoint.entities.SalesDeposit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TimeSlotLazyLoader implements LazyLoader<Date, List<SalesDeposit>> {

    /**
     * Start of the query window, fixed at construction but replaceable through setDateNow before a
     * load.
     */
    private Date dateNow;
    private boolean complete;
    /**
     * End of the query window, taken from the cell's value on every load.
     */
    private Date timeNow;
    private java.util.List<String> eventsNames = new ArrayList<String>();
    /**
     * Deposit count from the last load; it is zero before any load, and a null result from the
     * query is also stored as zero.
     */
    private Long counts = new Long(0);
    private java.util.List<String> totalNumbers = new ArrayList<String>();
    private java.util.List<SalesDeposit> schedules = new ArrayList<SalesDeposit>();

    public TimeSlotLazyLoader(Date dateNow) {
        this.dateNow = dateNow;
    }

    public boolean getLoadingComplete() {
        return complete;
    }

    @Override
    public void setLoadingFactor(Date object, ContextTableModel<Date> model, int rowIndex, int colIndex) {
        // Cleared first, so any read made while the queries run sees the load as incomplete and
        // gets an empty list.
        complete = false;
        timeNow = object;
        counts = new DepositOperations.CountSalesDepositBetweenDatesOperation(dateNow, timeNow).operate();
        if (counts == null) {
            counts = new Long(0);
        }

        schedules = new DepositOperations.ListSalesDepositBetweenDatesOperation(dateNow, timeNow).operate();
        // Each load replaces these two lists with new empty ones.
        eventsNames = new ArrayList<String>();
        totalNumbers = new ArrayList<String>();
        complete = true;
        // The model is notified only after complete is set, so the repaint it triggers sees the
        // loaded schedules.
        model.fireTableCellUpdated(rowIndex, colIndex);
    }

    @Override
    public List<SalesDeposit> getLoadedObject() {
        if (complete) {
            return schedules;
        }
        return Collections.emptyList();
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public Long getCounts() {
        return counts;
    }

    public void setCounts(Long counts) {
        this.counts = counts;
    }

    public Date getDateNow() {
        return dateNow;
    }

    public void setDateNow(Date dateNow) {
        this.dateNow = dateNow;
    }

    public java.util.List<String> getEventsNames() {
        return eventsNames;
    }

    public void setEventsNames(java.util.List<String> eventsNames) {
        this.eventsNames = eventsNames;
    }

    public java.util.List<SalesDeposit> getSchedules() {
        return schedules;
    }

    public void setSchedules(java.util.List<SalesDeposit> schedules) {
        this.schedules = schedules;
    }

    public java.util.List<String> getTotalNumbers() {
        return totalNumbers;
    }

    public void setTotalNumbers(java.util.List<String> totalNumbers) {
        this.totalNumbers = totalNumbers;
    }

}
