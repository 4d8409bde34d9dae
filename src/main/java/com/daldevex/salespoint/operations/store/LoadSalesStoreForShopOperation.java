/*
 * Fetches the SalesStore linked to the ShopInfo with the given id, through the shop's store
 * association.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.SalesStore;

import javax.persistence.EntityManager;

public class LoadSalesStoreForShopOperation extends AbstractReadDataOperation<SalesStore> {
	
	private Long shopId;
	
	public LoadSalesStoreForShopOperation(Long shopId) {
        this.shopId = shopId;
    }

	@Override
	public SalesStore performBusiness(EntityManager em) throws Exception {
		 // Nothing here catches failures: a shop without a store, or an unknown id, makes
		 // getSingleResult throw to the caller.
		 return (SalesStore) getQuery(em,"SELECT s FROM ShopInfo i JOIN i.store s WHERE i.id=:id")
		.setParameter("id", shopId)
		.getSingleResult();
	}
	

}
