/*
 * Finds customers whose birthday is today by reading the current month and day from the default
 * Calendar and matching them against stored birthday fields. The outer class returns full Customer
 * entities matched on birthMonth and birthDate. The nested class joins c.bday on monthIndex and
 * dayIndex and returns lightweight SimpleCustomer rows built from id, name and mobile phone.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.Customer;

import java.util.Calendar;
import java.util.List;

import javax.persistence.EntityManager;

public class ListCustomerDoingBirthdayTodayOperation extends AbstractReadListOperation<Customer> {

	@Override
	public List<Customer> performBusiness(EntityManager em) throws Exception {
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so on 14 March this gives month 2 and day 14.
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		return getQuery(
				em,
				"SELECT c FROM Customer c WHERE c.birthMonth=:month AND c.birthDate=:day").setParameter("month", month).setParameter("day", day).getResultList();
	}
	
	
	public static class QuickListCustomersDoingBirthdayOperation extends AbstractReadListOperation<SimpleCustomer> {

		@Override
		public List<SimpleCustomer> performBusiness(EntityManager em) throws Exception {
			Calendar c = Calendar.getInstance();
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			return getQuery(
					em,
					"SELECT NEW com.daldevex.salespoint.operations.customer.SimpleCustomer(c.id,c.customerName,c.mobilePhone) FROM Customer c JOIN c.bday b WHERE b.monthIndex=:month AND b.dayIndex=:day")
					.setParameter("month", month).setParameter("day", day).getResultList();
		}
	}
}
