/*
 * Groups date-bounded queries over SalesPack rows for stock-exit reports: listing rows in a range,
 * on one day, and on one day for a destination store, and counting or summing rows in a range.
 * Each operation stores its bounds when it is built. Its performBusiness binds them either as
 * date-only values against exitDate or as timestamps against exitTime, so changing the temporal
 * type changes which rows match. Range queries use BETWEEN, which includes both ends. Setters,
 * where present, must be called before performBusiness to affect the query.
 */
package com.daldevex.salespoint.audit.outgoing;

import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.audit.AbstractDateBasedStockExitReportOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListStockExitForOutgoingBetweenDateOperation 
				extends AbstractDateBasedStockExitReportOperation{

	private	Date startDate;
	private Date endDate;
	
	
	
	public ListStockExitForOutgoingBetweenDateOperation(Date startDate,Date endDate, AuditTypes status) {
		super(status);
		this.startDate = startDate;
		this.endDate = endDate;
		statusType = status;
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
	public List< SalesPack> performBusiness(EntityManager em) throws Exception{
		// Only the exit date bounds this result, with no type test; a start on day 1 and an end on
		// day 3 of a month matches rows that left on days 1, 2 and 3.
		return	getQuery(em, "SELECT s FROM SalesPack s WHERE  s.exitDate BETWEEN :startDate AND :endDate")
						.setParameter("startDate", startDate, TemporalType.DATE)
						.setParameter("endDate", endDate, TemporalType.DATE).getResultList();
			
			
	}
	
	/**
	 * Counts SalesPack rows of every type whose exit date falls in the inclusive range; COUNT
	 * gives 0 rather than null when nothing matches, and JPA types it as Long, which the cast
	 * relies on.
	 */
	public static class CountSoldItemsBetweenDateOperation extends CountingDataOperation{


		private	Date startDate;
		private Date endDate;
		
		
		
		public CountSoldItemsBetweenDateOperation(Date startDate, Date endDate) {
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception{
			return (Long) getQuery(em, "SELECT COUNT(s.id) FROM SalesPack s " +
					"WHERE s.exitDate BETWEEN :startDate AND :endDate")
							.setParameter("startDate", startDate, TemporalType.DATE)
							.setParameter("endDate", endDate, TemporalType.DATE).getSingleResult();
				
				
		}
		
	}
	
	
	/**
	 * Totals totalPrice of SOLD rows over an inclusive range of exit dates. With no matching row,
	 * SUM yields null rather than zero.
	 */
	public static class SumSalesBetweenDateOperation extends CountingDataOperation{


		private	Date startDate;
		private Date endDate;
		
		
		
		public SumSalesBetweenDateOperation(Date startDate, Date endDate) {
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception{
			// The Long cast holds only if totalPrice is an integral field, for which JPA types SUM
			// as Long; a floating or decimal field would fail the cast.
			return (Long) getQuery(em, "SELECT SUM(s.totalPrice) FROM SalesPack s" +
					" WHERE s.exitDate BETWEEN :startDate AND :endDate AND s.type=:type")
							.setParameter("startDate", startDate, TemporalType.DATE)
							.setParameter("endDate", endDate, TemporalType.DATE).setParameter("type", AuditTypes.SOLD.getAuditName())
								.getSingleResult();
				
		}
		
		
	}
	
	
	
	/**
	 * Lists rows of one status, SOLD by default, whose exit timestamp falls within the day of the
	 * given date.
	 */
	public static class ListStockExitReportForOutgoingForDateOperation extends AbstractDateBasedStockExitReportOperation{

		private	Date startDate;
		private Date endDate;
		
		public ListStockExitReportForOutgoingForDateOperation(Date startDate) {
			this(startDate,AuditTypes.SOLD);
		}
		
		public ListStockExitReportForOutgoingForDateOperation(Date startDate, AuditTypes status) {
			super(status);
			// Both bounds are derived from the same argument, so the query covers one day by
			// timestamps instead of the date-only exitDate column; the setters can later widen or
			// narrow this range.
			this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
			statusType = status;
			endDate = CommonDateUtils.endOfTheDayFromMidnight(startDate);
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
		public List< SalesPack> performBusiness(EntityManager em) throws Exception{
			// The inclusive >= and <= comparisons run on exitTime bound as TIMESTAMP, so the time
			// of day counts here, unlike the date-only bindings elsewhere in this file.
			List <SalesPack>  items= getQuery(em, "SELECT s FROM SalesPack s" +
					" WHERE s.type=:type AND s.exitTime >= :date1 AND s.exitTime <= :date2")
							.setParameter("type", this.getStatusType())
							.setParameter("date1", this.getStartDate(), TemporalType.TIMESTAMP)
								.setParameter("date2", this.getEndDate(), TemporalType.TIMESTAMP).getResultList();
			return items;
	
		}
		
	}
	
	
	/**
	 * Lists rows of one status, DELEGATED by default, whose destination store code equals storeId,
	 * within a timestamp range that ends at the end of the given day.
	 */
	public static class ListStockExitForOutgoingForDateForStoreOperation extends AbstractDateBasedStockExitReportOperation{

		private	Date startDate;
		private Date endDate;
		private String storeId;
		
		public ListStockExitForOutgoingForDateForStoreOperation(Date startDate,String storeId) {
			this(startDate,AuditTypes.DELEGATED,storeId);
		}
		
		public ListStockExitForOutgoingForDateForStoreOperation(Date startDate, AuditTypes status, String storeId) {
			super(status);
			this.startDate = startDate;
			statusType = status;
			this.storeId = storeId;
			endDate = CommonDateUtils.endOfTheDayFromMidnight(startDate);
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
		public List< SalesPack> performBusiness(EntityManager em) throws Exception{
			List <SalesPack>  items= getQuery(em, "SELECT s FROM SalesPack s" +
					" WHERE s.type=:type AND s.exitTime >= :date1 AND s.exitTime <= :date2" +
					"  AND s.destStoreCode=:dcode")
							.setParameter("type", this.getStatusType())
							.setParameter("date1", this.getStartDate(), TemporalType.TIMESTAMP)
								.setParameter("date2", this.getEndDate(), TemporalType.TIMESTAMP)
								.setParameter("dcode", storeId)
								.getResultList();
			return items;
	
		}
		
	}
	

	/**
	 * Lists rows of one status, SOLD by default, on a single exit date; start and end share one
	 * field, so setting either date moves both.
	 */
	public static class ListStockExitForOutgoingForDateForItemOperation extends AbstractDateBasedStockExitReportOperation{

		
		private	Date startDate;

		public ListStockExitForOutgoingForDateForItemOperation(Date startDate, AuditTypes status) {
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

		public ListStockExitForOutgoingForDateForItemOperation(Date startDate) {
			this(startDate,AuditTypes.SOLD);
		}


		@Override
		public List< SalesPack> performBusiness(EntityManager em) throws Exception{
			// The inner join on item keeps only rows that have an item, and the date-only binding
			// matches the whole day whatever time startDate holds.
			return	getQuery(em, "SELECT s FROM SalesPack s JOIN s.item i WHERE s.exitDate = :startDate AND s.type=:type")
							.setParameter("type", this.getStatusType())
							.setParameter("startDate", startDate, TemporalType.DATE).getResultList();
			
		}
	}
	
}
