/*
 * Groups the read operations that load customers, either as full Customer entities, as bare ids,
 * or as SimpleCustomer projections of id, name and mobile phone. The nested classes work
 * independently: constructor arguments are stored in fields and bound as query parameters when
 * performBusiness runs against the supplied EntityManager. Several list queries read only a fixed
 * first page from offset 0 (500, 50 or 200 rows), and the single-entity loaders differ in how they
 * handle a missing match. The date-range classes normalise their bounds through CommonDateUtils,
 * except the register-on-date view, which builds a 24-hour window from the given instant.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.Customer;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListCustomerOperation extends AbstractReadListOperation<Customer> {

	// Fetch 500 objects per time
	@Override
	public List<Customer> performBusiness(EntityManager em) throws Exception {
		// Returns at most the 500 most recently registered customers; because the offset is fixed
		// at 0, later rows cannot be reached through this class.
		return getQuery(
				em,
				"SELECT c FROM Customer c ORDER BY c.registerDate DESC").setFirstResult(0).setMaxResults(500).getResultList();
	}

	// 500 objects per time
	public static class ListCustomerNotStaffOperation extends AbstractReadListOperation<Customer> {

		@Override
		public List<Customer> performBusiness(EntityManager em) throws Exception {
			// Keeps only non-proxy customers (salesCustProxy false), ordered by relevance
			// ascending and capped at the first 500 rows.
			return getQuery(
					em,
					"SELECT c FROM Customer c WHERE c.salesCustProxy =:op ORDER BY c.relevance ASC").setParameter("op", Boolean.FALSE).setFirstResult(0).setMaxResults(500).getResultList();
		}
	}
	
	//Customer by Type
	public static class ListCustomerWithAccountTypeOperation extends AbstractReadListOperation<Customer> {

		private String accountType;
		
		public ListCustomerWithAccountTypeOperation(String accountType) {
			this.accountType = accountType;
		}
		
		@Override
		public List<Customer> performBusiness(EntityManager em) throws Exception {
			// Uses the same proxy filter and ordering as above, restricted to one accountType and
			// capped at 50 rows.
			return getQuery(
					em,
					"SELECT c FROM Customer c WHERE c.salesCustProxy =:op AND c.accountType=:acc ORDER BY c.relevance ASC").setParameter("op", Boolean.FALSE).setParameter("acc", accountType).setFirstResult(0).setMaxResults(50).getResultList();
		}
	}
	
	public static class ListCustomersNotSynchedOnlineOperation extends AbstractReadListOperation<Customer> {

		@Override
		public List<Customer> performBusiness(EntityManager em) throws Exception {
			// A customer counts as not synched when the flag is either NULL or false, so rows
			// where the flag was never set are included along with those set to false.
			return getQuery(
					em,
					"SELECT c FROM Customer c WHERE c.synchedOnline IS NULL OR c.synchedOnline=:state").setParameter("state", Boolean.FALSE).getResultList();
		}
	}
	
	/**
	 * Unlike the paged lists above, this returns every customer id in one list.
	 */
	public static final class ListCustomerIdOperation extends AbstractReadListOperation<Long> {

		@Override
		public List<Long> performBusiness(EntityManager em) throws Exception {
			return getQuery(
					em,
					"SELECT c.id FROM Customer c").getResultList();
		}	
	}
	
	/**
	 * Unpaged: loads every Customer entity in one list.
	 */
	public static final class ListCustomerRecordsOperation extends AbstractReadListOperation<Customer> {

		@Override
		public List<Customer> performBusiness(EntityManager em) throws Exception {
			return getQuery(
					em,
					"SELECT c FROM Customer c").getResultList();
		}	
	}
	
	public static class QuickListAllCustomersOperation extends AbstractReadListOperation<SimpleCustomer> {

		@Override
		public List<SimpleCustomer> performBusiness(EntityManager em) throws Exception {
			// The NEW projection builds SimpleCustomer objects directly, so no Customer entities
			// are loaded. The result is capped at 200 rows and has no ORDER BY, so the database
			// decides which 200 are returned.
			return getQuery(
					em,
					"SELECT NEW com.daldevex.salespoint.operations.customer.SimpleCustomer(c.id,c.customerName,c.mobilePhone) FROM Customer c")
					.setFirstResult(0).setMaxResults(200).getResultList();
		}
	}
	
	public static class LoadCustomerByIdOperation extends AbstractReadDataOperation<Customer>
    {

        private Long customerId;

        public LoadCustomerByIdOperation(Long customerId) {
            this.customerId = customerId;
        }

        @Override
        public Customer performBusiness(EntityManager em)
                throws Exception
        {
            // getSingleResult throws NoResultException when the id does not exist, so callers get
            // an exception rather than null.
            return (Customer) getQuery(
            		em,
    				"SELECT c FROM Customer c WHERE c.id=:id").setParameter("id", customerId).getSingleResult();
        }
    }
	
	public static class LoadCustomerByCardNoOperation extends AbstractReadDataOperation<Customer>
    {

        private String cardNo;

        public LoadCustomerByCardNoOperation(String cardNo) {
            this.cardNo = cardNo;
        }

        @Override
        public Customer performBusiness(EntityManager em)
                throws Exception
        {
        	List<Customer> custs =  getQuery(
            		em,
    				"SELECT c FROM Customer c WHERE c.dabarSHCardNo=:card").setParameter("card", cardNo).getResultList();
            // An unknown card number returns null instead of throwing. If several customers share
            // the card number, the first row returned wins, and with no ORDER BY that order is not
            // fixed.
            if(custs.isEmpty()) {
            	return null;
            }
            return custs.get(0);
        }
    }
	
	public static class LoadCustomerViewByIdOperation extends AbstractReadDataOperation<SimpleCustomer>
    {

        private Long customerId;

        public LoadCustomerViewByIdOperation(Long customerId) {
            this.customerId = customerId;
        }

        @Override
        public SimpleCustomer performBusiness(EntityManager em)
                throws Exception
        {
            // Performs the same id lookup as LoadCustomerByIdOperation but as a projection; a
            // missing id throws NoResultException from getSingleResult.
            return (SimpleCustomer) getQuery(
            		em,
    				"SELECT NEW com.daldevex.salespoint.operations.customer.SimpleCustomer(c.id,c.customerName,c.mobilePhone) FROM Customer c WHERE c.id=:id").setParameter("id", customerId).getSingleResult();
        }
    }
	
	public static class ListCustomerRegisteredonDateOperation extends AbstractReadListOperation<SimpleCustomer> {

		private Date registerDate;
		private Date registerDate2;
		
		public ListCustomerRegisteredonDateOperation(Date registerDate) {
			this.registerDate = registerDate;
			Calendar c = Calendar.getInstance();
			c.setTime(registerDate);
			// The window is the given instant plus one calendar day and is not aligned to
			// midnight. For example, 10 May 14:30 gives an end of 11 May 14:30. On 31 January, the
			// lenient Calendar rolls day 32 over to 1 February.
			c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH)+1);
			this.registerDate2 = c.getTime();
		}
		
		@Override
		public List<SimpleCustomer> performBusiness(EntityManager em) throws Exception {
			// BETWEEN is inclusive at both ends, so a customer registered exactly at date2 is also
			// returned.
			return getQuery(
					em,
					"SELECT NEW com.daldevex.salespoint.operations.customer.SimpleCustomer(c.id,c.customerName,c.mobilePhone) FROM Customer c WHERE c.registerDate BETWEEN :date1 AND :date2 ORDER BY c.customerName ASC")
					.setParameter("date1", registerDate).setParameter("date2", registerDate2).getResultList();
		}
	}
	
	public static class ListCustomerRegisteredBtwOperation extends AbstractReadListOperation<Customer> {

		private Date startdate,endDate;
		
		public ListCustomerRegisteredBtwOperation(Date startdate,Date endDate) {
			this.startdate = CommonDateUtils.beginningOfTheDayFromMidnight(startdate);
			// The end bound comes from endOfThisDateAtMidnight, a different helper from the
			// endOfTheDayFromMidnight used by other operations in this package.
			this.endDate = CommonDateUtils.endOfThisDateAtMidnight(endDate);
		}
		
		@Override
		public List<Customer> performBusiness(EntityManager em) throws Exception {
			return getQuery(
					em,
					"SELECT  c FROM Customer c WHERE c.registerDate >= :date1 AND  c.registerDate <= :date2 ORDER BY c.customerName ASC")
					.setParameter("date1", startdate).setParameter("date2", endDate).getResultList();
		}
	}
	
	public static class ListCustomerLoyaltyBtwOperation extends AbstractReadListOperation<Customer> {

		private Date startdate,endDate;
		
		public ListCustomerLoyaltyBtwOperation(Date startdate,Date endDate) {
			this.startdate = CommonDateUtils.beginningOfTheDayFromMidnight(startdate);
			// Normalises the bounds with the same two helpers as
			// ListCustomerRegisteredBtwOperation, but applies them to loyaltyStatusDate.
			this.endDate = CommonDateUtils.endOfThisDateAtMidnight(endDate);
		}
		
		@Override
		public List<Customer> performBusiness(EntityManager em) throws Exception {
			// The range comparisons never hold for a null loyaltyStatusDate, so the explicit IS
			// NOT NULL test adds no further restriction.
			return getQuery(
					em,
					"SELECT  c FROM Customer c WHERE c.loyaltyStatusDate IS NOT NULL AND c.loyaltyStatusDate >= :date1 AND  c.loyaltyStatusDate <= :date2 ORDER BY c.customerName ASC")
					.setParameter("date1", startdate).setParameter("date2", endDate).getResultList();
		}
	}
	
	public static class ListFullCustomerRegisteredonDateOperation extends AbstractReadListOperation<Customer> {

		private Date registerDate;
		
		public ListFullCustomerRegisteredonDateOperation(Date registerDate) {
			this.registerDate = registerDate;
		}
		
		@Override
		public List<Customer> performBusiness(EntityManager em) throws Exception {
			// The bounds are derived from the stored date on each call rather than in the
			// constructor. Given the same date for both ends, the result matches
			// ListCustomerRegisteredBtwOperation.
			return getQuery(
					em,
					"SELECT c FROM Customer c WHERE c.registerDate >= :date1 AND c.registerDate <= :date2 ORDER BY c.customerName ASC")
					.setParameter("date1", CommonDateUtils.beginningOfTheDayFromMidnight(registerDate)).setParameter("date2", CommonDateUtils.endOfThisDateAtMidnight(registerDate)).getResultList();
		}
	}
}
