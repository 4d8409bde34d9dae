/*
 * Menu action that opens a support help form in an 800 by 570 dialog, but only while a license is
 * loaded.
 */
package com.daldevex.harmony;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.support.GettingHelpFormPanel;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

@UIRole(roleName=KeyType.PUBLIC_KEY)
public class StartSupportSystemAction extends HAExtendedUIPluginAction {
	public StartSupportSystemAction() {
		super(L.say("Call Support Staff", ""), "settings1_32.png");
	}

		@Override
		public String getActionDisplayInfo() {
			// Description text for the action, passed through L.say like the title.
			return L.say(
				"If your software has not started correctly, please click here to run fixes and diagnostic operations. Please consult your technical support personnel for further assistance", "");
		}
	
		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			// With no license loaded the action does nothing, so no dialog appears.
			if (UIContext.get().getLicense() != null) {
				GettingHelpFormPanel helpForm = new GettingHelpFormPanel();
				ops.viewDataBeforeContinue(helpForm, 800, 570);				
			}
		}

	}
