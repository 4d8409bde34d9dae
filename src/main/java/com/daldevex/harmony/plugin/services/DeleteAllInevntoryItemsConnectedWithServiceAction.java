/*
 * Permanently removes the inventory item linked to a service and then the service record itself,
 * once the user confirms. The stock item is deleted first, and the service record only if that
 * succeeds, so a failed stock deletion leaves both in place. Each outcome closes the dialog with
 * its own message.
 */
package com.daldevex.harmony.plugin.services;

import com.daldevex.data.operations.data.DefaultUnsafeDeleteDataOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.operations.shopitems.DeleteShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

@UIRole(roleName={KeyType.ADMIN_KEY}, roleKeys="INVENTORY_can_delete_stock")
public class DeleteAllInevntoryItemsConnectedWithServiceAction  extends HAExtendedUIPluginAction{
	private ShopServices service;
	
	public DeleteAllInevntoryItemsConnectedWithServiceAction(ShopServices service, ContextTableModel relatedModel){
		super(L.say("Delete This Item and All Entries", ""), relatedModel,"cancel32.png");
		this.service = service;
		
	}
	
	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		// The service's inventory entry id is the only link to the stock item; without it nothing
		// can be looked up.
		Long prevId = service.getInventoryEntryId();
		if(prevId!=null){
			ShopItemView view = new LoadShopItemViewByItemIdOperation(prevId).operate();
			if(view!=null){
				boolean sure = ops.askBeforeContinue(L.say("Are You Sure You Want To Erase This Item Completely And Clear All Traces? This item Has To Be Re-Created?",""),L.say("Yes, Delete It", ""),L.say("Cancel",""));
				if(sure){
					// The deletion is attributed to the user who ran the action.
					DeleteShopItemOperation del = new DeleteShopItemOperation(view.getItemId(),getActionExecutedBy());
					boolean ok = del.operate();
					if(ok){
						// The service is deleted by its own id, not by the inventory entry id used
						// above.
						if(new DefaultUnsafeDeleteDataOperation (service.getId(), ShopServices.class).operate().booleanValue()){
							ops.notifyBeforeClosing(L.say("Deleted Completely From Stock",""));
						}else{
							ops.notifyBeforeClosing(L.say("Stock Item Deleted But The Service Record Could Not Be Removed",""));
						}
					}else{
						ops.notifyBeforeClosing(L.say("Unable To Delete Due To Traces Into Sales",""));
					}
					
				}
			}else{
				ops.notifyBeforeClosing(L.say("No entries exist related to this service item",""));
			}
			// Returning here means the message below appears only when the service has no
			// inventory entry id, so prevId is null there.
			return;
		}
		
		ops.notifyBeforeClosing(L.say("Unable to track inventory reference - #1", prevId));
	}

}
