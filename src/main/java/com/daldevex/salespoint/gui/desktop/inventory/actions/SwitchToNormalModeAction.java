/*
 * Returns the inventory screen to its default state: it clears the shared audit lockdown flag,
 * then puts the table model into no-audit mode and normal inventory mode.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.gui.desktop.inventory.models.ItemAuditMode;

import ha.lang.L;

public class SwitchToNormalModeAction extends HAExtendedUIPluginAction {

	private GenericInventoryTableModel model;

	public SwitchToNormalModeAction(GenericInventoryTableModel model) {
		super(L.say("Reset View To Default Screen", ""), model, "back24.png");
		this.model = model;
	}

        @Override
	public void performAction(NiceDialogInteractionManager ops) {
		// Clears the same "audit.progress.lockdown" binding that UnlockSaleslModeAction sets, so
		// sales stop being locked as the view resets.
		HADataBinder.set("audit.progress.lockdown", Boolean.FALSE);
		model.setAuditMode(ItemAuditMode.NO_AUDIT);		
		model.setInventoryMode(InventoryOpsMode.NORMAL);
	}

	
}
