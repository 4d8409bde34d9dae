package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.harmony.processplugs.automanager.wrappers.ExpenseDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.StaffWrapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * This bundle contains all the necessary information needed for a successful
 * sale report excecution
 *
 */
public final class SalesReportBundlePack implements Serializable {

	/**
	 * Start and end of the report period. Both are set only through setters and may be null.
	 */
	private Date startDateMonth;

	private Date endDateMonth;

	/**
	 * Boxed flags, null until set. A caller that unboxes one without a null check gets a
	 * NullPointerException.
	 */
	private Boolean pushReportEmail;

	private Boolean pushReportSMS;

	private Boolean pushOrder;

	private Boolean requestingApproval;

	/**
	 * Each element is one sale with its own report objects.
	 */
	private List<SalesReportBundle> reportBundle;

	private List<StoreInvoiceReportBundle> invoiceBundle;

	private List<ExpenseDataWrapper> expensesBundle;

	private String storeId;

	private String device;

	private String payPubKey;

	private String payPrvKey;
	
	private String gateway;
	
	private StaffWrapper staff;
	
	
	
	/**
	 * @return the reportBundle
	 */
	public List<SalesReportBundle> getReportBundle() {
		return reportBundle;
	}

	/**
	 * @param reportBundle the reportBundle to set
	 */
	public void setReportBundle(List<SalesReportBundle> reportBundle) {
		this.reportBundle = reportBundle;
	}	
	
	/**
	 * @return the gateway
	 */
	public String getGateway() {
		return gateway;
	}


	public Boolean getPushOrder() {
		return pushOrder;
	}

	public Date getStartDateMonth() {
		return startDateMonth;
	}

	public void setStartDateMonth(Date startDateMonth) {
		this.startDateMonth = startDateMonth;
	}

	public Date getEndDateMonth() {
		return endDateMonth;
	}
	
	/**
	 * @return the requestingApproval
	 */
	public Boolean getRequestingApproval() {
		return requestingApproval;
	}

	/**
	 * @param requestingApproval the requestingApproval to set
	 */
	public void setRequestingApproval(Boolean requestingApproval) {
		this.requestingApproval = requestingApproval;
	}

	public Boolean getPushReportEmail() {
		return pushReportEmail;
	}

	public void setPushReportEmail(Boolean pushReportEmail) {
		this.pushReportEmail = pushReportEmail;
	}

	public Boolean getPushReportSMS() {
		return pushReportSMS;
	}

	public void setPushReportSMS(Boolean pushReportSMS) {
		this.pushReportSMS = pushReportSMS;
	}

	public void setEndDateMonth(Date endDateMonth) {
		this.endDateMonth = endDateMonth;
	}

	public void setPushOrder(Boolean pushOrder) {
		this.pushOrder = pushOrder;
	}

	/**
	 * @param gateway the gateway to set
	 */
	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public List<StoreInvoiceReportBundle> getInvoiceBundle() {
		return invoiceBundle;
	}

	public void setInvoiceBundle(List<StoreInvoiceReportBundle> invoiceBundle) {
		this.invoiceBundle = invoiceBundle;
	}

	/**
	 * @return the expensesBundle
	 */
	public List<ExpenseDataWrapper> getExpensesBundle() {
		return expensesBundle;
	}

	/**
	 * @param expensesBundle the expensesBundle to set
	 */
	public void setExpensesBundle(List<ExpenseDataWrapper> expensesBundle) {
		this.expensesBundle = expensesBundle;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getPayPubKey() {
		return payPubKey;
	}

	public void setPayPubKey(String payPubKey) {
		this.payPubKey = payPubKey;
	}

	public String getPayPrvKey() {
		return payPrvKey;
	}

	public void setPayPrvKey(String payPrvKey) {
		this.payPrvKey = payPrvKey;
	}

	
	public StaffWrapper getStaff() {
		return staff;
	}

	public void setStaff(StaffWrapper staff) {
		this.staff = staff;
	}

	/**
	 * @return the device
	 */
	public String getDevice() {
		return device;
	}

	/**
	 * @param device the device to set
	 */
	public void setDevice(String device) {
		this.device = device;
	}

	/**
	 * Gson walks the fields by reflection, so nested sale bundles are written from their fields,
	 * not through their own toString. Every non-null field of this pack except the private
	 * payment key appears in the output.
	 */
	@Override
	public String toString() {
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		JsonObject tree = gson.toJsonTree(this).getAsJsonObject();
		tree.remove("payPrvKey");
		return gson.toJson(tree);
	}
	
	
	
}
