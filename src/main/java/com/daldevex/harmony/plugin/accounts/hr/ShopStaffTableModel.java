/*
 * Presents staff accounts as a read-only table, one UserKeys record per row, with eleven columns
 * computed on demand in getValueAt. Rows come from ListUserKeysOperation, both when the list is
 * passed in and on every fireTableDataChanged, so each refresh reloads the plain staff list before
 * listeners are told. Names, widths and values are all looked up by the same column index.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.data.utils.DateDuration;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;

import ha.lang.L;

import java.util.Date;
import java.util.List;

public class ShopStaffTableModel extends AbstractDataManagementTableModel<UserKeys> {
    
    public ShopStaffTableModel(List<UserKeys> incomes) {
        super(incomes);
    }

    /**
     * Re-queries before notifying, so even a call meant only to repaint replaces the current data
     * list with a fresh plain listing.
     */
    @Override
    public void fireTableDataChanged() {
        ListUserKeysOperation listStaff = new ListUserKeysOperation();
        setDataList(listStaff.operate());
        super.fireTableDataChanged();
    }

    @Override
    public int getColumnCount() {
        // Must agree with the case labels in getValueAt and getColumnName, which run from 0 to 10.
        return 11;
    }

    @Override
    public Object getValueAt(int row, int column) {
        UserKeys uk = loadValueAt(row, column);
        switch (column) {
            case 0:
                // One-based serial taken from the row index, e.g. row 0 shows "1".
                return String.valueOf(row + 1);
            case 1:
                return uk.getRoleName().getDisplayInfo();
            case 2:
                return uk.getStaffId();
            case 3:
                return L.say("#1 #2", uk.getFirstname(), uk.getSurname());
            case 4:
                return uk.getGsmNumber();
            case 5:
                return uk.getEmailAddress();
            case 6:
                return uk.getPercentCutOnSales();
            case 7:
                return uk.getUsername();
            case 8:
                return uk.getStatus();
            case 9:
                // The activation flag is turned into text to match the String column class.
                return (uk.getActivated()) ? "GRANTED" : "DENIED";
            case 10:
                // Measured from the last login to the moment the cell is read, so the text can
                // change on each repaint without any data change.
                DateDuration dur = new DateDuration(uk.getLastLoginTime(), new Date());
                return dur.getDuration() + " " + dur.getMetric() + " ago";
        }
        return "";
    }

    /**
     * Each entry holds three comma-separated numbers for one column; columns 8 and 9 have no case
     * and take the default.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "30,40,50";
            case 1:
                return "60,180,240";
            case 2:
                return "90,100,340";
            case 3:
                return "160,250,480";
            case 4:
                return "160,150,340";
            case 5:
                return "160,150,340";
            case 6:
                return "70,140,100";
            case 7:
                return "70,120,140";
            case 10:
                return "170,200,240";
            default:
                return "120,150,200";
        }
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // Every column reports String, whatever type the getter behind it returns.
        return String.class;
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Role";
            case 2:
                return "Staff Id";
            case 3:
                return "Fullname";
            case 4:
                return "Mobile No";
            case 5:
                return "Email";
            case 6:
                return "Perform. Bonus";
            case 7:
                return "Login Name?";
            case 8:
                return "Status";
            case 9:
                return "Access";
            case 10:
                return "Login Duration";
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // No cell is editable in place; changes go through the plugin's actions.
        return false;
    }

   
}
