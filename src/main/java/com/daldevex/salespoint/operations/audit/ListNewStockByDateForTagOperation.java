/*
 * Lists the NewStockPack rows recorded for one newStockDate that carry the given itemTag.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.NewStockPack;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListNewStockByDateForTagOperation extends
		AbstractReadListOperation<NewStockPack> {

	private Date date;
	private String tag;
	
	
	public ListNewStockByDateForTagOperation(Date date, String tag) {
		this.date = date;
		this.tag = tag;
	}


	@Override
	public List<NewStockPack> performBusiness(EntityManager em)
			throws Exception {

		// Both tests are equalities, so the date must match the stored newStockDate exactly as
		// bound, with no widening to a range. A null tag matches nothing under JPQL equality.
		return getQuery(em, "SELECT n FROM NewStockPack n " +
				"WHERE n.newStockDate=:date " +
				"AND n.itemTag=:tag")
		
				.setParameter("date", date)
				.setParameter("tag", tag)
				.getResultList();
	}

}
