/*
 * Read-only table model that lists payments to suppliers as shop expense records. Rows come from
 * the read operation given to the constructor and are kept by the base class; refreshRecords
 * reloads them. Every one of the nine columns is given as a String, and the model supplies report
 * title and summary text built from the current date.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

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

public class ShopSupplyPaymentsListTableModel
        extends AbstractDataManagementTableModel<ShopExpense> {

    /**
     * The operation passed here supplies the rows returned by getDataList.
     */
    public ShopSupplyPaymentsListTableModel(AbstractReadListOperation<ShopExpense> salesOps) {
        setOperation(salesOps);
    }

    public List<ShopExpense> getTotalExpenseList() {
        return getDataList();
    }

    /**
     * Gets the number of columns
     */
    @Override
    public int getColumnCount() {
        // Must match the nine names in getColumnName, indices 0 to 8.
        return 9;
    }

    public void refreshRecords() {
        reloadModel();
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        ShopExpense inc = getDataList().get(rowIndex);
        // A cell's context heading is the row's class of expense, whatever the column.
        return inc.getClassOfExpense();
    }

    /**
     * Only the first three columns have their own sizes; columns 3 to 8 share the default string.
     */
    public String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,70,120";
            case 1:
                return "80,150,400";
            case 2:
                return "80,250,400";
            default:
                return "25,150,175";
        }
    }

    /**
     * Gets the name of the column
     */
    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "S/N";
            case 1:
                return "Amount";
            case 2:
                return "Description";
            case 3:
                return "Date/Time";
            case 4:
                return "Bank Title";
            case 5:
                return "Bank Account";
            case 6:
                return "Supplier";
            case 7:
                return "Posted By";
            case 8:
                return "Post Date";
            default:
                return "";
        }
    }

    /**
     * Gets the value at the specified cell
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ShopExpense inc = getDataList().get(rowIndex);
        // The supplier is loaded on every call, for every column; column 6 shows N/A when none is
        // found.
        Supplier sup = new LoadVendorForExpenseOperation(inc).operate();
        switch (columnIndex) {
            case 0:
                // Serial numbers start at 1: row 0 shows 1.
                return String.valueOf(rowIndex + 1);
            case 1:
                return CommonMathsUtil.formatToOrdinaryViewable(inc.getAmount());
            case 2:
                return inc.getDescription();
            case 3:
                return CommonDateUtils.formatDateNTime(inc.getExpenseTime());
            case 4:
                // Missing bank details show as N/A rather than an empty cell.
                if (inc.getBankName() != null) {
                    return inc.getBankName();
                } else {
                    return "N/A";
                }
            case 5:
                if (inc.getBankAccountNo() != null) {
                    return inc.getBankAccountNo();
                } else {
                    return "N/A";
                }
            case 6:
                if (sup != null) {
                    return sup.getBusinessName();
                } else {
                    return "N/A";
                }
            case 7:
                return inc.getPosterInfo();
            case 8:
                return CommonDateUtils.formatDateNTime(inc.getPostedDate());
            default:
                return "";
        }
    }

    @Override
    public String getImageUrl(int row, int column) {
        return "";
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
        /**
         * The date is taken when this is called, so each report shows the day it was built.
         */
        public String getReportAbout() {
        return L.say("Payments made to supply invoice. Generated On #1", new String[]{CommonDateUtils.formatDate(new Date())});
    }

    @Override
    public String getReportTitle() {
        // Passes a one-element array holding an empty string; the title text has no #1 marker.
        return L.say("Payments Made to Supply Invoice", new String[]{""});
    }

    @Override
    public String getTableHeadingTitle() {
        return getReportTitle();
    }

    @Override
    public String getTableReportSummary() {
        return getReportAbout();
    }

}
