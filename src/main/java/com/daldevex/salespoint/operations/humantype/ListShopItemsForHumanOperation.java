/*
 * Returns the shop items in one human type's items collection, found by the type's id.
 */
package com.daldevex.salespoint.operations.humantype;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ShopItem;

import java.util.List;

import javax.persistence.EntityManager;

public class ListShopItemsForHumanOperation  extends AbstractReadListOperation<ShopItem> {

	private Long humanTypeId;
	
	public ListShopItemsForHumanOperation(Long humanTypeId){
		this.humanTypeId = humanTypeId;
	}
	
	@Override
	public List<ShopItem> performBusiness(EntityManager em) throws Exception {
		
		// No ORDER BY is given, so the list comes in whatever order the database returns; an
		// unknown id gives an empty list.
		return getQuery(em, "SELECT t FROM HumanType h JOIN h.items t WHERE h.id=:id")
		.setParameter("id", humanTypeId).getResultList();
	}
}
