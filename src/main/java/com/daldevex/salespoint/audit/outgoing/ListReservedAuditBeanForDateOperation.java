/*
 * Lists reserved stock, meaning audit rows whose type is the ON_DEPOSIT or BOOKED_ONLINE name,
 * newest exit time first. performBusiness picks one of two queries. With both dates set, it also
 * keeps only rows whose exit date lies in the inclusive date-only range; with either date null, it
 * returns every reserved row. Dates come from the two-argument constructor or from the setters,
 * which must run before performBusiness.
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
 * this is the class that enables listing of reserved items based on a  period.
 * 
 */
public class ListReservedAuditBeanForDateOperation extends AbstractDateBasedAuditReportOperation{
	
	private	Date startDate;
	private Date endDate;
	
	
	

	public ListReservedAuditBeanForDateOperation() {
		// The status passed to the base class is BOOKED_ONLINE, while both queries bind both
		// reserved names themselves.
		super(AuditTypes.BOOKED_ONLINE);
	}

	public ListReservedAuditBeanForDateOperation(Date startDate, Date endDate) {
		super(AuditTypes.BOOKED_ONLINE);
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

	@Override
	public List<AuditBean> performBusiness(EntityManager em) throws Exception{

		// Both bounds must be present: a startDate with a null endDate, for example, falls to the
		// unfiltered branch rather than an open-ended range.
		if (startDate!=null && endDate!=null) {
			// The parentheses around the two type tests are needed because AND binds tighter than
			// OR; without them the date range would apply only to the BOOKED_ONLINE rows.
			List <AuditBean>  items= getQuery(em, "SELECT NEW com.daldevex.salespoint.audit.AuditBean(i.id,s.id,i.itemDescription,s.unitCostPrice," +
					"s.unitItemBalanceExlVat,s.quantity,i.volumeInStore,s.exitDate,s.exitTime," +
					"s.remarks,i.barCode,s.approvedBy.fullname,s.type) " +
					"FROM SalesPack s JOIN s.item i WHERE (s.type=:type1 OR s.type=:type2) AND s.exitDate BETWEEN :startDate AND :endDate " +
					" ORDER BY s.exitTime DESC")
					.setParameter("type1", AuditTypes.ON_DEPOSIT.getAuditName())
					.setParameter("type2", AuditTypes.BOOKED_ONLINE.getAuditName())
					.setParameter("startDate", startDate, TemporalType.DATE)
					.setParameter("endDate", endDate, TemporalType.DATE).getResultList();
			return items;
		}else{
			List <AuditBean>  items= getQuery(em, "SELECT NEW com.daldevex.salespoint.audit.AuditBean(i.id,s.id,i.itemDescription,s.unitCostPrice," +
					"s.unitItemBalanceExlVat,s.quantity,i.volumeInStore,s.exitDate,s.exitTime," +
					"s.remarks,i.barCode,s.approvedBy.fullname,s.type) " +
					"FROM SalesPack s JOIN s.item i WHERE s.type=:type1 OR s.type=:type2 ORDER BY s.exitTime DESC")
					.setParameter("type1", AuditTypes.ON_DEPOSIT.getAuditName())
					.setParameter("type2", AuditTypes.BOOKED_ONLINE.getAuditName()).getResultList();
			return items;
		}
	}

}
