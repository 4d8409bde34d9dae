/*
 * Lists ShopAccountChart entries whose entryDate equals the date given.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ShopAccountChart;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * ListAll Shop accounting charts for the entry date given
 * 
 * 
 */
public class ListAllShopAccountForDateOperation extends
		AbstractReadListOperation<ShopAccountChart> {

	private Date genDate;

	public ListAllShopAccountForDateOperation(Date genDate) {
		this.genDate = genDate;
	}

	@Override
	public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {

		// The match is plain equality with no range, so genDate must equal the stored entryDate
		// value exactly; results come back unordered.
		List<ShopAccountChart> charts = getQuery(
				em, "SELECT s FROM ShopAccountChart s WHERE s.entryDate = :date")
				.setParameter("date", genDate)
				.getResultList();

		return charts;
	}
	
}
