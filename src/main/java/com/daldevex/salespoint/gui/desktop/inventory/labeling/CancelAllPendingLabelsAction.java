/*
 * A menu action that asks the user to confirm, then deletes every LabelPrintSchedule record one by
 * one by its id. It is built with the label schedule table model and shows the cancel icon.
 */
package com.daldevex.salespoint.gui.desktop.inventory.labeling;

import com.daldevex.data.operations.data.DefaultListDataOperation;
import com.daldevex.data.operations.data.DefaultUnsafeDeleteDataOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.LabelPrintSchedule;

import ha.lang.L;

import java.util.List;

public class CancelAllPendingLabelsAction extends HAExtendedUIPluginAction {

    public CancelAllPendingLabelsAction(ContextTableModel<LabelPrintSchedule> relatedModel) {
        super(L.say("Clear All Pending Labels", ""), relatedModel);
        setIconRes("cancel32.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // If the user declines, nothing is loaded or deleted.
        boolean ok = ops.askBeforeContinue(L.say("Are You Sure You Want To Clear All Pending Labels Waiting To Be Printed?", ""), L.say("Yes, Clear All", ""), L.say("No, Cancel", ""));
        if (ok) {
            // Loads the whole schedule list first, then deletes entries while walking that loaded
            // list.
            List<LabelPrintSchedule> allSchedules = (List<LabelPrintSchedule>) new DefaultListDataOperation(LabelPrintSchedule.class).operate();
            for (LabelPrintSchedule labelPrintSchedule : allSchedules) {
                 // Every delete runs even after one returns false; ok records whether all of
                 // them succeeded.
                 ok = new DefaultUnsafeDeleteDataOperation(labelPrintSchedule.getId(), LabelPrintSchedule.class).operate() && ok;
            }
        }
    }
}
