package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleNumberInputField;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.ReportInfoPack;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;

/**
 * This action is an application of the report action, but will reduce the given usable stock volume of a product, if the user enters a value
 * and confirms this action. The audit type that will be recorded afterwards will be that of wrong inventory.
 */
public final class ReduceItemStockAction extends ReportItemConditionAction {

	
	public ReduceItemStockAction(GenericInventoryTableModel model, ShopItemView view) {
		super(model, view, L.say("Invalidate Some Of This Item (Deduct)", ""));
	}
	
	
	/**
	 * Returns null if the user declines the warning or enters no number. Otherwise the pack files
	 * the entered count as WRONG_INVENTORY at the current time.
	 */
	public final ReportInfoPack getReportInfo(NiceDialogInteractionManager ops,ShopItemView view){
		boolean ok=ops.warnBeforeContinue(L.say("Performing this Action Means You Did A Wrong Inventory And This Entry Does Not Represent Any Stock At The Moment. Harmony Will Remove it from your inventory and file it under Wrong Inventory. Do You Want To Continue?", ""));
	if(ok){
			SimpleNumberInputField sump=new SimpleNumberInputField();
			sump.setQuestion(L.say("How Many Of #1 are you removing?", view.getItemDescription()));
			Double count = (Double) ops.takeInputBeforeContinue(sump, 300, 200);
			if (count == null)
				return null;
			ReportInfoPack rpack=new ReportInfoPack();
			rpack.setAuditTime(new Date());
			rpack.setAuditType(AuditTypes.WRONG_INVENTORY);
			rpack.setNoOfItems(count);
			rpack.setComments(L.say("Marked As Invalid Stock", ""));
			return rpack;
			
		}
		return null;
	}

}
