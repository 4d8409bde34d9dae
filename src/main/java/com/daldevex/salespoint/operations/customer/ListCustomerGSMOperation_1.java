/*
 * Returns all non-null customer mobile numbers, and the nested class counts the customers that
 * have one. The count uses COUNT(c) rather than COUNT(c.id); both count each matching Customer row
 * once.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListCustomerGSMOperation_1 extends AbstractReadListOperation<String> {

	@Override
	public List<String> performBusiness(EntityManager em) throws Exception {
		return getQuery(
				em,
				"SELECT c.mobilePhone FROM Customer c WHERE c.mobilePhone IS NOT NULL").getResultList();
	}
	
	public static class CountCustomersWithGSMOperation extends CountingDataOperation {

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			return (Long) getQuery(
					em,
					"SELECT COUNT(c) FROM Customer c WHERE c.mobilePhone IS NOT NULL").getSingleResult();
		}
	}
}
