/*
 * Returns the shop items in a label's items collection by joining from ItemLabel on the id given
 * at construction. An unknown id or a label without items yields an empty list, and no order is
 * imposed.
 */
package com.daldevex.salespoint.operations.itemlabels;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ShopItem;

import java.util.List;

import javax.persistence.EntityManager;

public class ListShopItemsForLabelsOperation extends AbstractReadListOperation<ShopItem>{
	private Long itemLabelId;
	public ListShopItemsForLabelsOperation(Long itemLabelId) {
		super();
		this.itemLabelId = itemLabelId;
	}
	@Override
	public List<ShopItem> performBusiness(EntityManager em) throws Exception {
		return getQuery(
				em,
				"SELECT i FROM ItemLabel l JOIN l.items i WHERE l.id=:id")
				.setParameter("id", itemLabelId).getResultList();
	}

}
