/*
 * Looks up one DelegateOps by its freight number.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.DelegateOps;

import javax.persistence.EntityManager;

public class LoadDelegateInvoiceByIdOperation extends
		AbstractReadDataOperation<DelegateOps> {

	private String freightNo;

	public LoadDelegateInvoiceByIdOperation(String freightNo) {
		this.freightNo = freightNo;
	}

	@Override
	public DelegateOps performBusiness(EntityManager em) throws Exception {
		// Under standard JPA, getSingleResult throws when no row matches or when more than one
		// does, so a missing or duplicated freightNo fails the call rather than returning null.
		return (DelegateOps) getQuery(em,
				"SELECT a FROM DelegateOps a WHERE a.freightNo=:f").setParameter(
				"f", freightNo).getSingleResult();

	}
}
