/*
 * Writes a customer table's rows to an Excel sheet, one row per customer, with a serial number,
 * the name and the phone number.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.basic.DownloadAsExcelAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.operations.customer.SimpleCustomer;

import java.util.List;

public class ExportContactsAsExcel extends DownloadAsExcelAction<SimpleCustomer> {

    public ExportContactsAsExcel(ContextTableModel<SimpleCustomer> imodel) {
        super(imodel);
    }

    @Override
    protected boolean dumpData(List<SimpleCustomer> dataItems, NiceDialogInteractionManager ops) {
        int rowIndex = 0;
        for (SimpleCustomer customer : dataItems) {
            // Both the row and the serial are offset by one, so the first customer goes to row 1
            // with number 1 and row 0 is not written here.
            writeNumber(0, rowIndex + 1, String.valueOf(rowIndex + 1));
            writeString(1, rowIndex + 1, customer.getName());
            writeString(2, rowIndex + 1, customer.getGsm());
           
            rowIndex++;
        }
        // Always reports success; no per-row failures are checked.
        return true;

    }
}
