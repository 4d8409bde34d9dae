/*
 * Runs the stock-level update process against the cloud. The outer action updates only the row
 * selected in the table context. The nested SyncMultipleStockLevelsDirectAction updates every item
 * currently listed in the table model, after warning the user that a full cloud sync should come
 * first.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.datasync.InventoryStockLevelUpdatePlug;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

/**
 * Action to sync an item's stock levels with the cloud
 * 
 *
 */
public class SyncStockLevelsDirectAction extends HAExtendedUIPluginAction  {
		
	private GenericInventoryTableModel model;
	private TableContextManager context;

	public SyncStockLevelsDirectAction(GenericInventoryTableModel model,
		TableContextManager context) {
		super(L.say("Sync stock levels with cloud...", ""));
		this.model = model;
		this.context = context;
	}

                @Override
	public void performAction(NiceDialogInteractionManager ops) {
		final ShopItemView shopItemView = (ShopItemView) context
					.getPresentObject();
		// The selected row must be a ShopItemView, or the cast above throws before any process
		// starts.
		ops.runProcessAndClose(new InventoryStockLevelUpdatePlug(shopItemView),
					false);
	}

	public static class SyncMultipleStockLevelsDirectAction extends
				HAExtendedUIPluginAction {
		private GenericInventoryTableModel model;

		public SyncMultipleStockLevelsDirectAction(
				GenericInventoryTableModel model) {
			super(L.say("Sync stock levels for items...", ""));
			this.model = model;
		}

                @Override
		public void performAction(NiceDialogInteractionManager ops) {
			// The warning is informational only; the update starts right after it, whatever the
			// sync state.
			ops.notifyAndContinue(L.say(
                                        "Ensure you run a full cloud sync before using stock levels", ""));
			// Takes the model's current item list, so the rows that are listed at the moment of
			// the click decide which items are updated.
			final List<ShopItemView> shopItemView = model.getCurrentItemList();
			ops.runProcessAndClose(
						new InventoryStockLevelUpdatePlug(shopItemView), false);
		}
	}

	
}
