package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ItemColor;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Finds all ItemColor entities which do not have any
 * ShopItem entities associated with it. 
 */
public class ListAllItemColorsWithoutShopItemOperation
extends AbstractReadListOperation<ItemColor>{

	@Override
	public List<ItemColor> performBusiness(EntityManager em)
	throws Exception {
		// Because of the inner join, only colors used by some item reach the subquery, and never a
		// null, so NOT IN returns the unused colors.
		return getQuery(
			em, 
			"SELECT c FROM ItemColor c WHERE c NOT IN ( SELECT cc FROM ShopItem ss JOIN ss.itemColor cc)"
		).getResultList();
	}
	
}
