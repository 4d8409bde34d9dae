/*
 * Loads the ShopInfo that a UserKeys refers to, by joining from the user's id to its shopInfo.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;

import javax.persistence.EntityManager;

public class LoadShopInfoWithKeyOperation extends AbstractReadDataOperation<ShopInfo>{
	
	private UserKeys key;
	
	public LoadShopInfoWithKeyOperation(UserKeys key) {
        this.key = key;
    }
	
	@Override
	public ShopInfo performBusiness(EntityManager em) throws Exception {
		// key must be non-null and have an id. A user without a shop makes getSingleResult throw,
		// and nothing here catches it.
		return (ShopInfo) getQuery(em,"SELECT i FROM UserKeys u JOIN u.shopInfo i WHERE u.id=:id").setParameter("id", this.key.getId())
				.getSingleResult();
	}

}
