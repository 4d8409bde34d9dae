/*
 * Supplies the worker for an Excel download of sales details over a date range, for admin users.
 * The base action gives getExcelPlug the chosen output file and table model; this override asks
 * for the dates and builds a MigrateSalesDataToExcelDataPlug from them.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.basic.DownloadAsExcelPlug;
import com.daldevex.harmony.actions.basic.DownloadDataAsExcelViaPlugAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.salespoint.dataexport.MigrateSalesDataToExcelDataPlug;
import com.daldevex.salespoint.entities.KeyType;

import java.io.File;
import java.util.Date;

@UIRole(roleName = KeyType.ADMIN_KEY)
public class MigrateSalesDetailsDataToExcelAction extends DownloadDataAsExcelViaPlugAction {

    public MigrateSalesDetailsDataToExcelAction(ContextTableModel model) {
        super(model, "Export Sales Data To Excel...");
        setIconRes("excel24.png");
    }

    @Override
    public DownloadAsExcelPlug getExcelPlug(NiceDialogInteractionManager ops, File outFile, ContextTableModel model) {
        // Returns null, so no plug is built, when the user gives no date range.
        DateDimension dd = ops.askForDateRange();
        if (dd == null) {
            return null;
        }
        Date start = dd.getStartDate();
        Date end = dd.getEndDate();
        // The start, end, output file and model are passed through to the plug unchanged.
        return new MigrateSalesDataToExcelDataPlug(start, end, outFile, model);
    }

}
