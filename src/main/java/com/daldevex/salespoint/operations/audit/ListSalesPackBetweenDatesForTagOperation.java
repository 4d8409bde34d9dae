/*
 * Reads SalesPack rows for one barcode. The outer class lists packs with exitDate in an inclusive
 * range, and two nested summers total totalPrice over a range or on a single date for a status
 * type. Each summer has a shorter constructor that defaults the status to AuditTypes.SOLD by
 * delegating to the full one. The outer class exposes setters, so its filters can be changed
 * before performBusiness runs.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AbstractAuditSummerOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListSalesPackBetweenDatesForTagOperation extends
		AbstractReadListOperation<SalesPack> {

	private Date startDate;
	private Date endDate;
	private String tag;

	public ListSalesPackBetweenDatesForTagOperation(Date startDate,
			Date endDate, String tag) {
		this.startDate = startDate;
		this.endDate = endDate;
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SalesPack> performBusiness(EntityManager em) throws Exception {
		// The tag is compared with barcode, and both dates are bound with TemporalType.DATE, so
		// time parts do not affect the BETWEEN test.
		return getQuery(
				em,
				"SELECT s FROM SalesPack s WHERE s.exitDate BETWEEN :startDate AND :endDate AND s.barcode=:tag")
				.setParameter("tag", tag)
				.setParameter("startDate", startDate, TemporalType.DATE)
				.setParameter("endDate", endDate, TemporalType.DATE)
				.getResultList();

	}

	public static class SumSalesBetweenForTagOperation extends
			AbstractAuditSummerOperation {

		private String tagCode;

		private Date startDate;
		private Date endDate;

		public SumSalesBetweenForTagOperation(Date startDate, Date endDate,
				String tag) {
			// Delegates to the four-argument constructor with SOLD, so summing sold sales needs no
			// status argument.
			this(startDate, endDate, tag, AuditTypes.SOLD);
		}

		public SumSalesBetweenForTagOperation(Date startDate, Date endDate,
				String tag, AuditTypes status) {
			super(status);
			this.startDate = startDate;
			this.endDate = endDate;
			this.tagCode = tag;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// SUM yields null, not zero, when no sale matches, so the Long cast returns null.
			return (Long) getQuery(
					em,
					"SELECT SUM(s.totalPrice) FROM SalesPack s WHERE s.type=:type AND s.exitDate BETWEEN :startDate AND :endDate AND s.barcode=:tag")
					.setParameter("tag", tagCode)
					.setParameter("type", getStatusType())
					.setParameter("startDate", startDate, TemporalType.DATE)
					.setParameter("endDate", endDate, TemporalType.DATE)
					.getSingleResult();

		}
	}

	public static class SumSalesForDateForTagOperation extends
			AbstractAuditSummerOperation {

		private String tagCode;

		private Date startDate;

		public SumSalesForDateForTagOperation(Date startDate, String tag) {
			this(startDate, tag, AuditTypes.SOLD);
		}

		public SumSalesForDateForTagOperation(Date startDate, String tag,
				AuditTypes status) {
			super(status);
			this.startDate = startDate;
			this.tagCode = tag;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Compares exitDate for equality with startDate bound as a DATE, so only that one date
			// is summed.
			return (Long) getQuery(
					em,
					"SELECT SUM(s.totalPrice) FROM SalesPack s WHERE s.exitDate =:startDate AND s.barcode=:tag AND s.type=:type")
					.setParameter("tag", tagCode)
					.setParameter("type", statusType)
					.setParameter("startDate", startDate, TemporalType.DATE)
					.getSingleResult();

		}
	}
}
