/*
 * Lists ShopItemView rows for every item carrying a given batch number, leaving out service
 * entries.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListItemsForBatchOperation extends
		AbstractReadListOperation<ShopItemView>
{
	private String batchNo;

	public ListItemsForBatchOperation(String batchNo)
	{
		this.batchNo = batchNo;
	}

	@Override
	public List<ShopItemView> performBusiness(EntityManager em)
			throws Exception
	{
		// Inner joins drop items missing any of price, human type, item type, label, colour or
		// size; the batch number must match exactly, since it is compared with = and not LIKE.
		List<ShopItemView> ff = getQuery(
				em,
				"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView"
						+ "(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p)"
						+ " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s.batchNo = :btc AND s.services=0")
				.setParameter("btc", batchNo).getResultList();
		return ff;
	}

}
