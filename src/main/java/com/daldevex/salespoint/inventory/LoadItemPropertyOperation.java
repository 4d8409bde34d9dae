/*
 * Reads one named property of the shop item behind the view. It delegates to
 * DefaultLoadMemberByDataIdOperation with the ShopItem class, the property name and the view's
 * item id, running it directly on the caller's EntityManager so the read shares that context.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultLoadMemberByDataIdOperation;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import javax.persistence.EntityManager;

/**
 * Read a property from an item.
 */
public class LoadItemPropertyOperation extends AbstractReadDataOperation {

	private String propertyName;
	private ShopItemView item;

	public LoadItemPropertyOperation(ShopItemView item, String propertyName) {
		this.propertyName = propertyName;
		this.item = item;
	}

	@Override
	public Object performBusiness(EntityManager em) throws Exception {
		return new DefaultLoadMemberByDataIdOperation(ShopItem.class, propertyName, item.getItemId())
				.performBusiness(em);
	}
}
