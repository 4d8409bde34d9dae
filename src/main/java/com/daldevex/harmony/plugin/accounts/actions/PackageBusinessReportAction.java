/*
 * Lets a user pick a reporting period, then sends a short mobile report for it and starts a data
 * sync process for the same dates. performAction shows a date range form, and a null answer means
 * the user cancelled, so nothing else runs. For a chosen range, sendOutNotifications builds the
 * message with MReportSMSBuilder, joins extra numbers from settings with the license's account
 * mobile, and hands both to BroadcastScheduleManager before the sync process is run.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.processplugs.automanager.MReportSMSBuilder;
import com.daldevex.harmony.processplugs.datasync.StoreHarmonyBusinessDataSyncPlug;
import com.daldevex.harmony.spike.BroadcastScheduleManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;

import ha.lang.L;

import java.util.Date;

@UIRole(requiresFullLicense = true, roleName = {
        KeyType.ADMIN_KEY,        KeyType.MANAGER_KEY,
        KeyType.SALES_KEY,
})
public class PackageBusinessReportAction extends HAExtendedUIPluginAction {

    public PackageBusinessReportAction() {
        super(L.say("Synchronize Reports To Cloud...",""), "today_report32.png");
    }

    @Override
    public String getActionDisplayInfo() {
        return "Publish Business Report To Management accessible via Store Harmony Online";
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        //Use Date Range Selector to publish reports
        final DateRangeInputSelectionForm dateInput = new DateRangeInputSelectionForm();
        dateInput.setQuestion(L.say("Please Choose Period To Synchronize Reports",""));
        // Shows the form in a 400 by 350 dialog; the answer is cast to DateDimension, so the form
        // must return that type or null.
        final DateDimension date = (DateDimension) ops.takeInputBeforeContinue(dateInput, 400, 350);
        if (date != null) {
            // Notifications go out before the sync process starts, for the same start and end
            // dates.
            sendOutNotifications(date.getStartDate(), date.getEndDate());
            StoreHarmonyBusinessDataSyncPlug irun = new StoreHarmonyBusinessDataSyncPlug(
                    date.getStartDate(),
                    date.getEndDate(),
                    false);
            ops.runProcessAndClose(irun, true);
        }// if date is null, user cancelled packaging of reports, forget about it then.
    }

    private void sendOutNotifications(Date reportStartTime, Date reportEndTime) {
        //1. Build The Messages
        MReportSMSBuilder mreportbuilder = new MReportSMSBuilder(reportStartTime, reportEndTime);
        LINT l = UIContext.get().getLicense();
        // Alert Information
        StringBuilder bufd = new StringBuilder();
        String additionalNum = HADataBinder.get("notification.reports.othernumbers", "");
        bufd.append(additionalNum);      //additional numbers that also receive the report
        // The comma is always added, so an empty setting gives a string that starts with a comma;
        // the joined string is passed whole to filterGsmFromDump.
        bufd.append(",");
        bufd.append(l.getAccountMobile());
        HarmonyWebService web = UIContext.get().getHarmonyService();
        // A fresh UUID is made on each call, so two publishes of one range carry different codes.
        String code = CommonRandomNoUtils.getRandomUUID();
        // The message time is now, and the subject is "MREPORT: " plus the formatted end date
        // only.
        BroadcastScheduleManager scman = new BroadcastScheduleManager(
                "mReport",
                //Mini Report
                mreportbuilder.getMobileReportMessage(),
                CommonDataUtils.filterGsmFromDump(bufd.toString()),
                new Date(),
                "MREPORT: " + CommonDateUtils.formatDate2(reportEndTime), code);
        scman.attemptToSendOrSave(web);
    }
}
