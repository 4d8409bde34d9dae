/*
 * Fetches the HumanType of one shop item, given either the item or its id.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ShopItem;

import javax.persistence.EntityManager;

public class LoadHumanTypeForShopItemOperation extends AbstractReadDataOperation<HumanType>{

	private Long itemId;

	/**
	 * Keeps only the id; the ShopItem object is not held.
	 */
	public LoadHumanTypeForShopItemOperation(ShopItem item) {
		this.itemId = item.getId();
	}
	
	public LoadHumanTypeForShopItemOperation(Long itemId) {
		this.itemId = itemId;
	}
	
	@Override
	public HumanType performBusiness(EntityManager em) throws Exception {
		// Because the join is inner, getSingleResult throws NoResultException both when no item
		// has this id and when the item has no human type.
		return (HumanType) getQuery(em, "SELECT h FROM ShopItem it JOIN it.humanType h WHERE it.id=:id")
				.setParameter("id", this.itemId)
				.getSingleResult();
	}

}
