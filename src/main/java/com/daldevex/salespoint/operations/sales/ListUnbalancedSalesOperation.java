/*
 * Reads and counts sales that still carry a balance above 10. The unbalanced list queries share
 * one filter, non-dormant sales above the balance threshold that can still initiate a return, and
 * add an inclusive sales-date range only when a start date is set. The nested counters split the
 * non-dormant, above-threshold sales by whether their sales type is CLOUD, and a nested
 * dormant-sales list drops the balance test altogether. Ranged results and unbalanced lists come
 * back newest sales time first.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.Sales;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListUnbalancedSalesOperation extends
		DateBasedQueryOperation<Sales> {

	private Date startDate;
	private Date endDate;

	@Override
	public List<Sales> performBusiness(EntityManager em) throws Exception {

		// A null start date selects the unranged query; the end date is read only in the ranged
		// branch, so setting an end date alone changes nothing.
		if (getStartDate() == null) {

			// The balance test is strict: a sale with a balance of exactly 10 is left out, while
			// one with 10.01 is listed.
			return getQuery(
					em,
					"SELECT s FROM Sales s WHERE s.balance > 10 AND s.dormant=:do AND s.canInitiateReturn=:canReturn ORDER BY s.salesTime DESC").
					setParameter("do", false).
					setParameter("canReturn", true).
					getResultList();
		} else {

			return getQuery(
					em,
					"SELECT s FROM Sales s WHERE s.balance > 10 AND s.dormant=:do AND s.canInitiateReturn=:canReturn AND s.salesDate >= :start AND s.salesDate <= :end ORDER BY s.salesTime DESC").
					setParameter("do", false).
					setParameter("start", getStartDate()).
					setParameter("end", getEndDate()).setParameter("canReturn", true).
					getResultList();
		}
	}

	public Date getEndDate() {
		return this.endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getStartDate() {
		return this.startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public static class CountAllUnbalancedSalesOperation extends CountingDataOperation{

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			Long count = (Long)getQuery(em, "SELECT COUNT(s.id) FROM Sales s WHERE s.balance > 10 AND s.dormant=:do AND s.salesType != :stp").
					setParameter("do", false).setParameter("stp", "CLOUD").getSingleResult();
			
			// Turns a null count result into 0 so callers always receive a number.
			if(count==null){
				count = 0L;
			}
			return count;
		}
	}
	
	/**
	 * Counts the complement of the counter above: same balance and dormancy tests, but only sales
	 * whose type equals CLOUD.
	 */
	public static class CountAllUnbalancedOnlineOrdersSalesOperation extends CountingDataOperation{

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			Long count = (Long)getQuery(em, "SELECT COUNT(s.id) FROM Sales s WHERE s.balance > 10 AND s.dormant=:do AND s.salesType=:stp").
					setParameter("do", false).setParameter("stp", "CLOUD").getSingleResult();
			
			if(count==null){
				count = 0L;
			}
			return count;
		}
	}
	
	public static class ListUnbalancedCheckoutSalesOperation extends
			DateBasedQueryOperation<Sales> {

		private Date startDate;
		private Date endDate;

	/**
	 * Each read passes the stored date through a CommonDateUtils day-boundary helper, so
	 * performBusiness, including its null check, works on the converted value rather than the raw
	 * field.
	 */
	public Date getEndDate() {
			return CommonDateUtils.endOfTheDayFromMidnight(endDate);
	}

		public void setEndDate(Date endDate) {
			this.endDate = endDate;
		}

	public Date getStartDate() {
			return CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
	}

		public void setStartDate(Date startDate) {
			this.startDate = startDate;
		}

		@Override
		public List<Sales> performBusiness(EntityManager em) throws Exception {
			
			// Same filter as the outer list, but sales of type DESKTOP are excluded in both
			// branches.
			if (getStartDate() == null) {

				return getQuery(
						em,
						"SELECT s FROM Sales s WHERE s.balance > 10 AND s.dormant=:do AND s.canInitiateReturn=:canReturn  AND s.salesType != :stp ORDER BY s.salesTime DESC").
						setParameter("do", false).
						setParameter("stp", "DESKTOP").
						setParameter("canReturn", true).
						getResultList();
			} else {

				return getQuery(
						em,
						"SELECT s FROM Sales s WHERE s.balance > 10 AND s.dormant=:do AND s.canInitiateReturn=:canReturn AND s.salesType != :stp AND s.salesDate >= :start AND s.salesDate <= :end ORDER BY s.salesTime DESC").
						setParameter("do", false).
						setParameter("stp", "DESKTOP").
						setParameter("start", getStartDate()).
						setParameter("end", getEndDate()).
						setParameter("canReturn", true).
						getResultList();
			}
		}
	}

	public static final class ListDormantSalesOperation extends DateBasedQueryOperation<Sales>{

		private Date startDate;
		private Date endDate;
		
		@Override
		public List<Sales> performBusiness(EntityManager em) throws Exception {
			// Lists sales flagged dormant whatever their balance; without a range they are ordered
			// by sales date, with a range by sales time.
			if(getStartDate()==null){
				
				return getQuery(em, "SELECT s FROM Sales s WHERE s.dormant=:do ORDER BY s.salesDate DESC").
						setParameter("do", true).
						getResultList();
			}else{
				
				return getQuery(em, "SELECT s FROM Sales s WHERE s.dormant=:do AND s.salesDate >= :start AND s.salesDate <= :end ORDER BY s.salesTime DESC").
						setParameter("start", getStartDate()).setParameter("end", getEndDate()).
						setParameter("do", true).getResultList();
			}
			
		}

	public Date getEndDate() {
		return this.endDate;
	}

		public void setEndDate(Date endDate) {
			this.endDate = endDate;
		}

	public Date getStartDate() {
		return this.startDate;
	}

		public void setStartDate(Date startDate) {
			this.startDate = startDate;
		}
	}
}
