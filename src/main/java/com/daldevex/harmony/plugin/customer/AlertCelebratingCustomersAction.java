/*
 * Action that runs the birthday update process through the dialog manager, which then closes.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.automanager.BirthdayUpdatePlug;

import ha.lang.L;

public class AlertCelebratingCustomersAction extends HAExtendedUIPluginAction {

    public AlertCelebratingCustomersAction() {
        super(L.say("Send Birthday Greetings...", ""), "reward24.png");
        // Marked as long-running when it is built, before any run.
        setLongRunningProcess(true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.runProcessAndClose(new BirthdayUpdatePlug(), false);
    }
}
