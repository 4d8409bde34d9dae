/*
 * Toolbar action that carries the label for saving the audited state of listed stock, a tick icon
 * and the F8 key binding. Its performAction shows a Proceed or Cancel warning that the change to
 * stock quantities cannot be undone.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;

import ha.lang.L;

import java.awt.event.KeyEvent;

public class SaveAuditOperationAction extends HAExtendedUIPluginAction
{

	private GenericInventoryTableModel model;
	private ShopConnection connection;

	public SaveAuditOperationAction(final GenericInventoryTableModel model)
	{
		super(L.say("Save Audited State Of Listed Stock", ""), "tick24.png");
		this.model = model;
	}

	@Override
	public void performAction(final NiceDialogInteractionManager ops)
	{

		ops.askBeforeContinue(L.say("Are You Sure You Want To Proceed? This Will Alter The Current Stock Qty State, It Cannot Be Undone", ""), L.say("Proceed", ""), L.say("Cancel", ""));

	}

	@Override
	public int getKeyStrokesCode()
	{
		// F8 is the key code this action reports as its shortcut.
		return KeyEvent.VK_F8;
	}

}
