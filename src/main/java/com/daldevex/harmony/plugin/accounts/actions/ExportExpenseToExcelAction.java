/*
 * Writes a list of shop expenses into a spreadsheet through the cell-writing helpers inherited
 * from DownloadAsExcelAction. A heading row goes first, then one row per expense in list order,
 * holding a running serial number, both dates, the poster, the amount and the expense class.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.basic.DownloadAsExcelAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopExpense;

import java.util.List;

/**
 * Exports the expenses to a spreadsheet
 */
public class ExportExpenseToExcelAction extends DownloadAsExcelAction<ShopExpense> {

    public ExportExpenseToExcelAction(ContextTableModel<ShopExpense> imodel) {
        super(imodel);
    }

    @Override
    protected boolean dumpData(List<ShopExpense> dataItems, NiceDialogInteractionManager ops) {

        // Display data as the head
        int rowIndex = 1;
        // Row 0 holds headings in columns 0 to 3, 5 and 6, and each data row uses the same columns
        // so every value sits under its heading.
        writeString(0, 0, "S/N");
        writeString(1, 0, "Expense Date");
        writeString(2, 0, "Posted Date");
        writeString(3, 0, "Posted By");
        writeString(5, 0, "Posted Amount");
        writeString(6, 0, "Expense Class");


        // rowIndex starts at 1, so the first expense lands in row 1 with serial 1 and the third in
        // row 3 with serial 3; an empty list leaves only the heading row.
        for (ShopExpense expense : dataItems) {
            writeNumber(0, rowIndex, String.valueOf(rowIndex));
            writeDate(1, rowIndex, expense.getExpenseTime());
            writeDate(2, rowIndex, expense.getPostedDate());
            writeString(3, rowIndex, expense.getPosterInfo());
            writeDecimalNumber(5, rowIndex, CommonMathsUtil.formatToMathValue(expense.getAmount()));
            writeString(6, rowIndex, expense.getClassOfExpense());
            rowIndex++;
        }

        return false;

    }

}
