/*
 * Sets a new price on a service and on the shop item linked to it through the service's inventory
 * entry id, then flushes so both writes reach the database within the current transaction. Both
 * the managed service and the caller's copy get the new price, as do the item's UnitPrice and the
 * loaded ShopItemView.
 */
package com.daldevex.salespoint.inventory.services;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import javax.persistence.EntityManager;

@SuppressWarnings("serial")
public class UpdatePriceOfServiceOperation extends AbstractWriteDataOperation {
	
	private ShopServices service;
	private Long newPrice;

	public UpdatePriceOfServiceOperation(ShopServices service, Long newPrice) {
		super();
		this.service = service;
		this.newPrice = newPrice;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		// The managed copy is changed so that the new price is persisted, and the caller's object
		// is updated as well so it matches.
		ShopServices mservice = em.find(ShopServices.class, service.getId());
		mservice.setPriceOfService(newPrice);
		this.service.setPriceOfService(newPrice);
		//also update the item
		Long itemId = mservice.getInventoryEntryId();
		ShopItemView view = new LoadShopItemViewByItemIdOperation(itemId).performBusiness(em);
		ShopItem item = view.loadFreshItemObject(em);
		UnitPrice price = item.getPrice();
		// The UnitPrice is reloaded by id so that the change lands on the managed instance.
		price = em.find(UnitPrice.class, price.getId());
		price.setPriceSum(newPrice);
		view.setUnitPrice(newPrice);
		// The flush sends the price changes now instead of waiting for commit.
		em.flush();
	}

}
