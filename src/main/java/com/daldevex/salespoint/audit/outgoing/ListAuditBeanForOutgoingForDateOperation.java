/*
 * Lists audit rows of one status whose exit date equals a single given day, oldest exit time
 * first. The one stored date serves as both the start and the end of the report range.
 * performBusiness binds it as a date-only parameter, so any time of day it carries has no effect
 * on which rows match.
 */
package com.daldevex.salespoint.audit.outgoing;

import com.daldevex.salespoint.audit.AbstractDateBasedAuditReportOperation;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

/**
 * the class that enables listing of the sold items on a particular date in the system
 * 
 */
public class ListAuditBeanForOutgoingForDateOperation extends AbstractDateBasedAuditReportOperation{

	private Date date;

	public ListAuditBeanForOutgoingForDateOperation(Date date, AuditTypes status) {
		super(status);
		this.date = date;
	}	
	
	public ListAuditBeanForOutgoingForDateOperation(Date date) {
		// The one-argument form reports rows of the SOLD status.
		this(date,AuditTypes.SOLD);
	}
	

	public Date getEndDate() {
		return date;
	}

	public void setEndDate(Date endDate) {
		
	}

	public Date getStartDate() {
		return date;
	}

	public void setStartDate(Date startDate) {
		
	}

	@Override
	public List<AuditBean> performBusiness(EntityManager em) throws Exception{
		
		// Each row is built by the AuditBean constructor expression, so the selected paths must
		// keep the order and types of that constructor's parameters.
		return
				getQuery(em, "SELECT NEW com.daldevex.salespoint.audit.AuditBean(i.id,s.id,i.itemDescription,s.unitCostPrice," +
						"s.unitItemBalanceExlVat,s.quantity,i.volumeInStore,s.exitDate,s.exitTime," +
						"s.remarks,i.barCode,s.approvedBy.fullname,s.type) " +
					"FROM SalesPack s JOIN s.item i WHERE s.exitDate=:date AND s.type=:type ORDER BY s.exitTime")
						.setParameter("type", this.getStatusType())
					.setParameter("date", date,TemporalType.DATE).getResultList();
		}
	
	

}
