/*
 * Asks for a date range, runs the capital depreciation delegate over it, and shows the delegate's
 * log table in a dialog. The action is marked as long running. If the range dialog returns null,
 * it ends without posting anything.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import ha.lang.L;

public class CapitalDepreciationAction extends HAExtendedUIPluginAction {

	/**
	 * This field holds the delegate of the latest run; each invocation replaces it with a new one.
	 */
	private CapitalDepreciationActionDelegate delegate;

	public CapitalDepreciationAction() {
		super(L.say("Run Depreciation/Accounts Routine For Assets...",""), "item32.png");
		this.setLongRunningProcess(true);
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		DateRangeInputSelectionForm dateRange = new DateRangeInputSelectionForm();
		dateRange.setQuestion(L
				.say("Choose Days Over Which To Run Depreciation Routine...",""));
		DateDimension dd = (DateDimension) ops.takeInputBeforeContinue(
				dateRange, 400, 380);
		if (dd == null) {
			return;
		}

		Global.log(this, "Running routine for " + dd);
		// The process name is empty, so the log table title ends with the bare prefix.
		this.delegate = new CapitalDepreciationActionDelegate("",
				dd.getStartDate(), dd.getEndDate());
		
		// The dialog manager doubles as the progress notifier for the per-capital, per-day
		// messages.
		DataLayoutModel dModel = this.delegate.depreciate(ops);
		PlainWhiteEditableTablePanel inventorySummaryTable = new PlainWhiteEditableTablePanel();
		inventorySummaryTable.configureTable(true, dModel);
		ops.notifyBeforeContinue(L.say("Details of Last Depreciation Operation",""),
				inventorySummaryTable);
	}
}
