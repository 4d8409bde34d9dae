/*
 * A read-only six-column table with one row per staff user from the list operation given to the
 * constructor. Values are computed on demand in getValueAt: each call creates the points and sales
 * sum operations for that row and runs the one needed for column 4 or 5, so totals are fetched
 * again each time such a cell is read. The start and end dates are fixed at construction and
 * shared by all rows.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;
import com.daldevex.salespoint.operations.store.StaffSalesManagement;

import java.util.Date;

public class LoyaltyReportByCashierTableModel extends AbstractDataManagementTableModel<UserKeys> {


    /**
     * The range applies to every row and cannot change after construction.
     */
    private final Date start;
    private final Date end;

    public LoyaltyReportByCashierTableModel(Date start, Date end, AbstractReadListOperation<UserKeys> listOps) {
        super(listOps);
        this.start = start;
        this.end = end;

    }

    @Override
    public int getColumnCount() {
        return 6;
    }

    @Override
    public Object getValueAt(int row, int column) {
        // The row's user comes from the list loaded through the operation passed to the
        // superclass.
        final UserKeys c = get(row);
        // Both sum operations are created on every call, but operate() runs only for column 4 or
        // 5.
        final SumPointsForCustomer.SumBonusesAwardedForCashierByDate dll = new SumPointsForCustomer.SumBonusesAwardedForCashierByDate(c, start, end);
        final StaffSalesManagement.SumSalesFromStaffBtwDatesOperation sum = new StaffSalesManagement.SumSalesFromStaffBtwDatesOperation(c, start, end);
        switch (column) {
            case 0:
                // Serial numbers are 1-based: row 0 shows "1".
                return String.valueOf(row + 1);
            case 1:
                return c.getFullname();
            case 2:
                return c.getRoleName();
            case 3:
                // Every row shows the same period text built from the fixed range.
                return new DateDimension(start, end).toString();
            case 4:
                // operate() returns a Long here.
                return CommonMathsUtil.formatToOrdinaryViewable(dll.operate());
            case 5:
                // Total sales the staff member posted between start and end, in the same viewable
                // number format as the points.
                return CommonMathsUtil.formatToOrdinaryViewable(sum.operate());
            default:
                return "";
        }
    }

    /**
     * Columns 3, 4 and 5 all end up with "70,250,260", column 3 explicitly and 4 and 5 through the
     * default.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "10,20,60";
            case 1:
                return "100,250,560";
            case 2:
                return "70,250,360";
            case 3:
                return "70,250,260";
            default:
                return "70,250,260";
        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Staff Name";
            case 2:
                return "Role";
            case 3:
                return "Period";
            case 4:
                return "Total Points Dispensed";
            case 5:
                return "Total Sales Posted";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // No cell can be edited, so the table only displays.
        return false;
    }


}
