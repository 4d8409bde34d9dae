/*
 * Abstract editable grid of money values per day, with records as rows and the days of a period as
 * columns. Subclasses format each record, read its value for a date and save edited text. Either
 * constructor fills the two lists. Later, updateModel replaces both lists on the event thread and
 * fires a full data change, so the table rebuilds its columns.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Grid with one row per record and one column per date. Column index is one past the date list
 * index, because column 0 shows the record label instead of a value.
 */
public abstract class MoneyTimelineInputTableModel<T> extends ContextTableModel {

    private List<Date> dateColumn;
    private List<T> rowObjects;

    public MoneyTimelineInputTableModel(List<Date> dateColumn, List<T> rowObjects) {
        this.dateColumn = dateColumn;
        this.rowObjects = rowObjects;
    }

    /**
     * Here the records are fetched once from ops and copied, and the date list holds the days
     * CommonDateUtils gives for start to end.
     */
    public MoneyTimelineInputTableModel(Date start, Date end, final AbstractReadListOperation<T> ops) {
        rowObjects = new ArrayList<T>(ops.operate());
        dateColumn = new ArrayList<Date>();
        List<Date> dateColumn2 = CommonDateUtils.getAllDaysInPeriod(start, end);
        dateColumn.addAll(dateColumn2);
    }

    public final void updateModel(final Date start, final Date end, final AbstractReadListOperation<T> ops) {
        // The reload is posted to the Swing event thread, so the lists the table reads are changed
        // on the same thread that paints it.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // The first constructor keeps the caller's lists, so clearing them in place before
                // reassigning also empties those caller lists.
                dateColumn.clear();
                rowObjects.clear();
                rowObjects = new ArrayList<T>(ops.operate());
                dateColumn = new ArrayList<Date>();
                List<Date> dateColumn2 = CommonDateUtils.getAllDaysInPeriod(start, end);
                dateColumn.addAll(dateColumn2);
                fireTableDataChanged();
            }
        });

    }

    @Override
    public int getRowCount() {
        return rowObjects.size();
    }

    public abstract String formatRecordFor(T record);

    public abstract Long getValueForPeriod(Date period, T record);

    public abstract Boolean saveRecordForPeriod(Date period, String object, T record);

    @Override
    public int getColumnCount() {
        // For example, three dates give four columns, and column 3 reads dateColumn.get(2).
        return dateColumn.size() + 1;
    }

    public Object getValueAt(int row, int column) {
        T t = rowObjects.get(row);
        if (column == 0) {
            return formatRecordFor(t);
        } else {
            Date date = dateColumn.get(column - 1);
            // The Long from the subclass is formatted by CommonMathsUtil before display.
            return CommonMathsUtil.formatToOrdinaryViewable(getValueForPeriod(date, t));
        }
    }

    @Override
    public Class getColumnClass(int column) {
        return String.class;
    }

    @Override
    public String getColumnName(int column) {
        if (column == 0) {
            return "";
        }
        Date date = dateColumn.get(column - 1);
        return CommonDateUtils.formatDate4(date);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // The label column stays read-only, and only the date cells can be edited.
        return column > 0;
    }
}
