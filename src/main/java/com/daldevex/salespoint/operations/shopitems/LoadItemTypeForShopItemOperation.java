/*
 * Looks up the item type of one shop item by joining from the item to its type.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.ShopItem;

import javax.persistence.EntityManager;

/**
 * Throws NoResultException when the id is unknown or the item has no type.
 */
public class LoadItemTypeForShopItemOperation extends AbstractReadDataOperation<ItemType> {

	private Long itemId;

	/**
	 * Copies the id at construction, so a later change to the item's id is not seen. A null item
	 * throws NullPointerException here.
	 */
	public LoadItemTypeForShopItemOperation(ShopItem item) {
		this.itemId = item.getId();
	}

	public LoadItemTypeForShopItemOperation(Long itemId) {
		this.itemId = itemId;
	}

	@Override
	public ItemType performBusiness(EntityManager em) throws Exception {
		// The cast is needed because the untyped query returns Object.
		return (ItemType) getQuery(em, "SELECT t FROM ShopItem it JOIN it.itemType t WHERE it.id=:id")
				.setParameter("id", this.itemId)
				.getSingleResult();
	}
}
