/*
 * Builds a composition string from the given shop item views and stores it on the service, then
 * copies the same string to the shop item whose id is the service's inventory entry id.
 * performBusiness first serialises the views through getCompositionData and then looks up the
 * item. It merges the item only if one is found, merges the service in every case, and flushes so
 * both writes reach the database within this call.
 */
package com.daldevex.salespoint.inventory.services;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

/**
 * Add composition data to a service and copy it to the linked shop item.
 */
public class AddCompositionToServiceOperation extends AbstractWriteDataOperation {

	private ShopServices service;
	private List<ShopItemView> rawItemsList;

	public AddCompositionToServiceOperation(ShopServices service,
			List<ShopItemView> composeItems) {

		this.service = service;
		this.rawItemsList = composeItems;
		
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {

		service.setServiceComposition(getCompositionData(em));

		// get shop item entry
		ShopItem view = new LoadShopItemViewByItemIdOperation.LoadShopItemObjByItemIdOperation(
				service.getInventoryEntryId()).performBusiness(em);

		// save composition to item as well
		if (view != null) {
			view.setDescriptionTagSet(service.getServiceComposition());

			em.merge(view);
		}

		em.merge(service);

		em.flush();

		
	}

	private String getCompositionData(EntityManager em) throws Exception {

		// map "storeId-barcode" of each composite item to its processing volume

		Map<String,Double> composeMap = new HashMap<>();
		
		for (ShopItemView shopItemView : rawItemsList) {

			// The key is the store id, a hyphen and the barcode, so store "S1" with barcode "123"
			// gives "S1-123"; two views with the same pair keep only the later volume.
			String itemId = shopItemView.getStoreId(em) + "-" + shopItemView.getBarcode();

			Double qty = shopItemView.getProcessingVolume();

			composeMap.put(itemId, qty);

		}

		// HashMap iteration order is unspecified, so the order of entries in the string need not
		// follow rawItemsList.
		return MadexParserUtils.hashTableToString(composeMap);
	}
}
