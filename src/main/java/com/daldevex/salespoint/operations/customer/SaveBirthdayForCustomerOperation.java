/*
 * Stores a day and a month of birth on the customer with the given id by changing the managed
 * entity in place, with no explicit persist or merge.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.Customer;

import javax.persistence.EntityManager;

public class SaveBirthdayForCustomerOperation extends AbstractWriteDataOperation {

	private int monthIndex;
	private int dayIndex;
	private Long customerId;

	public SaveBirthdayForCustomerOperation(int monthIndex, int dayIndex,
			Long customerId) {
		this.monthIndex = monthIndex;
		this.dayIndex = dayIndex;
		this.customerId = customerId;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		Customer customer = em.find(Customer.class, customerId);
		// The day goes into setBirthDate and the month into setBirthMonth.
		customer.setBirthDate(dayIndex);
		customer.setBirthMonth(monthIndex);
	}

}
