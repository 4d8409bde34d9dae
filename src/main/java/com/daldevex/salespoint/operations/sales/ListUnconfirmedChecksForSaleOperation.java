/*
 * Lists the payment tracks of one sales record that are not yet confirmed, joining each track to
 * its sales and matching the sales id read from the entity given to the constructor.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;

import java.util.List;

import javax.persistence.EntityManager;

public class ListUnconfirmedChecksForSaleOperation extends
		AbstractReadListOperation<PaymentTrack> {

	private Long salesId;
	
	/**
	 * The sales argument must be non-null, as its id is read here.
	 */
	public ListUnconfirmedChecksForSaleOperation(Sales sales) {
		this.salesId = sales.getId();
	}
	

	@Override
	public List<PaymentTrack> performBusiness(EntityManager em) throws Exception {
		List<PaymentTrack> tracks = getQuery(em, "SELECT t FROM PaymentTrack t JOIN t.sales s WHERE t.confirmed = :con AND s.id=:id")
						.setParameter("con", false)
						.setParameter("id", salesId)
						.getResultList();
		return tracks;
	}

}
