/*
 * Lists every customer whose mobilePhone is shared with at least one other customer; for example,
 * two customers holding the same number are both returned. COUNT ignores nulls, so customers
 * without a mobile never qualify.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.Customer;

import java.util.List;

import javax.persistence.EntityManager;

public class ListCustomersWithDuplicateMobilesOperation extends
		AbstractReadListOperation<Customer> {

	@Override
	public List<Customer> performBusiness(EntityManager em) throws Exception {

		return getQuery(
				em,
				"SELECT c FROM Customer c WHERE c.mobilePhone IN (SELECT f.mobilePhone FROM Customer f GROUP BY f.mobilePhone HAVING COUNT(f.mobilePhone) > 1 )")
				.getResultList();
	}

}
