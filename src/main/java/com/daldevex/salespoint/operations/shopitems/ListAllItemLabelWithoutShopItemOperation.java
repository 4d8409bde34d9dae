/*
 * Lists every ItemLabel that no ShopItem refers to through its itemLabel link.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ItemLabel;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllItemLabelWithoutShopItemOperation
extends AbstractReadListOperation<ItemLabel>{

	@Override
	public List<ItemLabel> performBusiness(EntityManager em)
	throws Exception {
		// A label used by even one item is excluded by the NOT IN subquery. If every label is in
		// use, the list is empty.
		return getQuery(
			em, 
			"SELECT l FROM ItemLabel l WHERE l NOT IN ( SELECT ll FROM ShopItem ss JOIN ss.itemLabel ll)"
		).getResultList();
	}
	
	
}
