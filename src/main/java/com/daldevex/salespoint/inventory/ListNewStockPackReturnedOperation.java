/*
 * Returns the stock packs of the given supplier whose type equals the audit name of
 * RETURNSUPPLIER. It does this with one JPQL join query on the caller's EntityManager.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.Supplier;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * List items that were returned to a supplier
 */
public class ListNewStockPackReturnedOperation extends AbstractReadListOperation<NewStockPack> {

	private final Supplier supplier;

	public ListNewStockPackReturnedOperation(Supplier supplier) {

		this.supplier = supplier;

	}

	@Override
	public List<NewStockPack> performBusiness(EntityManager em) throws Exception {

		// Both filters must hold, so packs of this supplier with another type, and return packs of
		// other suppliers, are left out. The type is compared as the audit name string.
		List<NewStockPack> supplylist = getQuery(em,
				"SELECT k FROM NewStockPack k JOIN k.supplier u WHERE k.type=:type AND u.id=:kid")
				.setParameter("type", AuditTypes.RETURNSUPPLIER.getAuditName()).setParameter("kid", supplier.getId())
				.getResultList();

		return supplylist;
	}

}
