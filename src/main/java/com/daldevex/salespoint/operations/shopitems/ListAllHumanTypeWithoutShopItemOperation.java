package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.HumanType;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Finds all HumanType objects which do not have any
 * ShopItem entities associated with it.
 */
public class ListAllHumanTypeWithoutShopItemOperation
extends AbstractReadListOperation<HumanType>{

	@Override
	public List<HumanType> performBusiness(EntityManager em)
	throws Exception {
		// The inner join keeps nulls out of the subquery, so NOT IN still matches the human types
		// that no item refers to.
		return getQuery(
			em, 
			"SELECT l FROM HumanType l WHERE l NOT IN ( SELECT ll FROM ShopItem ss JOIN ss.humanType ll)"
		).getResultList();
	}
	
	
}
