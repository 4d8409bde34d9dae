/*
 * Groups read operations that each total one sales figure over Sales rows whose salesPerson has
 * the given user's id. Each runs a single JPQL SUM and returns the single result cast to Long.
 * Depending on the class, the sum is net sales (aggregate minus discount), amount paid, discount
 * or balance. Two variants limit the sum to a sales-time range. The JPA rules for aggregates make
 * the result null, not zero, when no sale matches.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class StaffSalesManagement {
	
    public static final class SumSalesFromStaffOperation extends CountingDataOperation{

		private UserKeys ukey;

		public SumSalesFromStaffOperation(final UserKeys ukey){
			this.ukey = ukey;
		}
		
		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			
			// Net per sale is aggregate minus discount, for example 1000 - 150 contributes 850.
			Long sums  = (Long)getQuery(em, 
					"SELECT SUM(s.salesAggregate - s.totalDiscount) FROM Sales s JOIN s.salesPerson u WHERE u.id=:uid")
					.setParameter("uid", this.ukey.getId()).getSingleResult();
			
			return sums;
			
		
		}
		
    }

    public static final class SumSalesFromStaffBtwDatesOperation extends CountingDataOperation{

		private UserKeys ukey;
		private Date  start, end;
		
		
		/**
		 * Both bounds are passed through CommonDateUtils when the object is built, not when the
		 * query runs.
		 */
		public SumSalesFromStaffBtwDatesOperation(final UserKeys ukey, final Date start, final Date end){
			this.ukey = ukey;
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end =  CommonDateUtils.endOfTheDayFromMidnight(end);
		}
		
		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			
			// Both bounds are inclusive, since the query uses >= and <=.
			Long sums  = (Long)getQuery(em, 
					"SELECT SUM(s.salesAggregate - s.totalDiscount) FROM Sales s JOIN s.salesPerson u WHERE u.id=:uid AND s.salesTime >=:start AND s.salesTime <= :end")
					.setParameter("start", start)
					.setParameter("end", end).setParameter("uid", this.ukey.getId())
					.getSingleResult();
					
			
			return sums;
			
		
		}
		
    }

    
    public static final class SumCashFromStaffOperation extends CountingDataOperation{

		private UserKeys ukey;

		public SumCashFromStaffOperation(final UserKeys ukey){
			this.ukey = ukey;
		}
		
		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			
			// Sums the amount paid for each sale, without subtracting discounts or balances.
			Long sums  = (Long)getQuery(em, 
					"SELECT SUM(s.totalAmountPaid) FROM Sales s JOIN s.salesPerson u WHERE u.id=:uid")
					.setParameter("uid", this.ukey.getId()).getSingleResult();
					
			
			return sums;
			
		
		}
		
    }

    public static final class SumPaymentsFromStaffBtwDatesOperation extends CountingDataOperation{

		private UserKeys ukey;
		private Date  start, end;
		
		
		/**
		 * Bounds are adjusted through CommonDateUtils when the object is built, as in the
		 * net-sales range query.
		 */
		public SumPaymentsFromStaffBtwDatesOperation(final UserKeys ukey, final Date start, final Date end){
			this.ukey = ukey;
			this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end = CommonDateUtils.endOfTheDayFromMidnight(end);
		}
		
		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			
			// Binding with TemporalType.TIMESTAMP compares the full date and time of each
			// salesTime against the inclusive bounds.
			Long sums  = (Long)getQuery(em, 
					"SELECT SUM(s.totalAmountPaid) FROM Sales s JOIN s.salesPerson u WHERE u.id=:uid AND s.salesTime >=:start AND s.salesTime <= :end")
					.setParameter("start", this.start,
							TemporalType.TIMESTAMP)
							.setParameter("end", this.end,
											TemporalType.TIMESTAMP)
							.setParameter("uid", this.ukey.getId())
							.getSingleResult();
					
			
			return sums;
			
		
		}
		
}

    public static final class SumDiscountFromStaffOperation extends CountingDataOperation{

		private UserKeys ukey;

		public SumDiscountFromStaffOperation(final UserKeys ukey){
			this.ukey = ukey;
		}
		
		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			
			// Only the discount column is summed, the amount subtracted in the net-sales queries.
			Long sums  = (Long) getQuery(em, 
					"SELECT SUM(s.totalDiscount) FROM Sales s JOIN s.salesPerson u WHERE u.id=:uid")
					.setParameter("uid", this.ukey.getId()).getSingleResult();
			
			return sums;
			
		
		}
		
}
	
	public static final class SumReceivablesFromStaffOperation extends CountingDataOperation{

		private UserKeys ukey;

		public SumReceivablesFromStaffOperation( final UserKeys ukey){
			this.ukey = ukey;
		}
		
		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			
			// Sums each sale's balance column for this salesperson over all dates.
			Long sums  = (Long)getQuery(em, 
					"SELECT SUM(s.balance) FROM Sales s JOIN s.salesPerson u WHERE u.id=:uid")
					.setParameter("uid", this.ukey.getId()).getSingleResult();
			return sums;
		}
		
	}

}
