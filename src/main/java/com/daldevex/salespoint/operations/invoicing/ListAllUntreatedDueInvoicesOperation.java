/*
 * Returns at most five invoices that are due now or earlier and whose treated flag is false or
 * null, with the newest invoiceTime first. main runs the query once through a test engine and
 * prints the result.
 */
package com.daldevex.salespoint.operations.invoicing;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.tests.StartEngine;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public final class ListAllUntreatedDueInvoicesOperation extends AbstractReadListOperation<CustomerInvoice>{

	@Override
	public List<CustomerInvoice> performBusiness(EntityManager em)
			throws Exception {
		
		// The comparison uses the current date and time, so a due date later today is excluded.
		Date today = new Date();
		
		final List<CustomerInvoice> invoices = getQuery(em, 
				"SELECT i FROM CustomerInvoice i WHERE i.invoiceDueDate <= :today AND " +
				"(i.treated =:treat OR i.treated IS NULL) ORDER BY i.invoiceTime DESC")
				.setParameter("today", today)
				.setParameter("treat", Boolean.FALSE)
				.setFirstResult(0)
				.setMaxResults(5)
				.getResultList();
		return invoices;
	}
	
	public static void main(String[] args) {
		System.out.println(new StartEngine().testReadOperation(new ListAllUntreatedDueInvoicesOperation()));
	}

}
