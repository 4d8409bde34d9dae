/*
 * Lists sales where any of four amount fields equals the search text read as a whole number.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.search.HABasicSearchIntelligence;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

public class SearchSalesByValueOperation extends AbstractReadListOperation<Sales>
		implements HABasicSearchIntelligence<Sales> {

	private String searchl;

	@SuppressWarnings("unchecked")
	@Override
	public List<Sales> performBusiness(EntityManager em) throws Exception {

		try {
			// Non-numeric text, null, or a value outside the long range throws
			// NumberFormatException, which gives an empty list instead of a query.
			Long value = Long.parseLong(searchl);
			return getQuery(em,
					"SELECT s FROM Sales s WHERE s.totalSubTotalAmount=:v1 OR s.salesAggregate=:v2 OR s.balance=:v3 OR s.totalAmountPaid=:v4")
							.setParameter("v1", value).setParameter("v2", value).setParameter("v3", value)
							.setParameter("v4", value).getResultList();
		} catch (NumberFormatException e) {
			return new ArrayList<Sales>();
		}
	}

	@Override
	public boolean matchIntelligence(String pattern) {
		// Always claims a match; whether the input is numeric is decided only when it is parsed.
		return true;
	}

	@Override
	public void setSearch(String search) {
		this.searchl = search;
	}

	public AbstractReadListOperation<Sales> getResultView() {
		return this;
	}

}
