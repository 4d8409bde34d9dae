/*
 * Lists non-service shop items whose stock is at or below their own alertVolume, returned as
 * ShopItemView objects over the shared six-way join.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllFinishingItemOperation
	extends AbstractReadListOperation<ShopItemView> {

	
	@Override
	public List<ShopItemView> performBusiness(EntityManager em)
	throws Exception {
        // The test is inclusive: with alertVolume 10, an item holding 10 is listed and one holding
        // 11 is not.
        List<ShopItemView> ff =  this.getQuery(
			em, 
			"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "+
			"FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s.volumeInStore <= s.alertVolume AND s.services=0 ")
							.getResultList();
                return ff;
	}
	
	
	
	
	
}
