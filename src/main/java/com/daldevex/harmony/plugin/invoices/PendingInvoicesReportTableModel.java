/*
 * A read-only table model listing the staff returned by the list operation given to the
 * constructor, one row each, with counts and sums of their unclosed invoices inside a fixed date
 * range. Rows come from the base class through get(row). The columns hold a serial number, the
 * staff name, the pending count, a formatted balance total and the total number of products.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.invoicing.CountAllUnClosedInvoiceForStaffOperation;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PendingInvoicesReportTableModel extends AbstractDataManagementTableModel<UserKeys> {


    /**
     * The date range is fixed at construction and passed to every per-cell operation.
     */
    private final Date startDate;
    private final Date endDate;
    private Map<String, Long> salesPricesMap;


    public PendingInvoicesReportTableModel(AbstractReadListOperation<UserKeys> listOps, Date startDate, Date endDate) {
        super(listOps);
        this.startDate = startDate;
        this.endDate = endDate;
        salesPricesMap = new HashMap<>();
    }


    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        // The heading is the staff member's full name whatever the column.
        UserKeys staff = get(rowIndex);
        return staff.getFullname();
    }

    /**
     * Each string holds three comma-separated widths: column 0 gets the narrowest, column 1 the
     * widest, and all other columns share one setting.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,80,100";
            case 1:
                return "150,200,340";
            default:
                return "80,110,200";
        }
    }

    @Override
    public String getImageUrl(int rowIndex, int columnIndex) {
        // No column shows an icon; every cell gets an empty string.
        UserKeys staff = get(rowIndex);
        return "";
    }

    @Override
    public String getReportTitle() {
        return "Unposted Invoices Report by Attendants";
    }

    public String getReportAbout() {
        return "Payment Summary Report";
    }


    @Override
    public Object getValueAt(int row, int column) {
        UserKeys staff = get(row);
        switch (column) {
            case 0:
                // The serial number is one-based, so row 0 shows "1".
                return String.valueOf(row + 1);
            case 1:
                return staff.getFullname();
            case 2:
                // Columns 2 to 4 run a fresh operation over the date range on every call, so each
                // cell read queries again. Each result is a Long.
                Long pendingInvoiceTotal = new CountAllUnClosedInvoiceForStaffOperation.CountForDate(staff, startDate, endDate).operate();
                return pendingInvoiceTotal;
            case 3:
                Long totalMoney = new CountAllUnClosedInvoiceForStaffOperation.SumAllUnClosedInvoicePriceForStaffDateOperation(staff, startDate, endDate).operate();
                // Only the money column is formatted, with formatToFinanceStandard; the count and
                // products columns return the raw Long.
                return CommonMathsUtil.formatToFinanceStandard(totalMoney);
            case 4:
                Long totalProducts = new CountAllUnClosedInvoiceForStaffOperation.SumAllUnClosedInvoiceItemsForStaffDateOperation(staff, startDate, endDate).operate();
                return totalProducts;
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
                return "Staff Name";
            case 2:
                return "Pending Count";
            case 3:
                return "Balance Total";
            case 4:
                return "Total Products";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // No cell in this report can be edited.
        return false;
    }
}
