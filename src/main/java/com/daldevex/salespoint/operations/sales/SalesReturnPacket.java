/*
 * Mutable holder for the data a sales return needs: the approving and current users, the
 * deductions as DeductPack entries, the refund payment tracks, the earlier Sales, the customer, an
 * over-payment amount, and the return's time and remarks. Each field starts null and is set only
 * through its setter, with no checks.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.returnitems.DeductPack;

import java.util.Date;
import java.util.List;

public class SalesReturnPacket {

	/**
	 * The approving user is kept apart from currentUser, so the person who authorises a return can
	 * differ from the one entering it.
	 */
	private UserKeys approvedBy;
	private UserKeys currentUser;
	private List<DeductPack> deductPackList;
	private List<PaymentTrack> refundTracks;
	private Sales previousSales;
	private Customer customer;
	/**
	 * Boxed Long, so it stays null until set; unboxing it before then throws NullPointerException.
	 */
	private Long overPaymentAmount;
	private Date returnDateTime;
	private String returnRemarks;

	public UserKeys getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(UserKeys approvedBy) {
		this.approvedBy = approvedBy;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that changes it changes this
	 * packet's deductions.
	 */
	public List<DeductPack> getDeductPackList() {
		return deductPackList;
	}

	public String getReturnRemarks() {
		return returnRemarks;
	}

	public void setReturnRemarks(String returnRemarks) {
		this.returnRemarks = returnRemarks;
	}

	public void setDeductPackList(List<DeductPack> deductPackList) {
		this.deductPackList = deductPackList;
	}

	public UserKeys getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(UserKeys currentUser) {
		this.currentUser = currentUser;
	}

	/**
	 * Like the deduction list, the refund list is handed out by reference.
	 */
	public List<PaymentTrack> getRefundTracks() {
		return refundTracks;
	}

	public void setRefundTracks(List<PaymentTrack> refundTracks) {
		this.refundTracks = refundTracks;
	}

	public Sales getPreviousSales() {
		return previousSales;
	}

	public void setPreviousSales(Sales previousSales) {
		this.previousSales = previousSales;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public Long getOverPaymentAmount() {
		return overPaymentAmount;
	}

	public void setOverPaymentAmount(Long overPaymentAmount) {
		this.overPaymentAmount = overPaymentAmount;
	}

	public Date getReturnDateTime() {
		return returnDateTime;
	}

	public void setReturnDateTime(Date returnDateTime) {
		this.returnDateTime = returnDateTime;
	}

}
