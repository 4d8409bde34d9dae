/*
 * Returns the total quantity of NewStockPack rows joined to one store supply, with 0.0 when none
 * exist.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.StoreSupply;

import javax.persistence.EntityManager;

public class SumTotalQtyDueForPurchaseOperation extends AbstractReadDataOperation<Double> {

	private StoreSupply supply;

	public SumTotalQtyDueForPurchaseOperation(StoreSupply supply) {
		this.supply = supply;
	}

	@Override
	public Double performBusiness(EntityManager em) throws Exception {
		Double dd = (Double)getQuery(em, "SELECT SUM( p.quantity) FROM NewStockPack p JOIN p.storeSupply s WHERE s.id=:sid")
		.setParameter("sid", supply.getId())
		.getSingleResult();
		// SUM yields null rather than zero when no rows match the supply id, so this maps that
		// case to 0.0.
		if(dd==null){
			return 0.0;
		}
		return dd;
	}

}
