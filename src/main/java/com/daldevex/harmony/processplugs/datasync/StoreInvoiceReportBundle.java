/*
 * Serializable data holder that groups what one invoice report needs: the invoice header wrapper,
 * its element wrappers, the customer, the staff member, a date and three Boolean flags. Its
 * toString renders the whole bundle as pretty-printed JSON through Gson, so it doubles as a
 * readable dump for logging.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.InvoiceElementWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.InvoiceInfoWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.StaffWrapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public final class StoreInvoiceReportBundle implements Serializable  {

	/**
	 * The flags and objects below are boxed or reference types, so each stays null until its
	 * setter runs; callers must not unbox the Boolean getters without a null check.
	 */
	private InvoiceInfoWrapper invWrap;
	private Boolean requestingApproval;
	private Boolean pushOrder;

	private Boolean sendEmailInvoice;
	private	StaffWrapper staff;
	public InvoiceInfoWrapper getInvWrap() {
		return invWrap;
	}
	public Boolean getRequestingApproval() {
		return requestingApproval;
	}
	public void setRequestingApproval(Boolean requestingApproval) {
		this.requestingApproval = requestingApproval;
	}
	/**
	 * @param invWrap the invWrap to set
	 */
	public void setInvWrap(InvoiceInfoWrapper invWrap) {
		this.invWrap = invWrap;
	}
	public Boolean getPushOrder() {
		return pushOrder;
	}

	public Boolean getSendEmailInvoice() {
		return sendEmailInvoice;
	}

	public StaffWrapper getStaff() {
		return staff;
	}

	/**
	 * @param staff the staff to set
	 */
	public void setStaff(StaffWrapper staff) {
		this.staff = staff;
	}

	public void setSendEmailInvoice(Boolean sendEmailInvoice) {
		this.sendEmailInvoice = sendEmailInvoice;
	}

	/**
	 * @param pushOrder the pushOrder to set
	 */
	public void setPushOrder(Boolean pushOrder) {
		this.pushOrder = pushOrder;
	}

	private CustomerDataWrapper customer;
	/**
	 * @return the customer
	 */
	public CustomerDataWrapper getCustomer() {
		return customer;
	}
	/**
	 * @param customer the customer to set
	 */
	public void setCustomer(CustomerDataWrapper customer) {
		this.customer = customer;
	}
	private Date daysInBtw1;
	/**
	 * The setter stores the caller's list itself, so later changes to that list show through this
	 * bundle and its JSON output.
	 */
	private List<InvoiceElementWrapper> invElemList;
	/**
	 * @return the daysInBtw1
	 */
	public Date getDaysInBtw1() {
		return daysInBtw1;
	}
	/**
	 * @param daysInBtw1 the daysInBtw1 to set
	 */
	public void setDaysInBtw1(Date daysInBtw1) {
		this.daysInBtw1 = daysInBtw1;
	}
	/**
	 * @return the invElemList
	 */
	public List<InvoiceElementWrapper> getInvElemList() {
		return invElemList;
	}
	/**
	 * @param invElemList the invElemList to set
	 */
	public void setInvElemList(List<InvoiceElementWrapper> invElemList) {
		this.invElemList = invElemList;
	}

	/**
	 * Gson builds the JSON reflectively from the instance fields, and by default it leaves out any
	 * field that is null. A bundle with only invWrap set prints just that one member. Java
	 * serialization of this object also needs every referenced wrapper and list element to be
	 * serializable.
	 */
	@Override
	public String toString() {
	    Gson gson = new GsonBuilder().setPrettyPrinting().create();
	    return gson.toJson(this);
	}

}
