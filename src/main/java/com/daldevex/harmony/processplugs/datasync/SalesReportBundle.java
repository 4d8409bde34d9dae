/*
 * Holds the records of one sale: the sale header, its detail lines, payments, the order document
 * with its item lines, and the customer. It can also hold payment-terminal request and response
 * lists, wallet credits, bonuses, stock levels, three receipt flags and a terminal. The four
 * constructors fill overlapping subsets of these fields, and any field a constructor does not take
 * stays null until its setter is called. No constructor sets stockLevels, terminal or the three
 * Boolean flags. Getters hand back the stored references, setters replace them, and toString
 * renders the object as pretty-printed JSON through Gson.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerBonusDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerWalletDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.PaymentInfoWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.SalesDetailReportWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.ShopSalesWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.StoreOrderItemWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.StoreOrderWrapper;
import com.daldevex.salespoint.entities.PaymentTermRequest;
import com.daldevex.salespoint.entities.PaymentTermResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A single sale transaction with its report and subordinate objects.
 */
public final class SalesReportBundle implements Serializable {

	/**
	 * Set by every constructor, in first position.
	 */
	private Date daysInBtw1;

	private ShopSalesWrapper salesWrap;

	private StoreOrderWrapper receiptDoc;

	private List<SalesDetailReportWrapper> salesItems;

	private List<PaymentInfoWrapper> paymentSets;

	private List<StoreOrderItemWrapper> receiptSet;

	private CustomerDataWrapper customer;

	/**
	 * Filled only by the constructors that take credits and bonuses, so it is null after the
	 * seven-argument and the terminal-list constructors.
	 */
	private List<CustomerWalletDataWrapper> credits;

	private List<CustomerBonusDataWrapper> bonuses;
	
	/**
	 * Filled only by the constructors that take terminal request and response lists; otherwise
	 * null until setPosRequests is called.
	 */
	private List<PaymentTermRequest> posRequests;

	private List<PaymentTermResponse> posResponse;
	
	/**
	 * No constructor sets this map, so it is null unless setStockLevels is called.
	 */
	private Map<String,Double> stockLevels;

	/**
	 * The three receipt flags are boxed Booleans that no constructor sets, so each is null rather
	 * than false until its setter runs, and unboxing one before then throws a
	 * NullPointerException.
	 */
	private Boolean sendReceiptEmail;

	private Boolean sendReceiptSMS;

	private Boolean sendAdminReceipt;
	
	private String terminal;

	/**
	 * Fills the seven core fields; posRequests, posResponse, credits and bonuses stay null.
	 */
	public SalesReportBundle(Date daysInBtw1, ShopSalesWrapper salesWrap, List<SalesDetailReportWrapper> salesItems,
			List<PaymentInfoWrapper> paymentSets, StoreOrderWrapper receiptDoc,
			List<StoreOrderItemWrapper> receiptSet, CustomerDataWrapper customer) {
		super();
		this.daysInBtw1 = daysInBtw1;
		this.receiptDoc = receiptDoc;
		this.receiptSet = receiptSet;
		this.salesWrap = salesWrap;
		this.salesItems = salesItems;
		this.paymentSets = paymentSets;
		this.customer = customer;
	}

	/**
	 * The terminal request and response lists come between paymentSets and receiptDoc, so the
	 * argument order differs from the seven-argument form; credits and bonuses stay null.
	 */
	public SalesReportBundle(Date daysInBtw1, ShopSalesWrapper salesWrap, List<SalesDetailReportWrapper> salesItems,
			List<PaymentInfoWrapper> paymentSets, List<PaymentTermRequest> posRequests,
			List<PaymentTermResponse> posResponse, StoreOrderWrapper receiptDoc,
			List<StoreOrderItemWrapper> receiptSet, CustomerDataWrapper customer) {
		super();
		this.daysInBtw1 = daysInBtw1;
		this.receiptDoc = receiptDoc;
		this.receiptSet = receiptSet;
		this.salesWrap = salesWrap;
		this.salesItems = salesItems;
		this.paymentSets = paymentSets;
		this.customer = customer;
		this.posRequests = posRequests;
		this.posResponse = posResponse;

	}
	/**
	 * Has nine parameters like the terminal-list constructor, and the two are told apart by the
	 * type at each position: here receiptDoc is fifth and the credit and bonus lists come last,
	 * while posRequests and posResponse stay null.
	 */
	public SalesReportBundle(Date daysInBtw1, ShopSalesWrapper salesWrap, List<SalesDetailReportWrapper> salesItems,
			List<PaymentInfoWrapper> paymentSets,  StoreOrderWrapper receiptDoc,
			List<StoreOrderItemWrapper> receiptSet, CustomerDataWrapper customer, List<CustomerWalletDataWrapper> credits,
			List<CustomerBonusDataWrapper> bonuses) {
		super();
		this.daysInBtw1 = daysInBtw1;
		this.receiptDoc = receiptDoc;
		this.receiptSet = receiptSet;
		this.salesWrap = salesWrap;
		this.salesItems = salesItems;
		this.paymentSets = paymentSets;
		this.customer = customer;
		this.credits = credits;
		this.bonuses = bonuses;
	}
	
	public String getTerminal() {
		return terminal;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	public Map<String, Double> getStockLevels() {
		return stockLevels;
	}

	public void setStockLevels(Map<String, Double> stockLevels) {
		this.stockLevels = stockLevels;
	}

	/**
	 * Sets all eleven constructor fields, with the terminal lists placed as in the terminal-list
	 * form and credits and bonuses last as in the wallet form.
	 */
	public SalesReportBundle(Date daysInBtw1, ShopSalesWrapper salesWrap, List<SalesDetailReportWrapper> salesItems,
			List<PaymentInfoWrapper> paymentSets, List<PaymentTermRequest> posRequests,
			List<PaymentTermResponse> posResponse, StoreOrderWrapper receiptDoc,
			List<StoreOrderItemWrapper> receiptSet, CustomerDataWrapper customer, List<CustomerWalletDataWrapper> credits,
			List<CustomerBonusDataWrapper> bonuses) {
		super();
		this.daysInBtw1 = daysInBtw1;
		this.receiptDoc = receiptDoc;
		this.receiptSet = receiptSet;
		this.salesWrap = salesWrap;
		this.salesItems = salesItems;
		this.paymentSets = paymentSets;
		this.customer = customer;
		this.credits = credits;
		this.bonuses = bonuses;
		this.posRequests = posRequests;
		this.posResponse = posResponse;
	}

	public Date getDaysInBtw1() {
		return daysInBtw1;
	}

	public void setDaysInBtw1(Date daysInBtw1) {
		this.daysInBtw1 = daysInBtw1;
	}

	public ShopSalesWrapper getSalesWrap() {
		return salesWrap;
	}

	public void setSalesWrap(ShopSalesWrapper salesWrap) {
		this.salesWrap = salesWrap;
	}

	public StoreOrderWrapper getReceiptDoc() {
		return receiptDoc;
	}

	public void setReceiptDoc(StoreOrderWrapper receiptDoc) {
		this.receiptDoc = receiptDoc;
	}

	public List<SalesDetailReportWrapper> getSalesItems() {
		return salesItems;
	}

	public void setSalesItems(List<SalesDetailReportWrapper> salesItems) {
		this.salesItems = salesItems;
	}

	public List<PaymentInfoWrapper> getPaymentSets() {
		return paymentSets;
	}

	public void setPaymentSets(List<PaymentInfoWrapper> paymentSets) {
		this.paymentSets = paymentSets;
	}

	public List<StoreOrderItemWrapper> getReceiptSet() {
		return receiptSet;
	}

	public void setReceiptSet(List<StoreOrderItemWrapper> receiptSet) {
		this.receiptSet = receiptSet;
	}

	public CustomerDataWrapper getCustomer() {
		return customer;
	}

	public void setCustomer(CustomerDataWrapper customer) {
		this.customer = customer;
	}

	public List<CustomerWalletDataWrapper> getCredits() {
		return credits;
	}

	public void setCredits(List<CustomerWalletDataWrapper> credits) {
		this.credits = credits;
	}

	public List<CustomerBonusDataWrapper> getBonuses() {
		return bonuses;
	}

	public void setBonuses(List<CustomerBonusDataWrapper> bonuses) {
		this.bonuses = bonuses;
	}

	public List<PaymentTermRequest> getPosRequests() {
		return posRequests;
	}

	public void setPosRequests(List<PaymentTermRequest> posRequests) {
		this.posRequests = posRequests;
	}

	public List<PaymentTermResponse> getPosResponse() {
		return posResponse;
	}

	public void setPosResponse(List<PaymentTermResponse> posResponse) {
		this.posResponse = posResponse;
	}

	public Boolean getSendReceiptEmail() {
		return sendReceiptEmail;
	}

	public void setSendReceiptEmail(Boolean sendReceiptEmail) {
		this.sendReceiptEmail = sendReceiptEmail;
	}

	public Boolean getSendReceiptSMS() {
		return sendReceiptSMS;
	}

	public void setSendReceiptSMS(Boolean sendReceiptSMS) {
		this.sendReceiptSMS = sendReceiptSMS;
	}

	public Boolean getSendAdminReceipt() {
		return sendAdminReceipt;
	}

	public void setSendAdminReceipt(Boolean sendAdminReceipt) {
		this.sendAdminReceipt = sendAdminReceipt;
	}

	@Override
	public String toString() {
		// Gson reads the fields by reflection, so nested wrappers are written from their fields
		// and not through their own toString, and null fields are left out of the output by Gson's
		// default. A new Gson is built on each call.
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		return gson.toJson(this);
	}
	
	
}
