/*
 * Lists every ItemSize that no ShopItem refers to through its itemSize link.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ItemSize;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllItemSizesWithoutShopItemOperation
extends AbstractReadListOperation<ItemSize>{

	@Override
	public List<ItemSize> performBusiness(EntityManager em)
	throws Exception {
		// A size used by even one item is excluded by the NOT IN subquery. If every size is in
		// use, the list is empty.
		return getQuery(
			em, 
			"SELECT z FROM ItemSize z WHERE z NOT IN ( SELECT zz FROM ShopItem ss JOIN ss.itemSize zz)"
		).getResultList();
	}
	
	
}
