/*
 * Lists the payment tracks of the sales record whose cart number equals the string passed in; the
 * field named salesId holds that cart number, not a numeric sales id.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.PaymentTrack;

import java.util.List;

import javax.persistence.EntityManager;

public class LoadPaymentsForSalesOperation extends
		AbstractReadListOperation<PaymentTrack> {

	private String salesId;
	
	public LoadPaymentsForSalesOperation(String salesRef) {
		this.salesId = salesRef;
	}
	

	@Override
	public List<PaymentTrack> performBusiness(EntityManager em) throws Exception {
		List<PaymentTrack> tracks = getQuery(em, "SELECT t FROM Sales s JOIN s.paymentTracks t " +
																	"WHERE s.cartNumber=:id")
				.setParameter("id", salesId)
				.getResultList();
		return tracks;
	}

}
