/*
 * Offers a menu action that opens a web-store publishing panel in a 470 by 600 dialog and stops
 * unless the user confirms.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

public class PublishItemDirectlyToOnlineStoreAction extends HAExtendedUIPluginAction{
	
	private final ShopItemView shopItemView;
	
	public PublishItemDirectlyToOnlineStoreAction(ShopItemView shopItemView){
		super("Publish To Web Store...", "facebook24.png");
		this.shopItemView = shopItemView;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops){
		WebCommerceItemPublishPanel iwebEdit = new WebCommerceItemPublishPanel();
		Boolean ok = (Boolean)ops.takeInputBeforeContinue(iwebEdit, 470, 600);
		System.out.println("Publishing..."+ok);
		// A null result counts as cancellation just like false, so closing the dialog without an
		// answer also returns early.
		if (ok == null || !ok) {
			return;
		}
		
	}
}
