/*
 * Shows the rows of the supplied customer table model in a printable data table inside an 800 by
 * 650 dialog, then completes the interaction. The model is kept from construction, so the preview
 * shows its contents at the moment the action runs.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.desktop.tables.DefaultDomainObjectTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.printers.SimplePrintingDataTable;
import com.daldevex.salespoint.operations.customer.SimpleCustomer;

public final class PrintCustomersAction extends HAExtendedUIPluginAction{
	private DefaultDomainObjectTableModel<SimpleCustomer> model;
	public PrintCustomersAction(DefaultDomainObjectTableModel<SimpleCustomer> model){
		this.model=model;
	}
	public void performAction(NiceDialogInteractionManager ops) {
		ops.putMessage("a moment...");
		SimplePrintingDataTable salesTable = new SimplePrintingDataTable();
		salesTable.setPrintingDataModel(model, null);
		ops.viewDataBeforeContinue(salesTable,800,650);
		ops.complete();
		
	}

}
