/*
 * Totals a list of payment records by method in one pass in the constructor, then exposes each
 * total and their sum. Cash, credit and e-card amounts always count; bank checks count only when
 * confirmed, and any other payment type is ignored.
 */
package com.daldevex.salespoint.operations.sales.beans;

import com.daldevex.salespoint.entities.PaymentTrack;

import java.util.List;

public class PaymentMethodTrackProcessing {

	/**
	 * All totals start at zero, so an empty list gives zero for every total.
	 */
	private Long totalCashPaid = new Long(0);
	private Long totalConfirmedCheckPaid = new Long(0);
	private Long totalCustomerCreditAmount = new Long(0);
	private Long totalECardAmountPaid = new Long(0);

	public PaymentMethodTrackProcessing(List<PaymentTrack> tracks) {
		for (PaymentTrack paymentTrack : tracks) {
			switch (paymentTrack.getPaymentType()) {
			case CASH:
				totalCashPaid = totalCashPaid + paymentTrack.getAmountValid();
				break;
			case BANK_CHECK: // Only if confirmed!
				if (paymentTrack.isConfirmed()) {
					totalConfirmedCheckPaid = totalConfirmedCheckPaid
							+ paymentTrack.getAmountValid();
				}
				break;
			case CREDIT:
				totalCustomerCreditAmount = totalCustomerCreditAmount
						+ paymentTrack.getAmountValid();
				break;
			case ECARD:
				totalECardAmountPaid = totalECardAmountPaid
						+ paymentTrack.getAmountValid();
				break;
			default:
				break;
			}
		}
	}

	public Long getTotalCashPaid() {
		return totalCashPaid;
	}

	public Long getTotalConfirmedCheckPaid() {
		return totalConfirmedCheckPaid;
	}

	public Long getTotalCustomerCreditAmount() {
		return totalCustomerCreditAmount;
	}

	public Long getTotalECardAmountPaid() {
		return totalECardAmountPaid;
	}

	/**
	 * Example: cash 500, an unconfirmed check of 300 and credit 200 give 700.
	 */
	public Long getTotalAmountReceived() {
		return totalCashPaid + totalConfirmedCheckPaid + totalCustomerCreditAmount + totalECardAmountPaid;
	}
}
