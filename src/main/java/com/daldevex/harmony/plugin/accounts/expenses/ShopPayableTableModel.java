/*
 * Presents payable ShopExpense records, loaded by a read-list operation, as nine read-only columns
 * declared as String. Each getValueAt call takes the row's expense from the data list and loads
 * its vendor through LoadVendorForExpenseOperation. The vendor columns show "N/A" when no vendor
 * is returned. Column widths, an icon for the vendor column and report titles are supplied
 * alongside for the table and report views.
 */
package com.daldevex.harmony.plugin.accounts.expenses;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.operations.accounts.LoadVendorForExpenseOperation;

import ha.lang.L;

import java.util.Date;
import java.util.List;

public class ShopPayableTableModel extends AbstractDataManagementTableModel<ShopExpense> {

    /**
     * The operation supplies the rows. The plugin's date query later swaps it through
     * setOperation.
     */
    public ShopPayableTableModel(AbstractReadListOperation<ShopExpense> salesOps) {
        setOperation(salesOps);
    }

    /**
     * Returns the model's current data list, that is, whatever the operation last loaded.
     */
    public List<ShopExpense> getTotalExpenseList() {
        return getDataList();
    }

    @Override
    public int getColumnCount() {
        // Must match the nine cases, 0 to 8, handled by getColumnName and getValueAt.
        return 9;
    }

    public void refreshRecords() {
        reloadModel();
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        // A row's context heading is its class of expense, whatever the column.
        ShopExpense expense = getDataList().get(rowIndex);
        return expense.getClassOfExpense();
    }

    /**
     * Gives three comma-separated widths per column. Columns 7 and 8 fall to the default of
     * 25,100,175.
     */
    public String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,70,120";
            case 1:
                return "80,190,300";
            case 2:
                return "150,120,375";
            case 3:
                return "150,130,375";
            case 4:
                return "170,250,345";
            case 5:
                return "100,140,270";
            case 6:
                return "100,250,350";
            default:
                return "25,100,175";

        }
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "S/N";
            case 1:
                return "Acc Heading";
            case 2:
                return "Amount";
            case 3:
                return "Date/Time";
            case 4:
                return "Vendor";
            case 5:
                return "Vendor Account";

            case 6:
                return "Details/References";

            case 7:
                return "Posted By";
            case 8:
                return "Post Date";
            default:
                return "";
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ShopExpense expense = getDataList().get(rowIndex);
        // The vendor lookup runs on every cell request, including columns that never read the
        // supplier.
        Supplier sup = new LoadVendorForExpenseOperation(expense).operate();
        expense.getTracingId();

        switch (columnIndex) {
            case 0:
                // The serial number is one-based, so row 0 shows "1".
                return String.valueOf(rowIndex + 1);
            case 1:
                // The "Acc Heading" column shows the expense's type of expense.
                return expense.getTypeOfExpense();
            case 2:
                return CommonMathsUtil.formatToOrdinaryViewable(expense.getAmount());
            case 3:
                return CommonDateUtils.formatDateNTime(expense.getExpenseTime());
            case 4:
                if (sup != null) {
                    return sup.getBusinessName();
                } else {
                    return "N/A";
                }
            case 5:
                if (sup != null) {
                    // Shows the bank name followed by the account number in parentheses.
                    return sup.getBankName() + " (" + sup.getBankAccountNo() + ")";
                } else {
                    return "N/A";
                }

            case 6:
                // A null or empty description gives an empty cell. Otherwise the description is
                // wrapped in parentheses.
                return expense.getDescription() == null || expense.getDescription().isEmpty() ? "" : "(" + expense.getDescription() + ")";
            case 7:
                return expense.getPosterInfo();
            case 8:
                return CommonDateUtils.formatDateNTime(expense.getPostedDate());
            default:
                return "";
        }
    }

    @Override
    public String getImageUrl(int row, int column) {
        switch (column) {
            case 0:
                return "";
            case 1:
                return "";
            case 2:
                return "";
            case 3:
                return "";
            case 4:
                // Only the Vendor column gets an icon: cash24.png for the CASH issue type, and
                // pay_check32.png for any other type, including null.
                ShopExpense expense = getDataList().get(row);
                ShopExpense.ExpenseIssueType iss = expense.getExpIssueType();
                if (iss == ShopExpense.ExpenseIssueType.CASH) {
                    return "cash24.png";

                }
                return "pay_check32.png";

            default:
                return "";
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // Every column is declared as String.
        return String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // No cell is editable.
        return false;
    }

    public String getReportAbout() {
        // The summary text embeds the current date, formatted by CommonDateUtils.formatDate.
        return L.say("List of Payables Made At Your Store Today. Generated On #1", CommonDateUtils.formatDate(new Date()));

    }

    @Override
    public String getReportTitle() {
        return L.say("Expense Payables By User", "");
    }

    @Override
    public String getTableHeadingTitle() {
        // The table heading reuses the report title, and the report summary below reuses
        // getReportAbout.
        return getReportTitle();
    }

    @Override
    public String getTableReportSummary() {
        return getReportAbout();
    }

}
