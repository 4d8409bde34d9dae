/*
 * Action for admins holding the staff-creation role key. It opens a staff data form for a new user
 * in a 500 by 680 dialog and runs on the AWT thread, with its name taken from getTitle.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;

import ha.lang.L;

@UIRole(roleName=KeyType.ADMIN_KEY,roleKeys="ADMIN_can_create_staffs")
public class CreateNewStaffAction extends HAExtendedUIPluginAction {

	
	
	
	public CreateNewStaffAction(ContextTableModel<UserKeys> users) {
		super(users);
		setIconRes("staff32.png");
		setActionName(getTitle());
		setRunInAwtThread(true);
	}

	/**
	 * Returns a new empty UserKeys on each call, so every dialog starts from a blank record.
	 */
	public UserKeys getUserObject() {
		return new UserKeys();
	}
	
	public String getTitle() {
		return L.say("Create New Staff",new String [] {""});
	}

	@Override
	public void performAction(NiceDialogInteractionManager warn) {
	
		StaffDataFormInputPanel infoPanel = new StaffDataFormInputPanel();
		infoPanel.setUser(getUserObject());
		warn.takeInputBeforeContinue(infoPanel, 500, 680, false);
		
	}

}
