/*
 * Lists stock arrivals of a given audit type, either across an inclusive date range or, through
 * the nested class, on one date. Dates are held in fields with getters and setters, so they can be
 * changed before performBusiness runs. The type comes from the parent via getStatusType(). Both
 * queries return the twenty-argument AuditBean with batch, currency and supplier fields.
 */
package com.daldevex.salespoint.audit.incoming;

import com.daldevex.salespoint.audit.AbstractDateBasedAuditReportOperation;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListAllArrivalsBetweenDatesOperation extends AbstractDateBasedAuditReportOperation {

	private Date startDate;
	private Date endDate;

	public ListAllArrivalsBetweenDatesOperation(Date startDate, Date endDate, AuditTypes status) {
		super(status);
		this.startDate = startDate;
		this.endDate = endDate;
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

	public static class ListAllArrivalOnDateOperation extends AbstractDateBasedAuditReportOperation {

		/**
		 * One field serves as both start and end, so getStartDate() and getEndDate() always return
		 * the same value. Either setter moves the single day queried.
		 */
		private Date startDate;

		public ListAllArrivalOnDateOperation(Date startDate, AuditTypes status) {
			super(status);
			this.startDate = startDate;
		}

		public Date getEndDate() {
			return startDate;
		}

		public void setEndDate(Date endDate) {
			this.startDate = endDate;
		}

		public Date getStartDate() {
			return startDate;
		}

		public void setStartDate(Date startDate) {
			this.startDate = startDate;
		}

		@Override
		public List<AuditBean> performBusiness(EntityManager em) throws Exception {
			// Matches newStockDate exactly against the single stored day. Unlike the outer query,
			// no TemporalType is given.
			List<AuditBean> ab = getQuery(
					em,
					"SELECT  NEW com.daldevex.salespoint.audit.AuditBean(i.id,s.id,s.itemDescription,s.unitPurchasedPrice,s.quantity,i.volumeInStore,s.newStockDate,s.newStockTime,s.remarks,s.itemTag,i.batchNo,s.addedBy.fullname,s.type,s.exchangeRate,s.currency,s.expireDate,s.supplierEmail,s.storeId,s.itemArrivalCode,s.sourceStoreCode)  "
							+ "FROM NewStockPack s JOIN s.item i WHERE s.type=:type AND s.newStockDate=:date")
					.setParameter("type", getStatusType()).setParameter("date", startDate).getResultList();
			return ab;
		}

	}

	@Override
	public List<AuditBean> performBusiness(EntityManager em) throws Exception {
		// Binding with TemporalType.DATE compares calendar dates only. BETWEEN keeps both ends, so
		// a start equal to the end returns that one day, and a start after the end returns
		// nothing.
		return getQuery(
				em,
				"SELECT  NEW com.daldevex.salespoint.audit.AuditBean(i.id,s.id,s.itemDescription,s.unitPurchasedPrice,s.quantity,i.volumeInStore,s.newStockDate,s.newStockTime,s.remarks,s.itemTag,i.batchNo,s.addedBy.fullname,s.type,s.exchangeRate,s.currency,s.expireDate,s.supplierEmail,s.storeId,s.itemArrivalCode,s.sourceStoreCode)  "
						+ "FROM NewStockPack s JOIN s.item i WHERE s.type=:type AND s.newStockDate BETWEEN :startDate AND :endDate")
				.setParameter("type", getStatusType()).setParameter("startDate", startDate, TemporalType.DATE)
				.setParameter("endDate", endDate, TemporalType.DATE).getResultList();
	}

}
