/*
 * Lists the audit rows of the cart items that belong to one sale. The outer operation and the
 * nested one both join the sale to its cart items and their items. Both keep only rows whose type
 * is the SOLD audit name, and both read the id of the stored Sales when performBusiness runs, so
 * the sale must have an id by then. The nested variant builds its select list from
 * AuditBean.LOAD_STR instead of the explicit constructor expression.
 */
package com.daldevex.salespoint.audit.outgoing;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AbstractDateBasedAuditReportOperation;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Sales;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * the class that enables listing of the sold items as per a transaction,
 * but as audit reports.
 * 
 * 
 */
public class ListAuditBeanOutgoingForSalesOperation  extends AbstractReadListOperation<AuditBean>{

	private Sales sales;

	public ListAuditBeanOutgoingForSalesOperation(Sales sales) {
		this.sales = sales;
	}

	@Override
	public List<AuditBean> performBusiness(EntityManager em) throws Exception{
		// The type is bound to the SOLD name directly, so no other status can be listed here; a
		// null sales fails with a NullPointerException at getId.
		return
				getQuery(em, "SELECT NEW com.daldevex.salespoint.audit.AuditBean(i.id,s.id,i.itemDescription,s.unitCostPrice," +
						"s.unitItemBalanceExlVat,s.quantity,i.volumeInStore,s.exitDate,s.exitTime," +
						"s.remarks,i.barCode,s.approvedBy.fullname,s.type) " +
				"FROM Sales a JOIN a.cartItems s JOIN s.item i WHERE a.id=:id AND s.type=:type")
						.setParameter("type", AuditTypes.SOLD.getAuditName()).setParameter("id", sales.getId()).getResultList();
	}
	
	
	public static final class ListAuditBeanOutgoingForSalesByDateOperation extends AbstractDateBasedAuditReportOperation{

		private Sales sales;
		private Date startDate;
		private Date endDate;
		public ListAuditBeanOutgoingForSalesByDateOperation(Sales sales) {
			// The nested variant always passes SOLD to the base class, and its sale can be
			// replaced through setSales before performBusiness runs.
			super(AuditTypes.SOLD);
			this.sales = sales;
		}
		public Date getEndDate() {
			return endDate;
		}
		public void setEndDate(Date endDate) {
			this.endDate = endDate;
		}
		public Sales getSales() {
			return sales;
		}
		public void setSales(Sales sales) {
			this.sales = sales;
		}
		public Date getStartDate() {
			return startDate;
		}
		public void setStartDate(Date startDate) {
			this.startDate = startDate;
		}
		@Override
		public List<AuditBean> performBusiness(EntityManager em) throws Exception{
			// The FROM clause starts with a space so it stays separate from the last token of
			// LOAD_STR.
			return
					getQuery(em, "SELECT " + AuditBean.LOAD_STR +
					" FROM Sales a JOIN a.cartItems s JOIN s.item i WHERE a.id=:id AND s.type=:type")
							.setParameter("type", AuditTypes.SOLD.getAuditName()).setParameter("id", sales.getId()).getResultList();
		}
		
		
		
		
	}
	
	

}
