/*
 * Fetches the ItemColor of one shop item, given either the item or its id.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ShopItem;

import javax.persistence.EntityManager;

public class LoadItemColorForShopItemOperation extends AbstractReadDataOperation<ItemColor>{

	private Long itemId;

	/**
	 * Keeps only the id; the ShopItem object is not held.
	 */
	public LoadItemColorForShopItemOperation(ShopItem item) {
		this.itemId = item.getId();
	}
	
	public LoadItemColorForShopItemOperation(Long itemId) {
		this.itemId = itemId;
	}

	@Override
	public ItemColor performBusiness(EntityManager em) throws Exception {
		// Because the join is inner, getSingleResult throws NoResultException both when no item
		// has this id and when the item has no color.
		return (ItemColor) getQuery(em, "SELECT t FROM ShopItem it JOIN it.itemColor t WHERE it.id=:id")
				.setParameter("id", this.itemId)
				.getSingleResult();
	}
	

}
