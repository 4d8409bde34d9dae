/*
 * Asks the user for details of a new store, then runs a cloud activation plug for them, passing
 * this action as its completion listener. Both listener callbacks are empty, so no further work
 * happens after activation.
 */
package com.daldevex.harmony.licensing;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.ShopInfo;

import ha.lang.L;

public class CreateNewStoreLicenseAction extends HAExtendedUIPluginAction implements LicensingCompletionListener {

    public CreateNewStoreLicenseAction() {
        super(L.say("Create a new store domain...", ""), "home32.png");
        // The action runs on the AWT thread.
        setRunInAwtThread(true);
    }

    @Override
    public void performAction(final NiceDialogInteractionManager ops) {

        CloudActivationForNewStorePanel cloudActivate = new CloudActivationForNewStorePanel();
        CloudActivationForNewStorePanel.ActivationInfoWrapper activationInfo = (CloudActivationForNewStorePanel.ActivationInfoWrapper) ops.takeInputBeforeContinue(cloudActivate, 400, 600);

        // Null input means no activation plug is created or run.
        if (activationInfo != null) {
            CloudActivateAnotherStorePlug activatePlug = new CloudActivateAnotherStorePlug(activationInfo, this);
            // The plug receives the same dialog manager before it runs.
            activatePlug.setDialog(ops);

            ops.runProcessAndClose(activatePlug, true);
        }
    }

    /**
     * Empty: finishing activation triggers no further work here.
     */
    @Override
    public void onLicenseCompleted(ShopInfo info, LINT licenseKey) {
    }

    @Override
    public void startDatabaseWatch() {
    }
}
