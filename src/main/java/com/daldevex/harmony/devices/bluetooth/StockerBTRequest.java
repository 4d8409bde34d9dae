/*
 * Request body sent by a Bluetooth client, filled by Gson from the JSON read off the connection.
 * The moduleCallId field selects the registered action, and deviceId is checked during
 * authorization. The payment, cart and order fields carry data for the individual actions.
 */
package com.daldevex.harmony.devices.bluetooth;

import com.daldevex.harmony.plugin.web.activities.json.MobileOrderRequest;
import com.daldevex.harmony.plugin.web.activities.json.PayResults;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class StockerBTRequest {
	/**
	 * Gson matches the JSON string to a constant by its name, so the client must send names
	 * exactly as declared in StoreharmonyBTCalls.
	 */
	private StoreharmonyBTCalls moduleCallId;
	private String deviceId;
	private String deviceBtAddr;
	private String mobileId;
	private PayResults paymentResults;
	private List<PayResults> paymentsList;
	private String cartSessionId;
	private MobileOrderRequest mobileOrder;

	public StoreharmonyBTCalls getModuleCallId() {
		return this.moduleCallId;
	}

	public void setModuleCallId(StoreharmonyBTCalls moduleCallId) {
		this.moduleCallId = moduleCallId;
	}

	public PayResults getPaymentResults() {
		return this.paymentResults;
	}

	public String getMobileId() {
		return mobileId;
	}

	public void setMobileId(String mobileId) {
		this.mobileId = mobileId;
	}

	public String getDeviceBtAddr() {
		return deviceBtAddr;
	}

	public void setDeviceBtAddr(String deviceBtAddr) {
		this.deviceBtAddr = deviceBtAddr;
	}

	public void setPaymentResults(PayResults paymentResults) {
		this.paymentResults = paymentResults;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public MobileOrderRequest getMobileOrder() {
		return mobileOrder;
	}

	public void setMobileOrder(MobileOrderRequest mobileOrder) {
		this.mobileOrder = mobileOrder;
	}

	public String getCartSessionId() {
		return cartSessionId;
	}

	public List<PayResults> getPaymentsList() {
		return paymentsList;
	}

	public void setPaymentsList(List<PayResults> paymentsList) {
		this.paymentsList = paymentsList;
	}

	public void setCartSessionId(String cartSessionId) {
		this.cartSessionId = cartSessionId;
	}

	/**
	 * Renders the request as pretty-printed JSON for logging. By default Gson omits null fields,
	 * so only the fields the client sent appear.
	 */
	@Override
	public String toString() {
		Gson op = new GsonBuilder().setPrettyPrinting().create();
		return op.toJson(this);
	}
}
