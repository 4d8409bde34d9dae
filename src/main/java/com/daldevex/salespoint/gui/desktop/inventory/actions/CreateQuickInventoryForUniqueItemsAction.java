/*
 * Opens a quick stock entry table for creating several items modelled on the item currently
 * selected in the table context, where each new item needs its own unique barcode.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.inventory.forms.QuickInventoryInputTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.forms.UniqueCodeItemsQuickStockDataProvider;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

/**
 * This will simply create new items that are similar to an existing item
 * with only slight differences. The most significant difference being
 * UNIQUE BARCODE REQUIREMENT.
 * 
 */
public class CreateQuickInventoryForUniqueItemsAction extends HAExtendedUIPluginAction {

	private GenericInventoryTableModel model;
	private TableContextManager<ShopItemView> control;

	public CreateQuickInventoryForUniqueItemsAction(GenericInventoryTableModel model, TableContextManager<ShopItemView> control) {
		super(L.say("Create Unique Family Of Items For This Item",""), "add_stock24.png");
		this.model = model;
		this.control = control;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		// The source item is the context manager's present object at click time; it seeds both the
		// data provider and the panel, so the new rows follow that item.
		ShopItemView itemView = control.getPresentObject();
		UniqueCodeItemsQuickStockDataProvider provider = new UniqueCodeItemsQuickStockDataProvider(itemView);
		QuickInventoryInputTablePanel quickPanel = new QuickInventoryInputTablePanel(
				model,itemView,provider);
		// The panel, shown at 1200 by 600, carries out the item creation; nothing follows here.
		ops.viewDataBeforeContinue(quickPanel, 1200, 600,false);
		
	}
}
