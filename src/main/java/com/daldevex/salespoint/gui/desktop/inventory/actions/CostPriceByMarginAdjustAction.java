/*
 * Reads a markup percentage from the stored settings and, when it is positive, rewrites the cost
 * prices of every item in the related model's current list through
 * ConvertCostPricesFromMarginOperation, then refreshes the table. The setting
 * set.costprice.by.directvalue chooses between a fixed markup string and a computed average.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.utils.ConvertCostPricesFromMarginOperation;

public class CostPriceByMarginAdjustAction extends 
	HAExtendedUIPluginAction {

	private GenericInventoryTableModel model;
	public CostPriceByMarginAdjustAction(GenericInventoryTableModel model) {
		super("Adjust Cost Prices Based On Avg Markup Settings", model,"cash24.png");
		this.model = model;
		setLongRunningProcess(true);
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		// If the fixed value fails to parse, for example "abc", the exception is logged and markup
		// stays 0, so the check below skips the conversion; "25" gives 25.0 and the conversion
		// proceeds.
		Boolean useDirect = HADataBinder.getBool("set.costprice.by.directvalue", true);
		Double markup = 0d;

		try {
			if(useDirect){
				Global.log(this, "Using Direct...");
				String mk = HADataBinder.get("accounting.markup.average.fixed", "0.0");
				Global.log(this, "Markup Value..." + mk);
				if(mk !=null)
					markup = Double.parseDouble(mk);
			}else{
				Global.log(this, "Using Average...");
				markup = HADataBinder.getDouble("average.computed.markup", 0d);
				Global.log(this, "Markup Value..." + markup);
			}
		} catch (Exception numberFormatException) {
			Global.log(this, numberFormatException);
		}
		
		if (markup != null && markup > 0) {
			ConvertCostPricesFromMarginOperation conv = new ConvertCostPricesFromMarginOperation(
					getActionExecutedBy(), getRelatedModel().getCurrentItemList(), markup);
			conv.setNotifier(ops);
			conv.operate();
			getRelatedModel().fireTableDataChanged();
		}

	}

}
