/*
 * Lists stock arrivals that carry a given item tag and audit type, with no date filter. The tag is
 * captured at construction and the type goes to the parent. performBusiness reads the type back
 * through getStatusType().
 */
package com.daldevex.salespoint.audit.incoming;

import com.daldevex.salespoint.audit.AbstractDateBasedAuditReportOperation;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListAllArrivalForItemOperation extends AbstractDateBasedAuditReportOperation {

	private String tagCode;

	public ListAllArrivalForItemOperation(String tagCode,
			AuditTypes status) {
		super(status);
		this.tagCode = tagCode;
	}

	public Date getEndDate() {
		
		return new Date();
	}

	public void setEndDate(Date endDate) {
		
		
	}

	public Date getStartDate() {
		
		return new Date();
	}

	public void setStartDate(Date startDate) {
		
		
	}

	@Override
	public List<AuditBean> performBusiness(EntityManager em) throws Exception {
		// Uses the twenty-argument AuditBean form. It adds batch number, exchange rate, currency,
		// expiry, supplier email, store id and arrival codes to the basic arrival fields.
		return getQuery(
				em,
				"SELECT NEW com.daldevex.salespoint.audit.AuditBean(i.id,s.id,s.itemDescription,s.unitPurchasedPrice,s.quantity,i.volumeInStore,s.newStockDate,s.newStockTime,s.remarks,s.itemTag,i.batchNo,s.addedBy.fullname,s.type,s.exchangeRate,s.currency,s.expireDate,s.supplierEmail,s.storeId,s.itemArrivalCode,s.sourceStoreCode) "
						+ "FROM NewStockPack s JOIN s.item i WHERE s.itemTag=:tag AND s.type=:type")
			.setParameter("tag", tagCode).setParameter("type", getStatusType()).getResultList();
	}

}
