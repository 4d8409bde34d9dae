package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.AccountClass;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import java.util.Date;
import java.util.List;

import javax.persistence.TemporalType;

/**
 * Holds nested operations that sum and list shop account chart entries by account type,
 * trace reference, date range, and staff user.
 */
public class AccountsManager {

	/**
	 * Running balance of one account for one trace reference, counting every entry up to and
	 * including endingDate. The sign follows the account class: ASSET balances are debits minus
	 * credits, and LIABILITY and EQUITY balances are credits minus debits.
	 */
	public static final class SumShopAccountByTraceInformationAtDateOperation extends AbstractReadDataOperation<Long> 
	{
		private String entryTraceRef;
		private ShopAccountType accountType;
		private Date endingDate;

    	/**
         * @param accountType - ShopAccountType
         * @param endingDate - Date
         */
        public SumShopAccountByTraceInformationAtDateOperation(ShopAccountType accountType, String entryTraceRef, Date endingDate) {
            this.entryTraceRef = entryTraceRef;
        	this.accountType = accountType;
        	this.endingDate = endingDate;        	
        }

        public Long performBusiness(javax.persistence.EntityManager em) throws Exception 
        {
        	Long l = 0L;
        	// The account classes are exclusive, so at most one of the three queries runs. Any
        	// other class skips all of them and the method returns 0.
        	if(accountType.getAccClass() == AccountClass.ASSET)
        	{
        		// Example: debits of 500 and 200 with a credit of 300 give an ASSET balance of
        		// 400. The same rows under a LIABILITY type would give -400.
        		l = (Long) getQuery(em, "SELECT SUM(s.debitAmount - s.creditAmount ) FROM ShopAccountChart s WHERE s.entryTraceRef=:ref AND s.accountId=:type AND s.entryTime <= :date").setParameter("ref", entryTraceRef).setParameter("date", endingDate, TemporalType.TIMESTAMP).setParameter("type", accountType.getAccountId()).getSingleResult();
        	}
        	if(accountType.getAccClass() == AccountClass.LIABILITY)
        	{
        		l = (Long) getQuery(em, "SELECT SUM(s.creditAmount - s.debitAmount ) FROM ShopAccountChart s WHERE s.entryTraceRef=:ref AND s.accountId=:type AND s.entryTime <= :date").setParameter("ref", entryTraceRef).setParameter("date", endingDate, TemporalType.TIMESTAMP).setParameter("type", accountType.getAccountId()).getSingleResult();
        	}
        	if(accountType.getAccClass() == AccountClass.EQUITY)
        	{
        		l = (Long) getQuery(em, "SELECT SUM(s.creditAmount - s.debitAmount ) FROM ShopAccountChart s WHERE s.entryTraceRef=:ref AND s.accountId=:type AND s.entryTime <= :date").setParameter("ref", entryTraceRef).setParameter("date", endingDate, TemporalType.TIMESTAMP).setParameter("type", accountType.getAccountId()).getSingleResult();
        	}
        	// SUM over no matching rows yields null rather than 0, so an account with no entries
        	// reports 0.
        	if(l == null)
        		return 0L;
            return l;
        }   
	}


	/**
	 * Balance of one account for one trace reference within a whole-day range, both ends
	 * inclusive. It uses the same per-class sign rule as the at-date variant.
	 */
	public static final class SumShopAccountByTraceInformationBtwDateOperation extends AbstractReadDataOperation<Long> 
	{
		private String entryTraceRef;
		private ShopAccountType accountType;
		private Date startingDate;
		private Date endingDate;

    	/**
         * @param accountType - ShopAccountType
         * @param endingDate - Date
         */
        public SumShopAccountByTraceInformationBtwDateOperation(ShopAccountType accountType, String entryTraceRef, Date startingDate, Date endingDate) {
            this.entryTraceRef = entryTraceRef;
        	this.accountType = accountType;
        	// Both bounds are widened to whole days before querying. Passing the same date as
        	// start and end therefore covers every entry made on that day, not just one instant.
        	this.startingDate = CommonDateUtils.beginningOfTheDayFromMidnight(startingDate);
        	this.endingDate = CommonDateUtils.endOfThisDateAtMidnight(endingDate);        	
        }

        public Long performBusiness(javax.persistence.EntityManager em) throws Exception 
        {
        	Long l = 0L;
        	if(accountType.getAccClass() == AccountClass.ASSET)
        	{
        		// The dates are bound as TIMESTAMP so that time of day takes part in the
        		// comparison. Without it, the end-of-day bound could lose its time part.
        		l = (Long) getQuery(em, 
        				"SELECT SUM(s.debitAmount - s.creditAmount ) FROM ShopAccountChart s " +
        				"WHERE s.entryTraceRef=:ref " +
        				"AND s.accountId=:type " +
        				"AND s.entryTime >=:stdate " +
        				"AND s.entryTime <=:endate").
        				setParameter("ref", entryTraceRef).
        				setParameter("stdate", startingDate, TemporalType.TIMESTAMP).
        				setParameter("endate", endingDate, TemporalType.TIMESTAMP).
        				setParameter("type", accountType.getAccountId()).
        				getSingleResult();
        	}
        	if(accountType.getAccClass() == AccountClass.LIABILITY)
        	{
        		l = (Long) getQuery(em, 
        				"SELECT SUM(s.creditAmount - s.debitAmount ) FROM ShopAccountChart s " +
        				"WHERE s.entryTraceRef=:ref " +
        				"AND s.accountId=:type " +
        				"AND s.entryTime >=:stdate " +
        				"AND s.entryTime <=:endate").
        				setParameter("ref", entryTraceRef).
        				setParameter("stdate", startingDate, TemporalType.TIMESTAMP).
        				setParameter("endate", endingDate, TemporalType.TIMESTAMP).
        				setParameter("type", accountType.getAccountId()).getSingleResult();
        	}
        	if(accountType.getAccClass() == AccountClass.EQUITY)
        	{
        		l = (Long) getQuery(em, 
        				"SELECT SUM(s.creditAmount - s.debitAmount ) FROM ShopAccountChart s " +
        				"WHERE s.entryTraceRef=:ref " +
        				"AND s.accountId=:type " +
        				"AND s.entryTime >=:stdate " +
        				"AND s.entryTime <=:endate").
        				setParameter("ref", entryTraceRef).
        				setParameter("stdate", startingDate, TemporalType.TIMESTAMP).
        				setParameter("endate", endingDate, TemporalType.TIMESTAMP).
        				setParameter("type", accountType.getAccountId()).getSingleResult();
        	}
        	// An empty range yields a null SUM, which is reported as 0.
        	if(l == null)
        		return 0L;
            return l;
        }   
	}


	/**
	 * Same as the between-dates balance, but limited to entries whose salesPerson is the given
	 * user. The join is an inner join, so entries with no salesPerson are never counted.
	 */
	public static final class SumShopAccountByTraceInformationBtwDateForUserOperation extends AbstractReadDataOperation<Long> 
	{
		private String entryTraceRef;
		private ShopAccountType accountType;
		private Date startingDate;
		private Date endingDate;
		private UserKeys user;

    	/**
         * @param accountType - ShopAccountType
         * @param endingDate - Date
         */
        public SumShopAccountByTraceInformationBtwDateForUserOperation(ShopAccountType accountType, String entryTraceRef, Date startingDate, Date endingDate, UserKeys user) {
            this.entryTraceRef = entryTraceRef;
        	this.accountType = accountType;
        	// Bounds are widened to the start and end of their days, as in the variant without a
        	// user.
        	this.startingDate = CommonDateUtils.beginningOfTheDayFromMidnight(startingDate);
        	this.endingDate = CommonDateUtils.endOfThisDateAtMidnight(endingDate);       
        	this.user = user;
        }

        public Long performBusiness(javax.persistence.EntityManager em) throws Exception 
        {
        	Long l = 0L;
        	if(accountType.getAccClass() == AccountClass.ASSET)
        	{
        		l = (Long) getQuery(em, 
        				"SELECT SUM(s.debitAmount - s.creditAmount ) FROM ShopAccountChart s JOIN s.salesPerson t" +
        				" WHERE s.entryTraceRef=:ref " +
        				"AND s.accountId=:type " +
        				"AND s.entryTime >=:stdate " +
        				"AND s.entryTime <=:endate " +
        				" AND t.id=:tid").
        				setParameter("ref", entryTraceRef).
        				setParameter("tid", user.getId()).
        				setParameter("stdate", startingDate, TemporalType.TIMESTAMP).
        				setParameter("endate", endingDate, TemporalType.TIMESTAMP).
        				setParameter("type", accountType.getAccountId()).
        				getSingleResult();
        	}
        	if(accountType.getAccClass() == AccountClass.LIABILITY)
        	{
        		l = (Long) getQuery(em, 
        				"SELECT SUM(s.creditAmount - s.debitAmount ) FROM ShopAccountChart s JOIN s.salesPerson t" +
        				" WHERE s.entryTraceRef=:ref " +
        				"AND s.accountId=:type " +
        				"AND s.entryTime >=:stdate " +
        				"AND s.entryTime <=:endate " +
        				" AND t.id=:tid").
        				setParameter("ref", entryTraceRef).
        				setParameter("tid", user.getId()).
        				setParameter("stdate", startingDate, TemporalType.TIMESTAMP).
        				setParameter("endate", endingDate, TemporalType.TIMESTAMP).
        				setParameter("type", accountType.getAccountId()).getSingleResult();
        	}
        	if(accountType.getAccClass() == AccountClass.EQUITY)
        	{
        		l = (Long) getQuery(em, 
        				"SELECT SUM(s.creditAmount - s.debitAmount ) FROM ShopAccountChart s JOIN s.salesPerson t" +
        				" WHERE s.entryTraceRef=:ref " +
        				"AND s.accountId=:type " +
        				"AND s.entryTime >=:stdate " +
        				"AND s.entryTime <=:endate " +
        				"AND t.id=:tid").
        				setParameter("ref", entryTraceRef).
        				setParameter("tid", user.getId()).
        				setParameter("stdate", startingDate, TemporalType.TIMESTAMP).
        				setParameter("endate", endingDate, TemporalType.TIMESTAMP).
        				setParameter("type", accountType.getAccountId()).getSingleResult();
        	}
        	// If the user has no matching entries, the result is 0, not null.
        	if(l == null)
        		return 0L;
            return l;
        }   
	}

	
	/**
	 * Lists one account's entries for a single entryDate, oldest entryTime first. The constructor
	 * sets both dates to today.
	 */
	public static final class ListAllEntriesForTodayAccount extends DateBasedQueryOperation<ShopAccountChart> 
	{
		private ShopAccountType accountType;
		private Date startDate;
		private Date endDate;
		
    	public ListAllEntriesForTodayAccount(ShopAccountType accountType) {
    		this.accountType = accountType;
    		this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight();
    		this.endDate = CommonDateUtils.endOfTheDayAtMidnight();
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

		public List<ShopAccountChart> performBusiness(javax.persistence.EntityManager em) throws Exception 
        {
            // Only endDate reaches the query, and it is matched for equality against entryDate.
            // setEndDate therefore chooses the day that is listed.
            return getQuery(em, "SELECT s FROM ShopAccountChart s WHERE " +
        			"s.accountId=:type AND s.entryDate=:date ORDER BY s.entryTime ASC" ).
            		setParameter("date", endDate).
            		setParameter("type", accountType.getAccountId()).getResultList();
        }
	}	

	/**
	 * Lists every entry of one account whose entryTime is at or before endDate. No ORDER BY is
	 * given, so row order is up to the database.
	 */
	public static final class ListAllEntriesForAccountAccount extends DateBasedQueryOperation<ShopAccountChart> 
	{
		private ShopAccountType accountType;
		private Date startDate;
		private Date endDate;
		
    	public ListAllEntriesForAccountAccount(ShopAccountType accountType, Date endDate) {
    		this.accountType = accountType;
    		this.endDate = endDate;
    	}
    	
    	public ListAllEntriesForAccountAccount(ShopAccountType accountType) {
    		this.accountType = accountType;
    		this.startDate = new Date();
    		this.endDate = new Date();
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

		public List<ShopAccountChart> performBusiness(javax.persistence.EntityManager em) throws Exception 
        {
            // endDate is used as given, not widened to the end of its day. Entries later on that
            // same day are left out.
            return getQuery(em, "SELECT s FROM ShopAccountChart s WHERE " +
        			"s.accountId=:type AND s.entryTime <= :date" ).
            		setParameter("type", accountType.getAccountId()).
            		setParameter("date", endDate, TemporalType.TIMESTAMP).
            		getResultList();
        }
	}
	
	
	/**
	 * Lists entries of the VAT payable and VAT rebate accounts together within an inclusive range,
	 * ordered by entryTime.
	 */
	public static final class ListAllVATRelatedAccountForDate extends DateBasedQueryOperation<ShopAccountChart> 
	{
		private Date startDate;
		private Date endDate;

    	public ListAllVATRelatedAccountForDate(Date startDate, Date endDate) {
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

		public List<ShopAccountChart> performBusiness(javax.persistence.EntityManager em) throws Exception 
        {
            // The dates are bound exactly as passed, with no widening to whole days. A caller
            // wanting full days must supply the day boundaries itself.
            return getQuery(em, 
            		"SELECT s FROM ShopAccountChart s WHERE " +
            		"(s.accountId=:type1 OR s.accountId=:type2) " +
            		"AND s.entryTime >=:date1 AND s.entryTime <= :date2 " +
            		"ORDER BY s.entryTime ASC").
            		setParameter("date1", startDate).
            		setParameter("date2", endDate).
            		setParameter("type1", ShopAccountType.VAT_PAYABLE.getAccountId()).
            		setParameter("type2", ShopAccountType.VAT_REBATE.getAccountId()).
            		getResultList();
        }
	}
	
	
	
	/**
	 * Lists one staff user's entries in one account for an exact entryDate, oldest entryTime
	 * first. Only entries that have a salesPerson can match.
	 */
	public static final class ListAllEntriesForTodayFromStaffAccount extends AbstractReadListOperation<ShopAccountChart>
	{
		private ShopAccountType accountType;
		private UserKeys ukeys;
		private Date date;

    	/**
    	 * Get the List of ShopAccountChart entries of a staff user for the given date.
    	 * @param accountType  ShopAccountType 
    	 */
    	public ListAllEntriesForTodayFromStaffAccount(ShopAccountType accountType, UserKeys uk, Date date) {
    		this.accountType = accountType;
    		this.ukeys = uk;
    		this.date = date;
    	}
		
		public List<ShopAccountChart> performBusiness(javax.persistence.EntityManager em) throws Exception
		{
            return getQuery(em, "SELECT s FROM ShopAccountChart s JOIN s.salesPerson t WHERE " +
            		"s.accountId=:type " +
            		"AND s.entryDate=:date " +
            		"AND t.id=:tid " +
            		"ORDER BY s.entryTime ASC" ).
            		setParameter("date", date).
            		setParameter("tid", ukeys.getId()).
            		setParameter("type", accountType.getAccountId()).getResultList();
		}
	}

	/**
	 * Total credits one staff user posted to one account within an inclusive range. The dates are
	 * used exactly as passed.
	 */
	public static final class SumCreditEntriesForTodayFromStaffAccount extends AbstractReadDataOperation<Long>
	{
		private ShopAccountType accountType;
		private UserKeys ukeys;
		private Date startDate;
		private Date endDate;

    	public SumCreditEntriesForTodayFromStaffAccount(ShopAccountType accountType, UserKeys uk, Date startDate, Date endDate) {
    		this.accountType = accountType;
    		this.ukeys = uk;
    		this.startDate = startDate;
    		this.endDate = endDate;
    	}
		
		public Long performBusiness(javax.persistence.EntityManager em) throws Exception
		{
            // The result is not mapped to 0. When nothing matches, SUM gives null and that null is
            // returned.
            return (Long) getQuery(em, 
            		"SELECT SUM(s.creditAmount) FROM ShopAccountChart s JOIN s.salesPerson t WHERE " +
            		"s.accountId=:type " +
            		"AND s.entryTime >=:date1 AND s.entryTime <= :date2 " +
            		"AND t.id=:tid" ).
            		setParameter("date1", startDate).
            		setParameter("date2", endDate).
            		setParameter("tid", ukeys.getId()).
            		setParameter("type", accountType.getAccountId()).
            		getSingleResult();
		}
	}
	
	/**
	 * Total debits one staff user posted to one account within an inclusive range. The dates are
	 * used exactly as passed.
	 */
	public static final class SumDebitEntriesForTodayFromStaffAccount extends AbstractReadDataOperation<Long>
	{
		private ShopAccountType accountType;
		private UserKeys ukeys;
		private Date startDate;
		private Date endDate;

    	public SumDebitEntriesForTodayFromStaffAccount(ShopAccountType accountType, UserKeys uk, Date startDate, Date endDate) {
    		this.accountType = accountType;
    		this.ukeys = uk;
    		this.startDate = startDate;
    		this.endDate = endDate;
    	}
		
		public Long performBusiness(javax.persistence.EntityManager em) throws Exception
		{
            // As with the credit sum, no matching rows gives a null result.
            return (Long)getQuery(em, 
            		"SELECT SUM(s.debitAmount) FROM ShopAccountChart s JOIN s.salesPerson t WHERE " +
            		"s.accountId=:type " +
            		"AND s.entryTime >=:date1 AND s.entryTime <= :date2 " +
            		"AND t.id=:tid " ).
            		setParameter("date1", startDate).
            		setParameter("date2", endDate).
            		setParameter("tid", ukeys.getId()).
            		setParameter("type", accountType.getAccountId()).
            		getSingleResult();
		}
	}

	
	
	
	/**
	 * Physical cash held by one staff user: the combined debit-minus-credit balance of the cash
	 * and petty cash accounts across all dates.
	 */
	public static final class SumPhysicalCashUserKeysOperation extends CountingDataOperation
	{
		private UserKeys ukeys;

    	public SumPhysicalCashUserKeysOperation(UserKeys u) {
    		this.ukeys = u;
    	}
	
		public Long performBusiness(javax.persistence.EntityManager em) throws Exception 
        {
			// Any failure while querying is reported as a balance of 0, the same value as having
			// no entries.
			try{
				Long val = (Long) getQuery(em, 
						"SELECT SUM(s.debitAmount - s.creditAmount) FROM ShopAccountChart s JOIN s.salesPerson t WHERE " +
						"(s.accountId=:type1 OR s.accountId=:type2) " + 
						" AND t.id=:tid " ).
								setParameter("type1", ShopAccountType.CASH_ACCOUNT.getAccountId()).
								setParameter("type2", ShopAccountType.PETTY_CASH_ACCOUNT.getAccountId()).
								setParameter("tid", ukeys.getId()).getSingleResult();
				if(val != null)
					return val;
				else
					return 0L;
			}catch(Exception e){return 0L;}
        }
	}

	/**
	 * Petty cash balance of one staff user across all dates, computed as debits minus credits.
	 */
	public static final class SumPettyPhysicalCashUserKeysOperation extends CountingDataOperation
	{
		private UserKeys ukeys;
    	public SumPettyPhysicalCashUserKeysOperation(UserKeys u) {
    		this.ukeys = u;
    	}
	
		public Long performBusiness(javax.persistence.EntityManager em) throws Exception 
        {
			// Failures and empty results both come back as 0.
			try{
				Long val = (Long) getQuery(em, 
						"SELECT SUM(s.debitAmount - s.creditAmount) FROM ShopAccountChart s JOIN s.salesPerson t WHERE " +
						" s.accountId=:type2 AND t.id=:tid " ).
								setParameter("type2", ShopAccountType.PETTY_CASH_ACCOUNT.getAccountId()).
								setParameter("tid", ukeys.getId()).getSingleResult();
				if(val != null)
					return val;
				else
					return 0L;
			}catch(Exception e){return 0L;}
        }
	}
	
	/**
	 * Petty cash balance of one staff user up to the end of the given day.
	 */
	public static final class SumPettyCashUserKeysTillDateOperation extends CountingDataOperation
	{
		private UserKeys ukeys;
		private Date date;
    	public SumPettyCashUserKeysTillDateOperation(UserKeys u, Date date) {
    		this.ukeys = u;
    		// The date is moved to the end of its day, so entries made later on that day are still
    		// counted.
    		this.date = CommonDateUtils.endOfThisDateAtMidnight(date);
    	}
	
		public Long performBusiness(javax.persistence.EntityManager em) throws Exception 
        { 
			// A failure prints its stack trace and reports 0.
			try{	
				System.out.println("Date: "+this.date);
				
				Long pttyval = (Long) getQuery(em, 
							"SELECT SUM(s.debitAmount - s.creditAmount) FROM ShopAccountChart s JOIN s.salesPerson t WHERE " +
									"  s.accountId=:type AND t.id=:tid AND  s.entryTime <= :date2 " ).
											setParameter("date2", date).
											setParameter("tid", ukeys.getId()).
											setParameter("type", ShopAccountType.PETTY_CASH_ACCOUNT.getAccountId()).getSingleResult();
				System.out.println("Val pttyval; "+ pttyval);				
				if(pttyval !=null)
					return pttyval;
				else
					return 0L;
			}catch(Exception e){e.printStackTrace(); return 0L;}
        }
	}
	
	/**
	 * Petty cash movement of one staff user within a whole-day range, computed as debits minus
	 * credits.
	 */
	public static final class SumPettyCashUserKeysForPeriodOperation extends CountingDataOperation
	{
		private UserKeys ukeys;
		private Date startdate;
		private Date enddate;
    	public SumPettyCashUserKeysForPeriodOperation(UserKeys u, Date startdate, Date enddate) {
    		this.ukeys = u;
    		// Both ends are widened to whole days. Example: the same date for both gives that
    		// single day's net petty cash.
    		this.startdate = CommonDateUtils.beginningOfTheDayFromMidnight(startdate);
    		this.enddate = CommonDateUtils.endOfThisDateAtMidnight(enddate);
    	}
	
		public Long performBusiness(javax.persistence.EntityManager em) throws Exception 
        { 
			try{	
				Long pttyval = (Long) getQuery(em, 
							"SELECT SUM(s.debitAmount - s.creditAmount) FROM ShopAccountChart s JOIN s.salesPerson t WHERE " +
									"  s.accountId=:type AND t.id=:tid AND  s.entryTime >= :date1 AND s.entryTime <= :date2 " ).
											setParameter("date1", startdate, TemporalType.TIMESTAMP).
											setParameter("date2", enddate,  TemporalType.TIMESTAMP).
											setParameter("tid", ukeys.getId()).
											setParameter("type", ShopAccountType.PETTY_CASH_ACCOUNT.getAccountId()).getSingleResult();
				
				
				System.out.println("Val pttyval; "+ pttyval);				
				if(pttyval !=null)
					return pttyval;
				else
					return 0L;
			}catch(Exception e){e.printStackTrace(); return 0L;}
        }
	}
	

	
	/**
	 * POS account balance of one staff user up to the end of the given day, computed as debits
	 * minus credits.
	 */
	public static final class SumPOSBalanceUserKeysTillDateOperation extends CountingDataOperation
	{
		private UserKeys ukeys;
		private Date date;
    	public SumPOSBalanceUserKeysTillDateOperation(UserKeys u, Date date) {
    		this.ukeys = u;
    		// The date is moved to the end of its day, so the balance includes every entry made on
    		// that date.
    		this.date = CommonDateUtils.endOfThisDateAtMidnight(date);
    	}
	
		public Long performBusiness(javax.persistence.EntityManager em) throws Exception 
        { 
			// A failure prints its stack trace and reports 0, as does an empty result.
			try{	
				System.out.println("Date: "+this.date);
				
				Long pttyval = (Long) getQuery(em, 
							"SELECT SUM(s.debitAmount - s.creditAmount) FROM ShopAccountChart s JOIN s.salesPerson t WHERE " +
									"  s.accountId=:type AND t.id=:tid AND  s.entryTime <= :date2 " ).
											setParameter("date2", date).
											setParameter("tid", ukeys.getId()).
											setParameter("type", ShopAccountType.POS_ACCOUNT.getAccountId()).getSingleResult();
				System.out.println("Val pttyval; "+ pttyval);				
				if(pttyval !=null)
					return pttyval;
				else
					return 0L;
			}catch(Exception e){e.printStackTrace(); return 0L;}
        }
	}

}
