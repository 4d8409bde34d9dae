/*
 * Reads the supplier linked to a StoreSupply by querying with the supply's id. There is no catch
 * around getSingleResult, so a missing supply makes the JPA exception reach the caller instead of
 * returning null.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;

import javax.persistence.EntityManager;

public class LoadSupplierForPurchaseOrderOperation extends
		AbstractReadDataOperation<Supplier> {

	private StoreSupply supply;

	public LoadSupplierForPurchaseOrderOperation(StoreSupply supply) {
		this.supply = supply;

	}

	@Override
	public Supplier performBusiness(EntityManager em) throws Exception {

		return (Supplier) getQuery(em,
				"SELECT i.supplier FROM StoreSupply i WHERE i.id=:iid") //$NON-NLS-1$
				.setParameter("iid", supply.getId()).getSingleResult();
	}

}
