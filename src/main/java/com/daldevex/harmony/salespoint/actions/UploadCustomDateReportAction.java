/*
 * Lets the user pick a date range and, when the range is short enough, starts a sales sync process
 * for it with report emailing turned on. The form's answer supplies a DateDimension whose start
 * and end dates feed SalesBulkPostOnlineSyncCallPlug, and the process is handed back to the dialog
 * manager to run.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.datasync.SalesBulkPostOnlineSyncCallPlug;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;

import ha.lang.L;

@UIRole(roleName = KeyType.PUBLIC_KEY)
public class UploadCustomDateReportAction extends HAExtendedUIPluginAction {
    
    public UploadCustomDateReportAction() {
        super(L.say("Upload/Sync back dated sales...",""), "cloudon16.png");
    }
    
    @Override
    public String getActionDisplayInfo() {
        return "Publish Business Report To Management accessible via Store Harmony Online";
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        DateRangeInputSelectionForm dateInput = new DateRangeInputSelectionForm();
        dateInput.setQuestion(L.say("Please Choose Period To Synchronize Reports",""));
        // Blocks until the form returns; the cast assumes the form yields a DateDimension, and a
        // null result reaches the else branch below.
        DateDimension date = (DateDimension)ops.takeInputBeforeContinue(dateInput,420, 380);

        System.out.println("Date Range: " + date);

        // The range must count fewer than 90 days between its dates, so a span counted as 89
        // passes while one counted as 90 is refused with the notice.
        if (date != null
                && CommonDateUtils.countDaysBetweenDates(date.getStartDate(), date.getEndDate()).intValue() < 90) {
            SalesBulkPostOnlineSyncCallPlug.SalesReportSyncOptions options2 = new SalesBulkPostOnlineSyncCallPlug.SalesReportSyncOptions();
            options2.setSendReportEmail(true);
            SalesBulkPostOnlineSyncCallPlug plugsalesall = new SalesBulkPostOnlineSyncCallPlug(date.getStartDate(), date.getEndDate(), options2);
            ops.runProcessAndClose(plugsalesall, true);
        } else {
            ops.notifyAndContinue( L.say("Sync duration longer than 30 days apart not allowed",""));
        }
          
    }

}
