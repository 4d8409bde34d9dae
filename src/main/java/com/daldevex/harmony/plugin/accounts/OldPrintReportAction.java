/*
 * Shows the sales account model in a printable data table preview sized 1024 by 750, after first
 * posting a status message. The action is marked complete only once the preview step returns.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.printers.SimplePrintingDataTable;
import com.daldevex.salespoint.gui.desktop.models.CashDisplayColumnModels;

public final class OldPrintReportAction extends HAExtendedUIPluginAction {

	private SalesLedgerTablePanel inParent;
	private SalesAccountTableModel model;

	public OldPrintReportAction(final SalesLedgerTablePanel inParent, final SalesAccountTableModel model) {
		super();
		this.inParent = inParent;
		this.model = model;
	}

	@Override
	public void performAction(final NiceDialogInteractionManager ops) {
		ops.putMessage("a moment...");
		final SimplePrintingDataTable salesTable = new SimplePrintingDataTable();
		// Each run formats the columns through a new CashDisplayColumnModels.
		salesTable.setPrintingDataModel(model, new CashDisplayColumnModels());
		ops.viewDataBeforeContinue(salesTable, 1024, 750);
		ops.complete();
	}
}
