/*
 * Opens the web commerce publish panel filled with the items currently in the basket, so they can
 * be published as an internet product.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.hamarketplace.WebCommerceItemPublishPanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

/**
 * Opens the web commerce publish panel for all items in the basket.
 */
public class CreateNewInternetProductFromBasketAction extends
		HAExtendedUIPluginAction {
	
	private GenericInventoryTableModel model;
	private final InventoryTablePanel ipanel;

	public CreateNewInternetProductFromBasketAction(InventoryTablePanel ipanel,
			GenericInventoryTableModel model) {
		super("Create Internet Product from Selected Items", "web2_16.png");
		this.model = model;
		this.ipanel = ipanel;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		// Only basket items are passed, not the whole current list, and the list is handed to the
		// panel before the panel is shown.
		List<ShopItemView> itemView = model.getCurrentItemsInBasket();
		WebCommerceItemPublishPanel iwebEdit = new WebCommerceItemPublishPanel();
		iwebEdit.addProductsToList(itemView);
		// The publishing happens inside the panel; its returned value is not read here.
		ops.takeInputBeforeContinue(iwebEdit, 700, 730);
	}

}
