/*
 * Posts a brought-forward balance adjustment to one supplier's payable account. After a caution
 * that it is meant for use after a full audit, the action shows an AccountBalanceForSupplierForm
 * loaded with the supplier. It reads the amount, date and bank from the returned PaymentGroup, and
 * runs PostSupplierPayableClosingOperation only after the user confirms the formatted amount.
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
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.util.Date;

@UIRole(roleName = { KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY }, roleKeys = { "ACCOUNTS_can_do_accounts" }, requiresFullLicense = true, getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class AdjustSupplierPayableBFAction extends HAExtendedUIPluginAction {

	// Fixed at construction and used for the form, the question text and the posting.
	private final Supplier selected;

	public AdjustSupplierPayableBFAction(Supplier selected, AbstractDataManagementTableModel m) {
		super("Adjust Supplier Payable B/F...", m, "cash32.png");
		this.selected = selected;
		setRunInAwtThread(true);
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {

		boolean ok = ops.askBeforeContinue("Only use this after a full audit exercise.", "Continue", "Cancel");
		if (ok) {

			AccountBalanceForSupplierForm sin = new AccountBalanceForSupplierForm();
			sin.setQuestion("Supplier Balance B/F Posting Management for : " + selected.getBusinessName());
			// The form is given the supplier before it is shown.
			sin.updateAccount(this.selected);
			PaymentGroup pg = (PaymentGroup) ops.takeInputBeforeContinue(sin, 340, 550);

			// Prints the returned group, or null on cancel, to standard output before the null
			// check.
			System.out.println("Pg " + pg);

			if (pg != null) {
				UserKeys userKey = getActionExecutedBy();
				Long amount = pg.getTotalLocalValue();
				Date expenseTime = pg.getDate();
				BankAccount acc = pg.getBank();

				// The argument order differs from the supplier payment operation: amount, time,
				// supplier, user, then bank.
				AccountsManager.PostSupplierPayableClosingOperation post = new AccountsManager.PostSupplierPayableClosingOperation(amount, expenseTime,
						selected, userKey, acc);
				boolean confirm = ops.askBeforeContinue(
						L.say("Adjust supplier balance by #1 now?", new String[] { CommonMathsUtil.formatToOrdinaryViewable(amount) }),
						"Yes", "Cancel");
				if (confirm) {
					boolean posted = post.operate();
					// A false result gives no message.
					if (posted) {
						ops.notifyAndContinue("Account updates successfully!");
					}
				}
			}
		}
	}

}
