/*
 * Counts, or sums the cost or unit count of, one staff member's open invoices (invoiceClosed
 * false), either over all time or within a date range. Each class keeps its staff key, and the
 * dated ones also keep start and end bounds worked out once in the constructor. performBusiness
 * binds these as query parameters, runs one JPQL aggregate with getSingleResult, and returns 0 in
 * place of a null result. The unit-count sums come back as Double and are cut to a long.
 */
package com.daldevex.salespoint.operations.invoicing;

import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

/**
 * Counts open invoices for the staff member with no date limit; staff must be non-null because its
 * id is read in performBusiness.
 */
public class CountAllUnClosedInvoiceForStaffOperation extends CountingDataOperation{
	
	private UserKeys staff;
	
	public CountAllUnClosedInvoiceForStaffOperation(UserKeys staff) {
		super();
		this.staff = staff;
	}

	
	@Override
	public Long performBusiness(EntityManager em) throws Exception {
		// The inner JOIN on c.staff leaves out invoices that have no staff set, and JPQL COUNT
		// yields a Long.
		Long count=(Long)getQuery(em, "SELECT COUNT(c.id) FROM CustomerInvoice c JOIN c.staff s WHERE s.id=:sid AND c.invoiceClosed=:cl")
				.setParameter("sid", staff.getId())
				.setParameter("cl",Boolean.FALSE)
				.getSingleResult();
		// COUNT gives 0 rather than null when no rows match, so this guard only keeps the return
		// type non-null.
		if(count==null) return 0L;
		return count;
	}
	
	public static class CountForDate extends CountingDataOperation{
		
		private UserKeys staff;
		private Date start,end;

		/**
		 * Both bounds are derived from the same date, so the range is a single day as
		 * CommonDateUtils defines it.
		 */
		public CountForDate(UserKeys staff, Date date) {
			super();
			this.staff = staff;
			this.start=CommonDateUtils.beginningOfTheDayFromMidnight(date);
			this.end=CommonDateUtils.endOfTheDayFromMidnight(date);
		}
		
		/**
		 * The start bound comes from start and the end bound from end, so if start falls after end
		 * no invoice matches and the count is 0.
		 */
		public CountForDate(UserKeys staff, Date start, Date end) {
			super();
			this.staff = staff;
			this.start=CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end=CommonDateUtils.endOfTheDayFromMidnight(end);
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Both bounds are inclusive and are bound as TIMESTAMP, so the time of day of
			// invoiceTime counts, not just its date.
			Long count=(Long)getQuery(em, "SELECT COUNT(c.id) FROM CustomerInvoice c JOIN c.staff s "
					+ "WHERE s.id=:sid AND c.invoiceClosed=:cl AND c.invoiceTime >= :start AND c.invoiceTime <= :end")
					.setParameter("sid", staff.getId())
					.setParameter("start",start,TemporalType.TIMESTAMP)
					.setParameter("end",end,TemporalType.TIMESTAMP)
					.setParameter("cl",Boolean.FALSE)
					.getSingleResult();
			if(count==null) return 0L;
			return count;
		}
		
		
	}

	/**
	 * Sums the stored totalCostofItems of all open invoices for the staff member.
	 */
	public static class SumAllUnClosedInvoicePriceForStaffOperation extends CountingDataOperation{
		
		private UserKeys staff;

		public SumAllUnClosedInvoicePriceForStaffOperation(UserKeys staff) {
			super();
			this.staff = staff;
		}


		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// SUM over no rows yields null, not 0, which the check below turns into 0.
			Long totalCost=(Long)getQuery(em, "SELECT SUM(c.totalCostofItems) FROM CustomerInvoice c JOIN c.staff s WHERE s.id=:sid AND c.invoiceClosed=:cl")
					.setParameter("sid", staff.getId())
					.setParameter("cl",Boolean.FALSE)
					.getSingleResult();
			// For example, a staff member with no open invoices gives a null SUM, and the method
			// returns 0.
			if(totalCost==null) return 0L;
			return totalCost;
		}
		
		
	}
	
	/**
	 * Same sum as above, limited to invoices whose invoiceTime lies within the inclusive start and
	 * end bounds.
	 */
	public static class SumAllUnClosedInvoicePriceForStaffDateOperation extends CountingDataOperation{
		
		private UserKeys staff;
		private Date start,end;

		public SumAllUnClosedInvoicePriceForStaffDateOperation(UserKeys staff, Date date) {
			super();
			this.staff = staff;
			this.start=CommonDateUtils.beginningOfTheDayFromMidnight(date);
			this.end=CommonDateUtils.endOfTheDayFromMidnight(date);
		}
		
		public SumAllUnClosedInvoicePriceForStaffDateOperation(UserKeys staff, Date start, Date end) {
			super();
			this.staff = staff;
			this.start=CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end=CommonDateUtils.endOfTheDayFromMidnight(end);
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			Long totalCost=(Long)getQuery(em, "SELECT SUM(c.totalCostofItems) FROM CustomerInvoice c JOIN c.staff s "
					+ "WHERE s.id=:sid AND c.invoiceClosed=:cl AND c.invoiceTime >= :start AND c.invoiceTime <= :end")
					.setParameter("sid", staff.getId())
					.setParameter("start",start,TemporalType.TIMESTAMP)
					.setParameter("end",end,TemporalType.TIMESTAMP)
					.setParameter("cl",Boolean.FALSE)
					.getSingleResult();
			if(totalCost==null) return 0L;
			return totalCost;
		}
		
		
	}

	/**
	 * Sums totalItemsUnitCount, the units sold across open invoices, which is stored as a floating
	 * value.
	 */
	public static class SumAllUnClosedInvoiceItemsForStaffOperation extends CountingDataOperation{
		
		private UserKeys staff;

		public SumAllUnClosedInvoiceItemsForStaffOperation(UserKeys staff) {
			super();
			this.staff = staff;
		}


		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// The sum of a floating field comes back as Double, so a Long cast would fail here.
			Double count=(Double)getQuery(em, "SELECT SUM(c.totalItemsUnitCount) FROM CustomerInvoice c JOIN c.staff s WHERE s.id=:sid AND c.invoiceClosed=:cl")
					.setParameter("sid", staff.getId())
					.setParameter("cl",Boolean.FALSE)
					.getSingleResult();
			if(count==null) return 0L;
			// longValue drops the fraction, so open invoices holding 2.5 and 1.25 units give 3.75
			// and return 3.
			return count.longValue();
		}
		
		
	}
	
	/**
	 * Dated form of the unit-count sum, with the same inclusive TIMESTAMP bounds as CountForDate.
	 */
	public static class SumAllUnClosedInvoiceItemsForStaffDateOperation extends CountingDataOperation{
		
		private UserKeys staff;
		private Date start,end;

		public SumAllUnClosedInvoiceItemsForStaffDateOperation(UserKeys staff, Date date) {
			super();
			this.staff = staff;
			this.start=CommonDateUtils.beginningOfTheDayFromMidnight(date);
			this.end=CommonDateUtils.endOfTheDayFromMidnight(date);
		}
		
		public SumAllUnClosedInvoiceItemsForStaffDateOperation(UserKeys staff, Date start, Date end) {
			super();
			this.staff = staff;
			this.start=CommonDateUtils.beginningOfTheDayFromMidnight(start);
			this.end=CommonDateUtils.endOfTheDayFromMidnight(end);
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			Double count=(Double)getQuery(em, "SELECT SUM(c.totalItemsUnitCount) FROM CustomerInvoice c JOIN c.staff s "
					+ "WHERE s.id=:sid AND c.invoiceClosed=:cl AND c.invoiceTime >= :start AND c.invoiceTime <= :end")
					.setParameter("sid", staff.getId())
					.setParameter("start",start,TemporalType.TIMESTAMP)
					.setParameter("end",end,TemporalType.TIMESTAMP)
					.setParameter("cl",Boolean.FALSE)
					.getSingleResult();
			if(count==null) return 0L;
			return count.longValue();
		}
		
		
	}


}
