/*
 * Returns a ShopItemView for every shop item whose stock in store has fallen to or below its alert
 * volume.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListShowItemViewBelowAlertOperation extends AbstractReadListOperation<ShopItemView>{

	@Override
	public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
		// The test is inclusive, so stock 5 with alert volume 5 is listed. The inner joins leave
		// out items that lack any joined relation.
		return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s.volumeInStore <= s.alertVolume").getResultList();
	}

}
