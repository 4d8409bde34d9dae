package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.PaymentTrack;

import javax.persistence.EntityManager;

/**
 * Matches paymentTypeId, not the primary key. getSingleResult throws NoResultException when
 * nothing matches and NonUniqueResultException when more than one track does.
 */
public class LoadPaymentTrackByIdOperation extends
		AbstractReadDataOperation<PaymentTrack> {

	private final String paymentCode;

	/**
	 * Constructor. load using the online payment tracker Id
	 * @param paymentCode
	 */
	public LoadPaymentTrackByIdOperation(String paymentCode) {
		this.paymentCode = paymentCode;
	}

	/**
	 * Loads the payment track whose payment type id matches the given code.
	 * 
	 * @throws Exception
	 */
	@Override
	public PaymentTrack performBusiness(EntityManager em)
			throws Exception {

		// create a query to be executed using our given parameters,
		PaymentTrack paymentTrack = (PaymentTrack) getQuery(em,
				"SELECT p FROM PaymentTrack p WHERE p.paymentTypeId=:pid").
				setParameter("pid", paymentCode).
				getSingleResult();
		return paymentTrack;
	}

}
