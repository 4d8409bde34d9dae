/*
 * Lets a user overwrite the audited value of the selected inventory row, but only while the table
 * model is in audit mode. The row comes from the table context manager and a number is asked for
 * in a 400 by 250 input dialog. A non-null answer goes to the model's resetAuditedTo; outside
 * audit mode the user is told to switch modes instead.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleNumberInputField;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

public class ResetUnAccountedAuditValueAction extends HAExtendedUIPluginAction {

	private TableContextManager<ShopItemView> control;
	private GenericInventoryTableModel model;
	
	public ResetUnAccountedAuditValueAction(
			TableContextManager<ShopItemView> control,
			GenericInventoryTableModel model) {
		super(L.say("Reset Current Un-accounted Value To...",""));
		this.control = control;
		this.model = model;
	}

	public void performAction(NiceDialogInteractionManager ops) {
		ShopItemView item = this.control.getPresentObject();
		if (model.isAuditMode()) {
			SimpleNumberInputField ops2 = new SimpleNumberInputField();
			ops2.setQuestion(L.say("Reset Value To?",item.getItemDescription(),item.getBarcode(),item.getVolume()));
			Double num = (Double) ops.takeInputBeforeContinue(ops2,400,250);
			// A null result means no number was entered, so the model is left unchanged.
			if (num != null) {
				model.resetAuditedTo(item, num);
			}
		}else{
			ops.notifyBeforeClosing(L.say("Please Switch To Audit Mode",""));
		}			
	}
}
