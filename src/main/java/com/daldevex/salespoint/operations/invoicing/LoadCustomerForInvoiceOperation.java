/*
 * Loads the customer of an invoice by invoice id, re-finding the customer by its own id. Nothing
 * is caught: a missing invoice or customer makes the lookup throw.
 */
package com.daldevex.salespoint.operations.invoicing;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;

import javax.persistence.EntityManager;

public class LoadCustomerForInvoiceOperation extends AbstractReadDataOperation<Customer>{

	private Long invoiceId;
	
	public LoadCustomerForInvoiceOperation(Long invoiceId){
		this.invoiceId = invoiceId;
	}
	
	@Override
	public Customer performBusiness(EntityManager em) throws Exception {
		
		final CustomerInvoice inv = em.find(CustomerInvoice.class, this.invoiceId);
		final Customer customer = inv.getCustomer();
		final Long customerId = customer.getId();
		
		return em.find(Customer.class, customerId);
	}
	
}
