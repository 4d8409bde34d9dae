/*
 * Asks the user for a date range and, if that range spans at most 30 days, starts an
 * extended-reports upload process over it and closes. Longer ranges get a notice, and nothing
 * runs.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.datasync.UploadExtendedReportsDataSyncPlug;

import ha.lang.L;

public class UploadExtendedReportsFullAction extends HAExtendedUIPluginAction {

    public UploadExtendedReportsFullAction(){
        super(L.say("Send Extended Reports to Cloud...", ""),"report24.png");
    }


    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        DateDimension period = ops.askForDateRange();
        // The test is strictly greater than 30, so a count of exactly 30 days is accepted and a
        // count of 31 is refused.
        if(CommonDateUtils.countDaysBetweenDates(period.getStartDate(),period.getEndDate()) > 30) {
            ops.notifyAndContinue(L.say("Only a 30 day max duration is allowed", ""));
            return;
        }
        UploadExtendedReportsDataSyncPlug uploader = new UploadExtendedReportsDataSyncPlug(false, period);
        ops.runProcessAndClose(uploader,false);
    }
}
