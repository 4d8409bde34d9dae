/*
 * Loads the staff member stored on an invoice, re-found by id. The invoice must exist and have
 * staff set; otherwise the chain of calls throws.
 */
package com.daldevex.salespoint.operations.invoicing;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.UserKeys;

import javax.persistence.EntityManager;

public class LoadStaffForInvoiceOperation extends AbstractReadDataOperation<UserKeys>{

	private Long invoiceId;
	
	public LoadStaffForInvoiceOperation(Long invoiceId){
		this.invoiceId = invoiceId;
	}
	
	@Override
	public UserKeys performBusiness(EntityManager em) throws Exception {
		
		final CustomerInvoice inv = em.find(CustomerInvoice.class, invoiceId);
		final UserKeys mg = inv.getStaff();
		final Long staffId = mg.getId();
		
		return em.find(UserKeys.class, staffId);
		
	}
	
}
