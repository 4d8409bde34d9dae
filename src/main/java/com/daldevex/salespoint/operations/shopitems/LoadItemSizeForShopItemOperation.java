/*
 * Fetches the ItemSize of one shop item, given either the item or its id.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ShopItem;

import javax.persistence.EntityManager;

public class LoadItemSizeForShopItemOperation extends AbstractReadDataOperation<ItemSize>{

	private Long itemId;

	/**
	 * Keeps only the id; the ShopItem object is not held.
	 */
	public LoadItemSizeForShopItemOperation(ShopItem item) {
		this.itemId = item.getId();
	}
	
	public LoadItemSizeForShopItemOperation(Long itemId) {
		this.itemId = itemId;
	}
	
	@Override
	public ItemSize performBusiness(EntityManager em) throws Exception {
		// Because the join is inner, getSingleResult throws NoResultException both when no item
		// has this id and when the item has no size.
		return (ItemSize) getQuery(em, "SELECT t FROM ShopItem it JOIN it.itemSize t WHERE it.id=:id")
				.setParameter("id", this.itemId)
				.getSingleResult();
	}


}
