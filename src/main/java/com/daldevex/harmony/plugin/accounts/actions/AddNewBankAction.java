/*
 * Opens the bank account management panel inside a data-collecting dialog. When a combo box was
 * supplied, the action then reloads that combo box's list of banks. Running it needs the accounts
 * role and the "ACCOUNTS_can_create_banks" key.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.basic.DataCollectingHarmonyAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.plugin.accounts.BankAccountManagementPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

import javax.swing.JComboBox;

@UIRole(roleKeys = "ACCOUNTS_can_create_banks", roleName = KeyType.ACCOUNTS_KEY)
public class AddNewBankAction extends HAExtendedUIPluginAction {
	
	private JComboBox bankListCombo;

	public AddNewBankAction(JComboBox bankListCombo) {
		super("Add Bank", "bankpig32.png");
		// Only the combo box constructor asks to run on the AWT thread, because performAction then
		// replaces that Swing combo box's model.
		setRunInAwtThread(true);
		this.bankListCombo = bankListCombo;
	}
	
	/**
	 * Leaves bankListCombo null, so performAction only shows the management dialog.
	 */
	public AddNewBankAction() {
		super("Add Bank", "bankpig32.png");
	}

	public String getActionDisplayInfo() {
		return L.say("When customers deposit checks, Store harmony keeps them recorded under your banks", new String[]{""});
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		BankAccountManagementPanel bam = new BankAccountManagementPanel();
		DataCollectingHarmonyAction<BankAccount> bamAcc = new DataCollectingHarmonyAction<BankAccount>(
				"Manage Bank Accounts", "shopinfo.png", bam, 350, 600);
		bamAcc.performAction(ops);
		// The combo box is given a new BankAccountListModel after the dialog returns, so banks
		// added in the dialog appear in it.
		if (bankListCombo != null) {
			bankListCombo.setModel(new BankAccountListModel());
		}
	}

}
