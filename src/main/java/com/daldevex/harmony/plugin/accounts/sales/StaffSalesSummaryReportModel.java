/*
 * Read-only table model with one row per group of sales, made from a ready list of
 * SalesGroupingObject values. Each row shows the staff member behind the group. It also shows
 * money totals formatted for display and two percentage shares. The staff member is found lazily:
 * getValueAt looks the user up by the group's long id the first time and keeps it on the group
 * object. Later cells of the same row reuse that user without a new lookup.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.SalesGroupingObject;
import com.daldevex.salespoint.operations.users.LoadUserByStafIdOperation;

import java.util.List;

public class StaffSalesSummaryReportModel extends AbstractDataManagementTableModel<SalesGroupingObject> {

    public StaffSalesSummaryReportModel(List<SalesGroupingObject> data) {
        // The rows are the given list.
        super(data);
    }

    @Override
    public int getColumnCount() {
        return 10;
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
        SalesGroupingObject so = get(row);
        // Reuses the user cached on the group object, if there is one.
        UserKeys ukey = so.getCacheUser();
        if (ukey == null) {
            // If the lookup finds no user, null is stored, so the next cell asks again and the
            // name and staff number show empty text.
            ukey = new LoadUserByStafIdOperation.LoadUserByDataIdOperation(so.getGroupingAsLongId()).operate();
            so.setCacheUser(ukey);
        }
        switch (column) {
            case 0:
                // Serial numbers are one-based, so row 0 shows 1.
                return String.valueOf(row + 1);
            case 1:
                return ukey == null ? "" : ukey.getFullname();
            case 2:
                return ukey == null ? "" : ukey.getStaffId();
            case 3:
                return CommonMathsUtil.formatToOrdinaryViewable(so.getSalesAggregate());
            case 4:
                return CommonMathsUtil.formatToOrdinaryViewable(so.getTotalDiscount());
            case 5:
                // Net sales are the total price less discounts: 10,000 less 1,500 shows as 8,500
                // after formatting.
                return CommonMathsUtil.formatToOrdinaryViewable(so.getSalesAggregate() - so.getTotalDiscount());
            case 6:
                return CommonMathsUtil.formatToOrdinaryViewable(so.getTotalAmountPaid());
            case 7:
                return CommonMathsUtil.formatToOrdinaryViewable(so.getBalance());
            case 8:
                // The percentage is appended to "%" by plain string concatenation, with no
                // formatting of its own.
                return so.getPercentageSales() + "%";
            case 9:
                return so.getPercentageBalance() + "%";
            default:
                // Any column past 9 shows empty text.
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
                return "Total Price";
            case 4:
                return "Discounts";
            case 5:
                return "Net Sales";
            case 6:
                return "Payments";
            case 7:
                return "Balance";
            case 8:
                return "% of Sales";
            case 9:
                return "% of Debt";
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
