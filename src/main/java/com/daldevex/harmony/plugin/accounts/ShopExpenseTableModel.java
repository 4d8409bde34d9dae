/*
 * Presents ShopExpense records as a read-only, nine-column table of display values. The records
 * are fetched through the read operation passed to the constructor. The base model holds the data
 * list, and getValueAt, getImageUrl and loadContextHeadingFor all index into it by row, so the row
 * must be within the current list. Cell text, headings, widths and icons are chosen by column
 * index in parallel switches, which must be kept in step when a column is added or moved.
 * refreshRecords and getTotalExpenseList give callers the base model's reload and its current
 * list.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.ShopExpense;

import ha.lang.L;

import java.util.Date;
import java.util.List;

public class ShopExpenseTableModel extends AbstractDataManagementTableModel<ShopExpense> {

    /**
     * The operation is handed to the base model, which fills the data list from it; no records are
     * read in this constructor.
     */
    public ShopExpenseTableModel(AbstractReadListOperation<ShopExpense> salesOps) {
        setOperation(salesOps);
    }

    public List<ShopExpense> getTotalExpenseList() {
        return getDataList();
    }

    @Override
    public int getColumnCount() {
        // Must match the cases in getColumnName and getValueAt, which cover indexes 0 to 8.
        return 9;
    }

    public void refreshRecords() {
        reloadModel();
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        // Every cell in a row has the same context heading, the row's class of expense, whatever
        // the column.
        ShopExpense expense = getDataList().get(rowIndex);
        return expense.getClassOfExpense();
    }

    /**
     * Each column gets a string of three comma-separated numbers. Only columns 0 to 6 have their
     * own entry, so columns 7 and 8 share the default.
     */
    public String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,70,120";//< sn
            case 1:
                return "80,100,300";
            case 2:
                return "150,120,375";
            case 3:
                return "150,100,375";
            case 4:
                return "70,120,145";
            case 5:
                return "100,140,270";
            case 6:
                return "100,220,175";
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
                return "Method";
            case 5:
                return "Transaction Id";
            case 6:
                return "Details";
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
        expense.getTracingId();
        switch (columnIndex) {
            case 0:
                // Serial numbers are one-based, so row 0 shows "1".
                return String.valueOf((rowIndex + 1)); //0
            case 1:
                return expense.getTypeOfExpense();//1
            case 2:
                return CommonMathsUtil.formatToOrdinaryViewable(expense.getAmount());//2
            case 3:
                return CommonDateUtils.formatDateNTime(expense.getExpenseTime()); //3
            case 4:
                return expense.getExpIssueType();//4
            case 5:
                // The voucher reference is added in brackets only when it is non-null and
                // non-empty: tracing id T1 with voucher V9 gives "T1(V9)", and with a null or
                // empty voucher just "T1".
                return  expense.getTracingId() + (expense.getVoucherReference()!=null && !expense.getVoucherReference().isEmpty()?"("+expense.getVoucherReference()+")":"");  //5
            case 6:
                // The same pattern as the transaction id column: the description is bracketed
                // after the class of expense only when it is non-empty.
                return expense.getClassOfExpense()+ (expense.getDescription()!=null && !expense.getDescription().isEmpty()?"("+expense.getDescription()+")":"");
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
            case 3:
            case 2:
                return "";
            case 4:
                ShopExpense expense = getDataList().get(row);
                ShopExpense.ExpenseIssueType iss = expense.getExpIssueType();
                // Only the CASH issue type gets the cash icon; any other type, including null,
                // gets the cheque icon.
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
        // Every column is declared as String, whatever object getValueAt returns for it.
        return String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public String getReportAbout() {
        // The summary embeds the current date, so it shows the day the report is generated, not
        // the dates of the listed expenses.
        return L.say("List of Expenses Made At Your Store Today. Generated On #1", CommonDateUtils.formatDate(new Date()));
    }

    @Override
    public String getReportTitle() {
        return L.say("Expense Record By User", "");
    }

    @Override
    public String getTableHeadingTitle() {
        // The on-screen table heading reuses the report title, so both show the same text.
        return getReportTitle();
    }

    @Override
    public String getTableReportSummary() {
        // The table summary reuses the report description, including its generation date.
        return getReportAbout();
    }
}
