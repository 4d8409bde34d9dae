/*
 * Increases the purchased quantity of one invoice entry. After a warning that supplier payable
 * ledgers will change, it opens a StockInvoiceDeductionPanel tagged with the ADDED_SUPPLIES audit
 * type and reads back a ReportInfoPack. A count of zero or less is refused. Otherwise
 * UpdateNewStockQtyViaNewStockEntry runs with the acting user, the outcome is reported, and the
 * table model is reloaded.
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

@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY, KeyType.MANAGER_KEY }, roleKeys = {
		"ADMIN_can_audit_stock" })
public class AdjustAddInvoiceQtyAction extends HAExtendedUIPluginAction {

	// The entry under adjustment, handed both to the input panel and to the update operation.
	private NewStockPack item;
	// Reloaded after each update attempt so the table shows the stored state.
	private final AbstractDataManagementTableModel<NewStockPack> models;

	public AdjustAddInvoiceQtyAction(NewStockPack item, AbstractDataManagementTableModel<NewStockPack> model) {
		super("Adjust Add To Purchase Qty...");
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
			// The same panel is used for deductions with WRONG_INVENTORY, so the audit type is
			// what marks this entry as an addition.
			supForm.setItem(item, AuditTypes.ADDED_SUPPLIES);
			ReportInfoPack nprice = (ReportInfoPack) ops.takeInputBeforeContinue(supForm, 417, 530);
			if (nprice != null) {
				// A count of 0 or -3 is refused. Unlike the deduction action, no upper limit is
				// checked here.
				if (nprice.getNoOfItems() <= 0) {
					ops.notifyBeforeClosing(L.say("Unable to update. Zero quantity set", new String[] { "" }));
					return;
				}

				UserKeys staff = this.getActionExecutedBy();
				ListAllItemsUnderPurchaseOrderOperation.UpdateNewStockQtyViaNewStockEntry update = new ListAllItemsUnderPurchaseOrderOperation.UpdateNewStockQtyViaNewStockEntry(
						this.item, staff, nprice);
				boolean succ = update.operate();
				if (succ) {
					ops.notifyAndContinue(
							L.say("Invoice entry adjusted. please refresh tables", new String[] { "" }));
				} else {
					ops.notifyAndContinue(L.say(
							"ERROR: Unable to adjust this invoice entry. please refresh tables",
							new String[] { "" }));

				}

				// Runs after both success and failure. It is skipped when the dialog is cancelled
				// or the count is refused.
				this.models.reloadModel();
			}
		}
	}
}
