/*
 * Uploads sales records for online sync, then opens the web dashboard in a browser. performAction
 * either runs a read operation set beforehand through setSalesOps or, when none is set, asks the
 * user for a date range and builds a range query from it. The resulting list goes into a
 * SalesBulkPostOnlineSyncCallPlug with report email turned off. The dialog manager runs that plug
 * before the dashboard URL is launched and the dialog is completed. salesOps is cleared at the
 * end, so an operation set beforehand applies to one run only.
 */
package com.daldevex.harmony.actions.basic;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonProcessUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.datasync.SalesBulkPostOnlineSyncCallPlug;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleDateRangeInputField;
import com.daldevex.salespoint.operations.sales.ListSalesOriginatedOnDateRangeOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BuildDetailSalesReportAction extends HAExtendedUIPluginAction {

    private Date fromDate;
    private Date toDate;
    /**
     * When this is set before performAction, its result is uploaded as it is and no date range is
     * asked for.
     */
    private AbstractReadListOperation<Sales> salesOps;

    public BuildDetailSalesReportAction(Date fromDate, Date toDate) {
        super("Upload sales to cloud...");
        setIconRes("sheet32.png");

        this.fromDate = fromDate;
        this.toDate = toDate;

    }

    public BuildDetailSalesReportAction() {
        super("Upload sales to cloud...");
        setIconRes("sheet32.png");
    }

    public AbstractReadListOperation<Sales> getSalesOps() {
        return salesOps;
    }

    public void setSalesOps(AbstractReadListOperation<Sales> salesOps) {
        this.salesOps = salesOps;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("a moment..");

        List<Sales> salesList = new ArrayList<>();

        // With no preset, the dates chosen in the 350 by 300 dialog replace fromDate and toDate,
        // so dates passed to the constructor are not used for the query.
        if (salesOps == null) {
            SimpleDateRangeInputField dateRange = new SimpleDateRangeInputField();
            dateRange.setQuestion("Choose Date Range..");

            DateDimension dd = (DateDimension) ops.takeInputBeforeContinue(dateRange, 350, 300, false);

            fromDate = dd.getStartDate();
            toDate = dd.getEndDate();

            salesOps = (AbstractReadListOperation) new ListSalesOriginatedOnDateRangeOperation(fromDate, toDate);

            salesList = (List) salesOps.operate();

        } else {
            salesList = (List) salesOps.operate();
        }

        // When a preset operation was used, these lines log the stored dates, which are null if
        // the no-argument constructor built the action.
        Global.log(this, "Start: " + fromDate);
        Global.log(this, "End: " + toDate);

        SalesBulkPostOnlineSyncCallPlug.SalesReportSyncOptions options = new SalesBulkPostOnlineSyncCallPlug.SalesReportSyncOptions();
        options.setSendReportEmail(Boolean.FALSE);

        SalesBulkPostOnlineSyncCallPlug plugsalesall = new SalesBulkPostOnlineSyncCallPlug("BuildDetailSalesReportAction",
                salesList, options);

        ops.runProcessAndClose(plugsalesall, true);

        CommonProcessUtils.launchBrowser(UIContext.get().getOnlineWebDashboardUrl());

        ops.complete();

        //to enforce reload
        salesOps = null;
    }

}
