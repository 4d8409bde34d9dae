/*
 * Returns up to 100 itemDescription values from SalesPack rows, unfiltered and unordered, so
 * repeats are possible.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListItemDescriptionFromSalesPack extends
		AbstractReadListOperation<String> {

	@Override
	public List<String> performBusiness(EntityManager em) throws Exception {
		return getQuery(em, "SELECT s.itemDescription FROM SalesPack s").setMaxResults(100).getResultList();
	}

}
