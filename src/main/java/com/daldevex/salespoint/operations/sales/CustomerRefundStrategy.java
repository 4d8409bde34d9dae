package com.daldevex.salespoint.operations.sales;

public enum CustomerRefundStrategy {

	/**
	 * On customer paying more than the total sales, give the customer the change
	 */
	CHANGE_GIVEN_ON_OVERPAY,

	/**
	 * On customer paying more than the total sales, give the customer the
	 * credit
	 */
	CREDIT_GIVEN_ON_OVERPAY,

	/**
	 * On overpay, give the customer both change and credit.
	 */
	CHANGE_AND_CREDIT,

	/**
	 * Ask the customer what to do to the credit.
	 */
	ASK
}
