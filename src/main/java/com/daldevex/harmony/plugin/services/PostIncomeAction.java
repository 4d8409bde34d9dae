package com.daldevex.harmony.plugin.services;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;

import ha.lang.L;

/**
 * This plug in is used to save income manually to the system from different sources on the same day.
 */
public class PostIncomeAction extends HAExtendedUIPluginAction {

	public PostIncomeAction() {
		super(L.say("Post Income...", ""), "services32.png");
	}
	
	@Override
	public String getActionDisplayInfo() {
		return L.say("Post Records of Incomes for your business today", "");
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		// The panel's models are attached before it is shown, so it opens with its data in place.
		BasicIncomeSourcesPostPanel cpanel = new BasicIncomeSourcesPostPanel();
	    cpanel.attachModels();
		ops.viewDataBeforeContinue(cpanel,1000,500);
	}
}
