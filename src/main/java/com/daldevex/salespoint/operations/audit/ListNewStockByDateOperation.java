/*
 * Lists every NewStockPack whose newStockDate equals the given date.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.NewStockPack;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListNewStockByDateOperation extends AbstractReadListOperation<NewStockPack> {

	private Date date;
	
	public ListNewStockByDateOperation(Date date) {
		this.date = date;
	}

	@Override
	public List<NewStockPack> performBusiness(EntityManager em)
			throws Exception {
		// The date is bound without a TemporalType and compared by equality. No day-boundary
		// adjustment happens, unlike in the range queries of this package.
		return getQuery(em, "SELECT n FROM NewStockPack n WHERE n.newStockDate=:date")
				.setParameter("date", date)
				.getResultList();
	}

}
