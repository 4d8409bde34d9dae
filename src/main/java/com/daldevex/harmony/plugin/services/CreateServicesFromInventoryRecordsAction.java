/*
 * Converts the items in an inventory table's basket into service records, after the user confirms.
 * The action hands the basket list to a background plug, which looks up a service by each item's
 * barcode. When a service is found, the plug refreshes it from the item and rewrites the
 * description fields of every inventory view with that barcode. When none is found, the plug saves
 * a new service keyed by the barcode and linked to the item's id, then registers it for the
 * licensed store with zero quantity.
 */
package com.daldevex.harmony.plugin.services;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.services.QuickInterServicesInternalDataProvider;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.inventory.forms.ModifyItemsDescriptionIntoStoreAction;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.services.ListAllServicesOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadOrCreateSupplierByEmailOperation;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.inventory.SaveServicesIntoForStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * This action will create a service item from inventory items, by treating
 * the article as a service. 
 *
 */
@UIRole(roleName={KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY,KeyType.MANAGER_KEY}, roleKeys="INVENTORY_can_manage_stock", getMinimumAccount=LINType.LINTAccount.CLASSIC)
public class CreateServicesFromInventoryRecordsAction extends HAExtendedUIPluginAction {

	// Table model whose basket supplies the items to convert; the same model is also given to the
	// superclass.
	private GenericInventoryTableModel model;

	public CreateServicesFromInventoryRecordsAction(GenericInventoryTableModel model) {
		super(L.say("Create Services From Inventory...", ""), model, "services32.png");
		this.model = model;
	}
	
	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		// Nothing is converted unless the user confirms; cancelling ends the action with no
		// message.
		boolean ok = ops.askBeforeContinue("This is convert the items into service items", "OK", "Cancel");
		if(ok){
			List<ShopItemView> sviews = model.getCurrentItemsInBasket();
			// The plug receives the list read from the basket, and the completion message below
			// counts that same list, so the number shown is the basket size at the time of the
			// click.
			ops.runProcessAndClose(new ServicesInventoryPlug(sviews), true);
			ops.notifyAndContinue("Services Creation Completed For "+sviews.size()+" Records");
		}
	}

	// Background activity that walks the list once, updating services that already exist for an
	// item's barcode and creating services for the rest.
	private static final class ServicesInventoryPlug extends AbstractSpikeActivityPlug {

		private List<ShopItemView> itemsList;
		
		public ServicesInventoryPlug(List<ShopItemView> itemsList){
			this.itemsList = itemsList;
		}
		
		@Override
		public String getEventName() {
			return "Inventory To Services Converter";
		}


		@Override
		public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row,int col) throws Exception {
			setStarted(true);
		
			for (ShopItemView iwrap : itemsList){
				// The item's barcode is used as the service id for the lookup.
				ShopServices ssExists = 
					new ListAllServicesOperation.LoadServiceById(iwrap.getBarcode()).operate();
				
				if(ssExists!=null){
					// The existing record is overwritten from the item and updated in place; its
					// inventory entry id is left as it was.
					ShopServices ss = createAllServiceItems(ssExists, iwrap, executorModel, row, col);
					new DefaultUpdateDataOperation(ss).operate();
					
					// Every inventory view sharing the barcode is rewritten, so several entries
					// with one barcode are all updated; an empty result skips this step.
					List<ShopItemView> iview =
						new LocateShopItemViewByBarCodeOperation(iwrap.getBarcode()).operate();
					
					if(!iview.isEmpty()){
						for (ShopItemView iview1 : iview){
							updateServiceItemDetails(iwrap,iview1);
						}
					}
					
				}else{
			
					ShopServices currentItem = new ShopServices();
					// The new service takes the barcode as its id, the same value the lookup above
					// searches with.
					currentItem.setServiceId(iwrap.getBarcode());
	
					ShopServices ss = createAllServiceItems(currentItem, iwrap, executorModel, row, col);
					// Only newly created services get the link back to the inventory item's id.
					ss.setInventoryEntryId(iwrap.getItemId());		
					new DefaultSaveDataOperation(ss).operate();
	
					// createAllServiceItems returns the object it was given, so
					// currentItem.getPriceOfService() is the item's unit price set there; the
					// quantity passed is zero.
					createServiceItem(new NiceDialogInteractionManager<ShopItemView>(), iwrap, ss, AuditTypes.SERVICES, 0D, currentItem.getPriceOfService());
				}
			}
		
			// These steps run only when the loop finishes; an exception from any operation
			// propagates out of computeUpdate, leaving the activity started but not marked
			// complete.
			setMessage(itemsList.size() + " found in basket and converted");
			setComplete(true);
			removeFromEventView(3);
		
		}
		
		@Override
		public ImageIcon getIcon() {
			 return ImageResources.get().findImageIcon("services32.png");
		}
		
		/**
		 * Builds a key map from the basket item's name fields and three flag strings, then runs
		 * ModifyItemsDescriptionIntoStoreAction silently against one matching view.
		 */
		public void updateServiceItemDetails(ShopItemView iwrap, ShopItemView view){
			Map<String,String> itemsMap = new HashMap<String, String>();

			itemsMap.put("1", iwrap.getHumanName());
			itemsMap.put("2", iwrap.getTypeName());

			itemsMap.put("3", iwrap.getLabelName());
			itemsMap.put("4", iwrap.getColorName());
			itemsMap.put("5", iwrap.getSizeName());
			
			itemsMap.put("d",iwrap.getItemDescription());
			itemsMap.put("q","false");
			itemsMap.put("b","false");
			itemsMap.put("c","true");

			// This second put on "d" replaces the basket item's description, so the map carries
			// the target view's own description.
			itemsMap.put("d",view.getItemDescription());
			
			ModifyItemsDescriptionIntoStoreAction modifyAction = new ModifyItemsDescriptionIntoStoreAction(view,itemsMap,null);
			modifyAction.setSilentOperation(true);
			HarmonyActionExecutor exec = new HarmonyActionExecutor<ShopItemView>(false);
			exec.executeAction(modifyAction);
 		}

		/**
		 * Loads or creates a supplier from the license's account email, takes the destination
		 * store from the license's data id, and saves the service through a provider that wraps
		 * the service, supplier and quantity.
		 */
		public ShopItemView createServiceItem(NiceDialogInteractionManager ops, ShopItemView iwrap, ShopServices obj, AuditTypes atype, Double qtyToCreate, long sellingPrice){
		
			Supplier supplier =
				new LoadOrCreateSupplierByEmailOperation(
				UIContext.get().getLicense().getAccountEmail()).operate();

			LINT license = UIContext.get().getLicense();
			String destStore = license.getDataExId();
			
			IStockDataProvider entryProvider = new QuickInterServicesInternalDataProvider(obj,supplier,qtyToCreate);
			SaveServicesIntoForStoreOperation saveService = new SaveServicesIntoForStoreOperation(entryProvider,obj, UIContext.get().loadCurrentUser(), destStore);
			return saveService.operate();
		}
			
		/**
		 * Copies the inventory item's cost, names, size, colour, description, unit price and
		 * picture link onto the service and sets fixed values (one projection, unit "Item", type
		 * "SERVICE", no authorisation, fixed price); it mutates and returns the same instance.
		 */
		private ShopServices createAllServiceItems(ShopServices currentItem,ShopItemView inventoryItem, SpikeActivityPlugExecutorModel executorModel, int row, int col ){
	
			currentItem.setCostOfProduction(inventoryItem.getCostPrice());
			currentItem.setCreationDate(new Date());
			currentItem.setProjectionsPerTime(1);
			currentItem.setTopCategory(inventoryItem.getHumanName());
			currentItem.setBrand(inventoryItem.getLabelName());
			currentItem.setSizes(inventoryItem.getSizeName());
			currentItem.setFeatures(inventoryItem.getColorName());
			currentItem.setServiceDescription(inventoryItem.getItemDescription());
			currentItem.setPriceOfService(inventoryItem.getUnitPrice());
			currentItem.setUnitOfService("Item");
			currentItem.setServiceName(inventoryItem.getTypeName());
			currentItem.setAuthReq(Boolean.FALSE);
			currentItem.setFlexiblePrice(Boolean.FALSE);
			currentItem.setServiceType("SERVICE");
			// The picture link comes from the item object loaded through the view, not from the
			// view's own fields.
			currentItem.setPicture1(inventoryItem.loadItemObject().getPictureFileLink());
			
			return currentItem;
			}
	}
	
}
