/*
 * Lists ShopItemView rows for the items of one store code that are in stock or allow pre-order.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListItemsForStoreCodeOperation extends
		AbstractReadListOperation<ShopItemView>
{
	private String localStoreCode;

	public ListItemsForStoreCodeOperation(String localStoreCode)
	{
		this.localStoreCode = localStoreCode;
	}

	@Override
	public List<ShopItemView> performBusiness(EntityManager em)
			throws Exception
	{
		// This condition has no services filter, so service entries of the store are included; the
		// inner joins drop items missing any of the joined attributes.
		return getQuery(
				em,
				"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView"
						+ "(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p)"
						+ " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s.storeCode=:scode AND (s.volumeInStore > 0 OR s.supportPreOrder=1)")
				.setParameter("scode", localStoreCode).getResultList();
	}

}
