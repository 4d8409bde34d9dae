/*
 * Shows a details panel for one shop item view. The item is either given directly or loaded by
 * sales pack id when the action is built. performAction posts a short message, fills the panel
 * with the stored item, shows it in the dialog, and then marks the dialog complete.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.gui.desktop.inventory.ViewShopItemDetailsPanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

public final class ViewDetailsAction extends HAExtendedUIPluginAction {

	/**
	 * Set exactly once by whichever constructor runs. performAction only reads it.
	 */
	private ShopItemView itemView;

	public ViewDetailsAction(ShopItemView itemView) {
		super("Display Details Of Item");
		this.itemView = itemView;
	}

	/**
	 * The item is loaded here, when the action is built, not when it runs. salesPack must be
	 * non-null, and operate() returns a ShopItemView.
	 */
	public ViewDetailsAction(SalesPack salesPack) {
		super("Display Details Of Item");
		itemView = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId())
				.operate();
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		// Posted before the panel is built, so the user sees feedback while it loads.
		ops.putMessage("a moment...");
		ViewShopItemDetailsPanel view = new ViewShopItemDetailsPanel();
		view.setItemView(itemView);

		// The value returned by the panel is ignored. The call is used only to show the item and
		// wait until the user continues.
		ops.takeInputBeforeContinue(view, 400, 437);
		ops.complete();
	}

}
