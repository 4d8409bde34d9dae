/*
 * Returns the ids of customers whose lastUpdatedTime lies within a range, earliest update first.
 * Each constructor passes its bounds through the CommonDateUtils day helpers. The bounds can be
 * two dates, one date used for both ends, or today when none is given.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.tests.StartEngine;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Retrieves the ids of customers updated within a date range.
 * 
 * 
 */
public class ListCustomersUpdatedOnDateOperation extends
		AbstractReadListOperation<Long> {

	private Date startDate;
	private Date endDate;

	public ListCustomersUpdatedOnDateOperation(Date startDate, Date endDate) {
		this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
		this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
	}

	public ListCustomersUpdatedOnDateOperation(final Date date) {
		startDate = CommonDateUtils.beginningOfTheDayFromMidnight(date);
		endDate = CommonDateUtils.endOfTheDayFromMidnight(date);
	}

	public ListCustomersUpdatedOnDateOperation() {
		startDate = CommonDateUtils.beginningOfTheDayFromMidnight(new Date());
		// new Date() is read twice, and both calls give the same day unless midnight passes
		// between them.
		endDate = CommonDateUtils.endOfTheDayFromMidnight(new Date());
	}

	@Override
	public List<Long> performBusiness(EntityManager em) throws Exception {

		// Both bounds are inclusive, and the query returns one id per customer.
		return getQuery(
				em,
				"SELECT c.id FROM Customer c WHERE c.lastUpdatedTime >= :date1 AND c.lastUpdatedTime <= :date2 ORDER BY c.lastUpdatedTime")
				.setParameter("date1", startDate)
				.setParameter("date2", endDate).getResultList();
	}

    /**
     * Passes an operation spanning CommonDateUtils.lastOneWeek() to now, together with two string
     * arguments, to StartEngine.testReadOperation and prints the result.
     */
    public static void main(String[] args) {
        System.out.println(StartEngine.testReadOperation(new ListCustomersUpdatedOnDateOperation(CommonDateUtils.lastOneWeek(), new Date()),"YOUR_TEST_ID", "YOUR_TEST_SECRET"));
    }
	
}
