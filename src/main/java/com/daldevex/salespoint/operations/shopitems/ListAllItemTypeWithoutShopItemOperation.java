/*
 * Lists every ItemType that no ShopItem refers to through its itemType link.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ItemType;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllItemTypeWithoutShopItemOperation
extends AbstractReadListOperation<ItemType>{

	@Override
	public List<ItemType> performBusiness(EntityManager em)
	throws Exception {
		// A type used by even one item is excluded by the NOT IN subquery. If every type is in
		// use, the list is empty.
		return getQuery(
			em, 
			"SELECT l FROM ItemType l WHERE l NOT IN ( SELECT ll FROM ShopItem ss JOIN ss.itemType ll)"
		).getResultList();
	}
	
	
}
