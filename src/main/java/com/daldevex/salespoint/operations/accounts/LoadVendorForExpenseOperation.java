/*
 * Finds the vendor joined to a given shop expense by querying on the expense's id, and returns
 * null when the expense has no vendor or is not found.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.Supplier;

import java.util.List;

import javax.persistence.EntityManager;

public class LoadVendorForExpenseOperation extends AbstractReadDataOperation<Supplier> {
	private ShopExpense expense;
	
	public LoadVendorForExpenseOperation(ShopExpense expense) {
		this.expense=expense;
	}

	@Override
	public Supplier performBusiness(EntityManager em) throws Exception {
		List<Supplier> sp=getQuery(em, "SELECT v FROM ShopExpense e JOIN e.vendor v WHERE e.id=:eid")
				.setParameter("eid", expense.getId())
				.getResultList();
		
		// An inner join drops expenses without a vendor, so those give an empty list and therefore
		// null.
		if(sp.isEmpty())return null;
		return sp.get(0);
	}

}
