/*
 * Holds read operations over StoreSupply entries; each nested class stores its filters in the
 * constructor and runs one JPQL query in performBusiness through the base class getQuery. The sign
 * of supplyCost splits the entries: classes named for purchase orders keep supplyCost >= 0, those
 * named for returns or debit notes keep supplyCost < 0, and a "RET" prefix on supplyReference ties
 * such an entry to an invoice. Some date-range classes normalise their bounds with CommonDateUtils
 * in the constructor and others use them as given, while every setter stores raw values. The sum
 * classes return a Long through CountingDataOperation.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.TemporalType;

public class ListAllPurchaseInvoicesOperation extends
		AbstractReadListOperation<StoreSupply> {

	
	@Override
	public List<StoreSupply> performBusiness(EntityManager em) throws Exception {
		// Only the first page of 100 entries, newest lastUpdatedTime first, is returned; older
		// entries are never reached by this query.
		return this.getQuery(em,"SELECT s FROM StoreSupply s ORDER BY s.lastUpdatedTime DESC").setFirstResult(0).setMaxResults(100).getResultList();
	}
	
	/**
	 * Treats an entry as not yet synched when synchedOnline is null or false, and is capped at the
	 * 100 most recently updated such entries.
	 */
	public static class UnSynched extends AbstractReadListOperation<StoreSupply> {
		@Override
		public List<StoreSupply> performBusiness(EntityManager em) throws Exception {
			// The IS NULL branch is needed because an equality test with false is never true for a
			// null column, so entries never flagged would be skipped.
			return this.getQuery(em, "SELECT s FROM StoreSupply s WHERE (s.synchedOnline IS NULL OR s.synchedOnline = :state) ORDER BY s.lastUpdatedTime DESC").setParameter("state", Boolean.FALSE).setFirstResult(0).setMaxResults(100).getResultList();
		}
	}
	
	/**
	 * The supplier's entries with supplyCost >= 0 whose supplyDate lies between the two bounds
	 * inclusive. The bounds are used exactly as passed, so an end of 10 March 00:00 leaves out a
	 * supply made at 09:00 that day.
	 */
	public static class ListAllPurchaseOrdersfromSupplierByDateOperation extends DateBasedQueryOperation<StoreSupply>{
		private Date startDate;
		private Date endDate;
		private Supplier su;
		
		public ListAllPurchaseOrdersfromSupplierByDateOperation(Supplier su,Date startDate, Date endDate){
			this.startDate = startDate;
			this.endDate = endDate;
			this.su = su;
		}

		@Override
		public List<StoreSupply> performBusiness(EntityManager em) throws Exception {
			// su must be non-null, since its id is read here before the query runs.
			List<StoreSupply> invoices  = this.getQuery(em,"SELECT s FROM StoreSupply s WHERE s.supplyDate >= :date1 AND s.supplyDate <= :date2 AND s.supplier.id=:sid AND s.supplyCost >= 0 ORDER BY s.lastUpdatedTime DESC")
					.setParameter("sid",su.getId())
					.setParameter("date1", startDate,TemporalType.TIMESTAMP)
					.setParameter("date2", endDate,TemporalType.TIMESTAMP).getResultList();
			System.out.println("Sup: " + su.getId() + " start: " + startDate + " end: " + endDate);
			return invoices;
		}

		public Date getStartDate()         { return startDate; }
		public void setStartDate(Date s)   { startDate = s; }
		public Date getEndDate()           { return endDate; }
		public void setEndDate(Date e)     { endDate = e; }
	}
	
	/**
	 * Same range and supplier filter as the purchase-order variant, but keeps only entries with
	 * supplyCost < 0; the bounds are likewise not normalised.
	 */
	public static class ListAllPurchaseReturnOrdersfromSupplierByDateOperation extends DateBasedQueryOperation<StoreSupply>{
		private Date startDate;
		private Date endDate;
		private Supplier su;
		
		public ListAllPurchaseReturnOrdersfromSupplierByDateOperation(Supplier su,Date startDate, Date endDate){
			this.startDate = startDate;
			this.endDate = endDate;
			this.su = su;
		}

		@Override
		public List<StoreSupply> performBusiness(EntityManager em) throws Exception {
			List<StoreSupply> invoices  = this.getQuery(em,"SELECT s FROM StoreSupply s WHERE s.supplyDate >= :date1 AND s.supplyDate <= :date2 AND s.supplier.id=:sid AND s.supplyCost < 0 ORDER BY s.lastUpdatedTime DESC")
					.setParameter("sid",su.getId())
					.setParameter("date1", startDate,TemporalType.TIMESTAMP)
					.setParameter("date2", endDate,TemporalType.TIMESTAMP).getResultList();
			System.out.println("Sup: " + su.getId() + " start: " + startDate + " end: " + endDate);
			return invoices;
		}

		public Date getStartDate()         { return startDate; }
		public void setStartDate(Date s)   { startDate = s; }
		public Date getEndDate()           { return endDate; }
		public void setEndDate(Date e)     { endDate = e; }
	}
	
	/**
	 * Every entry of this supplier with negative supplyCost, over all dates, newest update first;
	 * an empty list when there are none.
	 */
	public static class ListAllDebitNotesfromSupplierOperation extends AbstractReadListOperation<StoreSupply>{
		private Supplier su;
		
		public ListAllDebitNotesfromSupplierOperation(Supplier su){
			this.su = su;
		}

		@Override
		public List<StoreSupply> performBusiness(EntityManager em) throws Exception {
			List<StoreSupply> invoices  = this.getQuery(em,"SELECT s FROM StoreSupply s WHERE s.supplier.id=:sid AND s.supplyCost < 0 ORDER BY s.lastUpdatedTime DESC")
					.setParameter("sid",su.getId()).getResultList();
			return invoices;
		}

		
	}
	
	public static class LoadSupplyInvoiceByReferenceNoOperation extends AbstractReadDataOperation<StoreSupply> {
		private String poDocNumber;

		public LoadSupplyInvoiceByReferenceNoOperation(String poDocNumber) {
			this.poDocNumber = poDocNumber;
		}
		@Override
		public StoreSupply performBusiness(EntityManager em) throws Exception {
			// Yields null when no row matches or when several share the reference. Other query
			// failures are thrown to the caller.
			try {
			return (StoreSupply)this.getQuery(em, "SELECT i  FROM StoreSupply i WHERE i.supplyReference = :ref").setParameter("ref", poDocNumber).getSingleResult();
			}catch(NoResultException | NonUniqueResultException e) {
			    return null;
			}
		}
		
	}
	
	/**
	 * Unlike the single-result loader below, this returns every entry with the derived reference,
	 * so duplicates all appear and an empty list means none.
	 */
	public static class ListAllDebitNotesFromInvoiceOperation extends AbstractReadListOperation<StoreSupply>{
		private StoreSupply su;
		
		public ListAllDebitNotesFromInvoiceOperation(StoreSupply su){
			this.su = su;
		}

		@Override
		public List<StoreSupply> performBusiness(EntityManager em) throws Exception {
			// For an invoice with reference "PO12" the search value is "RETPO12"; a null reference
			// becomes "RETnull" through string concatenation.
			String refNo = "RET"+su.getSupplyReference();
			List<StoreSupply> invoices  = this.getQuery(em, "SELECT s FROM StoreSupply s WHERE s.supplyReference=:sid ")
					.setParameter("sid",refNo).getResultList();
			return invoices;
		}
	}
	
	/**
	 * The single entry whose reference is "RET" plus this invoice's reference. It is null if there
	 * are none or several; other failures are thrown.
	 */
	public static class LoadCounterDebitNoteForSupplyInvoiceOperation extends AbstractReadDataOperation<StoreSupply>{
		private StoreSupply su;
		
		public LoadCounterDebitNoteForSupplyInvoiceOperation(StoreSupply su){
			this.su = su;
		}

		@Override
		public StoreSupply performBusiness(EntityManager em) throws Exception {
			String refNo = "RET"+su.getSupplyReference();
			try {
			return (StoreSupply)this.getQuery(em, "SELECT i  FROM StoreSupply i WHERE i.supplyReference = :ref").setParameter("ref", refNo).getSingleResult();
			}catch(NoResultException | NonUniqueResultException e) {
			    return null;
			}
		}
		
		
	}
	
	/**
	 * Filters only on supplier and supplyDate, so entries of either cost sign and any payment
	 * state are included; the bounds are used as given.
	 */
	public static class ListAllPendingPurchaseOrdersfromSupplierByDateOperation extends DateBasedQueryOperation<StoreSupply>{
		private Date startDate;
		private Date endDate;
		private Supplier su;
		
		public ListAllPendingPurchaseOrdersfromSupplierByDateOperation(Supplier su, Date startDate, Date endDate){
			this.startDate = startDate;
			this.endDate = endDate;
			this.su = su;
		}

		@Override
		public List<StoreSupply> performBusiness(EntityManager em) throws Exception {
			List<StoreSupply> invoices  = this.getQuery(em,
					            "SELECT s FROM StoreSupply s WHERE s.supplyDate >= :date1 AND s.supplyDate <= :date2 AND s.supplier.id=:sid ORDER BY s.lastUpdatedTime DESC")
					.setParameter("sid",su.getId())
					.setParameter("date1", startDate,TemporalType.TIMESTAMP)
					.setParameter("date2", endDate,TemporalType.TIMESTAMP).getResultList();
			System.out.println("Sup: " + su.getId() + " start: " + startDate + " end: " + endDate);
			return invoices;
		}

		public Date getStartDate()         { return startDate; }
		public void setStartDate(Date s)   { startDate = s; }
		public Date getEndDate()           { return endDate; }
		public void setEndDate(Date e)     { endDate = e; }
	}
	
	/**
	 * All of the supplier's entries with supplyCost >= 0, with no date limit, newest update first.
	 */
	public static class ListAllPurchaseOrdersfromSupplierOperation extends AbstractReadListOperation<StoreSupply>{
		private Supplier su;
		public ListAllPurchaseOrdersfromSupplierOperation(Supplier su){
			this.su = su;
		}
		@Override
		public List<StoreSupply> performBusiness(EntityManager em) throws Exception {
			List<StoreSupply> invoices  = this.getQuery(em,
					"SELECT s FROM StoreSupply s WHERE  s.supplier.id=:sid AND s.supplyCost >= 0 ORDER BY s.lastUpdatedTime DESC")
					.setParameter("sid",su.getId()).getResultList();
			return invoices;
		}
	}
	
	/**
	 * All of the supplier's entries of both cost signs, with no date limit.
	 */
	public static class ListAllPurchaseOrdersAndDebitNotefromSupplierOperation extends AbstractReadListOperation<StoreSupply>{
		private Supplier su;
		public ListAllPurchaseOrdersAndDebitNotefromSupplierOperation(Supplier su){
			this.su = su;
		}
		@Override
		public List<StoreSupply> performBusiness(EntityManager em) throws Exception {
			List<StoreSupply> invoices  = this.getQuery(em,
					"SELECT s FROM StoreSupply s WHERE  s.supplier.id=:sid ORDER BY s.lastUpdatedTime DESC")
					.setParameter("sid",su.getId()).getResultList();
			return invoices;
		}
	}
	
	/**
	 * Keeps entries with positive cost that are not fully paid: cost 500 with paid 499 is
	 * included, paid 500 is not, and zero or negative cost is excluded. A null totalPaidAmount
	 * makes the comparison unknown, so that row is dropped.
	 */
	public static class ListAllPurchaseOrdersNotPaidfromSupplierOperation extends AbstractReadListOperation<StoreSupply>{
		private Supplier su;
		public ListAllPurchaseOrdersNotPaidfromSupplierOperation(Supplier su){
			this.su = su;
		}
		@Override
		public List<StoreSupply> performBusiness(EntityManager em) throws Exception {
			List<StoreSupply> invoices  =  this.getQuery(em,
					"SELECT s FROM StoreSupply s WHERE  s.supplier.id=:sid AND s.totalPaidAmount < s.supplyCost AND s.supplyCost > 0l ORDER BY s.lastUpdatedTime DESC")
					.setParameter("sid", su.getId()).getResultList();
			return invoices;
		}
	}
	
	/**
	 * The unpaid filter from the previous class plus an inclusive upper bound on supplyDate; there
	 * is no lower bound. Note the constructor takes the date before the supplier.
	 */
	public static class ListAllPurchaseOrdersNotPaidfromSupplierTillDateOperation extends AbstractReadListOperation<StoreSupply>{
		private Supplier su;
		private Date endDate;
		public ListAllPurchaseOrdersNotPaidfromSupplierTillDateOperation(Date endDate, Supplier su){
			// Only the end bound is passed through CommonDateUtils.endOfTheDayFromMidnight, and
			// this happens once at construction.
			this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
			this.su = su;
					
		}
		@Override
		public List<StoreSupply> performBusiness(EntityManager em) throws Exception {
			List<StoreSupply> invoices  =  this.getQuery(em,
					"SELECT s FROM StoreSupply s WHERE  s.supplier.id=:sid AND s.totalPaidAmount < s.supplyCost  AND s.supplyCost > 0l AND s.supplyDate <= :date2 ORDER BY s.lastUpdatedTime DESC")
					.setParameter("sid", su.getId()).setParameter("date2",endDate,TemporalType.TIMESTAMP).getResultList();
			return invoices;
		}
	}

	/**
	 * Entries whose paymentDueDate matches the given date, newest update first.
	 */
	public static class ListAllDuePurchaseOrdersOperation extends AbstractReadListOperation<StoreSupply>{
		private Date dueDate;
		
		public ListAllDuePurchaseOrdersOperation(Date dueDate){
	        this.dueDate = dueDate;			
		}

		@Override
		public List<StoreSupply> performBusiness(EntityManager em) throws Exception {
			// Both bounds bind the same value as TemporalType.DATE, which sends only the date
			// part, so the two comparisons amount to matching that one date value.
			return this.getQuery(em,
					"SELECT s FROM StoreSupply s WHERE s.paymentDueDate >= :date1 AND s.paymentDueDate <= :date2 ORDER BY s.lastUpdatedTime DESC")
					.setParameter("date1", dueDate,TemporalType.DATE)
					.setParameter("date2", dueDate,TemporalType.DATE).getResultList();
		}
	}
	
	/**
	 * All entries in the range, over every supplier and cost sign, ordered by supplyDate rather
	 * than by lastUpdatedTime.
	 */
	public static class ListAllPurchaseOrdersByDateOperation extends DateBasedQueryOperation<StoreSupply>{
		private Date startDate;
		private Date endDate;
		
		public ListAllPurchaseOrdersByDateOperation(Date startDate, Date endDate){
			// Normalising here makes whole days the unit. Passing 3 March 14:00 and 5 March 08:00
			// yields bounds taken from the start of the 3rd and the end of the 5th.
			this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
			this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
		}

		@Override
		public List<StoreSupply> performBusiness(EntityManager em) throws Exception {
			List<StoreSupply> invoices  = this.getQuery(em,"SELECT s FROM StoreSupply s WHERE s.supplyDate >= :date1 AND s.supplyDate <= :date2 ORDER BY s.supplyDate DESC")
					.setParameter("date1", startDate,TemporalType.TIMESTAMP)
					.setParameter("date2", endDate,TemporalType.TIMESTAMP).getResultList();
			System.out.println(invoices);
			return invoices;
		}

		public Date getStartDate()         { return startDate; }
		/**
		 * The setters store values as given and skip the normalisation the constructor applies.
		 */
		public void setStartDate(Date s)   { startDate = s; }
		public Date getEndDate()           { return endDate; }
		public void setEndDate(Date e)     { endDate = e; }
	}
	
	/**
	 * Same normalised range as the previous class, keeping only entries with supplyCost >= 0.
	 */
	public static class ListAllNonReturnPurchaseOrdersByDateOperation extends DateBasedQueryOperation<StoreSupply>{
		private Date startDate;
		private Date endDate;
		
		public ListAllNonReturnPurchaseOrdersByDateOperation(Date startDate, Date endDate){
			this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
			this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
		}

		@Override
		public List<StoreSupply> performBusiness(EntityManager em) throws Exception {
			List<StoreSupply> invoices  = this.getQuery(em,
					"SELECT s FROM StoreSupply s WHERE s.supplyDate >= :date1 AND s.supplyDate <= :date2 AND s.supplyCost >= 0 ORDER BY s.supplyDate DESC")
					.setParameter("date1", startDate,TemporalType.TIMESTAMP)
					.setParameter("date2", endDate,TemporalType.TIMESTAMP).getResultList();
			System.out.println(invoices);
			return invoices;
		}

		public Date getStartDate()         { return startDate; }
		public void setStartDate(Date s)   { startDate = s; }
		public Date getEndDate()           { return endDate; }
		public void setEndDate(Date e)     { endDate = e; }
	}
	
/**
 * Same normalised range, keeping only entries with supplyCost < 0.
 */
public static class ListAllReturnPurchaseOrdersByDateOperation extends DateBasedQueryOperation<StoreSupply>{
		private Date startDate;
		private Date endDate;
		
		public ListAllReturnPurchaseOrdersByDateOperation(Date startDate, Date endDate){
			this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
			this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
		}

		@Override
		public List<StoreSupply> performBusiness(EntityManager em) throws Exception {
			List<StoreSupply> invoices  = this.getQuery(em,
					"SELECT s FROM StoreSupply s WHERE s.supplyDate >= :date1 AND s.supplyDate <= :date2 AND s.supplyCost < 0 ORDER BY s.supplyDate DESC")
					.setParameter("date1", startDate,TemporalType.TIMESTAMP)
					.setParameter("date2", endDate,TemporalType.TIMESTAMP).getResultList();
			System.out.println(invoices);
			return invoices;
		}

		public Date getStartDate()         { return startDate; }
		public void setStartDate(Date s)   { startDate = s; }
		public Date getEndDate()           { return endDate; }
		public void setEndDate(Date e)     { endDate = e; }
	}
	
	
	/**
	 * Range query with an optional filter on the user in setPreparedBy; the two-argument
	 * constructor leaves user null, so every entry in the range is returned.
	 */
	public static class ListAllPurchaseOrdersByDateByUserOperation extends DateBasedQueryOperation<StoreSupply>{
		private Date startDate;
		private Date endDate;
		private UserKeys user;
		
		public ListAllPurchaseOrdersByDateByUserOperation(Date startDate, Date endDate){
			this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
			this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
		}
		
		public ListAllPurchaseOrdersByDateByUserOperation(Date startDate, Date endDate, UserKeys user){
			this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
			this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
			this.user = user;
		}

		@Override
		public List<StoreSupply> performBusiness(EntityManager em) throws Exception {
			// With a user given, the inner JOIN on setPreparedBy leaves out entries that have no
			// preparer, then matches the preparer's id.
			if(user==null){	
			List<StoreSupply> invoices  = this.getQuery(em,
					"SELECT s FROM StoreSupply s WHERE s.supplyDate >= :date1 AND s.supplyDate <= :date2 ORDER BY s.supplyDate DESC")
					.setParameter("date1", startDate,TemporalType.TIMESTAMP)
					.setParameter("date2", endDate,TemporalType.TIMESTAMP).getResultList();
			System.out.println(invoices);
			return invoices;
			}else{
				List<StoreSupply> invoices  = this.getQuery(em,
						"SELECT s FROM StoreSupply s JOIN s.setPreparedBy u WHERE s.supplyDate >= :date1 AND s.supplyDate <= :date2 AND u.id=:uid ORDER BY s.supplyDate DESC")
						.setParameter("date1", startDate,TemporalType.TIMESTAMP)
						.setParameter("date2", endDate,TemporalType.TIMESTAMP).setParameter("uid", user.getId()).getResultList();
				System.out.println(invoices);
				return invoices;
			}
		}

		public Date getStartDate()         { return startDate; }
		public void setStartDate(Date s)   { startDate = s; }
		public Date getEndDate()           { return endDate; }
		public void setEndDate(Date e)     { endDate = e; }
	}
	
	
	
	/**
	 * Adds supplyCost over all of the supplier's entries, so negative entries lower the total:
	 * 1000 and -200 give 800. The result is null when the supplier has no entries.
	 */
	public static final class SumTotalPurchaseFromSupplier extends CountingDataOperation{

		private Supplier su;
		
		public SumTotalPurchaseFromSupplier(Supplier su) {
			this.su = su;
		}
		
		@Override
		public Long performBusiness(EntityManager em) throws Exception {
		   return (Long)getQuery(em, "SELECT SUM(s.supplyCost) FROM StoreSupply s WHERE s.supplier.id=:sid ").setParameter("sid", su.getId()).getSingleResult();
		}

	}
	
	/**
	 * Outstanding balance over entries whose orderStage equals the literal "DELIVERED"; other
	 * stages are ignored.
	 */
	public static final class SumTotalPayableFromSupplier extends CountingDataOperation{

		private Supplier su;
		
		public SumTotalPayableFromSupplier(Supplier su) {
			this.su = su;
		}
		
		@Override
		public Long performBusiness(EntityManager em) throws Exception {
		   // The sum is taken row by row: cost 1000 with 400 paid adds 600, and a delivered entry
		   // of -200 with 0 paid adds -200, for 400. No matching rows gives null, and a row with a
		   // null operand adds nothing, because the subtraction is null.
		   Long total = (Long)getQuery(em, "SELECT SUM(s.supplyCost - s.totalPaidAmount) FROM StoreSupply s WHERE s.supplier.id=:sid AND s.orderStage=:osg ")
				   .setParameter("sid", su.getId()).setParameter("osg","DELIVERED").getSingleResult();
		   return total;
		}

	}
	
	/**
	 * Adds totalPaidAmount over every entry of the supplier, whatever its stage or cost sign; null
	 * when there are no entries.
	 */
	public static final class SumTotalPaymentToSupplier extends CountingDataOperation{

		private Supplier su;
		
		public SumTotalPaymentToSupplier(Supplier su) {
			this.su = su;
		}
		
		@Override
		public Long performBusiness(EntityManager em) throws Exception {
		   Long total = (Long)getQuery(em, 
		    		"SELECT SUM( s.totalPaidAmount) FROM StoreSupply s WHERE s.supplier.id=:sid ")
			   .setParameter("sid", su.getId()).getSingleResult();
		   return total;
		}

	}

}
