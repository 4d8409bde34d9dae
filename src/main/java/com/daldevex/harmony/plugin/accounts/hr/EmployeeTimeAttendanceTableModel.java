/*
 * Table model that lists one employee's attendance records as six read-only text columns: serial
 * number, date, weekday, clock-in, clock-out and hours. The records are loaded by an HR list
 * operation. An extra summary row after the data shows the total hours of every record. That total
 * is recomputed over the whole list each time one of the row's cells is requested.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.hr.Attendance;
import com.daldevex.salespoint.entities.hr.Employee;
import com.daldevex.salespoint.operations.accounts.hr.HROperationsManager;

import java.util.List;

public class EmployeeTimeAttendanceTableModel extends AbstractDataManagementTableModel<Attendance> {

    /**
     * Set to NORMAL by the only constructor shown.
     */
    private final int size;
    public static int SMALL = 1;
    public static int NORMAL = 0;

    public EmployeeTimeAttendanceTableModel(Employee employee) {
        // The list operation is bound to the given employee at construction.
        super((AbstractReadListOperation) new HROperationsManager.ListAttendanceForEmployeeOperation(employee), Attendance.class);
        this.size = NORMAL;
        setContainSummaryRow(true);
    }

    /**
     * Returns a fixed dimension string for columns 0 to 4 and an empty string for any other index,
     * the hours column included.
     */
    protected String getColumnDimensions(int columnIndex) {

        switch (columnIndex) {
            case 0:
                return "20,40,70";
            case 1:
                return "50,120,255";
            case 2:
                return "50,90,220";
            case 3:
                return "20,90,120";
            case 4:
                return "50,120,220";

            default:
                return "";
        }
    }

    @Override
    public int getColumnCount() {
        return 6;
    }

    @Override
    public Object getValueAt(int row, int column) {

        // The summary row sits at index getActualRowCount(), one past the last data row.
        if (row == getActualRowCount()) {

            List<Attendance> all = getDataList();

            Long total = 0l;

            for (Attendance ss : all) {
                // Each record's hours are reduced with intValue before adding, so a fractional
                // part, if the value has one, is dropped per record rather than once from the
                // total.
                total += CommonDateUtils.countHoursBetweenDates(ss.getClockInTime(), ss.getClockOutTime()).intValue();
            }

            switch (column) {
                case 0:
                    return "Total Hours";
                case 5:
                    // In the summary row only the label column and the hours column show anything.
                    return total;
                default:
                    return "";
            }
        }

        Attendance ss = get(row);
        switch (column) {
            case 0:
                // Serial numbers are 1-based.
                return String.valueOf(row + 1);
            case 1:
                return CommonDateUtils.formatDate3(ss.getClockInTime());
            case 2:
                return CommonDateUtils.getNameOfWeek(ss.getClockInTime());
            case 3:
                return  CommonDateUtils.formatTime(ss.getClockInTime());
            case 4:
                return CommonDateUtils.formatTime(ss.getClockOutTime());
            case 5:
                return CommonDateUtils.countHoursBetweenDates(ss.getClockInTime(), ss.getClockOutTime());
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
                return "Date";
            case 2:
                return "Day";
            case 3:
                return "Time In";
            case 4:
                return "Time Out";
            case 5:
                return "Hrs";
            default:
                return "";
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Every column reports String as its class, the hours column included.
        return String.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

}
