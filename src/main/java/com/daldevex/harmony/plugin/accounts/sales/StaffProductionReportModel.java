/*
 * Read-only table model listing staff, read through a list operation, in seven columns. Only the
 * serial number, full name and staff number carry values. Columns 3 to 6 have headers but show
 * empty text. The constructor keeps a start date, an end date and an empty name-to-amount map.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class StaffProductionReportModel extends AbstractDataManagementTableModel<UserKeys> {
    private final Date startDate;

    private final Date endDate;

    private Map<String, Long> salesPricesMap;

    public StaffProductionReportModel(AbstractReadListOperation<UserKeys> listOps,
            Date startDate, Date endDate) {
        // The superclass receives the list operation that supplies the UserKeys rows.
        super(listOps);
        this.startDate = startDate;
        this.endDate = endDate;
        salesPricesMap = new HashMap<String, Long>();

    }

    @Override
    public int getColumnCount() {
        return 7;
    }

    protected String getColumnDimensions(int columnIndex) {
        // Columns 0 and 1 have their own width strings, and every later column shares the same
        // one.
        switch (columnIndex) {
            case 0:
                return "70,80,90";
            case 1:
                return "70,190,490";
            case 2:
                return "70,120,190";
            default:
                return "70,120,190";
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        // Rows come from the superclass list by zero-based index.
        UserKeys ukey = get(row);
        switch (column) {
            case 0:
                // Serial numbers are one-based, so row 0 shows 1.
                return String.valueOf(row + 1);
            case 1:
                return ukey.getFullname();
            case 2:
                return ukey.getStaffId();
            default:
                // Columns 3 to 6 show empty text.
                return "";

        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Staff";
            case 2:
                return "Staff no";
            case 3:
                return "Received";
            case 4:
                return "Processed";
            case 5:
                return "Wastage";
            case 6:
                return "Balance";
            default:
                return "";

        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Every cell is read-only.
        return false;
    }
}
