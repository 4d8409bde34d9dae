/*
 * A list-read operation over ShopItemFlow that takes no parameters; performBusiness ignores the
 * EntityManager and returns null instead of a list, so callers must handle a null result.
 */
package com.daldevex.salespoint.operations.sales.beans;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ShopItemFlow;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllOutgoingItemsCheckedFromWebButCancelledOperation extends
		AbstractReadListOperation<ShopItemFlow> {

	public ListAllOutgoingItemsCheckedFromWebButCancelledOperation() {
	}

	@Override
	public List<ShopItemFlow> performBusiness(EntityManager em)
			throws Exception {
		return null;
	}
}
