/*
 * Fills one calendar day cell with the sales deposits due within that day, storing them on the
 * DxCalendarItem itself. The calendar's table model creates one loader per dated cell;
 * setLoadingFactor runs the deposit query and then signals the model so that cell is repainted.
 */
package com.daldevex.harmony.salespoint.bookings;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.models.LazyLoader;
import com.daldevex.harmony.data.orders.DepositOperations;
import com.daldevex.salespoint.entities.SalesDeposit;

import java.util.List;

public class SalesDepositBookingLazyLoader implements LazyLoader<DxCalendarItem, List<SalesDeposit>> {

    /**
     * The cell's item supplies the day to query and also holds the result, so getLoadedObject
     * reads the bookings back from it.
     */
    private final DxCalendarItem dateItem;
    private boolean complete;

    public SalesDepositBookingLazyLoader(DxCalendarItem object) {
        this.dateItem = object;
    }

    public boolean getLoadingComplete() {
        return complete;
    }

    @Override
    public List<SalesDeposit> getLoadedObject() {
        return dateItem.getBookings();
    }

    /**
     * Loads the orders due on the cell's day onto the cell, then asks the table to redraw it.
     */
    @Override
    public void setLoadingFactor(DxCalendarItem object, ContextTableModel<DxCalendarItem> model, int rowIndex, int columnIndex) {
        // The flag stays false while the query runs, so getLoadingComplete returns true only once
        // the bookings have been set.
        complete = false;
        dateItem.setBookings(new DepositOperations.ListSalesDepositByDueDateBetweenDatesOperation(
                CommonDateUtils.beginningOfTheDayFromMidnight(dateItem.getDate()),
                CommonDateUtils.endOfTheDayFromMidnight(dateItem.getDate())).operate());
        complete = true;
        model.fireTableCellUpdated(rowIndex, columnIndex);
    }

}
