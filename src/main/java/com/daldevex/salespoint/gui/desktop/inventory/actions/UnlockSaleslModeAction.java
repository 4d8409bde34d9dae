/*
 * Asks whether to unlock sales of inventory and writes the inverted answer into the shared
 * "audit.progress.lockdown" flag. The UIRole annotation limits the action to admin-key holders
 * with "ADMIN_can_audit_stock", a full license and at least a CLASSIC account.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

@UIRole(requiresFullLicense = true, roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_audit_stock", getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class UnlockSaleslModeAction extends HAExtendedUIPluginAction{
	
	
	public UnlockSaleslModeAction() {
		super(L.say("unlock sales of inventory", ""), "locked16.png");
	}

        @Override
	public void performAction(NiceDialogInteractionManager ops) {
            boolean lock = ops.askBeforeContinue("Unlock now?", "Yes, Unlock", "No");            
            // Yes stores false (unlocked) and No stores true, so declining locks sales even when
            // they were unlocked before.
            HADataBinder.set("audit.progress.lockdown", !lock);
	}

}
