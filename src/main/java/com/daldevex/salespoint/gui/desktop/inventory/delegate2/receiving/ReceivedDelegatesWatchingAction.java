/*
 * Dashboard action that shows stock delegate messages received from other stores and imports the
 * one the user picks. The label and the dashboard visibility are both worked out from a new count
 * of unprocessed messages on every call. No state is cached, so they follow new arrivals as they
 * come in. performAction lists the unprocessed messages and runs an import on the file named by
 * the chosen message. It then writes the outcome back onto that message and tells the user what
 * happened.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving;

import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.DelegateIncomingMessage;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.inventory.delegation.CountUnprocessedDelegatesOperation;
import com.daldevex.salespoint.inventory.delegation.ListAllUnprocessedDelegateMessageOperation;

import ha.lang.L;

import java.io.File;
import java.util.List;

import javax.swing.Action;

public class ReceivedDelegatesWatchingAction extends HAExtendedUIPluginAction {

    public ReceivedDelegatesWatchingAction() {
        // This text is the fallback label: getActionName returns it through getValue(Action.NAME)
        // whenever no unprocessed delegates are counted.
        super(L.say("No New Delegates", new String[]{""}), "delegate32.png");
    }

    @Override
    public String getActionName() {
        // Runs a new count query on every call, so the label changes as soon as messages arrive or
        // are processed. For example, a count of 3 gives "#1 New Delegates" with 3 filled in, and
        // a count of 0 gives the constructor's label.
        CountUnprocessedDelegatesOperation count = new CountUnprocessedDelegatesOperation();
        Long ctApprov = count.operate();
        if (ctApprov > 0) {
            return L.say("#1 New Delegates", ctApprov);
        } else {
            return (String) getValue(Action.NAME);
        }
    }

    @Override
    public boolean shouldDisplayToDashboard() {
        // Repeats the same count query as getActionName, so the action appears on the dashboard
        // only while at least one message is unprocessed.
        CountUnprocessedDelegatesOperation count = new CountUnprocessedDelegatesOperation();
        Long ctApprov = count.operate();
        if (ctApprov > 0) {
            return true;
        }
        return false;
    }

    @Override
    public String getActionDisplayInfo() {
        return L.say("Watch here for Stock delegate messages that has been sent to you from other stores. You can double click to preview them",
                new String[]{""});
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        ListAllUnprocessedDelegateMessageOperation loadAll = new ListAllUnprocessedDelegateMessageOperation();
        // Only unprocessed messages are offered, so a message saved as processed below drops out
        // of this list the next time the action runs.
        List<DelegateIncomingMessage> incoming = loadAll.operate();

        SimpleJListChoiceInputPanel<DelegateIncomingMessage> inList = new SimpleJListChoiceInputPanel();
        inList.setModels(incoming);
        // The chosen message comes back from a 400 by 400 input dialog; a null result means
        // nothing was picked, and then nothing is imported or saved.
        DelegateIncomingMessage indel = (DelegateIncomingMessage) ops.takeInputBeforeContinue(inList, 400, 400);
        if (indel != null) {
            //actually import the selected file
            File ff = new File(indel.getPushDetails());
            DelegateImportSavingPlug del = new DelegateImportSavingPlug(ff);
            // The import runs inside the dialog and is finished before any of its status flags are
            // read below.
            ops.runProcessAndClose(del, true);
            
            // A partial import also counts as success, so such a message is marked processed and
            // will not be listed again.
            boolean success = del.isPartiallyProcessed() || del.isProcessedFully();
            indel.setProcessed(success);
            indel.setProcessedState(del.getProcessedStatus());
            // The processed flag and status go into a single update, and its result decides which
            // notices appear. For example, a failed import whose update also fails shows no notice
            // at all.
            boolean ok = new DefaultUpdateDataOperation(indel).operate();
            // A failed save after an import gets its own notice. The other notices are shown
            // only if the message update was saved.
            if (!ok && success) {
                ops.notifyAndContinue(L.say("Your Inventory has been updated but the delegate message could not be marked as processed. Do not import it again.", new String[]{""}));
            }
            if (ok && del.isProcessedFully()) {
                ops.notifyAndContinue(L.say("Delegate Processing Is Completed. Your Inventory has been updated", new String[]{""}));
            }
            if (ok && del.isPartiallyProcessed()) {
                ops.notifyAndContinue(L.say("Delegate Processing Is Completed But not all items could be processed. Your Inventory has been updated", new String[]{""}));
            }
            if (ok && del.isFailed()) {
                ops.notifyAndContinue(L.say("Unable to process the recieved delegates or user cancelled the process.", new String[]{""}));
            }

        }


    }
}
