/*
 * Presents ShopInfoPoint records from a read-list operation as a read-only five-column table
 * (serial number, point ID, entry date, last access date and point type), with a dimension string
 * for each column.
 */
package com.daldevex.harmony.settings.forms;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.ShopInfoPoint;

/**
 * Model of extra points list
 */
public class ExtraPointDisplayTableModel extends AbstractDataManagementTableModel<ShopInfoPoint> {

    /**
     * Standard constructor
     *
     * @param listOps the operation supplying the points
     */
    public ExtraPointDisplayTableModel(AbstractReadListOperation<ShopInfoPoint> listOps) {
        // The list operation goes straight to the superclass, which supplies the records that
        // get(row) returns.
        super(listOps);
    }

    @Override
    public int getColumnCount() {
        // Must stay in step with getValueAt, getColumnName and getColumnDimensions, which each
        // have cases for indexes 0 to 4.
        return 5;
    }

    protected String getColumnDimensions(int columnIndex) {
        // Each index maps to its own comma-separated triple. Any index past 4 gets the same triple
        // as columns 2 and 4.
        switch (columnIndex) {
            case 0:
                return "70,90,120";
            case 1:
                return "100,120,380";
            case 2:
                return "100,120,150";
            case 3:
                return "80,120,120";
            case 4:
                return "100,120,150";
            default:
                return "100,120,150";
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        // The record is fetched before the switch, so even the serial column reads it.
        ShopInfoPoint sp = get(row);
        switch (column) {
            case 0:
                // Serial numbers are one-based: row 0 shows "1" and row 9 shows "10".
                return String.valueOf(row + 1);
            case 1:
                return sp.getPointLicenseId();
            case 2:
                return CommonDateUtils.formatDateNTime(sp.getEntryDate());
            case 3:
                return CommonDateUtils.formatDateNTime(sp.getLastActiveDate());
            case 4:
                // A true flag shows "Server" and a false one shows "User Point".
                return sp.getServerPoint() ? "Server" : "User Point";
            default:
                return "";
        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Point ID";
            case 2:
                return "Entry Date";
            case 3:
                return "Last Access";
            case 4:
                return "Type of Point";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // No cell can be edited, so the table only displays points.
        return false;
    }
}
