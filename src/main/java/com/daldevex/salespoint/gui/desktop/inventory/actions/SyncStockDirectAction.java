/*
 * Sends one inventory item and its movements to the cloud. The item is the row currently selected
 * in the table context; it goes to an InventorySyncManagerCustomListPlug created with the "save"
 * mode, which ops runs before closing.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.datasync.InventorySyncManagerCustomListPlug;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

/**
 * Action to sync an item and its movements to the cloud
 * 
 *
 */
public class SyncStockDirectAction extends HAExtendedUIPluginAction  {
		
		private GenericInventoryTableModel model;
		private TableContextManager context;

		public SyncStockDirectAction(GenericInventoryTableModel model,
				TableContextManager context) {
			super(L.say("Sync item and movements to cloud...", ""));
			this.model = model;
			this.context = context;
		}

                @Override
		public void performAction(NiceDialogInteractionManager ops) {
			final ShopItemView shopItemView = (ShopItemView) context
					.getPresentObject();
			// Unlike the bulk sync in StockOutInventoryAction, this runs the plug for a single
			// item, in "save" mode.
			ops.runProcessAndClose(new InventorySyncManagerCustomListPlug(shopItemView, "save"), false);
		}
	}
