/*
 * Admin-role action labelled "Display Password" that shows the password of the staff key given at
 * construction.
 */
package com.daldevex.harmony.settings.staffs;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;

@UIRole(roleName = KeyType.ADMIN_KEY)
public final class ShowPasswordAction extends HAExtendedUIPluginAction {
	private UserKeys key;

	public ShowPasswordAction(UserKeys k) {
		super("Display Password");
		key = k;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		// The text goes out through the dialog manager's notification shown before it closes.
		ops.notifyBeforeClosing("Password is: " + key.getPassword());
	}
}
