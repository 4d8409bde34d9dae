/*
 * Sets one human type on each item in a given list of ShopItemView entries, loading each item by
 * id, and leaves the items' other category links unchanged.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ShopItem;

import java.util.List;

import javax.persistence.EntityManager;

public class MoveItemsToNewHumanTypeOperation extends AbstractWriteDataOperation {
	private List<ShopItemView> itemsList;
	private HumanType nParent;

	public MoveItemsToNewHumanTypeOperation(List<ShopItemView> itemsList, HumanType nParent) {
		this.itemsList = itemsList;
		this.nParent = nParent;
		}

	@Override
	public void performBusiness(EntityManager em) throws Exception 
	{
		// Loads the managed human type once and shares it across all items; an empty list changes
		// nothing.
		HumanType nParenti=em.find(HumanType.class, nParent.getId());
		
		for(ShopItemView shopItemView:itemsList)
		{
			ShopItem item = em.find(ShopItem.class, shopItemView.getItemId());
			item.setHumanType(nParenti);			
		}
	}
}
