/*
 * Lists non-proxy customers (salesCustProxy false) whose lastUpdatedTime falls in a day-aligned
 * range, ordered from the oldest update. The three constructors differ only in how the range is
 * chosen: from two dates, from one date, or from today. Each widens the start to the beginning of
 * its day and the end to the end of its day, and performBusiness binds both bounds inclusively.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.tests.StartEngine;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListCustomerDataUpdatedOnDateOperation extends AbstractReadListOperation<Customer> {

	private Date startDate,endDate;
	
	 public ListCustomerDataUpdatedOnDateOperation(Date startDate,Date endDate) {
		 this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
		 this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
	 }
	 
	 public ListCustomerDataUpdatedOnDateOperation(Date date) {
		 this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(date);
		 this.endDate = CommonDateUtils.endOfTheDayFromMidnight(date);
	 }
	 
	 public ListCustomerDataUpdatedOnDateOperation() {
		 this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(new Date());
		 this.endDate = CommonDateUtils.endOfTheDayFromMidnight(new Date());
	 }
	@Override
	public List<Customer> performBusiness(EntityManager em) throws Exception {
		return getQuery(
				em,
				"SELECT c FROM Customer c WHERE c.lastUpdatedTime >= :date1 AND c.lastUpdatedTime <= :date2 AND c.salesCustProxy =:sd ORDER BY c.lastUpdatedTime").setParameter("date1",this.startDate).setParameter("date2",this.endDate).setParameter("sd", Boolean.FALSE)
				.getResultList();
	}
	
	/**
	 * Runs the operation over the span from CommonDateUtils.lastOneWeek() to now through
	 * StartEngine.testReadOperation and prints what it returns.
	 */
	public static void main(String[] args) {
		System.out.println(StartEngine.testReadOperation(new ListCustomerDataUpdatedOnDateOperation(CommonDateUtils.lastOneWeek(),new Date()), "<username>", "<password>"));
	}
}
