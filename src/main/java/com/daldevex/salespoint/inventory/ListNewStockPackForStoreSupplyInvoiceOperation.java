/*
 * Returns the stock packs whose linked store supply has the same id as the invoice given at
 * construction. It does this with one JPQL join query on the caller's EntityManager.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.StoreSupply;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * List stock packs recorded against a store supply invoice
 */
public class ListNewStockPackForStoreSupplyInvoiceOperation extends AbstractReadListOperation<NewStockPack> {

	private final StoreSupply invoice;

	public ListNewStockPackForStoreSupplyInvoiceOperation(StoreSupply invoice) {

		this.invoice = invoice;

	}

	@Override
	public List<NewStockPack> performBusiness(EntityManager em) throws Exception {

		// Matching is by id through the join, so only the invoice's id is used. An invoice with no
		// packs yields an empty list.
		List<NewStockPack> supplylist = getQuery(em, "SELECT k FROM NewStockPack k JOIN k.storeSupply u WHERE u.id=:kid")
				.setParameter("kid", invoice.getId()).getResultList();

		return supplylist;
	}

}
