/*
 * Supplies missing-stock reports to the loop in ReportItemConditionAction by overriding
 * getReportInfo. The single-item constructor asks the user how many units are missing. The list
 * constructor works over the model's current item list, asks for confirmation once, and then
 * reports each item's whole volume. A null return makes the parent loop stop the run.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleNumberInputField;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.ReportInfoPack;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;

@SuppressWarnings("serial")
public final class ReportAsMissingAction extends ReportItemConditionAction {

	/**
	 * Set only by the list constructor. It selects the bulk branch in getReportInfo.
	 */
	private boolean allMissing;
	/**
	 * Records whether the bulk warning was accepted. It is never reset.
	 */
	private boolean allConfirmed;

	public ReportAsMissingAction(GenericInventoryTableModel model,
			ShopItemView view) {
		super(model, view, L
				.say("Mark Some Of This Item As Missing", ""));
	}

	public ReportAsMissingAction(GenericInventoryTableModel model) {
		super(L.say("Mark All As Missing Items", ""), model);
		setIconRes("missing24.png");
		allMissing = true;
	}

	@Override
	public final ReportInfoPack getReportInfo(NiceDialogInteractionManager ops,
			ShopItemView view) {
		// In list mode, the first call asks for confirmation and returns null if it is declined.
		// Once allConfirmed is true it stays true for this instance, so later calls build packs
		// without asking again.
		if (allMissing) {
			if (allConfirmed) {
				ReportInfoPack rpack = new ReportInfoPack();
				rpack.setAuditTime(new Date());
				rpack.setAuditType(AuditTypes.MISSING);
				rpack.setNoOfItems(view.getVolume());
				rpack
						.setComments(L.say(
								"Marked As Missing Stock", ""));
				return rpack;
			}
			allConfirmed = ops
					.warnBeforeContinue(L
							.say(
									"Performing this Action Means You Are Unable To Account For all these Items. Are You Sure?",
									""));
			if (allConfirmed) {
				// The recursive call enters the allConfirmed branch at once, so it goes only one
				// level deep.
				return getReportInfo(ops, view);
			}
		} else {
			boolean ok = ops
					.warnBeforeContinue(L
							.say(
									"Performing this Action Means You Have Confirmed Via Audit That Some Items Are Missing. Do You Want To Continue?",
									""));
			if (ok) {
				SimpleNumberInputField sump = new SimpleNumberInputField();
				sump.setQuestion(L.say("How Many Of #1 are missing?", view
						.getItemDescription()));
				// A null answer returns null, which ends the parent's loop.
				Double count = (Double) ops.takeInputBeforeContinue(sump, 300,
						200);
				if (count == null) {
					return null;
				}
				// intValue drops the fraction. With a volume of 5, an answer of 5.9 passes this
				// check, but the parent's Double comparison (5.9 > 5) then rejects it with its own
				// stock message.
				if (count.intValue() > view.getVolume()) {
					// After this notice the method falls through and returns null.
					ops.notifyBeforeClosing(L
							.say(
									"The number of missing items can not be more than what you have in stock presently, please confirm your stock properly",
									""));
				} else {
					ReportInfoPack rpack = new ReportInfoPack();
					rpack.setAuditTime(new Date());
					rpack.setAuditType(AuditTypes.MISSING);
					rpack.setNoOfItems(count);
					rpack
							.setComments(L.say(
									"Marked As Missing Stock", ""));
					return rpack;
				}

			}
		}
		// Also reached when the user declines either warning.
		return null;
	}
}
