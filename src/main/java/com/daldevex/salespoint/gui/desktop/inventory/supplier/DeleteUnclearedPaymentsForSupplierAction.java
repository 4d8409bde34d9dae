/*
 * Admin-only action that asks for confirmation and then runs
 * AccountsManager.DeleteSupplierPayableByTransactionId for one supplier. That clears the postings
 * used to adjust the supplier's account. A "No" answer does nothing. If the operation returns
 * false, the user gets no message from this action; on success, the notice carries the supplier's
 * business name as its message argument.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

@UIRole(roleName = KeyType.ADMIN_KEY)
class DeleteUnclearedPaymentsForSupplierAction extends HAExtendedUIPluginAction {

	/**
	 * Fixed at construction; the same supplier is used both for the deletion and for the success
	 * message.
	 */
	private final Supplier selected;

	public DeleteUnclearedPaymentsForSupplierAction(Supplier selected) {
		super("Cancel and clear all supplier adjustment postings (Support only)", "cancel24.png");
		this.selected = selected;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		boolean ok = ops.askBeforeContinue(L.say("This will clear postings used to adjust the supplier account. Are you sure?", ""), L.say("Yes", ""), L.say("No", ""));
		if (ok) {
			AccountsManager.DeleteSupplierPayableByTransactionId createSup = new AccountsManager.DeleteSupplierPayableByTransactionId(selected);
			if (createSup.operate()) {
				ops.notifyBeforeClosing(L.say("Supplier account cleared for #1", selected.getBusinessName()));
			}
		}
	}

}
