/*
 * Changes the unit purchase price of one invoice entry. After a ledger warning, a cash input field
 * shows the current formatted unit price and returns the new price as a Long.
 * UpdateCostPriceViaNewStockEntry then runs with the entry and the acting user. Only success is
 * announced, and the table model is reloaded after any attempt.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.SimpleCashInputField;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;

import ha.lang.L;

import java.util.Date;

@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY, KeyType.MANAGER_KEY }, roleKeys = {
		"ADMIN_can_audit_stock" })
public class AdjustInvoiceEntryCostAction extends HAExtendedUIPluginAction {

	private NewStockPack item;
	private final AbstractDataManagementTableModel<NewStockPack> models;

	public AdjustInvoiceEntryCostAction(NewStockPack item, AbstractDataManagementTableModel<NewStockPack> model) {
		super("Adjust Purchase Price...");
		this.item = item;
		this.models = model;

	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {

		boolean change = ops.askBeforeContinue(
				L.say("Note: This will alter the payable ledgers of the suppliers involved in this change and alter their balance. Are you sure you want to proceed?",
						new String[] { "" }),
				L.say("Yes, Update Purchase Price...", new String[] { "" }),
				L.say("No, Let Me Confirm", new String[] { "" }));
		if (change) {
			SimpleCashInputField supForm = new SimpleCashInputField();
			// The question shows the current unit purchase price, so the user can see the value
			// being replaced.
			supForm.setQuestion(L.say("Enter new unit purchase price from #1 ...", new String[] {
					CommonMathsUtil.formatToOrdinaryViewable(this.item.getUnitPurchasedPrice()) }));
			// Null means the user cancelled. No range check is applied here, so any returned
			// value, including zero, goes straight to the operation.
			Long nprice = (Long) ops.takeInputBeforeContinue(supForm, 331, 200);
			if (nprice != null) {
				Date ddate = this.item.getNewStockTime();
				String tag = CommonDateUtils.formatDate2(ddate);
				UserKeys staff = this.getActionExecutedBy();
				ListAllItemsUnderPurchaseOrderOperation.UpdateCostPriceViaNewStockEntry update = new ListAllItemsUnderPurchaseOrderOperation.UpdateCostPriceViaNewStockEntry(
						this.item, staff, nprice);
				// A false result shows no message, but the reload below still runs.
				boolean succ = update.operate();
				if (succ) {
					ops.notifyAndContinue(
							L.say("Invoice entry adjusted. please refresh tables", new String[] { "" }));
				}

				// Reloads whether or not the update succeeded, so the table always reflects what
				// was stored.
				this.models.reloadModel();
			}
		}
	}
}
