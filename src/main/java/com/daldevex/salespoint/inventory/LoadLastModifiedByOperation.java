package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.UserKeys;

import javax.persistence.EntityManager;

/**
 * Loads the user who last modified a shop item, or null if none is found.
 */
public class LoadLastModifiedByOperation extends AbstractReadDataOperation<UserKeys> {

	private Long shopItemId;

	public LoadLastModifiedByOperation(Long shopItemId) {
		this.shopItemId = shopItemId;
	}

	@Override
	public UserKeys performBusiness(EntityManager em) throws Exception {
		// Any failure, including no result or more than one, gives null instead of an exception,
		// so callers must check for null.
		try {
			return (UserKeys) getQuery(em,
					"SELECT s FROM ShopItem i JOIN i.lastModifiedBy s WHERE i.id=:sid")
							.setParameter("sid", shopItemId).getSingleResult();
		} catch (Exception e) {
			return null;
		}
	}

}
