/*
 * Reads one customer's payment history as the PaymentTrack rows reached through that customer's
 * Sales, newest lodgementTime first. The outer class returns every payment, while the nested class
 * limits them to a date range that is widened to whole days at construction.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.PaymentTrack;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListAllPaymentsHistoryForCustomerOperation extends
		AbstractReadListOperation<PaymentTrack> {

	private Long customerId;

	public ListAllPaymentsHistoryForCustomerOperation(Long customerId) {
		this.customerId = customerId;
	}

	@Override
	public List<PaymentTrack> performBusiness(EntityManager em)
			throws Exception {
		// The inner join on s.customer leaves out sales that have no customer, and a sale with
		// several payment tracks contributes each of them to the list.
		List<PaymentTrack> items = getQuery(
				em,
				"SELECT p FROM Sales s JOIN s.paymentTracks p JOIN s.customer c WHERE c.id=:id ORDER BY p.lodgementTime DESC")
				.setParameter("id", customerId).getResultList();
		
		return items;
	}
	
	public static class ListAllPaymentsHistoryForCustomerByDateOperation extends
	AbstractReadListOperation<PaymentTrack> {

		private Long customerId;
		private Date startDate,endDate;

		public ListAllPaymentsHistoryForCustomerByDateOperation(Long customerId, Date start, Date end) {
			this.customerId = customerId;
			// CommonDateUtils moves the start to the beginning of its day and the end to the end
			// of its day, so passing the same date for both covers that full day.
			this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.endDate = CommonDateUtils.endOfTheDayFromMidnight(end);
		}

		@Override
		public List<PaymentTrack> performBusiness(EntityManager em)
				throws Exception {
			List<PaymentTrack> items = getQuery(
					em,
					"SELECT p FROM Sales s JOIN s.paymentTracks p JOIN s.customer c WHERE c.id=:id " +
					"AND p.lodgementTime >= :start AND p.lodgementTime <= :end ORDER BY p.lodgementTime DESC")
					.setParameter("id", customerId)
					.setParameter("start", startDate,TemporalType.TIMESTAMP)
					.setParameter("end", endDate,TemporalType.TIMESTAMP).getResultList();
			
			return items;
		}
	}
}
