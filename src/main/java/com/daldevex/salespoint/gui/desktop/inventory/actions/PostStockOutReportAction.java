/*
 * Menu action that lets users holding the admin, manager or sales key, under a full license,
 * publish stock-out data for a date range to the online server. performAction shows a date-range
 * form and, only when a range is chosen, runs SyncInventoryStateForPeriodPlug over its start and
 * end dates and closes the dialog.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.datasync.SyncInventoryStateForPeriodPlug;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;

import ha.lang.L;

@UIRole(requiresFullLicense = true, roleName = {
    KeyType.ADMIN_KEY,KeyType.MANAGER_KEY, KeyType.SALES_KEY
})
public class PostStockOutReportAction extends HAExtendedUIPluginAction {

    public PostStockOutReportAction() {
        super(L.say("Post Stock Out Report To Online Server...",""), "today_report32.png");
    }

    @Override
    public String getActionDisplayInfo() {
        return "Publish Business Report To Management accessible via Store Harmony Online";
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        DateRangeInputSelectionForm dateInput = new DateRangeInputSelectionForm();
        dateInput.setQuestion(L.say("Please Choose Date To Post Reports",""));

        // A null result means the form was dismissed, so nothing is posted.
        DateDimension date = (DateDimension) ops.takeInputBeforeContinue(dateInput, 380, 280);
        if (date != null) {
            ops.runProcessAndClose(new SyncInventoryStateForPeriodPlug(date.getStartDate(), date.getEndDate()), true);
        }

    }
}
