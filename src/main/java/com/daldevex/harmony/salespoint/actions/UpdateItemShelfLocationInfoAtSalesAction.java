/*
 * Asks the user for a new shelf label for a shop item and saves it. The prompt starts with the
 * item's current shelf, and a cancelled prompt (null) skips the update. Otherwise an
 * UpdateShopItemOperation subclass sets the new location on the stored item and mirrors it onto
 * the view. ops.complete runs on both paths.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleInputField;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import ha.lang.L;

public class UpdateItemShelfLocationInfoAtSalesAction extends HAExtendedUIPluginAction {
	private ShopItemView view;
	public UpdateItemShelfLocationInfoAtSalesAction(ShopItemView viewSelected) {
		super(L.say("Update item location/address...",""));
		setIconRes("tag_32.png");
		this.view = viewSelected;
	}

	public void performAction(NiceDialogInteractionManager ops) {
		ops.putMessage("a moment...");
		final SimpleInputField input = new SimpleInputField();
		input.setQuestion(L.say("Please Provide The Shelf Label Where This Class of items are stored",""));
		input.setInitial(view.getShelf());
		// A null answer means the prompt was dismissed, and the item is left unchanged.
		final String newValue = (String) ops.takeInputBeforeContinue(input , 346, 300);
		if(newValue != null){	
			UserKeys updater = UIContext.get().loadCurrentUser();
			UpdateShopItemOperation itsupte = new UpdateShopItemOperation(view, updater) {
				// Hook called by the update operation with the managed item; only the shelf
				// location is changed here.
				public void updateManagedShopItem(ShopItem item, UnitPrice price) {
					item.setShelfLocation(newValue);
					// Keeps the on-screen view consistent with the saved value without reloading
					// it.
					UpdateItemShelfLocationInfoAtSalesAction.this.view.setShelf(newValue);
				}
			};	
			itsupte.operate();
		}
		ops.complete();
	}
}
