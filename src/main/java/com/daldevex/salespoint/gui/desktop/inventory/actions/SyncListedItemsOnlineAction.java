/*
 * Opens the web-store publishing panel for the row currently selected in the table context. Each
 * run creates a new WebCommerceItemPublishPanel, hands it the selected ShopItemView and shows it
 * in a 700 by 680 dialog. The panel is kept in iwebEdit, which the next run replaces.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.hamarketplace.WebCommerceItemPublishPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

/**
 * Action to publish an item to the webstore
 * 
 *
 */
public class SyncListedItemsOnlineAction extends HAExtendedUIPluginAction {

	private GenericInventoryTableModel model;
	private TableContextManager context;
	private WebCommerceItemPublishPanel iwebEdit;

	public SyncListedItemsOnlineAction(GenericInventoryTableModel model,
			TableContextManager context) {
		super(L.say("Publish item to Storeharmony webstore/cloud...", ""));
		this.model = model;
		this.context = context;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		// getPresentObject() is the row under the table context when the action runs; the cast
		// fails with ClassCastException if that object is not a ShopItemView.
		final ShopItemView shopItemView = (ShopItemView) context
				.getPresentObject();
		this.iwebEdit = new WebCommerceItemPublishPanel();
		iwebEdit.setItemView(shopItemView);
		ops.viewDataBeforeContinue(iwebEdit, 700, 680, false);
	}
}
