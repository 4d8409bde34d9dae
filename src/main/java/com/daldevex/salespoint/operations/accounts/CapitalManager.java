/*
 * Groups read operations over shop capital records and the expenses posted against them. An
 * expense is tied to a capital by tracingId, which matches either "CAP-" plus the capital's id or
 * the capital's own tracingId. The posted-check narrows that match to one expense date, while the
 * listing does not.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.ShopExpense;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class CapitalManager {

	public static final class SumAllRemainingAssetsFromCapitalOperation extends CountingDataOperation{

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Sums currentAmount over rows whose classOfExpense is neither LOAN nor INTEREST
			// PAYABLE and whose type is not CASH; JPQL SUM yields null when no row matches.
			return (Long) getQuery(em, "SELECT SUM(s.currentAmount) FROM ShopCapital s WHERE s.classOfExpense IS NOT :loan AND s.type IS NOT :cash AND s.classOfExpense IS NOT :loan2").setParameter("loan", "LOAN").setParameter("loan2", "INTEREST PAYABLE").setParameter("cash", "CASH").getSingleResult();
		}
		
		
	}
	
	public static final class ListAllFromCapitalByTypeOperation extends AbstractReadListOperation<ShopCapital>{

		private ShopCapital.CapitalClass assetType;
		
		public ListAllFromCapitalByTypeOperation(ShopCapital.CapitalClass assetType) {
			this.assetType=assetType;
		}
		/**
		 * The no-argument form lists PPE capital.
		 */
		public ListAllFromCapitalByTypeOperation() {
			this.assetType=ShopCapital.CapitalClass.PPE;
		}

		@Override
		public List<ShopCapital> performBusiness(EntityManager em) throws Exception {
			return getQuery(em, "SELECT s FROM ShopCapital s WHERE s.capitalClass=:clazz").setParameter("clazz", assetType).getResultList();
		}
		
	}
	
	public static final class IsCapitalPostedForDate extends AbstractReadDataOperation<Boolean>{
		private final ShopCapital capital;
		private final Date date;
	

		public IsCapitalPostedForDate(ShopCapital capital, Date date) {
			this.capital=capital;
			this.date=date;
		}


		@Override
		public Boolean performBusiness(EntityManager em) throws Exception {
			try{
			//True if an expense has already been posted for the given capital on the given date
			Long postedCount = (Long) getQuery(em, "SELECT COUNT(e) FROM ShopExpense e WHERE (e.tracingId=:tid OR e.tracingId=:tid2) AND e.expenseDate=:edate").setParameter("tid", "CAP-"+capital.getId()).setParameter("tid2", capital.getTracingId()).setParameter("edate", date).getSingleResult();
			Global.log(this, "Counted Postings: "+postedCount);
			// A null or zero count means not posted, and any count of one or more means posted;
			// for capital 42, an expense traced as CAP-42 on that date gives true.
			if(postedCount==null)
				return Boolean.FALSE;
			
			if(postedCount.equals(new Long(0)))
				return Boolean.FALSE;
			
			if(postedCount.equals(new Long(1)))
				return Boolean.TRUE;
			
			return Boolean.TRUE;
			
			}catch(Exception e){
				// Any failure in the query is reported as not posted rather than thrown.
				return Boolean.FALSE;
			}
		}
		
	}
	
	
	
	public static final class ListAllCapitalExpensePostedForCapitalOperation extends AbstractReadListOperation<ShopExpense>{

		private ShopCapital capital;
		
		public ListAllCapitalExpensePostedForCapitalOperation(ShopCapital capital) {
			this.capital=capital;
		}

		@Override
		public List<ShopExpense> performBusiness(
				EntityManager em) throws Exception {
			// Uses the same tracing match as the posted-check, but across all dates.
			return getQuery(em, "SELECT e FROM ShopExpense e WHERE e.tracingId=:tid OR e.tracingId=:tid2 ").setParameter("tid", "CAP-"+capital.getId()).setParameter("tid2", capital.getTracingId()).getResultList();
		}
		
	}
}
