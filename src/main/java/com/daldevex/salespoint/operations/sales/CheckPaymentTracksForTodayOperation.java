/*
 * Counts unconfirmed payment tracks whose validity date is today; binding the current time with
 * TemporalType.DATE compares by calendar day only.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.CountingDataOperation;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class CheckPaymentTracksForTodayOperation extends
		CountingDataOperation {

	@Override
	public Long performBusiness(EntityManager em) throws Exception {
		
		return (Long)getQuery(em, "SELECT COUNT(t) FROM PaymentTrack t WHERE t.confirmed = :con AND t.validityDate = :today")
				.setParameter("today", new Date(), TemporalType.DATE)
				.setParameter("con", false)
				.getSingleResult();
	}

}
