/*
 * Sets the binder flag audit.progress.lockdown from a yes/no prompt warning that items will no
 * longer check out at the counter. Access needs the admin stock-audit role key, at least a CLASSIC
 * account and a full license.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

@UIRole(getMinimumAccount = LINType.LINTAccount.CLASSIC,
roleName=KeyType.ADMIN_KEY,roleKeys="ADMIN_can_audit_stock",requiresFullLicense=true)
public class LockDownSaleslModeAction extends HAExtendedUIPluginAction {

    public LockDownSaleslModeAction() {
        super(L.say("Lock down sales for audit",""), "locked16.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        boolean lock = ops.askBeforeContinue("This will prevent any item from being checkout at the counter. Do you want to continue?",
                "Yes, Lock Down",
                "No");

         // The answer is written either way, so choosing No stores false and lifts any earlier
         // lockdown; only Yes shows a confirmation.
         HADataBinder.set("audit.progress.lockdown", lock);

        if (lock) {
            ops.notifyAndContinue("Sales locked down!");
        }
    }
}
