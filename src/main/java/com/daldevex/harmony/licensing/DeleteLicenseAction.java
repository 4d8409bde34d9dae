/*
 * Admin-only action, requiring a full license, that removes the store license after a warning.
 * Once deleteLicense succeeds, it shows a notice and ends the process.
 */
package com.daldevex.harmony.licensing;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

@UIRole(requiresFullLicense = true, roleName = KeyType.ADMIN_KEY)
public final class DeleteLicenseAction extends HAExtendedUIPluginAction {

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        // The warning spells out that data stays intact but the store becomes invalid; only an
        // affirmative answer goes on.
        boolean ok = ops.askBeforeContinue(L.say("WARNING: This Action Will Invalidate This Store even though your data will be intact. Ensure you have your data backed up first. Are You Really Sure You Want To Continue", ""), L.say("Remove Store License...", ""), L.say("No, Cancel", ""), 300, 300);

        if (ok) {
            // If deletion fails, nothing is shown and the application keeps running.
            ok = UIContext.get().deleteLicense();
            if (ok) {
                ops.notifyBeforeClosing(L.say("Store Account Invalidated.", ""));
                // Ends the JVM with status 1 after the notice, so nothing runs after the license
                // is gone.
                System.exit(1);
            }
        }
    }
}
