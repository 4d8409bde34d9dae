/*
 * Offers a password reset for the admin account; after the user confirms in a dialog, an
 * AccountReset process is run through the dialog manager.
 */
package com.daldevex.harmony;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.database.AccountReset;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

/**
 * The PUBLIC_KEY role is what makes HarmonySecurityManager.isPublic report this action as public.
 */
@UIRole(roleName = KeyType.PUBLIC_KEY)
public final class HarmonyResetAdminAccountAction extends HAExtendedUIPluginAction {

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        boolean sure = ops.askBeforeContinue(L.say("You Must Be Online To Do This. Are You Sure You Want To Reset The Password of the Admin?", ""),
                L.say("Yes, Reset Admin", ""), L.say("No, Cancel", ""));
        if (sure) {
            AccountReset res = new AccountReset();
            ops.runProcessAndClose(res, true);
        }
    }
}
