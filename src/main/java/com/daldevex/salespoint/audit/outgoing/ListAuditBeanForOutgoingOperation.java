/*
 * Lists every audit row of one status through the AuditBean constructor expression, with no date
 * filter and no ordering. The reported start and end dates are both the current moment at the time
 * of each call, so two calls return different instances.
 */
package com.daldevex.salespoint.audit.outgoing;

import com.daldevex.salespoint.audit.AbstractDateBasedAuditReportOperation;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * the class that enables listing of the sold items as audit in the system
 * 
 */
public class ListAuditBeanForOutgoingOperation extends AbstractDateBasedAuditReportOperation{

	public ListAuditBeanForOutgoingOperation() {
		// The no-argument form reports rows of the SOLD status.
		this(AuditTypes.SOLD);
	}

	public ListAuditBeanForOutgoingOperation(AuditTypes status) {
		super(status);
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
	public List<AuditBean> performBusiness(EntityManager em) throws Exception{
		
		// Only the type predicate filters rows, so the result grows with every SalesPack row of
		// that status ever stored.
		return
				getQuery(em, "SELECT NEW com.daldevex.salespoint.audit.AuditBean(i.id,s.id,i.itemDescription,s.unitCostPrice," +
						"s.unitItemBalanceExlVat,s.quantity,i.volumeInStore,s.exitDate,s.exitTime," +
						"s.remarks,i.barCode,s.approvedBy.fullname,s.type) " +
					"FROM SalesPack s JOIN s.item i WHERE s.type=:type")
					.setParameter("type", this.getStatusType()).getResultList();
		
		
	
		
	}}
