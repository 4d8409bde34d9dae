/*
 * Lists stock arrivals for one item tag within a date range, with a nested variant for a single
 * date. Both store their dates and tag as fields. They bind these, plus the status type from the
 * parent, to a JPQL query on NewStockPack joined to its item. The shorter constructors default the
 * type to NEW_STOCK.
 */
package com.daldevex.salespoint.audit.incoming;

import com.daldevex.salespoint.audit.AbstractAuditingOperation;
import com.daldevex.salespoint.audit.AbstractDateBasedAuditReportOperation;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListAllArrivalsBetweenDatesForItemOperation extends AbstractDateBasedAuditReportOperation {

	private Date startDate, endDate;
	private String tag;

	public ListAllArrivalsBetweenDatesForItemOperation(Date startDate, Date endDate, String tag) {
		// Delegates so that every field is set in one place, with the type defaulting to
		// NEW_STOCK.
		this(startDate, endDate, tag, AuditTypes.NEW_STOCK);
	}

	public ListAllArrivalsBetweenDatesForItemOperation(Date startDate, Date endDate, String tag, AuditTypes statusType) {
		super(statusType);
		this.startDate = startDate;
		this.endDate = endDate;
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

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Uses the same tag and type filter as the outer class, but matches one exact newStockDate. It
	 * returns the shorter twelve-argument AuditBean, without batch, currency or supplier fields.
	 */
	public static class ListAllArrivalOnDateForItemOperation extends AbstractAuditingOperation {

		private Date startDate;
		private String tag;

		public ListAllArrivalOnDateForItemOperation(Date startDate, String tag) {
			this(startDate, tag, AuditTypes.NEW_STOCK);
		}

		public ListAllArrivalOnDateForItemOperation(Date startDate, String tag, AuditTypes statusType) {
			super(statusType);
			this.startDate = startDate;
			this.tag = tag;
		}

		@Override
		public List<AuditBean> performBusiness(EntityManager em) throws Exception {
			// No TemporalType is passed here, unlike ListAllArrivalsBetweenDatesOperation, which
			// binds its dates as TemporalType.DATE.
			return getQuery(
					em,
					"SELECT NEW com.daldevex.salespoint.audit.AuditBean(i.id,s.id,s.itemDescription,s.unitPurchasedPrice,s.quantity,i.volumeInStore,s.newStockDate,s.newStockTime,s.remarks,s.itemTag,s.addedBy.fullname,s.type) "
							+ "FROM NewStockPack s JOIN s.item i WHERE s.type=:type AND s.newStockDate = :startDate AND s.itemTag=:tag")
					.setParameter("startDate", startDate).setParameter("type", getStatusType()).setParameter("tag", tag).getResultList();

		}
	}

	@Override
	public List<AuditBean> performBusiness(EntityManager em) throws Exception {
		// BETWEEN includes both ends: a range from the 1st to the 3rd of a month returns arrivals
		// dated the 1st, 2nd and 3rd. A start after the end returns nothing.
		return getQuery(
				em,
				"SELECT  NEW com.daldevex.salespoint.audit.AuditBean(i.id,s.id,s.itemDescription,s.unitPurchasedPrice,s.quantity,i.volumeInStore,s.newStockDate,s.newStockTime,s.remarks,s.itemTag,i.batchNo,s.addedBy.fullname,s.type,s.exchangeRate,s.currency,s.expireDate,s.supplierEmail,s.storeId,s.itemArrivalCode,s.sourceStoreCode)  "
						+ "FROM NewStockPack s JOIN s.item i WHERE s.type=:type AND s.newStockDate BETWEEN :startDate AND :endDate AND s.itemTag=:tag")
				.setParameter("tag", tag)
				.setParameter("type", getStatusType()).setParameter("startDate", startDate).setParameter("endDate", endDate)
				.getResultList();
	}

}
