/*
 * Action for admins or managers that opens the staff data form on a blank UserKeys in a 720 by 760
 * dialog. It passes true as the last dialog flag, where CreateNewStaffAction passes false.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;

import ha.lang.L;

@UIRole(roleName={KeyType.ADMIN_KEY,KeyType.MANAGER_KEY})
public class CreateQuickStaffAction extends HAExtendedUIPluginAction {

	public CreateQuickStaffAction() {
		super(L.say("Create A User Account...",new String[] {""}), "staff32.png");
	}

	
	// Longer description shown for the action alongside its title.
	@Override
	public String getActionDisplayInfo() {
		return L.say("Create An Account For Someone Who Can Help Post Sales or do other activities such as Inventory while you are not around",new String[] {""});
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		StaffDataFormInputPanel infoPanel = new StaffDataFormInputPanel();
		infoPanel.setUser(new UserKeys());
		ops.takeInputBeforeContinue(infoPanel, 720, 760, true);
	}

}
