/*
 * Menu action, bound to Ctrl+B, that opens the ledger of unbalanced sales so a manager can choose
 * one to post a balance against. It also reports the current number of unbalanced sales as its
 * notification value.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.SalesLedgerTablePanel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.operations.sales.ListUnbalancedSalesOperation;

import ha.lang.L;

import java.awt.event.KeyEvent;

@UIRole(roleName = KeyType.MANAGER_KEY, roleKeys = { "MANAGER_can_access_post_balance" })
public final class UpdateBalanceAction extends HAExtendedUIPluginAction<Sales> {

	public UpdateBalanceAction() {
		super(L.say("Post Balance...", ""), "update_cash16.png");
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		// The ledger panel is built in UPDATE_BALANCE_MODE with a null first argument and shown at
		// 1024 by 700. complete() runs only after viewDataBeforeContinue returns.
		SalesLedgerTablePanel sales = new SalesLedgerTablePanel(null,
				ShopSalesLedgerHAPlugin.SalesMode.UPDATE_BALANCE_MODE,
				L.say("List Of All Unbalanced Sales. Double-Click To Choose The One To Balance", ""));
		ops.viewDataBeforeContinue(sales, 1024, 700, false);
		ops.complete();
	}

	@Override
	public Integer getNotificationNumber() {
		// A new count operation runs on each call, so the number matches the data at the moment it
		// is asked for.
		ListUnbalancedSalesOperation.CountAllUnbalancedSalesOperation lis = new ListUnbalancedSalesOperation.CountAllUnbalancedSalesOperation();

		// operate() returns a Long here. intValue() keeps only the low 32
		// bits.
		return lis.operate().intValue();
	}

	@Override
	public boolean isValueNotification() {
		return true;
	}

	@Override
	public int getKeyStrokesCode() {
		return KeyEvent.VK_B;
	}

	@Override
	public int getKeyStrokesModifier() {
		return KeyEvent.CTRL_MASK;
	}

}
