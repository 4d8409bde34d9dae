/*
 * Sets the shelf location text on the shop item with the given id, with no merge or flush of its
 * own.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopItem;

import javax.persistence.EntityManager;

public class SetShopItemShelfOperation extends AbstractWriteDataOperation{

				private String shelf;
				private Long itemId;
				
				public SetShopItemShelfOperation(String shelf, Long itemId){
					this.shelf = shelf;
					this.itemId = itemId;
				}

				@Override
				public void performBusiness(EntityManager em) throws Exception {
					// em.find returns null for an unknown id, so the next line throws a
					// NullPointerException.
					ShopItem mitem = em.find(ShopItem.class, itemId);
					mitem.setShelfLocation(shelf);
				}
	
	
}
