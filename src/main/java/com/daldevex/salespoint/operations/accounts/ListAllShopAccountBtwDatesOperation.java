/*
 * Lists ShopAccountChart entries whose entryTime lies between the two dates given, both ends
 * inclusive, in no set order.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ShopAccountChart;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * ListAll Shop accounting charts for the period given
 * 
 * 
 */
public class ListAllShopAccountBtwDatesOperation extends
		AbstractReadListOperation<ShopAccountChart> {

	/**
	 * The bounds are stored as passed, with no widening to whole days, so an end date at 00:00 of
	 * a day excludes entries made later that same day.
	 */
	private Date startDate, endDate;

	public ListAllShopAccountBtwDatesOperation(Date startDate, Date endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {

		List<ShopAccountChart> charts = getQuery(
				em,
				"SELECT s FROM ShopAccountChart s WHERE s.entryTime >= :startDate AND s.entryTime <= :endDate")
				.setParameter("startDate", startDate)
				.setParameter("endDate", endDate)
				.getResultList();

		return charts;
	}

}
