/*
 * Puts a previously removed item back into stock. After a confirmation and a quantity prompt, it
 * loads the sales pack named by the audit record's id. It then runs a stock addition booked as
 * recovered items, with a remark giving the pack type and exit time, and saves the pack only if
 * that addition succeeds. ops.complete() ends every path.
 */
package com.daldevex.harmony.plugin.audit.actions;

import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleNumberInputField;
import com.daldevex.salespoint.gui.desktop.inventory.forms.GenericStockDataProviderAction;

import ha.lang.L;

public final class ReportLostItemAsFoundAction extends HAExtendedUIPluginAction {
	private AuditTypes accType;
	private AuditBean bean;

	/**
	 * accType supplies the wording for the kind of removal in the quantity question, and bean
	 * supplies the id of the pack to restore.
	 */
	public ReportLostItemAsFoundAction(ContextTableModel relatedModel,
			AuditBean bean, AuditTypes accType) {
		this.bean = bean;
		this.accType = accType;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		
		ops.putMessage("a moment...");
		boolean ok = ops
				.warnBeforeContinue("Are You Sure You Want To Restore This Removed/Deleted Item?");
		// Declining the warning skips every step up to complete().
		if (ok) {
			final SimpleNumberInputField number = new SimpleNumberInputField();
			number.setQuestion(L
					.say("How many of the previously #1 item is being restored?",
							accType.getAuditName()));
			Double count = (Double) ops.takeInputBeforeContinue(number, 300,
					200);
			// With no number entered, nothing is loaded or changed, and the user is told to retry.
			if (count != null) {
				final Double qtyReturn = count;
				// The audit id is used as the SalesPack identity, so the record must point at an
				// existing pack for the remark below to be built.
				SalesPack pack = (SalesPack) new DefaultLoadByIdentityOperation(
						bean.getAuditId(), SalesPack.class).operate();
				String remark = L
						.say("Restored #1 on #2", pack.getType(),
								CommonDateUtils.formatDate(pack.getExitTime()));
				GenericStockDataProviderAction genRestore = new GenericStockDataProviderAction(
						pack, qtyReturn, AuditTypes.RECOVERED_ITEMS, remark);
				// The addition runs inside the same dialog manager, and its success flag is read
				// right after it finishes.
				genRestore.performAction(ops);

				if (genRestore.getActionSucceeded()) {
					// The pack is written back only after stock was added, so a failed addition
					// leaves the stored pack untouched.
					new DefaultUpdateDataOperation(pack).operate();
					ops.notifyBeforeClosing("Items Returned to store and reported found successfully");
				}
			} else {
				ops.notifyBeforeClosing("Please Retry and provide quantity of items to be restored");
			}
		}

		// Runs on every path: after a decline, after a missing quantity, or after the restore.
		ops.complete();

	}

}
