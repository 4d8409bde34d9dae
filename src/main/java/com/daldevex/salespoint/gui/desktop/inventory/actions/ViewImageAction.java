/*
 * Shows the pictures of one shop item in a large picture selector. The selector gets its images
 * from an image lister built on the stored item. The dialog is marked complete after the user
 * closes the view.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.components.pictures.LargePictureSelector;
import com.daldevex.salespoint.gui.desktop.inventory.ItemImageLister;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

public final class ViewImageAction extends HAExtendedUIPluginAction {

	private ShopItemView obj;

	public ViewImageAction(ShopItemView obj) {
		super("Display Picture Of Item");
		this.obj = obj;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		ops.putMessage("a moment...");

		// The lister is created fresh on each run, so it reads the item's images as they are at
		// that moment.
		LargePictureSelector panel = new LargePictureSelector(
				new ItemImageLister(obj));

		ops.viewDataBeforeContinue(panel, 640, 600);

		ops.complete();
	}

}
