/*
 * Lists PaymentTrack records whose trackingCode equals the sale's cart number, read directly from
 * PaymentTrack without going through Sales. When both dates are set, results must also have a
 * lodgementDate inside the inclusive window and a matching payment type, ordered newest lodgement
 * first. Otherwise every track with that tracking code is returned. Each constructor records the
 * cart number; the date constructors also set the window and the type, defaulting to CASH.
 * getDateBasedOperation returns this instance for the PaymentTypeTrackOperation interface.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListPaymentTracksForSalesRefOperation extends DateBasedQueryOperation<PaymentTrack> implements
		ListAllPaymentTracksOperation.PaymentTypeTrackOperation {

	/**
	 * Holds the sale's cart number, matched against trackingCode in both queries.
	 */
	private String salesId;
	private Date startDate;
	private Date endDate;
	private PaymentMethod type;
	private Boolean confirmed;
	private UserKeys ukeys;

	public ListPaymentTracksForSalesRefOperation(final Sales sales) {
		this.salesId = sales.getCartNumber();
		this.type = PaymentMethod.CASH;
	}
	
	public ListPaymentTracksForSalesRefOperation(final Sales sales,boolean confirm) {
		this.salesId = sales.getCartNumber();
		this.type = PaymentMethod.CASH;
		this.confirmed = confirm;
	}

	public ListPaymentTracksForSalesRefOperation(final Sales sales, Date startDate,
			Date endDate) {
		this.startDate = startDate;
		this.salesId = sales.getCartNumber();
		this.endDate = endDate;
		this.type = PaymentMethod.CASH;
		this.confirmed = Boolean.TRUE;
	}
	
	@Override
	public DateBasedQueryOperation<PaymentTrack> getDateBasedOperation() {
		return this;
	}

	public ListPaymentTracksForSalesRefOperation(final Sales sales, Date startDate,
			Date endDate, PaymentMethod type) {
		this.startDate = startDate;
		this.salesId = sales.getCartNumber();
		this.endDate = endDate;
		this.type = type;
		this.confirmed = Boolean.TRUE;
	}

	public Boolean getConfirmed() {
		return confirmed;
	}

	public void setConfirmed(Boolean confirmed) {
		this.confirmed = confirmed;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	@Override
	public PaymentMethod getType() {
		return type;
	}

	@Override
	public void setType(PaymentMethod type) {
		this.type = type;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	@Override
	public List<PaymentTrack> performBusiness(EntityManager em) throws Exception {
		// Setting only one date falls back to the tracking-code-only query.
		if (getStartDate() != null && getEndDate() != null) {
			
				// All four conditions must hold: a track in the window but with another payment
				// type is excluded.
				return getQuery(em,
						"SELECT t FROM PaymentTrack t WHERE t.lodgementDate >= :start AND t.lodgementDate <= :end AND t.paymentType = :ptype AND t.trackingCode=:id ORDER BY t.lodgementTime DESC")
						.setParameter("start", getStartDate())
						.setParameter("end", getEndDate())
						.setParameter("ptype", getType())
						.setParameter("id", salesId).getResultList();

			
		} else {
			// No payment-type or date filter here, so tracks of every payment method for that cart
			// number are returned.
			return getQuery(em,
						"SELECT t FROM PaymentTrack t WHERE t.trackingCode=:id")
						.setParameter("id", salesId).getResultList();
		}
	}

}
