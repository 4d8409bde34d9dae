/*
 * Serves a read-only eleven-column table of expense payables. Rows come from the list operation
 * given to the constructor and are read back through getDataList, and refreshRecords reloads them.
 * Each cell request in getValueAt also runs a vendor lookup for that row's expense, which feeds
 * the vendor, bank and account columns. The report title and summary texts double as the table
 * heading and the table report summary.
 */
package com.daldevex.harmony.plugin.accounts;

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

    public ShopPayableTableModel(AbstractReadListOperation<ShopExpense> salesOps) {

        this.setOperation(salesOps);
    }
    /**
     * Gives the rows currently loaded by the model's operation, as held by the superclass.
     */
    public List<ShopExpense> getTotalExpenseList(){
        return this.getDataList();
    }

    @Override
    public int getColumnCount() {
        // Must match the indexes handled by getColumnName and getValueAt, which cover 0 to 10.
        return 11;
    }

    public void refreshRecords() {
    	this.reloadModel();

    }

    /**
     * Here we put the filter details where user chose filter group.
     */
    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        // Uses the row's class of expense, the same value that leads the Details column.
        ShopExpense expense = (getDataList().get(rowIndex));
        return expense.getClassOfExpense();

    }

    /**
     * Widths of the columns.
     */
    public String getColumnDimensions(int columnIndex) {
        // Columns 7 to 10 and any other index fall to the default string.
        switch (columnIndex) {
            case 0:
                return "50,70,120";
            case 1:
                return "80,100,300";
            case 2:
                return "150,120,375";
            case 3:
                return "150,100,375";
            case 4:
                return "70,120,145";
            case 5: // transact id and voucher
                return "100,140,270";
            case 6: // exp details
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
                return "Vendor";
            case 5:
                return "Transaction Id";
            case 6:
                return "Details";
            case 7:
                return "Posted By";
            case 8:
                return "Post Date";
            case 9:
                return "Vendor Bank";
            case 10:
                return "Account No";

            default:
                return "";
        }

    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // The vendor lookup runs on each call, for every column, before the switch picks what to
        // show; with no vendor found, columns 4, 9 and 10 show N/A.
        ShopExpense expense = (getDataList().get(rowIndex));
        expense.getTracingId();
        LoadVendorForExpenseOperation loadOp=new LoadVendorForExpenseOperation(expense);
        Supplier vendor=loadOp.operate();
        switch (columnIndex) {
            case 0:
                // Serial numbers are one-based, so row 0 shows 1.
                return String.valueOf(rowIndex + 1);
            case 1:
                return expense.getTypeOfExpense();
            case 2:
                return CommonMathsUtil.formatToOrdinaryViewable(expense.getAmount());
            case 3:
                return CommonDateUtils.formatDateNTime(expense.getExpenseTime());
            case 4:
                if(vendor!=null)
                  return vendor.getBusinessName();
                else
                  return "N/A";
            case 5:
                // The voucher is added in brackets only when it is neither null nor empty: id T1
                // with voucher V9 gives T1(V9), while an empty voucher gives just T1.
                return expense.getTracingId()+ (expense.getVoucherReference()!=null && !expense.getVoucherReference().isEmpty()?"("+expense.getVoucherReference()+")" :"") ;
            case 6:
                // Same pattern as column 5, with the description in brackets after the class of
                // expense.
                return expense.getClassOfExpense()+ (expense.getDescription()!=null && !expense.getDescription().isEmpty()?"("+expense.getDescription()+")" :"") ;
            case 7:
                 return expense.getPosterInfo();
            case 8:
                   return CommonDateUtils.formatDateNTime(expense.getPostedDate());
            case 9:
                      if(vendor!=null)
                        return vendor.getBankName();
                      else
                        return "N/A";
            case 10:
                   if(vendor!=null)
                     return vendor.getBankAccountNo();
                   else
                     return "N/A";


            default:
                return "";
        }
    }

    @Override
    public String getImageUrl(int row, int column) {
        // Every column, listed or not, gets an empty string.
        switch (column) {
            case 0:
            case 1:
            case 2:
            case 3:
                return "";
            default:
                return "";
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // Both branches give String.class, so every index, in range or not, reports String.
        return (columnIndex == 0 || columnIndex == 1 || columnIndex == 2 || columnIndex == 3 || columnIndex == 4 || columnIndex == 5
                || columnIndex == 6 || columnIndex == 7 || columnIndex == 8 || columnIndex == 9 || columnIndex == 10)
                ? String.class : String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // No cell is editable; rows change only by reloading or by swapping the operation.
        return false;
    }

    public String getReportAbout() {
        // The argument is the current date, formatted by CommonDateUtils.formatDate at the time of
        // the call.
        return L.say("List of Payables. Generated On #1", CommonDateUtils.formatDate(new Date()));
    }

    @Override
    public String getReportTitle() {
        return L.say("Expense Payable Record", "");
    }

    @Override
    public String getTableHeadingTitle() {
        // The heading and the summary below reuse the report methods, so changing those texts
        // changes both places.
        return getReportTitle();
    }

    @Override
    public String getTableReportSummary() {
        return getReportAbout();
    }
}
