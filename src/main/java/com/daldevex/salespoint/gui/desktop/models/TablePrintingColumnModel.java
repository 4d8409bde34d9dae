/*
 * Widens the first column of a printed table: each getColumn(0) call resets its minimum to 300,
 * maximum to 500 and preferred width to 350. Other columns are left as they are.
 */
package com.daldevex.salespoint.gui.desktop.models;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

public class TablePrintingColumnModel extends DefaultTableColumnModel {

    public TableColumn getColumn(int columnIndex) {
        TableColumn tc = super.getColumn(columnIndex);
        switch( columnIndex ){
            case 0:{
                tc.setMinWidth(300);
                tc.setMaxWidth(500);
                tc.setPreferredWidth(350);
                break;
            }
            default:
                break;
        }
        return tc;
    }
}
