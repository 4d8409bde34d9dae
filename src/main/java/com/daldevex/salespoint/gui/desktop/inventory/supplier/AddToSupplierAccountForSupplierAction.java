/*
 * Posts a payment against one supplier's payable account. The action shows a payment input panel,
 * takes the amount, date and bank account from the returned PaymentGroup, and builds a
 * PostPaymentToSupplierOperation for the supplier fixed at construction. The operation runs only
 * after the user confirms the formatted amount.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.accounts.expenses.PaymentGroup;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimplePaymentInputPanel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.util.Date;

@UIRole(roleName = { KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY }, roleKeys = { "ACCOUNTS_can_lodge_expenses" }, requiresFullLicense = true, getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class AddToSupplierAccountForSupplierAction extends HAExtendedUIPluginAction {

	// Fixed at construction and reused on every run, both in the panel question and as the
	// supplier the payment is posted to.
	private final Supplier selected;

	public AddToSupplierAccountForSupplierAction(Supplier selected, AbstractDataManagementTableModel m) {
		super("Create a supplier payable posting...", m, "cash32.png");
		this.selected = selected;

	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		SimplePaymentInputPanel sin = new SimplePaymentInputPanel();
		sin.setQuestion("Adjust supplier balance for : " + selected.getBusinessName());
		// A null result means the dialog was cancelled, and nothing is posted.
		PaymentGroup pg = (PaymentGroup) ops.takeInputBeforeContinue(sin, 315, 500);
		if (pg != null) {
			UserKeys userKey = getActionExecutedBy();
			Long amount = pg.getTotalLocalValue();
			Date expenseTime = pg.getDate();
			BankAccount acc = pg.getBank();

			// The operation is built before the confirmation prompt, but operate() is called only
			// when the user answers Yes.
			AccountsManager.PostPaymentToSupplierOperation post = new AccountsManager.PostPaymentToSupplierOperation(amount, acc,
					expenseTime, selected, userKey);
			boolean confirm = ops.askBeforeContinue(
					L.say("Post #1 to supplier account now",
							new String[] { CommonMathsUtil.formatToOrdinaryViewable(amount) }),
					"Yes", "Cancel");
			if (confirm) {
				boolean posted = post.operate();
				// A false result ends the action without any message.
				if (posted) {
					ops.notifyAndContinue("Payment posted");
				}
			}
		}
	}

}
