/*
 * Lists payment tracks by confirmation state through one of two JPQL queries, chosen by whether
 * both a start and an end date are set. With both dates, it selects tracks joined from sales whose
 * lodgement date falls in the inclusive range and whose payment type and confirmed flag match the
 * stored values, newest lodgement time first. Without them, it selects the tracks of the one sales
 * record whose id was captured at construction, matching only the confirmed flag. The class also
 * hands itself back as the date-based operation required by the payment-type track interface.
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

public class ListUnConfirmedPaymentTracksForSalesOperation extends
		DateBasedQueryOperation<PaymentTrack> implements ListAllPaymentTracksOperation.PaymentTypeTrackOperation{

	/**
	 * Only this constructor stores the sales id, which only the dateless branch of performBusiness
	 * reads; sales must be non-null because getId is called on it.
	 */
	public ListUnConfirmedPaymentTracksForSalesOperation(Sales sales) {
		salesId = sales.getId();
		type = PaymentMethod.CASH;
		confirmed = false;
	}

	private Long salesId;
	private Date startDate;
	private Date endDate;
	private PaymentMethod type;
	private Boolean confirmed;
	private UserKeys ukeys;

	@Override
	public DateBasedQueryOperation<PaymentTrack> getDateBasedOperation() {
		return this;
	}

	public ListUnConfirmedPaymentTracksForSalesOperation(Sales sales,
			Date startDate, Date endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
		this.type = PaymentMethod.CASH;
		this.confirmed = false;
	}

	/**
	 * Unlike the other constructors, this one lists confirmed tracks, of the payment type given
	 * rather than cash.
	 */
	public ListUnConfirmedPaymentTracksForSalesOperation(Sales sales,
			Date startDate, Date endDate, PaymentMethod type) {
		this.startDate = startDate;
		this.endDate = endDate;
		this.type = type;
		this.confirmed = true;
	}

	public Date getEndDate() {
		return this.endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	@Override
	public PaymentMethod getType() {
		return this.type;
	}

	@Override
	public void setType(PaymentMethod type) {
		this.type = type;
	}

	public Date getStartDate() {
		return this.startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	@Override
	public List<PaymentTrack> performBusiness(EntityManager em) throws Exception {

		// Both dates must be present to take the range branch; if either is null, the per-sales
		// lookup runs instead.
		if (getStartDate() != null && getEndDate() != null) {
			List<PaymentTrack> tracks = getQuery(em,
					"SELECT t FROM Sales s JOIN s.paymentTracks t JOIN t.staff u WHERE " +
					"t.lodgementDate >= :start AND t.lodgementDate <= :end " +
					"AND t.paymentType = :ptype AND t.confirmed = :con " +
					"ORDER BY t.lodgementTime DESC").
					
					setParameter("start", getStartDate()).
					setParameter("end", getEndDate())
					.setParameter("ptype", getType())
					.setParameter("con", confirmed).getResultList();
			return tracks;
		} else {

			List<PaymentTrack> tracks = getQuery(em,
					"SELECT t FROM Sales s JOIN s.paymentTracks t " +
					"WHERE s.id=:id AND t.confirmed=:con").
					setParameter("con", confirmed).
					setParameter("id", salesId).
					getResultList();
			return tracks;
		}
	}

}
