/*
 * Finds the supplier linked to a shop item through the item's id, and returns null instead of
 * throwing when the lookup fails.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.Supplier;

import javax.persistence.EntityManager;

public class LoadDefaultSupplierForItemOperation extends
		AbstractReadDataOperation<Supplier> {

	private Long shopItemId;

	public LoadDefaultSupplierForItemOperation(Long shopItemId) {
		this.shopItemId = shopItemId;

	}

	@Override
	public Supplier performBusiness(EntityManager em) throws Exception {
		// The catch covers every exception, so an unknown item id and an item with no joined
		// supplier both give null.
		try {
			return (Supplier) getQuery(em,
					"SELECT s FROM ShopItem i JOIN i.supplier s WHERE i.id=:sid") //$NON-NLS-1$
					.setParameter("sid", shopItemId).getSingleResult(); //$NON-NLS-1$
		} catch (Exception dene) {
			return null;
		}
	}

}
