/*
 * Returns every attribute joined to the shop item with the given id, or an empty list when there
 * are none. The inner join leaves out attributes that have no item.
 */
package com.daldevex.salespoint.operations.shopitems.templates;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ShopItemAttribute;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAttributesForShopItemOperation extends AbstractReadListOperation<ShopItemAttribute> {

	private Long itemId;

	public ListAttributesForShopItemOperation(final Long itemId) {
		this.itemId = itemId;
	}

	@Override
	public List<ShopItemAttribute> performBusiness(final EntityManager em) throws Exception {
		return getQuery(em, "SELECT m FROM ShopItemAttribute m JOIN m.item c WHERE c.id=:id")
				.setParameter("id", this.itemId).getResultList();
	}

}
