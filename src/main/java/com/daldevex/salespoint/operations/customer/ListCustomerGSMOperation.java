/*
 * Collects customer contact values for bulk use: mobile numbers, secondary mobile numbers and
 * email addresses, each as a flat list of strings with nulls excluded. A further class counts the
 * customers that have a mobile number. The list queries do not deduplicate, so two customers
 * sharing a number produce it twice.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListCustomerGSMOperation extends AbstractReadListOperation<String> {

	@Override
	public List<String> performBusiness(EntityManager em) throws Exception {
		return getQuery(
				em,
				"SELECT c.mobilePhone FROM Customer c WHERE c.mobilePhone IS NOT NULL").getResultList();
	}
	
	public static class ListCustomerOtherGSMOperation extends AbstractReadListOperation<String> {

		@Override
		public List<String> performBusiness(EntityManager em) throws Exception {
			return getQuery(
					em,
					"SELECT c.mobileOtherPhone FROM Customer c WHERE c.mobileOtherPhone IS NOT NULL").getResultList();
		}
	}
	
	public static class ListCustomerEmailsOperation extends AbstractReadListOperation<String> {

		@Override
		public List<String> performBusiness(EntityManager em) throws Exception {
			return getQuery(
					em,
					"SELECT c.emailAddress FROM Customer c WHERE c.emailAddress IS NOT NULL").getResultList();
		}
	}
	
	public static class CountCustomersWithGSMOperation extends CountingDataOperation {

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Counts c.id with the same null filter as the outer class's list, so the result
			// equals the size of that list.
			return (Long) getQuery(
					em,
					"SELECT COUNT(c.id) FROM Customer c WHERE c.mobilePhone IS NOT NULL").getSingleResult();
		}
	}
}
