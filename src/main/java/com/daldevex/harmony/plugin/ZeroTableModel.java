package com.daldevex.harmony.plugin;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;

/**
 * An empty table model: no columns and no rows, the placeholder of a table panel that has not
 * been given its model yet.
 */
public class ZeroTableModel<T> extends AbstractDataManagementTableModel<T> {

    @Override
    public int getColumnCount() {
        return 0;
    }

    @Override
    public Object getValueAt(int row, int column) {
        return "";
    }

    @Override
    public String getColumnName(int column) {
        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
