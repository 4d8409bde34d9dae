/*
 * Reduces the purchased quantity of one invoice entry, and also holds a nested action that asks
 * about re-auditing that entry. The main action warns about ledger changes, opens a
 * StockInvoiceDeductionPanel tagged WRONG_INVENTORY, and checks the returned count against the
 * entry's quantity and against zero. It then runs UpdateRemoveNewStockQtyViaNewStockEntry with the
 * acting user, reports the outcome and reloads the table model.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.StockInvoiceDeductionPanel;
import com.daldevex.salespoint.inventory.ReportInfoPack;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;

import ha.lang.L;

import java.util.Date;

@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY, KeyType.MANAGER_KEY }, roleKeys = {
		"ADMIN_can_audit_stock" })
public class AdjustRemoveInvoiceQtyAction extends HAExtendedUIPluginAction {

	// The entry being reduced. Its current quantity sets the upper bound for the deduction.
	private NewStockPack item;
	private final AbstractDataManagementTableModel<NewStockPack> models;

	public AdjustRemoveInvoiceQtyAction(NewStockPack item, AbstractDataManagementTableModel<NewStockPack> model) {
		super("Adjust Deduct From Purchase Qty...");
		this.item = item;
		this.models = model;

	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {

		boolean change = ops.askBeforeContinue(
				L.say("Note: This will alter the payable ledgers of the suppliers involved in this change and alter their balance. Are you sure you want to proceed?",
						new String[] { "" }),
				L.say("Yes, Update Purchase Qty...", new String[] { "" }),
				L.say("No, Let Me Confirm", new String[] { "" }));
		if (change) {
			StockInvoiceDeductionPanel supForm = new StockInvoiceDeductionPanel();
			// WRONG_INVENTORY tags this change as a deduction, in contrast to ADDED_SUPPLIES in
			// the add action.
			supForm.setItem(item, AuditTypes.WRONG_INVENTORY);
			ReportInfoPack qtyToDeduct = (ReportInfoPack) ops.takeInputBeforeContinue(supForm, 417, 530);
			if (qtyToDeduct != null) {

				// The deduction must be strictly below the current quantity. With a quantity of
				// 10, a count of 10 or more is refused and 9 is allowed, so an entry can never be
				// reduced to zero here. This check runs first: a count of 0 on an entry of
				// quantity 0 gets this message, not the zero message.
				if (qtyToDeduct.getNoOfItems() >= this.item.getQuantity()) {
					ops.notifyBeforeClosing(
							L.say("Unable to remove quantity greater than available", new String[] { "" }));
					return;
				}

				// Counts of zero or below are refused, so the accepted range is 1 up to quantity
				// minus 1.
				if (qtyToDeduct.getNoOfItems() <= 0) {
					ops.notifyBeforeClosing(L.say("Unable to remove quantity with zero", new String[] { "" }));
					return;
				}

				Date ddate = this.item.getNewStockTime();
				UserKeys staff = this.getActionExecutedBy();
				ListAllItemsUnderPurchaseOrderOperation.UpdateRemoveNewStockQtyViaNewStockEntry update = new ListAllItemsUnderPurchaseOrderOperation.UpdateRemoveNewStockQtyViaNewStockEntry(
						this.item, staff, qtyToDeduct);
				// Success and failure each get their own message before the reload.
				boolean succ = update.operate();
				if (succ) {
					ops.notifyAndContinue(
							L.say("Invoice entry adjusted. please refresh tables", new String[] { "" }));
				} else {
					ops.notifyAndContinue(L.say(
							"ERROR: Unable to adjust this invoice entry. please refresh tables",
							new String[] { "" }));
				}

				// Runs after both outcomes. It is skipped only on cancel or when a count is
				// refused.
				this.models.reloadModel();
			}
		}
	}

	// Asks the user to confirm a re-audit of the entry against the supplier invoice, and reloads
	// the table model on Yes. The same role limits as the outer action apply.
	@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY, KeyType.MANAGER_KEY }, roleKeys = {
			"ADMIN_can_audit_stock" })
	public static class RebuildAuditEntry extends HAExtendedUIPluginAction {

		private NewStockPack item;
		private final AbstractDataManagementTableModel<NewStockPack> models;

		public RebuildAuditEntry(NewStockPack item, AbstractDataManagementTableModel<NewStockPack> model) {
			super("Rebuild Audit Entry...");
			this.item = item;
			this.models = model;

		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {

			boolean change = ops.askBeforeContinue(
					L.say("Note: This will reaudit the items of this invoice entry to realign with the invoice from supplier Are you sure you want to proceed?",
							new String[] { "" }),
					L.say("Yes, Update Audit Entries...", new String[] { "" }),
					L.say("No, Let Me Confirm", new String[] { "" }));
			if (change) {
				// The reload is the only step taken after confirmation in this method.
				this.models.reloadModel();
			}
		}
	}
}
