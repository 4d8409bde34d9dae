/*
 * Turns one payment track for a sales cart into a record synced under the cloud name ShopPayments.
 * The constructor copies the payment's details, and each cross-reference (customer, cart, staff)
 * carries the store id as a prefix. Only paymentMode and paymentTypeId can change afterwards,
 * through their setters. sync passes the finished object to the connector's generic JSON save.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.Date;

/**
 * This class can be used to support various types of invoicing data.
 *
 */
public class PaymentInfoWrapper implements DataWrapper{
	
	private final String paymentType;
	private final String trackingCode;
	private final Boolean closed;
    private final Long amountValid;
	private final Date validityDate;
    private final Date lodgementTime;	
    private final String remarks;
	private final Boolean confirmed;
	private final Boolean waitForValidity;
	private final String lodgmentBankId;
	private final String customerId;
	private final String purposeOfPayment;
	private final String storeId ;
	private final String webId ;
	private final String associatedSalesId;
	private final String paymentTypeInfo;
	private String paymentMode;
	private String paymentTypeId;
	private String staffId;
	
	public PaymentInfoWrapper(PaymentTrack paymentTrack, Sales lineSales, UserKeys ukey,  String storeId) {
		//input parameters ------	
		this.storeId = storeId;
		// paymentTrack.getPaymentType() must be non-null. Its type name also feeds the webId built
		// below.
		this.paymentType = paymentTrack.getPaymentType().getTypeName();
		this.trackingCode = paymentTrack.getTrackingCode();
		this.closed = paymentTrack.getClosed();
		this.amountValid = paymentTrack.getAmountValid();
		this.validityDate = paymentTrack.getValidityDate();
		this.lodgementTime = paymentTrack.getLodgementTime();
		this.remarks = paymentTrack.getRemarks();
		this.confirmed = paymentTrack.isConfirmed();
		this.waitForValidity = paymentTrack.isWaitForValidity();
		this.lodgmentBankId = paymentTrack.getLodgmentBankId();
		// The customer id gets a store prefix, so store S1 and customer 55 give S1-55. A null
		// customer id becomes S1-null through string concatenation.
		this.customerId = storeId + "-" + paymentTrack.getCustomerId();
		this.purposeOfPayment = paymentTrack.getPurposeOfPayment();
		// The key joins store, cart number and lower-cased type name, so S1, cart 42 and type Cash
		// give S1-42-cash. Each cart therefore has one record per payment type. toLowerCase uses
		// the default locale.
		this.webId = storeId + "-" + lineSales.getCartNumber() + "-" + this.paymentType.toLowerCase();
		// Uses the same store and cart prefix as webId, without the type, which ties this payment
		// to its sale.
		this.associatedSalesId = storeId + "-" + lineSales.getCartNumber();
		this.paymentTypeInfo = paymentTrack.getPaymentTypeInfo();
		this.paymentMode = paymentTrack.getPaymentMode();
		this.paymentTypeId = paymentTrack.getPaymentTypeId();
		// Without a user key, staffId stays null. With one, it becomes the store id, a hyphen and
		// the staff id.
		if(ukey !=null) staffId = storeId + "-" + ukey.getStaffId();
	}
	

	@Override
	public SpikeResponseMap sync(HarmonySyncAPIConnector webService) {
		// Passes the whole wrapper to the connector's generic JSON save. Unlike the invoice
		// wrappers, this class has no toString override, so logging it shows the default Object
		// form.
		return webService.invokeGenericSaveJsonObjectActivity(this);
	}
	
	/**
	 * @return the amountValid
	 */
	public Long getAmountValid() {
		return amountValid;
	}
	@Override
	public String getCloudName() {
		return "ShopPayments";
	}

	public String getStaffId() {
		return staffId;
	}

	/**
	 * @return the paymentTypeInfo
	 */
	public String getPaymentTypeInfo() {
		return paymentTypeInfo;
	}

	/**
	 * @return the paymentMode
	 */
	public String getPaymentMode() {
		return paymentMode;
	}

	/**
	 * @param paymentModeName the paymentMode to set
	 */
	public void setPaymentMode(String paymentModeName) {
		this.paymentMode = paymentModeName;
	}

	/**
	 * @return the paymentTypeId
	 */
	public String getPaymentTypeId() {
		return paymentTypeId;
	}

	/**
	 * @param paymentTypeName the paymentTypeId to set
	 */
	public void setPaymentTypeId(String paymentTypeName) {
		this.paymentTypeId = paymentTypeName;
	}

	/**
	 * @return the closed
	 */
	public Boolean getClosed() {
		return closed;
	}

	/**
	 * @return the associatedSalesId
	 */
	public String getAssociatedSalesId() {
		return associatedSalesId;
	}

	/**
	 * @return the confirmed
	 */
	public Boolean getConfirmed() {
		return confirmed;
	}

	/**
	 * @return the customerId
	 */
	public String getCustomerId() {
		return customerId;
	}

	/**
	 * @return the lodgementTime
	 */
	public Date getLodgementTime() {
		return lodgementTime;
	}

	/**
	 * @return the lodgmentBankId
	 */
	public String getLodgmentBankId() {
		return lodgmentBankId;
	}

	/**
	 * @return the paymentType
	 */
	public String getPaymentType() {
		return paymentType;
	}

	/**
	 * @return the purposeOfPayment
	 */
	public String getPurposeOfPayment() {
		return purposeOfPayment;
	}

	/**
	 * @return the remarks
	 */
	public String getRemarks() {
		return remarks;
	}

	/**
	 * @return the storeId
	 */
	public String getStoreId() {
		return storeId;
	}
	
	
	/**
	 * @return the trackingCode
	 */
	public String getTrackingCode() {
		return trackingCode;
	}

	/**
	 * @return the validityDate
	 */
	public Date getValidityDate() {
		return validityDate;
	}

	/**
	 * @return the waitForValidity
	 */
	public Boolean getWaitForValidity() {
		return waitForValidity;
	}

	/**
	 * @return the webId
	 */
	@Override
	public String getWebId() {
		return webId;
	}
}
