/*
 * Offers two menu actions that start background processes for the current day: one syncs today's
 * sales with report emailing on, the other dispatches marked reports by email. Both work out their
 * period from the present moment each time they run and hand the process to the dialog manager to
 * run.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.statements.ReportModuleEmailDispatcherPlug;
import com.daldevex.harmony.processplugs.datasync.SalesBulkPostOnlineSyncCallPlug;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

import java.util.Date;

@UIRole(roleName = KeyType.PUBLIC_KEY)
public class UploadTodayReportAction extends HAExtendedUIPluginAction {
    
    public UploadTodayReportAction() {
        super(L.say("Upload Today Sales...",""), "cloudon16.png");
    }
    
    @Override
    public String getActionDisplayInfo() {
        return "Publish Business Report To Management accessible via Store Harmony Online";
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        // The period runs from the start of today up to the moment of the click, so sales recorded
        // later today fall outside it and need another run.
        Date startDateMonth = CommonDateUtils.beginningOfTheDayFromMidnight(new Date());
        Date endDateMonth = new Date();

        SalesBulkPostOnlineSyncCallPlug.SalesReportSyncOptions options2 = new SalesBulkPostOnlineSyncCallPlug.SalesReportSyncOptions();
        options2.setSendReportEmail(true);
        SalesBulkPostOnlineSyncCallPlug plugsalesall = new SalesBulkPostOnlineSyncCallPlug(startDateMonth, endDateMonth, options2);
        ops.runProcessAndClose(plugsalesall, false);
          
    }
    
    
    /**
     * Covers the whole of today, from start to end of day, rather than stopping at the current
     * time, and passes that window to ReportModuleEmailDispatcherPlug.
     */
    public static class DispatchOtherReportsAction extends HAExtendedUIPluginAction {
        
        public DispatchOtherReportsAction() {
            super(L.say("Dispatch Marked Reports By Email...",""), "cloudon16.png");
        }
        
        @Override
        public String getActionDisplayInfo() {
            return "Publish Business Report To Management accessible via Store Harmony Online";
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            Date startDateMonth = CommonDateUtils.beginningOfTheDayFromMidnight(new Date());
            Date endDateMonth = CommonDateUtils.endOfTheDayFromMidnight(new Date());
            ops.runProcessAndClose(new ReportModuleEmailDispatcherPlug(true , startDateMonth, endDateMonth),false);

        }

    }

}
