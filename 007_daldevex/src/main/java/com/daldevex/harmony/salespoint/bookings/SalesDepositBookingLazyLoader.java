package com.daldevex.harmony.salespoint.bookings;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.models.LazyLoader;
import com.daldevex.salespoint.entities.SalesDeposit;

import java.util.List;

/**
 * Created by the calendar panel for each cell whose item has a date. It keeps that item as the key
 * for its loading.
 */
public class SalesDepositBookingLazyLoader implements LazyLoader<DxCalendarItem, List<SalesDeposit>> {

    private final DxCalendarItem dateItem;

    public SalesDepositBookingLazyLoader(DxCalendarItem object) {
        this.dateItem = object;
    }

    public boolean getLoadingComplete() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<SalesDeposit> getLoadedObject() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setLoadingFactor(DxCalendarItem object, ContextTableModel<DxCalendarItem> model, int rowIndex, int columnIndex) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
