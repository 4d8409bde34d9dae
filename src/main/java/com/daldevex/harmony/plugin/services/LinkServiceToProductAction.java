/*
 * Links a service to one inventory item that the user picks in a dialog, and turns that item into
 * a non-stock service entry. After a single item is picked and the user confirms, the service
 * takes the item's id. An item update that renames and reclassifies the item is then passed,
 * together with an update of the service, to one combined operation. The result picks the closing
 * message, and the picked view's caches are reset afterwards.
 */
package com.daldevex.harmony.plugin.services;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.inventory.services.ListAllServicesOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import ha.lang.L;

import java.util.Date;
import java.util.List;

/**
 * This plug in links a service record to an existing inventory item.
 * The selected inventory item is turned into a NON-STOCK based service record.
 */
@UIRole(roleName={KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY, KeyType.MANAGER_KEY}, roleKeys="MANAGER_can_update_services")
public class LinkServiceToProductAction extends HAExtendedUIPluginAction implements InventoryDataSelectionCallback {
	
	// The service being linked; its inventory entry id is overwritten with the chosen item's id.
	private final ShopServices services;

	/**
	 * This constructor keeps the service you want to link to an inventory record.
	 * @param services
	 */
	public LinkServiceToProductAction(ShopServices services) {
		super(L.say("Link Service To Inventory Record...", ""), "add_entry24.png");
		this.services = services;
		setRunInAwtThread(true);
	}
	
	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel(null);

		List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick,900,450);
		
		Global.log(this,viewList);
		
		// The unbraced if binds the size check to the non-null case: an empty or multi-item
		// selection shows the warning, while a null result returns quietly at the next check.
		if(viewList!=null)
		if(viewList.size()!=1){
			ops.notifyBeforeContinue(L.say("You can only select a single item",""));
			return;
		}
		
		if(viewList==null)return;
		
		ShopItemView iviews = viewList.get(0);
		
   		boolean warn = ops.askBeforeContinue(L.say("This process will change the inventory item to a NON-STOCK based service record. Are you sure?",""), L.say("Yes, Convert it",""), L.say("No, Cancel", ""));
   		
   		if(warn){
			// The id is set on the in-memory service before saving and stays set whatever the save
			// returns.
			services.setInventoryEntryId(iviews.getItemId());
			
			UserKeys updater = UIContext.get().loadCurrentUser();
			
			// The anonymous subclass decides what changes on the item: its description becomes the
			// service name, its class type becomes "SERVICE" and it is flagged as a service.
			UpdateShopItemOperation itemUpdate = new UpdateShopItemOperation(iviews,updater){
				@Override
				public void updateManagedShopItem(ShopItem nitem, UnitPrice price) {
					nitem.setItemDescription(services.getServiceName());
					nitem.setLastUpdatedTime(new Date());
					nitem.setClassType("SERVICE");
					nitem.setServices(true);
				}
			};
	
			// The item update and the service update are handed to one operation, whose boolean
			// result chooses the message.
			boolean ok = new ListAllServicesOperation.SaveServicesLinkCreationOperation(itemUpdate, new DefaultUpdateDataOperation(services)).operate();
			
			if(ok){
				ops.notifyBeforeClosing(L.say("Linked successfully",""));
			}else{	
				ops.notifyBeforeClosing(L.say("Unable to link products with service!",""));
			}
			
			// Cached data on the picked view is reset whether or not linking succeeded.
			iviews.resetCaches();
   		}
	}

	// The selection arrives as the return value of takeInputBeforeContinue in performAction, so
	// this callback has nothing to do.
	@Override
	public void onItemsSelected(List<ShopItemView> items, String operationType) {
		//not applicable
	}
}
