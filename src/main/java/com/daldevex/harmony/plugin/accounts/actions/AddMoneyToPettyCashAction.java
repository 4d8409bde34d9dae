/*
 * Opens a panel for moving money into a staff petty cash account. The panel receives the executing
 * user and the chart-of-accounts table model and does all the posting itself. The action ignores
 * the panel's result.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.CashToPettyCashPostingPanel;
import com.daldevex.salespoint.entities.ShopAccountChart;

import ha.lang.L;

public class AddMoneyToPettyCashAction extends HAExtendedUIPluginAction {

	private AbstractDataManagementTableModel<ShopAccountChart> btmodel;

	public AddMoneyToPettyCashAction(
			AbstractDataManagementTableModel<ShopAccountChart> btmodel) {
		super(L.say("Fund Staff Petty Cash Account...", new String[]{""}), btmodel, "coins32.png"); //$NON-NLS-1$
		this.btmodel = btmodel;
	}

	public void performAction(NiceDialogInteractionManager ops) {
		CashToPettyCashPostingPanel simpleCash = new CashToPettyCashPostingPanel(
				getActionExecutedBy(), btmodel);
		ops.takeInputBeforeContinue(simpleCash, 377, 550, false);
	}

}
