package com.daldevex.harmony.plugin.accounts;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * Applies fixed width limits to the first three columns each time they are fetched; other columns
 * keep whatever widths they have.
 */
public final class SalesForCustomerColumnModel extends DefaultTableColumnModel {

    /**
     * <p>Handler for the {@link DefaultTableColumnModel#getColumn(int)} override.</p>
     * @param columnIndex column-index for the {@link TableColumn} to load.
     * @return {@link TableColumn} respective column specifications.
     */
    @Override
    public TableColumn getColumn(int columnIndex) {
        // An index outside the model's columns throws ArrayIndexOutOfBoundsException here, before
        // any width is set.
        TableColumn tc = super.getColumn(columnIndex);

        switch (columnIndex) {
            case 0:
                // The limits are applied again on every call, so any width set elsewhere for these
                // columns is replaced the next time they are read.
                tc.setMinWidth(50);
                tc.setMaxWidth(60);
                tc.setPreferredWidth(50);
                break;
            case 1:
                tc.setMinWidth(80);
                tc.setMaxWidth(120);
                tc.setPreferredWidth(100);
                break;
            case 2:
                tc.setMinWidth(140);
                tc.setMaxWidth(400);
                tc.setPreferredWidth(200);
                break;
        }

        return tc;
    }
}
