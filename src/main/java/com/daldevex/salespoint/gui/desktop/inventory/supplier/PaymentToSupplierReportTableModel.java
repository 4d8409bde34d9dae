/*
 * Read-only table model listing the payments recorded against one supplier. The constructor runs
 * ListPaymentsForSupplierOperation once and keeps the resulting list, and no method here reloads
 * it. Rows 0 to n-1 each show one payment. One more row at index n shows the sum of all amounts.
 * Every cell is returned as a String and none can be edited.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.inventory.suppliers.ListPaymentsForSupplierOperation;

import java.util.ArrayList;
import java.util.List;

public class PaymentToSupplierReportTableModel extends ContextTableModel<ShopExpense> {

    private Supplier supplier;
    /**
     * Filled once in the constructor; getRowCount, getValueAt and getPayments all read this same
     * list.
     */
    private List<ShopExpense> payments;

    public PaymentToSupplierReportTableModel(Supplier supplier) {
        this.supplier = supplier;
        payments  = new ListPaymentsForSupplierOperation(supplier).operate();
    }

    public int getRowCount() {
        // One row per payment plus the trailing total row, so an empty list still gives one row:
        // the total, with a sum of zero.
        return payments.size() + 1;
    }

    public int getColumnCount() {
        return 5;
    }

    public Supplier getSupplier(){
        return supplier;
    }

    public List<ShopExpense> getPayments(){
        // A copy is returned, so changes made by callers do not alter the rows shown.
        return new ArrayList<>(payments);
    }

    @Override
    public Object getValueAt(int row, int column) {

        // The total row sits at index payments.size(), and its sum is recomputed on every call for
        // every column. For example, amounts 1500 and 2500 show 4000 in column 1.
        if (row == (payments.size())) {
            Long totalPrice = 0L;
            //-----------get total price------------------------------------
            for (ShopExpense item : payments) {

                totalPrice += item.getAmount();

            }
            //-----------end compute total price------------------------------
            switch (column) {
                case 0:
                    return "Total";
                case 1:
                    return CommonMathsUtil.formatToOrdinaryViewable(totalPrice);

                default:
                    return "";
            }
        }
        ShopExpense payment = payments.get(row);
        switch (column) {
            case 0:
                // Serial numbers are one-based, so row 0 shows "1".
                return String.valueOf(row + 1);
            case 1:
                return CommonMathsUtil.formatToOrdinaryViewable(payment.getAmount());
            case 2:
                return payment.getTracingId();
            case 3:
                return CommonDateUtils.formatDateNTime(payment.getExpenseTime()) ;
            case 4:
                return payment.getPosterInfo();
            default:
                return "";
        }
    }

    public Class<?> getColumnClass(int column) {
        return String.class;
    }

    /**
     * Each column gets three comma-separated numbers as its size spec; any column past 4 falls
     * back to the default.
     */
    protected String getColumnDimensions(int column) {
        switch (column) {
            case 0:
                return "20,30,70";
            case 1:
                return "90,100,220";

            case 2:
                return "100,160,270";

            case 3:
                return "80,120,270";
            case 4:
                return "80,190,270";


            default:
                return "90,120,270";
        }
    }

    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Payments";
            case 2:
                return "Invoice";
            case 3:
                return "Date Posted";
            case 4:
                return "Posted By";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

}
