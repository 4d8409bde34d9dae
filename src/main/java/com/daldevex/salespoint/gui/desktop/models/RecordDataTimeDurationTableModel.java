/*
 * A base for timeline tables with one row per record and one column per date period, plus a
 * leading title column. The periods come from DateSeriesCalculator for the given range and period
 * type. Column 0 shows formatRowRecordFor, and the other cells are filled lazily. The first read
 * of a cell submits a task that calls getValueForPeriod off the event thread, stores the text in a
 * per-record cache keyed by the period's dates, and then refreshes that cell on the event thread.
 * updateModel clears everything and reloads rows and periods on the event thread.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.data.utils.date.DateSeriesCalculator;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public abstract class RecordDataTimeDurationTableModel<T> extends AbstractDataManagementTableModel<T> implements ITimelineDateDurationProcessingTableModel<T> {

    /**
     * One entry per period; table column c shows period c - 1.
     */
    private List<DateDimension> dateColumn;
    private List<T> rowObjects;
    /**
     * A per-record cache of period key to cell text, keyed by T itself, so records that are equal
     * under equals/hashCode share one cache.
     */
    private Map<T, Map<String, String>> dataMap;
    private String typeOfTime;

    public RecordDataTimeDurationTableModel(Date start, Date end, String typeOfTime, List<T> ops) {
        this.typeOfTime = typeOfTime;
        rowObjects = new ArrayList<T>(ops);
        // records are ready, we need the Date columns

        DateSeriesCalculator dateSeriesCalc1 = new DateSeriesCalculator();
        dateSeriesCalc1.setAlignDates(true);
        // For weekly periods the start is moved back to the first date of its week; any other type
        // uses the start as given.
        if (typeOfTime.equalsIgnoreCase("Week")) {
            dateColumn = dateSeriesCalc1.getDatePeriods(CommonDateUtils.getFirstDateoftheWeek(start), end, 1, "Week", false);
        } else {
            dateColumn = dateSeriesCalc1.getDatePeriods(start, end, 1, typeOfTime, false);
        }
        dataMap = new HashMap<T, Map<String, String>>();
    }

    /**
     * All the work runs later on the event thread, including ops.operate(), so rows, periods and
     * cache change together before the table is told to redraw.
     */
    public final void updateModel(final Date start, final Date end, final String typeOfTime, final AbstractReadListOperation<T> ops) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                dateColumn.clear();
                rowObjects.clear();
                // Clearing the cache drops old values. Tasks still running write into inner maps
                // that are no longer reachable from dataMap, so their results do not show up in
                // the reloaded table.
                dataMap.clear();

                RecordDataTimeDurationTableModel.this.typeOfTime = typeOfTime;
                rowObjects = new ArrayList<T>(ops.operate());
                DateSeriesCalculator dateSeriesCalc1 = new DateSeriesCalculator();
                dateSeriesCalc1.setAlignDates(true);
                if (typeOfTime.equalsIgnoreCase("Week")) {
                    dateColumn = dateSeriesCalc1.getDatePeriods(CommonDateUtils.getFirstDateoftheWeek(start), end, 1, "Week", false);
                } else {
                    dateColumn = dateSeriesCalc1.getDatePeriods(start, end, 1, typeOfTime, false);
                }
                fireTableDataChanged();
            }
        });
    }

    @Override
    public int getRowCount() {
        return rowObjects.size();
    }

    @Override
    public abstract String formatRowRecordFor(T object);

    @Override
    public boolean getHighlightCell(DateDimension date, T object, int column) {
        return false;
    }

    @Override
    public void updateTableModel(final int row, final int column) {
        // Called from the background task, so the cell event is moved onto the event thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                fireTableCellUpdated(row, column);
            }
        });

    }

    @Override
    public abstract String getValueForPeriod(DateDimension date, T object, int column);

    public String getFirstRowTitle() {
        return "Titles";
    }

    @Override
    public int getColumnCount() {
        // One extra column for the record titles in column 0.
        return dateColumn.size() + 1;
    }

    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "140,150,500";

            default:
                return "80,120,150";
        }

    }

    @Override
    public void setValueAt(Object update, int rowIndex, int columnIndex) {
    }

    @Override
    public Object getValueAt(int row, int column) {
        T t = rowObjects.get(row);
        if (column == 0) {
            return formatRowRecordFor(t);
        }
        DateDimension date = dateColumn.get(column - 1);
        // This key must match the one ComputeReportsRunnable builds, or the cached value is never
        // found and the cell keeps showing "...".
        String dateKey = CommonDateUtils.formatDate2(date.getStartDate()) + "-" + CommonDateUtils.formatDate2(date.getEndDate());
        Map<String, String> profitMap = dataMap.get(t);
        if (profitMap == null) {
            // The inner map is synchronized because the worker thread writes to it while the event
            // thread reads it.
            profitMap = Collections.synchronizedMap(new HashMap<String, String>());
            dataMap.put(t, profitMap);
        }
        String rowData = profitMap.get(dateKey);
        if (rowData == null) {
            // computed in the background; the cell is refreshed once the value is cached
            UIContext.get().getSystemThreadService().submit(new ComputeReportsRunnable(date, column, row, profitMap, t, this));
            // A placeholder shown until the worker stores the value and the cell is repainted.
            return "...";
        } else {
            return rowData;
        }

    }

    @Override
    public Class getColumnClass(int column) {
        return String.class;
    }

    public String getTypeOfTime() {
        return typeOfTime;
    }

    @Override
    public String getColumnName(int column) {
        if (column == 0) {
            return getFirstRowTitle();
        }
        DateDimension date = dateColumn.get(column - 1);
        // Period columns are numbered from 1; for example, type "Month" and column 1 give "Month 1
        // (" followed by the formatted start date and ")".
        return getTypeOfTime() + " " + column + " (" + CommonDateUtils.formatDate4(date.getStartDate()) + ")";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Only period columns report as editable, while setValueAt leaves the model unchanged.
        return column > 0;
    }

    /**
     * Carries one cell's period, position, cache map and model to a worker thread.
     */
    private static final class ComputeReportsRunnable<T> implements Runnable {

        private final DateDimension date;
        private T t;
        private Map<String, String> profitMap;
        private int column;
        private int row;
        private ITimelineDateDurationProcessingTableModel model;

        public ComputeReportsRunnable(DateDimension period, int column, int row, Map<String, String> profitMap, T t, final ITimelineDateDurationProcessingTableModel model) {
            this.date = period;
            this.t = t;
            this.profitMap = profitMap;
            this.column = column;
            this.row = row;
            this.model = model;
        }

        public void run() {

            // getValueForPeriod runs on the worker thread, so subclasses must be able to compute
            // values off the event thread.
            String data = model.getValueForPeriod(date, t, column);
            String dateKey = CommonDateUtils.formatDate2(date.getStartDate()) + "-" + CommonDateUtils.formatDate2(date.getEndDate());
            profitMap.put(dateKey, data);
            // The cell is refreshed only after the value is cached, so the repaint reads the
            // stored text instead of submitting another task.
            model.updateTableModel(row, column);
        }
    }
}
