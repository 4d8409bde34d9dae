/*
 * Sets width bounds on the first four columns of an inventory table each time a column is fetched
 * by index. Any other index is returned unchanged.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

public final class DelegateInventoryColumnModel extends DefaultTableColumnModel {

    @Override
    public TableColumn getColumn(int columnIndex) {
        TableColumn tc = super.getColumn(columnIndex);
        // The bounds are applied again on every lookup, so they hold no matter how the column was
        // added. For example, column 1 gets a preferred width of 400 and is kept between 240 and
        // 550.
        switch (columnIndex) {
            case 0:
                tc.setMinWidth(50);
                tc.setMaxWidth(70);
                tc.setPreferredWidth(60);
                break;

            case 1:
                tc.setMinWidth(240);
                tc.setMaxWidth(550);
                tc.setPreferredWidth(400);
                break;

            case 2:
                tc.setMinWidth(70);
                tc.setMaxWidth(140);
                tc.setPreferredWidth(100);
                break;

            case 3:
                tc.setMinWidth(100);
                tc.setMaxWidth(170);
                tc.setPreferredWidth(140);
                break;
        }
        return tc;
    }
}
