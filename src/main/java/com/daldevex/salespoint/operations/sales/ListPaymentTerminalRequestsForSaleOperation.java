/*
 * Fetches every PaymentTermRequest whose tranNumber equals the sales identifier given at
 * construction.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.PaymentTermRequest;

import java.util.List;

import javax.persistence.EntityManager;

public class ListPaymentTerminalRequestsForSaleOperation extends
		AbstractReadListOperation<PaymentTermRequest> {

	/**
	 * Compared as an exact string against tranNumber; a null value matches no rows under JPQL
	 * equality.
	 */
	private final String salesId;
	
	
	public ListPaymentTerminalRequestsForSaleOperation(String salesId) {
		super();
		this.salesId = salesId;
	}


	@Override
	public List<PaymentTermRequest> performBusiness(EntityManager em)
			throws Exception {
		return getQuery(em, "SELECT r FROM PaymentTermRequest r WHERE r.tranNumber=:sid")
				.setParameter("sid", salesId)
				.getResultList();
	}

}
