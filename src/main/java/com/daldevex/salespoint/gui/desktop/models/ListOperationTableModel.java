/*
 * Abstract table model that takes its headings, column count and row count from a table-list
 * operation, and leaves cell values to subclasses through getValueAt. Every column is a read-only
 * String column. With a null operation the table has no rows or columns and falls back to default
 * headings.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.operations.data.AbstractReadListForTableOperation;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public abstract class ListOperationTableModel<T> extends AbstractTableModel {

    private AbstractReadListForTableOperation<T> listOperation;
    private List<T> contentList;

    public ListOperationTableModel(AbstractReadListForTableOperation<T> listOperation) {
        this.listOperation = listOperation;
        if (listOperation!=null) {
            // The content list is loaded once here, and no method of this class refreshes it.
            contentList = listOperation.operate();
        } else {
            contentList = new ArrayList<T>();
        }
    }


    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public String getColumnName(int column) {
        if (listOperation == null) {
            // AbstractTableModel names columns the way a spreadsheet does: column 0 gives "A" and
            // column 26 gives "AA".
            return super.getColumnName(column);
        }
        String[] names = listOperation.getHeadingNames(); 
        // The heading array is indexed directly, so it must hold at least getColumnCount entries.
        return names[column];
    }

    @Override
    public int getRowCount() {
        // With an operation, the row count comes from its row counter, not from the size of the
        // loaded content list.
        if (listOperation == null) {
            return 0;
        }
        return listOperation.getRowCounter().operate().intValue();
    }

    @Override
    public int getColumnCount() {
        if (listOperation == null) {
            return 0;
        }
        return listOperation.getColumnCount();
    }

    @Override
    public abstract Object getValueAt(int rowIndex, int columnIndex);
}
