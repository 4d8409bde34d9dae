/*
 * Fetches the ItemLabel of one shop item, given either the item or its id.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ShopItem;

import javax.persistence.EntityManager;

public class LoadItemLabelForShopItemOperation extends AbstractReadDataOperation<ItemLabel>{

	private Long itemId;

	/**
	 * Keeps only the id; the ShopItem object is not held.
	 */
	public LoadItemLabelForShopItemOperation(ShopItem item) {
		this.itemId = item.getId();
	}
	
	public LoadItemLabelForShopItemOperation(Long itemId) {
		this.itemId = itemId;
	}
	
	@Override
	public ItemLabel performBusiness(EntityManager em) throws Exception {
		// Because the join is inner, getSingleResult throws NoResultException both when no item
		// has this id and when the item has no label.
		return (ItemLabel) getQuery(em, "SELECT t FROM ShopItem it JOIN it.itemLabel t WHERE it.id=:id")
				.setParameter("id", this.itemId)
				.getSingleResult();
	}

}
