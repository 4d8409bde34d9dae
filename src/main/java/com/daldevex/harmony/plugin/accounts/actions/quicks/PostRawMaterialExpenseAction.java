/*
 * A menu action labelled from an expense account's name with the "Post #1" pattern and bound to a
 * table model of shop expenses. performAction constructs a RawMaterialExpenseBoxPanel with a null
 * argument.
 */
package com.daldevex.harmony.plugin.accounts.actions.quicks;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.actions.RawMaterialExpenseBoxPanel;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;

import ha.lang.L;

public class PostRawMaterialExpenseAction extends HAExtendedUIPluginAction {

	public PostRawMaterialExpenseAction(ShopExpenseAccount expAccount,
			AbstractDataManagementTableModel<ShopExpense> model) {
		// The account is used only for its label text and is not stored.
		super(L.say("Post #1",expAccount.getAccountName()), model);

	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		new RawMaterialExpenseBoxPanel(null);

	}
}
