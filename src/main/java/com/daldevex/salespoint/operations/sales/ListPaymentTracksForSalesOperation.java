/*
 * Lists PaymentTrack records in one of two modes, chosen in performBusiness by whether both dates
 * are set. With dates, it returns tracks from any sale lodged in the window with the given payment
 * type, newest first. Without them, it returns the tracks of the single sale whose id was taken at
 * construction. In both modes a true confirmed flag adds a confirmed filter. The setters allow
 * switching modes or changing type after construction. getDateBasedOperation returns this same
 * instance for callers that use the PaymentTypeTrackOperation interface.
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

public class ListPaymentTracksForSalesOperation extends DateBasedQueryOperation<PaymentTrack> implements
		ListAllPaymentTracksOperation.PaymentTypeTrackOperation {

	/**
	 * Used only by the per-sale branch; the date constructors leave it null.
	 */
	private Long salesId;
	private Date startDate;
	private Date endDate;
	private PaymentMethod type;
	/**
	 * Unboxed in performBusiness, so it must be non-null when that runs.
	 */
	private Boolean confirmed;
	private UserKeys ukeys;

	public ListPaymentTracksForSalesOperation(final Sales sales) {
		this.salesId = sales.getId();
		this.type = PaymentMethod.CASH;
		this.confirmed = Boolean.TRUE;
	}
	
	public ListPaymentTracksForSalesOperation(final Sales sales,boolean confirm) {
		this.salesId = sales.getId();
		this.type = PaymentMethod.CASH;
		this.confirmed = confirm;
	}

	/**
	 * The sale's id is not recorded here, so this instance only answers the date-window query
	 * while both dates stay set.
	 */
	public ListPaymentTracksForSalesOperation(final Sales sales, Date startDate,
			Date endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
		this.type = PaymentMethod.CASH;
		this.confirmed = Boolean.TRUE;
	}
	
	@Override
	public DateBasedQueryOperation<PaymentTrack> getDateBasedOperation() {
		return this;
	}

	public ListPaymentTracksForSalesOperation(final Sales sales, Date startDate,
			Date endDate, PaymentMethod type) {
		this.startDate = startDate;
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
	public List<PaymentTrack> performBusiness(EntityManager em)
			throws Exception {
		// Both dates must be set; if only one is, the per-sale branch runs instead.
		if (getStartDate() != null && getEndDate() != null) {
			
			if (confirmed) {

				// The inner join on staff drops tracks with no staff member; dates are bound
				// without a TemporalType.
				return getQuery(
						em,
						"SELECT t FROM Sales s JOIN s.paymentTracks t JOIN t.staff u WHERE t.lodgementDate >= :start AND t.lodgementDate <= :end AND t.paymentType = :ptype AND t.confirmed = :con ORDER BY t.lodgementTime DESC")
						.setParameter("start", getStartDate())
						.setParameter("end", getEndDate())
						.setParameter("ptype", getType())
						.setParameter("con", confirmed).getResultList();

			} else {

				// With confirmed false there is no confirmed condition, so confirmed and
				// unconfirmed tracks are both returned.
				return getQuery(
						em,
						"SELECT t FROM Sales s JOIN s.paymentTracks t JOIN t.staff u WHERE t.lodgementDate >= :start AND t.lodgementDate <= :end AND t.paymentType = :ptype ORDER BY t.lodgementTime DESC")
						.setParameter("start", getStartDate())
						.setParameter("end", getEndDate())
						.setParameter("ptype", getType()).getResultList();

			}
			
		} else {

			// Example: a sale built with the single-argument constructor has confirmed true and
			// returns only its confirmed tracks.
			if (confirmed) {

				return getQuery(em,
						"SELECT t FROM Sales s JOIN s.paymentTracks t WHERE s.id=:id AND t.confirmed=:con")
						.setParameter("con", confirmed)
						.setParameter("id", salesId).getResultList();

			} else {

				// Returns every track of the sale, whatever its confirmed state.
				return getQuery(em,
						"SELECT t FROM Sales s JOIN s.paymentTracks t WHERE s.id=:id")
						.setParameter("id", salesId).getResultList();

			}

		}
	}

}
