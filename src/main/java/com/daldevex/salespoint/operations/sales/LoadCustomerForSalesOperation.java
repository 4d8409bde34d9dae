/*
 * Reads customer data for sales. The top-level operation loads the customer joined to one sales
 * record, a nested operation lists the customer info strings of sales whose sales time falls in an
 * inclusive window, and another returns just the customer id. The single-record lookups read a
 * list and fall back to a default value when it is empty instead of failing.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.Customer;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class LoadCustomerForSalesOperation extends AbstractReadDataOperation<Customer> {
	
	private Long salesId;

	public LoadCustomerForSalesOperation(Long salesId) {
		this.salesId = salesId;
	}
	
	@Override
	public Customer performBusiness(EntityManager em) throws Exception {
		List<Customer> customers = getQuery(em, "SELECT c FROM Sales s JOIN s.customer c WHERE s.id=:id")
				.setParameter("id", salesId)
				.getResultList();
		
		// When the sales record has no customer, which the inner join drops, or the id matches
		// nothing, an empty new Customer is returned, so callers never receive null here.
		if(!customers.isEmpty()){
			return customers.get(0);
		}
		return new Customer();
	}
	
	/**
	 * Reads the customer information of the sales made within the given time range.
	 * 
	 */
	public static final class ListCustomerInfoForSalesOperation extends
	AbstractReadListOperation<String> {
	
		private final Date startTime;
		private final Date endTime;
		
		public ListCustomerInfoForSalesOperation(Date startTime,Date endTime) {
			this.startTime = startTime;
			this.endTime = endTime;
		}
		
		/**
		 * Builds the window for a single day from the CommonDateUtils day-boundary helpers applied
		 * to the given date.
		 */
		public ListCustomerInfoForSalesOperation(Date dateShoppped){
			this.startTime = CommonDateUtils.beginningOfTheDayFromMidnight(dateShoppped);
			this.endTime = CommonDateUtils.endOfTheDayFromMidnight(dateShoppped);
		}
	
		@Override
		public List<String> performBusiness(EntityManager em) throws Exception {
			return getQuery(em,
					"SELECT s.customerInfo " +
					"FROM Sales s " +
					"WHERE s.salesTime >= :date AND s.salesTime <= :date2").
					setParameter("date", startTime).
					setParameter("date2", endTime).
					getResultList();
		}
	}
	
	public static class LoadCustomerIdForSalesOperation extends AbstractReadDataOperation<Long> {
		
		private Long salesId;
	
		public LoadCustomerIdForSalesOperation(Long salesId) {
			this.salesId = salesId;
		}
		
		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			List<Long> customerIds = getQuery(em, "SELECT c.id FROM Sales s JOIN s.customer c WHERE s.id=:id")
					.setParameter("id", salesId)
					.getResultList();
			
			if(!customerIds.isEmpty()){
				return customerIds.get(0);
			}
			// 0 signals that no customer was found, in place of null.
			return 0L;
		}
	}
}
