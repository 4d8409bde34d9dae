/*
 * Totals amountValid over the payment records marked "DEPOSIT INSTALLMENT" for one customer within
 * a date range, with both bounds inclusive.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.Customer;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class SumWalletDepositForCustomerOperation extends AbstractReadDataOperation<Long>{

	private final Customer customer;
	private final Date start;
	private final Date end;
	
	
	public SumWalletDepositForCustomerOperation(Customer customer, Date start,
			Date end) {
		super();
		this.customer = customer;
		// The bounds are widened to whole days when the operation is built. For example, passing
		// the same date as start and end covers that entire day.
		this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
		this.end = CommonDateUtils.endOfTheDayFromMidnight(end);
	}


	@Override
	public Long performBusiness(EntityManager em) throws Exception {
		return (Long) getQuery(
				em,
				"SELECT SUM(p.amountValid) FROM PaymentTrack p WHERE p.purposeOfPayment =:a1 AND p.customerId=:a2 AND p.lodgementTime >= :start AND p.lodgementTime <= :end")
				.setParameter("a1", "DEPOSIT INSTALLMENT")
				.setParameter("a2", customer.getReferenceNo())
				.setParameter("start", start, TemporalType.TIMESTAMP)
				.setParameter("end", end, TemporalType.TIMESTAMP)
				.getSingleResult();
	}

}
