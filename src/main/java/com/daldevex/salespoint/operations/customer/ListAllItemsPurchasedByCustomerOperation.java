/*
 * Queries one customer's activity over a time window. The outer class lists the SalesPack rows of
 * the SOLD audit type that are attached to that customer's sales. The first nested class counts
 * those same rows, and the second counts NewStockPack rows recorded as returns by the customer.
 * Each class stores the customer id and the window in its constructor and binds them as query
 * parameters in performBusiness. Both bounds are inclusive and are used exactly as given, with no
 * widening to whole days.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListAllItemsPurchasedByCustomerOperation extends AbstractReadListOperation<SalesPack> {

	private final Long cid;
	private final Date start,end;

	public ListAllItemsPurchasedByCustomerOperation(Long cid,Date start, Date end) {
		this.cid = cid ;
		this.start = start;
		this.end = end;
	}

	@Override
	public List<SalesPack> performBusiness(EntityManager em) throws Exception {
		// The subquery picks the ids of Sales whose customer matches and whose salesOriginTime
		// lies in [start, end]; the LEFT JOIN together with c IS NOT NULL keeps only sales that
		// have a customer. The outer query then keeps only packs on those sales whose type equals
		// the SOLD audit name, so packs of other types on the same sale are dropped.
		return getQuery(
				em,
				"SELECT p FROM SalesPack p JOIN p.sales s WHERE s.id IN " +
				"(SELECT t.id FROM Sales t LEFT JOIN t.customer c WHERE c IS NOT NULL AND c.id=:cid AND t.salesOriginTime >= :start AND t.salesOriginTime <=:end) " +
				"AND p.type=:atype").setParameter("cid",
				cid).setParameter("atype",AuditTypes.SOLD.getAuditName()).setParameter("start",start,TemporalType.TIMESTAMP)
				.setParameter("end",end,TemporalType.TIMESTAMP).getResultList();
	}
	
	 public static class CountAllItemsPurchasedByCustomerOperation extends CountingDataOperation
	    {

	        private final Long cid;
			private final Date start,end;

	        public CountAllItemsPurchasedByCustomerOperation(Long cid,Date start, Date end) {
	            this.cid = cid;
				this.start = start;
				this.end = end;
	        }

	        @Override
	        public Long performBusiness(EntityManager em)
	                throws Exception
	        {
	            // Uses the same join and filter as the list query in the outer class, so over the
	            // same data the count equals the size of that list; keep the two query strings in
	            // step when either changes.
	            return (Long) getQuery(
	            		em,
	    				"SELECT COUNT(p.id) FROM SalesPack p JOIN p.sales s WHERE s.id IN " +
	    				"(SELECT t.id FROM Sales t LEFT JOIN t.customer c WHERE c IS NOT NULL AND c.id=:cid AND t.salesOriginTime >= :start AND t.salesOriginTime <=:end) " +
	    				"AND p.type=:atype").setParameter("cid",
	    				cid).setParameter("atype",AuditTypes.SOLD.getAuditName()).setParameter("start",start,TemporalType.TIMESTAMP)
	    				.setParameter("end",end,TemporalType.TIMESTAMP).getSingleResult();
	        }
	    }
	 
	 public static class CountAllItemsReturnedByCustomerOperation extends CountingDataOperation
	    {

	        private final Long cid;
			private final Date start,end;

	        public CountAllItemsReturnedByCustomerOperation(Long cid,Date start, Date end) {
	            this.cid = cid;
				this.start = start;
				this.end = end;
	        }

	        @Override
	        public Long performBusiness(EntityManager em)
	                throws Exception
	        {
	            // Links returns to the customer through the customer's referenceNo rather than its
	            // id, and filters on newStockTime instead of a sale time. An id with no matching
	            // Customer leaves the subquery empty, no pack compares equal, and the count is 0.
	            return (Long) getQuery(
	            		em,
	    				"SELECT COUNT(p.id) FROM NewStockPack p " +
	    				"WHERE p.customerIdOnReturn IS NOT NULL AND p.customerIdOnReturn = (SELECT c.referenceNo FROM Customer c WHERE c.id=:cid) " +
	    				"AND p.newStockTime >= :start " +
	    				"AND p.newStockTime <= :end ").setParameter("cid",
	    				cid).setParameter("start",start,TemporalType.TIMESTAMP)
	    				.setParameter("end",end,TemporalType.TIMESTAMP).getSingleResult();
	        }
	    }
}
