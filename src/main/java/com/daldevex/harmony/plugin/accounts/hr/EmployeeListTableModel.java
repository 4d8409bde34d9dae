/*
 * Shows employees as a view-only table of eleven text columns for the desktop data-management
 * table framework. The first rows come from the list operation given to the constructor. Each call
 * to fireTableDataChanged replaces them with a fresh list of every Employee before the superclass
 * notifies listeners. getValueAt, getColumnName and getColumnDimensions share the same column
 * indices, so adding or moving a column means changing all three together with getColumnCount.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.data.operations.data.DefaultListDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.hr.Employee;

import java.util.Date;

public class EmployeeListTableModel extends AbstractDataManagementTableModel<Employee> {

    public EmployeeListTableModel(DefaultListDataOperation<Employee> ddemployee) {
        super(ddemployee);
    }

    @Override
    public void fireTableDataChanged() {
        // The list is replaced before the superclass notification runs, so listeners read the new
        // rows. Every caller that fires a data change therefore runs the list operation again.
        setDataList(new DefaultListDataOperation(Employee.class).operate());
        super.fireTableDataChanged();
    }

    @Override
    public int getColumnCount() {
        return 11;
    }

    @Override
    public Object getValueAt(int row, int column) {
        // The loaded employee is not used by column 0. That column shows the 1-based position, so
        // row 0 reads "1".
        Employee e = loadValueAt(row, column);
        switch (column) {
            case 0:
                return String.valueOf(row + 1);
            case 1:
                return e.getFirstName();
            case 2:
                return e.getLastName();
            case 3:
                return e.getEmployeeId();
            case 4:
                return e.getMobileNo1();
            case 5:
                return e.getEmailAddress();
            case 6:
                return e.getMaritalStatus();
            case 7:
                return e.getGender();
            case 8:
                return CommonDateUtils.formatDate3(e.getDateJoined());
            case 9:
                // The status column turns the enabled flag into one of two words instead of a
                // boolean.
                return e.getEnabled() ? "Enabled" : "Disabled";
            case 10:
                // The elapsed time runs from the added date to the moment of the call. The text is
                // the duration, a space, the metric and "ago", and it is worked out on every call,
                // so it changes over time without a reload.
                DateDuration dur = new DateDuration(e.getAddedDate(), new Date());
                return dur.getDuration() + " "+ dur.getMetric()+" ago";
        }
        // Any index outside 0 to 10 gives an empty string rather than an error.
        return "";
    }

    /**
     * Each result is three comma-separated numbers. Columns 8 and 9 have no case of their own and
     * take the default.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "30,40,50";
            case 1:
                return "60,120,140";
            case 2:
                return "160,120,340";
            case 3:
                return "160,120,380";
            case 4:
                return "160,120,340";
            case 5:
                return "160,120,340";
            case 6:
                return "70,120,100";
            case 7:
                return "70,120,140";
            case 10:
                return "70,120,240";
            default:
                return "120,150,200";
        }
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // Every column reports String because getValueAt turns dates, status and elapsed time into
        // text.
        return String.class;
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Firstname";
            case 2:
                return "Lastname";
            case 3:
                return "Employee ID";
            case 4:
                return "Mobile No";
            case 5:
                return "Email Address";
            case 6:
                return "Marital Status";
            case 7:
                return "Gender";
            case 8:
                return "Date Joined";
            case 9:
                return "Status";
            case 10:
                return "Date Added";
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // No cell can be edited, whatever row or column is asked for.
        return false;
    }

}
