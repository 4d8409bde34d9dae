/*
 * Two list operations over shop items. One returns up to 100 items that can be offered for sale,
 * and the other returns an empty list without querying.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

public class ListShowItemViewOperation extends AbstractReadListOperation<ShopItemView>{

	public List<ShopItemView> performBusiness(EntityManager em)
			throws Exception {
		// An item qualifies when it has stock above zero or supportPreOrder equals 1, so a
		// preorderable item with 0 in store still shows. At most 100 rows are returned, and the
		// query sets no order.
		return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE (s.volumeInStore > 0 OR s.supportPreOrder=1)").setMaxResults(100).getResultList();
	}
	
	public static class EmptyItemViewOperation extends AbstractReadListOperation<ShopItemView>{

		@Override
		public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
			// Builds a new ArrayList each time and never uses the EntityManager.
			return new ArrayList<ShopItemView>();
		}
		
	}
}
