/*
 * Estimates cost prices for the items in the basket from a markup percentage. The stored setting
 * supplies a starting value that the user can change, and after a yes/no confirmation
 * ConvertCostPricesFromMarginOperation updates the items and the table is refreshed. An empty
 * basket ends the action with a notice before any setting is read.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleDecimalNumberInputField;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.utils.ConvertCostPricesFromMarginOperation;

import ha.lang.L;

import java.util.List;

public class CreateCostEstimateFromMarkupAction extends HAExtendedUIPluginAction {

	private GenericInventoryTableModel modelProvider;

	public CreateCostEstimateFromMarkupAction(GenericInventoryTableModel modelProvider) {
		super("Adjust Cost Prices Based On Avg Markup Settings", modelProvider
				, "cash24.png");
		this.modelProvider = modelProvider;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		List<ShopItemView> items = modelProvider.getCurrentItemsInBasket();
		if(items.isEmpty()){
			ops.notifyBeforeClosing("No items added to basket!");
			return;
		}
		// A missing or unparsable fixed markup leaves the prefilled value at 0.0, and the
		// exception is only logged.
		Boolean useDirect = HADataBinder.getBool(
				"set.costprice.by.directvalue", true);
		Double markup = 0d;

		try {
			if (useDirect) {
				Global.log(this, "Using Direct...");
				String mk = HADataBinder.get(
						"accounting.markup.average.fixed",
						"0.0");
				Global.log(this, "Markup Value..." + mk);
				if (mk != null)
					markup = Double.parseDouble(mk);
			} else {
				Global.log(this, "Using Average...");
				markup = HADataBinder
						.getDouble(
								"average.computed.markup",
								0d);
				Global.log(this, "Markup Value..." + markup);
			}
		} catch (Exception numberFormatException) {
			Global.log(this, numberFormatException);
		}
		SimpleDecimalNumberInputField decs = new SimpleDecimalNumberInputField();
		decs.setQuestion("Provide the markup to use for calculation...");
		// The setting only seeds the input; whatever the user enters replaces it, so a stored 20.0
		// can become 15.0 before the conversion.
		decs.setInitial(""+markup);
		markup = (Double) ops.takeInputBeforeContinue(decs, 500, 300);

		// A null result or a value of zero or less skips both the confirmation and the update.
		if (markup != null && markup > 0) {
			boolean ok = ops.askBeforeContinue(L.say(
					"Are you sure you want to update with costs estimated based on #1% markup?",markup), "Yes", "No, Cancel");
			if(ok){
				ConvertCostPricesFromMarginOperation conv = new ConvertCostPricesFromMarginOperation(
						getActionExecutedBy(), items, markup);
				conv.setNotifier(ops);
				conv.operate();
				modelProvider.fireTableDataChanged();
			}
			
		}

	}

}
