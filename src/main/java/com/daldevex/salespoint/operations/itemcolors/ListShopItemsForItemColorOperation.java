/*
 * Lists the shop items attached to one color by joining its items collection.
 */
package com.daldevex.salespoint.operations.itemcolors;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ShopItem;

import java.util.List;

import javax.persistence.EntityManager;

public class ListShopItemsForItemColorOperation extends AbstractReadListOperation<ShopItem> {

	private Long itemColorId;

	public ListShopItemsForItemColorOperation(Long itemColorId) {
		this.itemColorId = itemColorId;
	}

	@Override
	public List<ShopItem> performBusiness(EntityManager em) throws Exception {
		// An unknown color id or a color with no items yields an empty list, not an error; the
		// order is not fixed.
		return getQuery(em, "SELECT s FROM ItemColor c JOIN c.items s WHERE c.id=:id").
				setParameter("id", itemColorId).getResultList(); 
	}

}
