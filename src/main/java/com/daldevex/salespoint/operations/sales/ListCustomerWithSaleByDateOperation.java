/*
 * Builds a per-customer sales summary for a time window. It sums subtotal, amount paid and balance
 * over Sales rows whose salesTime lies between startDate and endDate inclusive, skips customers
 * whose salesCustProxy flag is true, and projects each customer group into a CustomerMetricModel.
 * The constructor used decides which query runs: with a staff member, the same query is further
 * narrowed to sales attended by that user's id.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.CustomerMetricModel;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListCustomerWithSaleByDateOperation extends AbstractReadListOperation<CustomerMetricModel> {

	private final Date startDate;
	private final Date endDate;
	/**
	 * Left null by the two-argument constructor, which makes performBusiness count sales by every
	 * attendant.
	 */
	private UserKeys staffAttended;
	public ListCustomerWithSaleByDateOperation(Date startDate, Date endDate) {
		super();
		this.startDate = startDate;
		this.endDate = endDate;
	}
	
	public ListCustomerWithSaleByDateOperation(Date startDate, Date endDate,UserKeys staffAttended) {
		super();
		this.startDate = startDate;
		this.endDate = endDate;
		this.staffAttended = staffAttended;
	}
	
	@Override
	public List<CustomerMetricModel> performBusiness(EntityManager em)
			throws Exception {
		
			// Both branches bind the bounds as TIMESTAMP, so time of day counts: an endDate at
			// midnight excludes later sales that same day.
			if(this.staffAttended == null){
				return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.customer.CustomerMetricModel"
						+ "(c.id,c.customerName,c.mobilePhone,c.referenceNo,SUM(s.totalSubTotalAmount),SUM(s.totalAmountPaid),SUM(s.balance))"
						+ " FROM Sales s "
						+ "JOIN s.customer c "
						+ "JOIN s.attendantStaff a "
						+ "WHERE s.salesTime >= :startDate"
						+ " AND s.salesTime <=  :endDate"
						+ " AND c.salesCustProxy = :un"
						+ " GROUP BY c ")
						.setParameter("startDate", startDate,TemporalType.TIMESTAMP)
						.setParameter("endDate", endDate,TemporalType.TIMESTAMP)
						.setParameter("un", Boolean.FALSE)
						.getResultList();
			}else{
				// Same projection and grouping as above plus an a.id match, so staffAttended must
				// have a non-null id for any row to match.
				return getQuery(em, "SELECT  NEW com.daldevex.salespoint.operations.customer.CustomerMetricModel"
						+ "(c.id,c.customerName,c.mobilePhone,c.referenceNo,SUM(s.totalSubTotalAmount),SUM(s.totalAmountPaid),SUM(s.balance))"
						+ " FROM Sales s "
						+ "JOIN s.customer c "
						+ "JOIN s.attendantStaff a "
						+ "WHERE s.salesTime >= :startDate"
						+ " AND s.salesTime <=  :endDate"
						+ " AND a.id=:userid "
						+ " AND c.salesCustProxy = :un"
						+ " GROUP BY c ")
						.setParameter("userid", staffAttended.getId())
						.setParameter("un", Boolean.FALSE)
						.setParameter("startDate", startDate,TemporalType.TIMESTAMP)
						.setParameter("endDate", endDate,TemporalType.TIMESTAMP)
						.getResultList();
			}
			
			
			
	}

}
