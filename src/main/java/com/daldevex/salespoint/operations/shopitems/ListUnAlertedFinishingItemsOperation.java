/*
 * Lists shop items at or below their alert volume that have not yet been flagged as alerted on
 * finish.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListUnAlertedFinishingItemsOperation extends AbstractReadListOperation<ShopItemView>{

	@Override
	public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
		// The alertVolume >= 0 test drops negative alert volumes: alert volume -1 with stock -1
		// passes the first test but is excluded. Once alertedOnFinish is true, the item stops
		// matching.
		List<ShopItemView> items = getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s.volumeInStore <= s.alertVolume AND s.alertedOnFinish =:alerted AND s.alertVolume >= :val")
				.setParameter("alerted", Boolean.FALSE).setParameter("val", 0).getResultList();
		return items;
	}

}
