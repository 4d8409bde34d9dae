/*
 * Asks the user for a sales date range and, if one is chosen, runs SellFromCloudAction for that
 * start and end date as a dialog process. A cancelled choice returns null and does nothing.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;

import ha.lang.L;

import java.util.Date;

/**
 * import sales from Cloud/Apps for a chosen period.
 *
 */
public class ImportCloudSalesAction extends HAExtendedUIPluginAction {

    public ImportCloudSalesAction() {
        super(L.say("Download Sales From Cloud/App...", ""), "cloud32.png");
        // Marked not to run on the AWT thread, so the date prompt and the import process run off
        // the event thread.
        this.setRunInAwtThread(false);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        DateDimension date = ops.askForDateRange("Choose Sales Period");
        if (date != null) {
            Date startDate = date.getStartDate();
            Date endDate = date.getEndDate();
            SellFromCloudAction sellcloud = new SellFromCloudAction(startDate, endDate);
            ops.runProcessAndClose(sellcloud, false);
        }
    }
}
