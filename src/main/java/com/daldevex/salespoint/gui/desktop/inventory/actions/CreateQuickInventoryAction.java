/*
 * Opens a quick entry table, built on the inventory model, for entering several new stock items in
 * one dialog.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.inventory.forms.QuickInventoryInputTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;

import ha.lang.L;

/**
 * This will create a new bulk entry for multiple items in the system
 */
public class CreateQuickInventoryAction extends HAExtendedUIPluginAction {

	private GenericInventoryTableModel model;

	public CreateQuickInventoryAction(GenericInventoryTableModel model) {
		super(L.say("Create New Multiple Stock Entries",""), "add_stock24.png");
		this.model = model;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		QuickInventoryInputTablePanel quickPanel = new QuickInventoryInputTablePanel(
				model);
		// The panel is shown at 1124 by 800 and handles the entries itself; the action does
		// nothing further after it returns.
		ops.viewDataBeforeContinue(quickPanel, 1124, 800,false);
	}
}
