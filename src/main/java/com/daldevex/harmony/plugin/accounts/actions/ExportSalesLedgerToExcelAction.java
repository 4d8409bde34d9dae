/*
 * Writes a sales ledger into a spreadsheet using DownloadAsExcelAction's cell writers, with a
 * title passed to the parent constructor. Row 0 holds eight headings. Each sale then fills one row
 * with its cart number, customer, aggregate, discount, amount paid, balance and date, and every
 * money value passes through formatToMathValue first.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.actions.basic.DownloadAsExcelAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.SalesAccountTableModel;
import com.daldevex.salespoint.entities.Sales;

import java.util.List;

/**
 * Exports the sales to a spreadsheet
 */
public final class ExportSalesLedgerToExcelAction extends DownloadAsExcelAction<Sales> {

    public ExportSalesLedgerToExcelAction(SalesAccountTableModel model) {
        super(model, "Export Sales To Excel");
    }

    @Override
    protected boolean dumpData(List<Sales> sales, NiceDialogInteractionManager ops) {

        // Display data as the head

        int rowIndex = 0;

        writeString(0, 0, "S/N");
        writeString(1, 0, "Sales ID");
        writeString(2, 0, "Customer Contact");
        writeString(3, 0, "Sales Aggregate");
        writeString(4, 0, "Sales Discount");
        writeString(5, 0, "Amount Received");
        writeString(6, 0, "Balance Owned");
        writeString(7, 0, "Transaction Time");


        // rowIndex counts sales from 0 and every write uses rowIndex+1, which keeps row 0 for
        // headings: the first sale goes to row 1 with serial 1 and the fifth to row 5 with serial
        // 5.
        for (Sales s : sales) {
            writeNumber(0, rowIndex+1, String.valueOf(rowIndex+1));
            writeString(1, rowIndex+1, s.getCartNumber());
            writeString(2, rowIndex+1, s.getCustomerInfo());
            writeDecimalNumber(3, rowIndex+1, CommonMathsUtil.formatToMathValue(s.getSalesAggregate()));
            writeDecimalNumber(4, rowIndex+1, CommonMathsUtil.formatToMathValue(s.getTotalDiscount()));
            writeDecimalNumber(5, rowIndex+1, CommonMathsUtil.formatToMathValue(s.getTotalAmountPaid()));
            writeDecimalNumber(6, rowIndex+1, CommonMathsUtil.formatToMathValue(s.getBalance()));
            writeDate(7, rowIndex+1, s.getSalesDate());

            rowIndex++;
        }

        return true;

    }
}
