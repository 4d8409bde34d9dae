/*
 * Loads and searches shop services and turns a chosen service into a shop item for the store named
 * by the current license. createItemServiceEntry may ask a manager to authorize a quantity before
 * handing off to createItem. createItem finds or creates a supplier from the license account email
 * and saves the service through SaveServicesIntoForStoreOperation. createItemUpdateEntry reuses or
 * creates that item, copies service fields into it and then runs a silent description action. The
 * class holds no fields, so the current user, license and store id are read from UIContext on each
 * call.
 */
package com.daldevex.harmony.salespoint.services;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleNumberInputField;
import com.daldevex.salespoint.gui.desktop.inventory.forms.InternalGroupItems;
import com.daldevex.salespoint.gui.desktop.inventory.forms.ModifyItemsDescriptionIntoStoreAction;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.services.ListAllServicesOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadOrCreateSupplierByEmailOperation;
import com.daldevex.salespoint.operations.inventory.SaveServicesIntoForStoreOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;
import com.daldevex.salespoint.operations.store.AddNewStockPackOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The class also acts as the InventoryDataEntryActionListener that createItemUpdateEntry hands to
 * ModifyItemsDescriptionIntoStoreAction.
 */
@Deprecated
public class ServicesItemSalesBusinessFlow implements InventoryDataEntryActionListener
{
	public List<ShopServices> loadServices()
	{
		// The operation's result is copied into a new LinkedList, so appending the placeholder
		// below does not change the collection the operation returned.
		LinkedList<ShopServices> services = new LinkedList<ShopServices>(new ListAllServicesOperation().operate());
		
		// A placeholder entry with a fresh random UUID as its id is appended last, so a picker
		// built from this list ends with an add-new choice.
		ShopServices serveNew = new ShopServices();
		serveNew.setServiceName("Click To Add New...");
		serveNew.setServiceId(CommonRandomNoUtils.getRandomUUID());
		
		services.add(serveNew);
		
		return services;
	}
	
	@Override
	public void onNewItemAdded(Long itemCode, IStockDataProvider provider) {
		
	}

	@Override
	public void onItemTypeRecorded(String data) {
		
	}

	@Override
	public void updateVariantsItems(String barcode,
			List<InternalGroupItems> variantItems, IStockDataProvider provider) {
		
	}
	
	public ShopItemView createItemServiceEntry(NiceDialogInteractionManager ops, 
			ShopServices obj, Double volume, 
			long sellingPrice)
	{
		// The prompt starts with finished-goods wording; any type other than STOCK (case ignored)
		// switches to service-slot wording and keeps the SERVICES audit type.
		String type = obj.getServiceType();
		String question = L.say("Provide The Finished #1 Goods Available From Production", new String[]{ obj.getServiceName() });
		
		AuditTypes atype = AuditTypes.SERVICES;
		if(type.equalsIgnoreCase("STOCK"))
		{
			atype = AuditTypes.NEW_STOCK; 
		}
		else
		{
			question = L.say("Please Provide The No of Available #1 Service Slots For Today", new String[]{ obj.getServiceName() });
		}
		
		// A manager prompt appears only when the service requires authorization and its type is
		// STOCK. In every other case the volume passes to createItem unchanged.
		if(obj.getAuthReq() && obj.getServiceType().equalsIgnoreCase("STOCK"))
		{
			SimpleNumberInputField numInput = new SimpleNumberInputField();
			numInput.setQuestion(question);
			// The number field starts at the service's projections-per-time value.
			numInput.setInitial(obj.getProjectionsPerTime() + "");
			
			Object qtyAuth = ops.authenticateBeforeInputContinue(
					L.say("Authorize that a total of #1 orders that can be serviced or delivered", new String[]{ obj.getServiceName() }), 
					"MANAGER_can_update_services", 
					numInput, 
					300, 
					270, 
					true);
			
			// The authorized amount is compared with the order volume without truncation. An
			// authorization of 4.7 against an order of 4.5 is enough. When the amount is enough,
			// the order volume is replaced by the whole authorized amount: 10 authorized for an
			// order of 3 creates 10.
			if(qtyAuth != null && ((Double)qtyAuth).doubleValue() >= volume)
			{
				volume = (Double)qtyAuth;
			}else
			{
				// A null result from the authorization dialog ends the flow and nothing is
				// created.
				if(qtyAuth == null) return null;
				
				// If the authorized amount is short, confirming keeps the original order volume.
				// For example, 2 authorized against an order of 5 still creates 5, while declining
				// returns null.
				boolean ok = ops.askBeforeContinue(
						L.say("The provided quantity is not enough to cover the current order of #1", volume),
						L.say("Use #1 & Continue", volume),
						L.say("Cancel", new String[]{   "" }) ); 
				
				if(!ok)
				{
					return null;
				}
			}
		}
		
		return createItem(ops, obj, atype, volume, sellingPrice);
		
	}
	
	/**
	 * Unlike createItemServiceEntry, this path shows no prompt and always records the SERVICES
	 * audit type.
	 */
	public ShopItemView createDirectServiceEntry(NiceDialogInteractionManager ops, 
			ShopServices obj, Double volume, 
			long sellingPrice)
	{
		
		AuditTypes atype = AuditTypes.SERVICES;
		
		return createItem(ops, obj, atype, volume, sellingPrice);
		
	}
	
	public ShopItemView createItem(NiceDialogInteractionManager ops, 
			ShopServices obj, final AuditTypes atype, 
			final Double qtyToCreate, final long sellingPrice)
	{
		Supplier supplier = null;
		
		// The supplier is looked up, or created, from the license's account email before the entry
		// provider is built around it and the quantity.
		supplier = new LoadOrCreateSupplierByEmailOperation(UIContext.get().getLicense().getAccountEmail()).operate();
		
		IStockDataProvider entryProvider =  new QuickInterServicesInternalDataProvider(obj, supplier, qtyToCreate);
		LINT license = UIContext.get().getLicense();
		// The destination store is the license's data exchange id, the same id used as storeId in
		// createServiceItemUpdateEntry.
		String destStore =  license.getDataExId();
		
		SaveServicesIntoForStoreOperation saveService = 
		new SaveServicesIntoForStoreOperation(
				entryProvider, 
				obj, 
				UIContext.get().loadCurrentUser(),
				destStore);
		
		return saveService.operate();
	
	}
	
	/**
	 * Posts a stock pack for an existing item, already approved and needing no audit, with its
	 * approval, arrival and stock dates all set to now. The current user is passed as both user
	 * arguments.
	 */
	public ShopItemView createServiceItemUpdateEntry(NiceDialogInteractionManager ops, ShopItemView view, Double volumeNeeded, UserKeys approved)
	{
		NewStockPack addUp = new NewStockPack();
		addUp.setApprovalDate(new Date());
		addUp.setApproved(true);
		addUp.setArrivalDate(new Date());
		addUp.setBarcode(view.getBarcode());
		addUp.setComesInCarton(false);
		addUp.setNewStockDate(new Date());
		addUp.setNewStockTime(new Date());
		addUp.setQuantity(volumeNeeded);
		
		addUp.setRequiresAudit(false);
		
		addUp.setCategory(view.getHumanName());
		addUp.setVariant(view.getColorName());
		addUp.setItemsize(view.getSizeName());
		addUp.setBrand(view.getLabelName());
		addUp.setClassType(view.getClassType());
		
		// Posted quantity starts at 0.0, and the selling and retail prices are both set from the
		// view's unit price.
		addUp.setPostedQuantity(0.0);
		addUp.setType(AuditTypes.SERVICES);
		addUp.setUnitPurchasedPrice(view.getCostPrice());
		addUp.setUnitSellingPrice(view.getUnitPrice());	 
		addUp.setUnitRetailPrice(view.getUnitPrice());
		addUp.setStoreId(UIContext.get().getLicense().getDataExId());
		
		UserKeys uk = UIContext.get().loadCurrentUser();
		
		AddNewStockPackOperation add = new AddNewStockPackOperation(uk, uk, 
				addUp, 
				AuditTypes.SERVICES, view, 
				"Service Item", new Date(), view.getBarcode());
		
		// On success the view's volume is replaced by volumeNeeded, not added to it, and the same
		// view is returned. On failure the method returns null.
		if(add.operate())
		{
			view.setVolume(volumeNeeded);
			
			Global.log(this, "Returning Previous Entry: " + view);

			return view;
			
		}
		
		return null;
		
	 
	}
	
	public ShopItemView createItemUpdateEntry(NiceDialogInteractionManager ops, final ShopServices obj, final Double volumeNeeded, long sellingPrice)
	{
		// Now use to update shop services
		final AuditTypes atype = AuditTypes.SERVICES;
		
		// A service with no inventory entry id gets a new shop item through createItem; otherwise
		// its existing item is loaded by that id.
		final Long prevId = obj.getInventoryEntryId();
		
		// Reuse the shop item already attached to this service, if any.
		 ShopItemView view;
		 
		 if(prevId == null)
		 {
			 view =  createItem(ops, obj, atype, volumeNeeded, sellingPrice);
		 }
		 else
		 { 
			 view =  new LoadShopItemViewByItemIdOperation(prevId).operate();
		 }
		
		System.out.println("Created Service Item: " + view);  
		
		// The selling price and description are set on the view before UpdateShopItemOperation is
		// built from it.
		view.setUnitPrice(sellingPrice);
		view.setItemDescription(obj.getServiceDescription());
		view.setUnitPrice(sellingPrice);
		
		UserKeys updater = UIContext.get().loadCurrentUser();

	 	 
		// The anonymous subclass supplies the hook that copies the service's inventory settings,
		// units, duration and price fields into the managed item and its UnitPrice.
		UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(view, updater) {

			@Override
			public void updateManagedShopItem(ShopItem item, UnitPrice price) {
				
				item.setItemDescription(obj.getServiceDescription());
				
				// Update for service
				item.setAutoManageRawMaterials(obj.getAutoManageInventory());
				item.setDescriptionTagSet(obj.getServiceComposition());
				item.setUnitOfMeasure(obj.getUnitOfService());
				item.setDaysToDeliveritem(obj.getProdDurInMin());
				
				price.setPriceSum(obj.getPriceOfService());
				price.setServiceChargeFlat(obj.getServiceChargeFlat());
				price.setServiceChargeRate(obj.getServiceChargeRate());
				price.setRateServiceCharge(obj.getRateServiceCharge());
				price.setInternetSellingPrice(obj.getInternetPrice());
				price.setPromoUnitPrice(obj.getDiscountPrice());
				// END : For Service
				
			}
		};
		
		// The update's boolean result is not checked, so the description action below runs
		// whichever way the update went.
		updateOperation.operate().booleanValue();
		
		// The map carries the top category under "1", the service name under "2" and the
		// description under "d". Keys "3" to "5" are blank and "q", "b" and "c" are the string
		// "false".
		Map<String, String> itemsMap = new HashMap<String, String>();
		itemsMap.put("1",  obj.getTopCategory());
		itemsMap.put("2", obj.getServiceName());
		itemsMap.put("3",  "");
		itemsMap.put("4",  "");
		itemsMap.put("5", "");
		itemsMap.put("d",  obj.getServiceDescription());
		itemsMap.put("q",  "false");
		itemsMap.put("b",  "false");
		itemsMap.put("c",  "false");
		
		HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
		
		
  		// Silent mode is set before execution, and this object is passed as the listener, so the
  		// action's callbacks arrive at the overrides above.
  		ModifyItemsDescriptionIntoStoreAction modifyAction = new ModifyItemsDescriptionIntoStoreAction(view, itemsMap, this );
		modifyAction.setSilentOperation(true);
		exec.executeAction(modifyAction);
		
		return view;
 
	}
	
	public List<ShopServices> searchServices(String search)
	{
		List<ShopServices> services;
		
		// A null or empty search returns the full list with the add-new placeholder; any other
		// text returns only the matches, without the placeholder.
		if(search == null || search.isEmpty())
		{
			services = loadServices();
		}
		else
		{
			services = new LinkedList<ShopServices>(
					new ListAllServicesOperation.SearchServicesOperation(search).operate());
		}
		
		return services;
		
	}
	
	public List<ShopServices> searchServicesByCategories(String catSearchtags)
	{
		List<ShopServices> services;
		
		// Unlike searchServices, a null or empty tag string yields an empty list rather than every
		// service.
		if(catSearchtags == null || catSearchtags.isEmpty())
		{
			services = new ArrayList<ShopServices>();
		}
		else
		{
			services = new LinkedList<ShopServices>(
					new ListAllServicesOperation.SearchByCategoryServicesOperation(catSearchtags).operate() );
		}
		
		return services;
		
	}
}
