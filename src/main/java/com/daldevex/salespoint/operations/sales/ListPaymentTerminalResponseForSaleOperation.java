/*
 * Fetches every PaymentTermResponse whose salesInvoiceNo equals the sales identifier given at
 * construction.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.PaymentTermResponse;

import java.util.List;

import javax.persistence.EntityManager;

public class ListPaymentTerminalResponseForSaleOperation extends
		AbstractReadListOperation<PaymentTermResponse> {

	/**
	 * Compared as an exact string against salesInvoiceNo.
	 */
	private final String salesId;
	
	
	public ListPaymentTerminalResponseForSaleOperation(String salesId) {
		super();
		this.salesId = salesId;
	}


	@Override
	public List<PaymentTermResponse> performBusiness(EntityManager em)
			throws Exception {
		return getQuery(em, "SELECT r FROM PaymentTermResponse r WHERE r.salesInvoiceNo=:sid")
				.setParameter("sid", salesId)
				.getResultList();
	}

}
