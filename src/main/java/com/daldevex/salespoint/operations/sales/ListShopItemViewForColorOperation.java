/*
 * Lists shop item views for a single item colour id, showing only items that are in stock or that
 * support pre-order.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

public class ListShopItemViewForColorOperation extends AbstractReadListOperation<ShopItemView> {
	private Long typeId;

	public ListShopItemViewForColorOperation(Long typeId) {
		this.typeId = typeId;
	}

	@Override
	public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
		// The inner joins drop any item missing a price, human type, item type, label, colour or
		// size, and the OR keeps pre-order items even when volumeInStore is 0.
		return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView("
				+ "s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s "
				+ "JOIN s.price p JOIN s.humanType h JOIN s.itemType t "
				+ "JOIN s.itemLabel l JOIN s.itemColor c "
				+ "JOIN s.itemSize z WHERE c.id=:id AND (s.volumeInStore > 0 OR s.supportPreOrder=1)")
				.setParameter("id", typeId).getResultList();
	}
}
