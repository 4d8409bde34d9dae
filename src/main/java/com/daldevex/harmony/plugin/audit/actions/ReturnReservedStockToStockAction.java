/*
 * Moves reserved stock of a sales pack back into inventory. It loads the pack by the audit
 * record's id and takes a quantity: either from a prompt, or in return-all mode the pack's whole
 * quantity after a yes or later question. That amount is added to stock without its own dialog,
 * the same amount of reservation is released, and the table is refreshed.
 */
package com.daldevex.harmony.plugin.audit.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleNumberInputField;
import com.daldevex.salespoint.gui.desktop.inventory.forms.GenericStockDataProviderAction;
import com.daldevex.salespoint.operations.sales.returnitems.ReturnReservedSalesPackToStockOperation;

import ha.lang.L;

public class ReturnReservedStockToStockAction extends
		HAExtendedUIPluginAction {
	/**
	 * Holds an AuditBean despite the name. Its audit id is the identity of the SalesPack to load.
	 */
	private AuditBean pack;
	private boolean returnAll;
	private ContextTableModel model;
	private AuditTypes returnType;

	/**
	 * Always prompts for a quantity, because returnAll is false.
	 */
	public ReturnReservedStockToStockAction(AuditBean pack,
			ContextTableModel model, AuditTypes rType) {
		this.pack = pack;
		returnAll = false;
		this.model = model;
		returnType = rType;

	}

	/**
	 * retAll true replaces the quantity prompt with a confirmation and returns the pack's full
	 * quantity.
	 */
	public ReturnReservedStockToStockAction(AuditBean pack, boolean retAll,
			ContextTableModel model, AuditTypes rType) {
		this.pack = pack;
		returnAll = retAll;
		this.model = model;
		returnType = rType;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		SalesPack sp = (SalesPack) new DefaultLoadByIdentityOperation(
				pack.getAuditId(), SalesPack.class).operate();
		// If no pack exists for the id, nothing is asked or changed and no success is set.
		if (sp != null) {

			Double qtyToReturn = null;

			if (!returnAll) {

				final SimpleNumberInputField getQty = new SimpleNumberInputField();
				getQty.setQuestion(L
						.say("How Many Of The Reserved Items Are You Returning To Stock? Current Reserved Amount = #1",
								pack.getExitQty()));
				Double qtyLngToReturn = (Double) ops.takeInputBeforeContinue(getQty,
						400, 230);

				// A cancelled prompt leaves this null, and the check below then ends the action.
				qtyToReturn = qtyLngToReturn;

			} else {

				Boolean ok = ops.askBeforeContinue(
						L.say("Return All The #1 Items To Store Now", ""),
						L.say("Yes", ""), L.say("Later", ""));
				if (!ok) {
					return;
				}
				// In return-all mode the amount is the pack's quantity, so the range check below
				// always passes.
				qtyToReturn = sp.getQuantity();
			}

			// a cancelled quantity dialog yields no quantity
			if (qtyToReturn == null || !(qtyToReturn <= sp.getQuantity())) {
				// Reached when the amount exceeds the pack's quantity. For example, with 10 in the
				// pack and 12 entered, 12 <= 10 is false and nothing changes. The negated form
				// also rejects NaN.
				return;
			}

			Global.log(this, "Returning...");
			// lets add back what was returned to the inventory and make book
			// records of the transaction.

			GenericStockDataProviderAction stockRevert = new GenericStockDataProviderAction(
					sp, qtyToReturn, returnType, L.say(
							"Item Reverted To Stock By #1",
							getActionExecutedBy().getFullname()));
			// Set before performAction so the flag applies to this run of the addition.
			stockRevert.setQuietNoDialogAdditionToInventory(true);
			stockRevert.performAction(ops);
			// The overall result mirrors the stock addition and, below, the reservation release.
			setActionSucceeded(stockRevert.getActionSucceeded());

			if (stockRevert.getActionSucceeded()) {
				// The reservation is reduced only after stock was added. If this returns false,
				// the addition stays, the action fails and an alert is shown.
				ReturnReservedSalesPackToStockOperation retun = new ReturnReservedSalesPackToStockOperation(
						sp, qtyToReturn);
				// operate() reports whether the reservation was reduced by qtyToReturn.
				boolean ok = retun.operate();
				if (ok) {
					NiceDialogInteractionManager.alertInfo(L
							.say("Stock Returned Successfully. Re-Label This Stock",
									""));
				} else {
					setActionSucceeded(false);
					NiceDialogInteractionManager.alertInfo(L
							.say("Stock Was Added But The Reserved Amount Could Not Be Released",
									""));
				}
				// Refreshes whenever stock was added, even if the release failed, since the stock
				// change has already happened.
				if (model != null) {
					model.fireTableDataChanged();
				}

			}

		}

	}
}
