/*
 * Resolves the ShopConnection linked to a DelegateOps by first finding the operation by its id and
 * then finding the connection by its own id.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.ShopConnection;

import javax.persistence.EntityManager;

public class LoadShopConnectionForDelegateOperation extends
		AbstractReadDataOperation<ShopConnection> {

	private Long delegateOpsId;

	public LoadShopConnectionForDelegateOperation(Long delegateOpsId) {
		this.delegateOpsId = delegateOpsId;
	}

	@Override
	public ShopConnection performBusiness(EntityManager em) throws Exception {
		DelegateOps dops = em.find(DelegateOps.class, delegateOpsId);
		ShopConnection con = dops.getConnection();
		
		// An operation with no linked connection yields null instead of a lookup.
		if(con==null){
			return null;
		}
		
		Long cid = con.getId();

		// The connection is looked up again through em.find using only its id.
		return em.find(ShopConnection.class, cid);
	}
}
