/*
 * Read-only JPQL queries over CustomerBonus rows: sums of points or of values for a customer, a
 * cashier or a date range, and lists of entries. Most of them filter on claimed = false, so they
 * cover only outstanding entries. ListBonusesForSalesTransaction, UnSynchedBonusesReport and
 * ListBonusesHistoryForCustomer ignore that flag. Each class takes its filters through the
 * constructor and runs one query in performBusiness with the caller's EntityManager. The summing
 * classes return a Long, and all but the two date-range sums turn the null that SUM gives over no
 * rows into 0.
 */
package com.daldevex.salespoint.operations.customer.bonus;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerBonus;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

/**
 * Sums bonusPoint, the point count, over one customer's unclaimed entries. The currency balance
 * comes from SumTotalCreditDueForCustomer instead.
 */
public class SumPointsForCustomer extends CountingDataOperation {
    private Long customerId;
    public SumPointsForCustomer(Long customerId) {
        this.customerId = customerId;
    }

    @Override
    public Long performBusiness(EntityManager em) throws Exception {
        
        // SUM over no matching rows yields null rather than 0, hence the check below.
        String query = "SELECT SUM(b.bonusPoint) FROM Customer c JOIN c.customerBonuss b WHERE c.id=:cid AND b.claimed=:cla";
        Long value = (Long) getQuery(em, query).setParameter("cid", customerId).setParameter("cla", false).getSingleResult();
        if (value == null) {
            return 0L;
        }
        return value;
    }
    
    
    
    /**
     * Currency balance: sums bonusValue over unclaimed entries, so negative debit and coupon
     * entries reduce it. Example: entries of +2000, +500 and -1200 give 1300.
     */
    public static class SumTotalCreditDueForCustomer extends CountingDataOperation {
    	private Long customerId;
    	public SumTotalCreditDueForCustomer(Long customerId) {
    		this.customerId = customerId;
		}
    	/**
    	 * Only the customer's id is kept, read once here.
    	 */
    	public SumTotalCreditDueForCustomer(Customer customer) {
    		this.customerId = customer.getId();
		}
		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			 String query = "SELECT SUM(b.bonusValue) FROM Customer c JOIN c.customerBonuss b WHERE c.id=:cid AND b.claimed=:cla";
		        Long value = (Long) getQuery(em, query).setParameter("cla", false).setParameter("cid", customerId).getSingleResult();
		        if (value == null) {
		            return 0L;
		        }
		        return value;
		}

	}
    /**
     * Sums the sub-totals of this customer's sales whose cart number appears as relatedSales on
     * any unclaimed bonus entry.
     */
    public static class SumTotalSalesVolumeForRewardPointsDueForCustomer extends CountingDataOperation {
    	private Long customerId;
    	public SumTotalSalesVolumeForRewardPointsDueForCustomer(Long customerId) {
    		this.customerId = customerId;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			 String query = "SELECT SUM(s.totalSubTotalAmount) FROM Sales s JOIN s.customer c" +
			 		" WHERE c.id=:cid AND s.cartNumber IN " +
			 		"(SELECT b.relatedSales FROM CustomerBonus b WHERE b.claimed=:cla)";
		        Long value = (Long) getQuery(em, query).setParameter("cla", false).setParameter("cid", customerId).getSingleResult();
		        if (value == null) {
		            return 0L;
		        }
		        return value;
		}

	}
    
	/**
	 * Same query as the outer SumPointsForCustomer: total bonusPoint over unclaimed entries, or 0
	 * when there are none.
	 */
	public static class SumTotalPointsDueForCustomer extends CountingDataOperation {
    	private Long customerId;
    	public SumTotalPointsDueForCustomer(Long customerId) {
    		this.customerId = customerId;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			 String query = "SELECT SUM(b.bonusPoint) FROM Customer c JOIN c.customerBonuss b WHERE c.id=:cid AND b.claimed=:cla";
		        Long value = (Long) getQuery(em, query).setParameter("cla", false).setParameter("cid", customerId).getSingleResult();
		        if (value == null) {
		            return 0L;
		        }
		        return value;
		}

	}
	public static class ListBonusesForCustomer extends AbstractReadListOperation<CustomerBonus> {
        private Long customerId;
        public ListBonusesForCustomer(Long customerId) {
            this.customerId = customerId;
        }

        @Override
        public List<CustomerBonus> performBusiness(EntityManager em) throws Exception {

            // Newest entries come first, by dateOfBonus.
            String query = "SELECT b FROM Customer c JOIN c.customerBonuss b WHERE c.id=:cid AND b.claimed=:cla ORDER BY b.dateOfBonus DESC";

            return getQuery(em, query).setParameter("cla", false).setParameter("cid", customerId).getResultList();
        }
    }
    
    
    
    
    public static class ListBonusesForCustomerByDate extends AbstractReadListOperation<CustomerBonus> {
        private Long customerId;
		private Date startDate;
		private Date endDate;
        public ListBonusesForCustomerByDate(Long customerId, Date startDate, Date endDate) {
            this.customerId = customerId;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public List<CustomerBonus> performBusiness(EntityManager em) throws Exception {

            // Both bounds are inclusive and compared as timestamps, so an endDate at midnight
            // leaves out entries from later that day.
            String query = "SELECT b FROM Customer c JOIN c.customerBonuss b" +
            		" WHERE c.id=:cid AND b.claimed=:cla" +
            		" AND b.dateOfBonus >= :startDate AND b.dateOfBonus <= :endDate";

            return getQuery(em, query).setParameter("cla", false)
            .setParameter("startDate", startDate, TemporalType.TIMESTAMP)
            .setParameter("endDate", endDate, TemporalType.TIMESTAMP)
            .setParameter("cid", customerId).getResultList();
        }
    }
    
    
    public static class SumBonusesForCustomerByDate extends CountingDataOperation {
        private Long customerId;
		private Date startDate;
		private Date endDate;
        public SumBonusesForCustomerByDate(Long customerId, Date startDate, Date endDate) {
            this.customerId = customerId;
            this.startDate = startDate;
            this.endDate = endDate;
        }

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
					 // No null check follows, so a range with no matching unclaimed entries
					 // returns null instead of 0.
					 String query = "SELECT SUM(b.bonusValue) FROM Customer c JOIN c.customerBonuss b" +
					 		" WHERE c.id=:cid AND b.claimed=:cla" +
					 		" AND b.dateOfBonus >= :startDate AND b.dateOfBonus <= :endDate";
				        return (Long) getQuery(em, query)
				        					.setParameter("cla", false)
				        					.setParameter("startDate", startDate, TemporalType.TIMESTAMP)
				        		            .setParameter("endDate", endDate, TemporalType.TIMESTAMP)
				        		            .setParameter("cid", customerId)
				        							.getSingleResult();
		}

	}
    /**
     * Sums bonusValue over unclaimed entries recorded by one staff member within an inclusive date
     * range, matching on the id of the UserKeys passed in.
     */
    public static class SumBonusesAwardedForCashierByDate extends CountingDataOperation {
		private Date startDate;
		private Date endDate;
		private UserKeys staffId;
        public SumBonusesAwardedForCashierByDate(UserKeys staffId, Date startDate, Date endDate) {
            this.staffId = staffId;
            this.startDate = startDate;
            this.endDate = endDate;
        }

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
					 String query = "SELECT SUM(b.bonusValue) FROM CustomerBonus b JOIN b.staff s" +
					 		" WHERE s.id=:cid AND b.claimed=:cla" +
					 		" AND b.dateOfBonus >= :startDate AND b.dateOfBonus <= :endDate";
				        // Returns null, not 0, when nothing matches, and staffId must be non-null
				        // because its id is read here.
				        return (Long) getQuery(em, query)
				        					.setParameter("cla", false)
				        					.setParameter("startDate", startDate, TemporalType.TIMESTAMP)
				        		            .setParameter("endDate", endDate, TemporalType.TIMESTAMP)
				        		            .setParameter("cid", staffId.getId())
				        							.getSingleResult();
		}

	}
    
/**
 * Unclaimed entries of every customer dated between the two bounds, both inclusive.
 */
public static class ListBonusesByDate extends AbstractReadListOperation<CustomerBonus> {
		private Date startDate;
		private Date endDate;
        public ListBonusesByDate(Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public List<CustomerBonus> performBusiness(EntityManager em) throws Exception {

            String query = "SELECT b FROM CustomerBonus b" +
            		" WHERE b.claimed=:cla" +
            		" AND b.dateOfBonus >= :startDate AND b.dateOfBonus <= :endDate";

            return getQuery(em, query)
            .setParameter("startDate", startDate, TemporalType.TIMESTAMP)
            .setParameter("endDate", endDate, TemporalType.TIMESTAMP)
            .setParameter("cla", false)
            .getResultList();
        }
    }
    
    /**
     * Matches relatedSales exactly and includes claimed entries. Debit entries, which keep the
     * cart in relatedSalesDebit, are not returned.
     */
    public static class ListBonusesForSalesTransaction extends AbstractReadListOperation<CustomerBonus> {
    	private String salesId;
    	public ListBonusesForSalesTransaction(String salesId) {
    		this.salesId = salesId;
    	}
    	@Override
			public List<CustomerBonus> performBusiness(EntityManager em) throws Exception {
					
					String query = "SELECT cc FROM CustomerBonus cc" +
					" WHERE cc.relatedSales=:sales";
					
					return getQuery(em, query).setParameter("sales", salesId).getResultList(); 
					}
    
    }
    
    /**
     * Entries for one customer whose synchedOnline flag is false or never set.
     */
    public static class UnSynchedBonusesReport extends AbstractReadListOperation<CustomerBonus> {
    	private Long customerId;
		public UnSynchedBonusesReport(Long customerId) {
			this.customerId = customerId;
    	}
    	@Override
			public List<CustomerBonus> performBusiness(EntityManager em) throws Exception {
					
					String query = "SELECT cc FROM Customer c JOIN c.customerBonuss cc" +
							" WHERE c.id=:cid" +
					" AND  " +
					" (cc.synchedOnline IS NULL OR cc.synchedOnline = :state) ";
					// Returns at most 200 rows; with no ORDER BY, the database decides which 200.
					return getQuery(em, query).setParameter("state", false)
							.setParameter("cid", customerId)
							.setFirstResult(0).setMaxResults(200)
							.getResultList(); 
					}
    
    }
    
    /**
     * Every entry of the customer, claimed or not, in no defined order.
     */
    public static class ListBonusesHistoryForCustomer extends AbstractReadListOperation<CustomerBonus> {
        private Long customerId;
        public ListBonusesHistoryForCustomer(Long customerId) {
            this.customerId = customerId;
        }

        @Override
        public List<CustomerBonus> performBusiness(EntityManager em) throws Exception {

            String query = "SELECT b FROM Customer c JOIN c.customerBonuss b WHERE c.id=:cid";

            return getQuery(em, query).setParameter("cid", customerId).getResultList();
        }
    }
    
    /**
     * Unclaimed entries across all customers; the join returns only entries reachable through a
     * customer's bonus collection.
     */
    public static class ListAllBonuses extends AbstractReadListOperation<CustomerBonus> {
        
    	public ListAllBonuses() {
        }

        @Override
        public List<CustomerBonus> performBusiness(EntityManager em) throws Exception {

            String query = "SELECT b FROM Customer c JOIN c.customerBonuss b WHERE   b.claimed=:cla";

            return getQuery(em, query).setParameter("cla", false).getResultList();
        }
    }

    
    /**
     * Only the primary keys of the customer's unclaimed entries.
     */
    public static class ListBonusesIdForCustomer extends AbstractReadListOperation<Long> {
        private Long customerId;
        public ListBonusesIdForCustomer(Long customerId) {
            this.customerId = customerId;
        }

        @Override
        public List<Long> performBusiness(EntityManager em) throws Exception {

            String query = "SELECT b.id FROM Customer c JOIN c.customerBonuss b WHERE c.id=:cid AND b.claimed=:cla";

            return getQuery(em, query).setParameter("cla", false).setParameter("cid", customerId).getResultList();
        }
    }

	
	

}
