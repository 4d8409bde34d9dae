/*
 * Gathers what one completed sale needs through its constructor: a cart map keyed by Long, the
 * customer, a post-sale listener, the transaction date and a Sales object. It exposes methods for
 * recording payment and discount and for thermal, desktop and SMS receipts.
 */
package com.daldevex.harmony.salespoint.forms;

import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.models.ReceiptTableModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.DiscountPack;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class SalesReceiptProcessingModule {

	/**
	 * Stores the arguments exactly as given, with no null checks. The cart map is kept by
	 * reference, so later changes the caller makes to it show through cartItems.
	 */
	public SalesReceiptProcessingModule(Map<Long, SalesPackBean> cartItems,
			Customer c, PostSalesListener salesListen, Date transDate,
			Sales salesObj) {
		this.cartItems = cartItems;
		customer = c;
		afterSaleCommitNotifier = salesListen;
		transactionDate = transDate;
		postSaleActionObject = salesObj;
	}

	public void setPaymentReceived(Long paymentReceived,
			List<PaymentTrack> paymentOptions) {

	}

	public void setSalesDiscount(Long discountGiven,
			List<DiscountPack> discountPacks) {

	}

	public void printThermal() {

	}

	public void printDesktop() {

	}

	public void sendSMSReceipt() {

	}

	private Map<Long, SalesPackBean> cartItems;
	private Customer customer;
	private PostSalesListener afterSaleCommitNotifier;
	private Date transactionDate;
	private Sales postSaleActionObject;
	private ReceiptTableModel receiptModel;
	private List<PaymentTrack> paymentTracks;
	private CustomerInvoice invoices;

}
