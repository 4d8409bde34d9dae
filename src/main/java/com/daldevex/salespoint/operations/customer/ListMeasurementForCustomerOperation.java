/*
 * Loads every CustomerAttributes row linked to the given customer id, in no set order. An unknown
 * id gives an empty list.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.CustomerAttributes;

import java.util.List;

import javax.persistence.EntityManager;

public class ListMeasurementForCustomerOperation extends AbstractReadListOperation<CustomerAttributes> {
	
	private Long customerId;	
	public ListMeasurementForCustomerOperation(Long customerId) {
		this.customerId = customerId;
	}
	
	@Override
	public List<CustomerAttributes> performBusiness(EntityManager em) throws Exception {

		// The inner JOIN on m.customer means attribute rows without a customer never appear.
		return getQuery(em, "SELECT m FROM CustomerAttributes m JOIN m.customer c WHERE c.id=:id")
		.setParameter("id", customerId)
		.getResultList();
	}
}
