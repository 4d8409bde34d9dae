/*
 * Searches ShopItem entities with a caller-supplied query string by passing both to the
 * SearchDataOperation superclass.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.search.basic.SearchDataOperation;
import com.daldevex.salespoint.entities.ShopItem;

public class ListShopItemsByTagOperation extends SearchDataOperation<ShopItem> {

	public ListShopItemsByTagOperation(final String queryString) {
		super(queryString , ShopItem.class);
	}
}
