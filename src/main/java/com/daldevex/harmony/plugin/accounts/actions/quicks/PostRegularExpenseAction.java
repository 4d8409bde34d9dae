/*
 * Quick posting of an ordinary expense to one given expense account. UIRole limits it to accounts
 * or admin keys that hold ACCOUNTS_can_lodge_expenses. It builds the QuickExpenseBoxPanel from
 * that account and shows it at 380 by 260. It returns the entered expense together with the bank
 * chosen in the same panel. Writing is left to AddExpenseAction, because
 * getExpenseWritingOperation is not overridden here.
 */
package com.daldevex.harmony.plugin.accounts.actions.quicks;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.QuickExpenseBoxPanel;
import com.daldevex.harmony.plugin.accounts.actions.AddExpenseAction;
import com.daldevex.harmony.plugin.accounts.actions.ExpenseBankInfo;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;

import ha.lang.L;

@UIRole(roleName = { KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY }, roleKeys = "ACCOUNTS_can_lodge_expenses")
public class PostRegularExpenseAction extends AddExpenseAction {

	// Kept because both the action label and the input panel are derived from it.
	private final ShopExpenseAccount expAccount;

	public PostRegularExpenseAction(ShopExpenseAccount expAccount,
			AbstractDataManagementTableModel<ShopExpense> model) {
		super(L.say("Post #1",expAccount.getAccountName()), model);
		this.expAccount = expAccount;

	}

	@Override
	public ExpenseBankInfo getExpenseInfo(NiceDialogInteractionManager<ShopExpense> ops) {
		QuickExpenseBoxPanel quick = new QuickExpenseBoxPanel(expAccount);
		ShopExpense expense = ops.takeInputBeforeContinue(quick,
				380, 260);
		BankAccount acc = quick.getSelectedBank();
		ExpenseBankInfo ebank = new ExpenseBankInfo(acc, expense);

		return ebank;
	}

}
