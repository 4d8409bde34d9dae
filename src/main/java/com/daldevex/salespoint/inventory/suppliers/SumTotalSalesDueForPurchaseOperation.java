/*
 * Returns the selling value of one store supply, the sum of unit selling price times quantity over
 * its NewStockPack rows. A null supply gives 0.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.StoreSupply;

import javax.persistence.EntityManager;

public class SumTotalSalesDueForPurchaseOperation extends AbstractReadDataOperation<Long> {

	private StoreSupply supply;

	public SumTotalSalesDueForPurchaseOperation(StoreSupply supply) {
		this.supply = supply;
	}

	@Override
	public Long performBusiness(EntityManager em) throws Exception {
		if(supply==null){
			return 0L;
		}
		
		Double dd = (Double)getQuery(em, "SELECT SUM(p.unitSellingPrice * p.quantity) FROM NewStockPack p JOIN p.storeSupply s WHERE s.id=:sid")
		.setParameter("sid", supply.getId())
		.getSingleResult();
		// A null SUM means no packs, so this returns 0. longValue truncates, so 99.9 becomes 99.
		if(dd==null){
			return 0L;
		}
		return dd.longValue();
	}

}
