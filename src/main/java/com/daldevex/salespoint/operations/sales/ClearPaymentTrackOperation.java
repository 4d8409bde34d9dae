/*
 * Both the customer and the track are reloaded through the EntityManager, so changes go through
 * managed instances, not the passed-in track. A lookup of a customer by reference number is also
 * offered.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;

import java.util.Date;

import javax.persistence.EntityManager;

/**
 * Clear the payment track. Add credit to the customer account if the track
 * was not yet confirmed, then set confirmed to true.
 */
public class ClearPaymentTrackOperation extends AbstractWriteDataOperation {
	private PaymentTrack track;
	private Long customerId;
	private UserKeys ukey;

	public ClearPaymentTrackOperation(PaymentTrack track, Long customerId,
			UserKeys ukey) {
		this.track = track;
		this.customerId = customerId;
		this.ukey = ukey;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		Customer c = em.find(Customer.class, customerId);
		PaymentTrack mtrack = em.find(PaymentTrack.class, track.getId());
		// The amount credited is the track's valid amount, read from the reloaded track.
		Long amountDue = mtrack.getAmountValid();
		// This guard keeps the credit to a single confirmation: a track already confirmed only
		// gets its flag set again.
		if (!mtrack.isConfirmed()) {
			CustomerCreditOperation.CreditCustomer creditCus = new CustomerCreditOperation.CreditCustomer(
					amountDue, "", c.getId(), "Check Payment Confirmation",
					ukey, new Date());
			// The credit runs on the same EntityManager as the confirmation below.
			creditCus.performBusiness(em);
		}
		mtrack.setConfirmed(true);
	}

	/**
	 * Load the customer by its reference number.
	 */
	public static final class LoadCustomerForTrackOperation extends 
		AbstractReadDataOperation<Customer> {

		private String customerId;

		public LoadCustomerForTrackOperation(String customerId) {
			this.customerId = customerId;
		}

		@Override
		public Customer performBusiness(EntityManager em) throws Exception {
			// getSingleResult throws when no customer, or more than one, has this reference
			// number.
			return (Customer) getQuery(em,
					"SELECT c FROM Customer c WHERE c.referenceNo=:ref")
					.setParameter("ref", customerId).getSingleResult();
		}

	}
}
