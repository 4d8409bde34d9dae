/*
 * Groups the read and write operations on a customer's CustomerBonus records. They cover listing
 * and saving bonuses, removing them or marking them claimed, and testing whether unclaimed points
 * reach a threshold. Profit is measured over the span between the earliest and the latest
 * unclaimed bonus dates. Each nested class carries its inputs through the constructor and does its
 * work in performBusiness with a caller-supplied EntityManager. Most checks consider unclaimed
 * bonuses only: the point sums, the award check and the profit window all filter on claimed being
 * false.
 */
package com.daldevex.salespoint.operations.customer.bonus;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerBonus;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.inventory.analysis.StoreAnalysisOperations;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class CustomerBonusOperations {
    
    public static class ListBonusForTransaction extends AbstractReadListOperation<CustomerBonus>{

        private String transactionId;

        public ListBonusForTransaction(String transactionId) {
            this.transactionId = transactionId;
        }
        
        @Override
        public List<CustomerBonus> performBusiness(EntityManager em) throws Exception {
            
            // Matches on the bonus's bonusId field against the given transaction id, so one
            // transaction may yield several bonuses or none.
            return getQuery(em, "SELECT cc FROM CustomerBonus cc WHERE cc.bonusId = :tid ")
                    .setParameter("tid", transactionId).getResultList();
            
        }
        
    }
    
    public static class SaveBonusForTransaction extends AbstractWriteDataOperation{
        private CustomerBonus bonus;
        private Customer customer;
        private UserKeys ukey;

        public SaveBonusForTransaction(CustomerBonus bonus, Customer customer, UserKeys ukey) {
            this.bonus = bonus;
            this.customer = customer;
            this.ukey = ukey;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            
            // Customer and staff are reloaded by id so the bonus links to instances managed by
            // this EntityManager rather than to the objects passed in.
            Customer c = em.find(Customer.class, customer.getId());
            UserKeys u = em.find(UserKeys.class, ukey.getId());
            
            // The bonus is persisted before its links are set. As a managed entity, those later
            // changes are still written at flush.
            em.persist(bonus);
            bonus.setCustomer(c);
            bonus.setStaff(u);
            
        }
        
    }
    
    
    public static class ClearBonusForCustomerOperation extends AbstractWriteDataOperation{
        
        private Long customerId;

        public ClearBonusForCustomerOperation(Long customerId) {
            this.customerId = customerId;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            Customer c = em.find(Customer.class, customerId);
            
            // Collects ids through the customer's customerBonuss collection, then loads each bonus
            // separately to change it.
            List<Long> bonusList=getQuery(em, "SELECT b.id FROM Customer c JOIN c.customerBonuss b WHERE c.id=:cid")
                    .setParameter("cid", customerId).getResultList();
        for(Long bonusId:bonusList){
            CustomerBonus cb = em.find(CustomerBonus.class, bonusId);
            // The link to the customer is cleared before the bonus is deleted.
            cb.setCustomer(null);
            em.remove(cb);
        }
         // The customer's bonus flag is set to null, not false.
         c.setBonusActive(null);
        }
    }
    
    
 /**
  * Same selection as ClearBonusForCustomerOperation, but the bonuses are kept and flagged claimed
  * instead of deleted.
  */
 public static class MarkBonusesAsClaimedForCustomerOperation extends AbstractWriteDataOperation{
        
        private Long customerId;

        public MarkBonusesAsClaimedForCustomerOperation(Long customerId) {
            this.customerId = customerId;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            Customer c = em.find(Customer.class, customerId);
            
            List<Long> bonusList=getQuery(em, "SELECT b.id FROM Customer c JOIN c.customerBonuss b WHERE c.id=:cid")
                    .setParameter("cid", customerId).getResultList();
        for(Long bonusId:bonusList){
            CustomerBonus cb = em.find(CustomerBonus.class, bonusId);
            cb.setClaimed(true);
        }
         c.setBonusActive(null);
        }
    }
    
   
    public static class ListCustomersWithReadyBonusOperation extends AbstractReadListOperation<Customer>{

        private int maxBonus;

        public ListCustomersWithReadyBonusOperation(int maxBonus) {
            this.maxBonus = maxBonus;
        }
        
         @Override
    public List<Customer> performBusiness(EntityManager em) throws Exception {
      // A threshold of zero or less returns an empty list rather than every customer.
      if(maxBonus<=0){return new ArrayList<Customer>();}
      
    // Sums a customer's unclaimed bonus points. The threshold is an int, so
    // concatenating it into the query adds only digits.
    return getQuery(em, "SELECT c FROM CustomerBonus cb JOIN cb.customer c WHERE cb.claimed=:cla GROUP BY c HAVING SUM(cb.bonusPoint) >= "+maxBonus)
            .setParameter("cla", Boolean.FALSE)
            .getResultList();
      
     
    }
        
    }
    
    
    /**
     * True when the sum of the customer's unclaimed bonus points reaches maxBonus. For example, 60
     * + 30 = 90 against a threshold of 100 gives false, and adding 10 more points gives true.
     */
    public static class IsCustomerReadyForBonusOperation extends AbstractReadDataOperation<Boolean>{

        private int maxBonus;
        private Long customerId;

        public IsCustomerReadyForBonusOperation(Long customerId,int maxBonus) {
            this.maxBonus = maxBonus;
            this.customerId=customerId;
        }
        
         @Override
    public Boolean performBusiness(EntityManager em) throws Exception {
      // A non-positive threshold always answers false, matching
      // ListCustomersWithReadyBonusOperation.
      if(maxBonus<=0){return Boolean.FALSE;}
      
    // Read as Number because the JPQL SUM result type depends on the field type; longValue is used
    // for the comparison.
    Number totalPoints = (Number) getQuery(em, "SELECT SUM(cb.bonusPoint) FROM CustomerBonus cb JOIN cb.customer c WHERE c.id=:cid AND cb.claimed=:cla")
            .setParameter("cid", customerId)
            .setParameter("cla", Boolean.FALSE)
            .getSingleResult();
      System.out.println("Customer total points: "+totalPoints);
      System.out.println("Max points: "+maxBonus);
      // SUM yields null when the customer has no unclaimed bonuses
      if(totalPoints!=null && totalPoints.longValue()>=(maxBonus)){return Boolean.TRUE;}
      return Boolean.FALSE;
    }
        
    }
    
    
 public static class ListAllDueBonusPointsOperation extends AbstractReadListOperation<CustomerBonus>{

        @Override
        public List<CustomerBonus> performBusiness(EntityManager em) throws Exception {
           throw new UnsupportedOperationException("Not supported yet.");
        }
        
    }
    
    /**
     * Finds the span of the customer's unclaimed bonuses and returns the estimated profit on the
     * customer's sales in that span.
     */
    public static class CalculateProfitOnCustomerDuringBonusPeriod extends AbstractReadDataOperation<Long>{
       private Customer customer;

    public CalculateProfitOnCustomerDuringBonusPeriod(Customer customer) {
        this.customer = customer;
    }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
         
            // Sorted newest first, so index 0 is the latest bonus and the last element is the
            // earliest.
            List<CustomerBonus> l = getQuery(em, "SELECT b FROM Customer c JOIN c.customerBonuss b WHERE b.claimed=:cla AND c.id=:cid ORDER BY b.dateOfBonus DESC")
                    .setParameter("cla", Boolean.FALSE)
                    .setParameter("cid", customer.getId())
                    .getResultList();
            // No unclaimed bonuses means no window, so profit is 0.
            if(l.isEmpty()){return 0L;}
            Global.log(this,"Bonuses: " +l);
            CustomerBonus last = l.get(0);
            CustomerBonus first = l.get(l.size()-1);
            Date firstDate= first.getDateOfBonus();
            Date lastDate= last.getDateOfBonus();
            
            Global.log(this,"First Bonus Date: " +firstDate);
            Global.log(this,"Last Bonus Date: " +lastDate);
            
            
        // The earliest and latest dates bound the window. With a single bonus both dates are
        // equal, and only items whose exit time equals that instant are counted.
        return new CalculateProfitOnCustomerDuringPeriod(customer,firstDate,lastDate).performBusiness(em);
        }
        
    }
    
     /**
      * Sums the per-item profit on a customer's non-dormant sales whose items left within the
      * given dates, both ends inclusive.
      */
     public static class CalculateProfitOnCustomerDuringPeriod extends AbstractReadDataOperation<Long>{
       private Customer customer;
       private Date firstDate;
       private Date lastDate;

    public CalculateProfitOnCustomerDuringPeriod(Customer customer, Date firstDate, Date lastDate) {
        this.customer = customer;
        this.firstDate = firstDate;
        this.lastDate = lastDate;
    }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            List<SalesPack> items = getQuery(em, "SELECT a FROM Sales s JOIN s.cartItems a JOIN s.customer c WHERE c.id=:id AND s.dormant=:do AND a.exitTime >= :date AND a.exitTime <= :date2 ORDER BY a.exitTime DESC")
                    .setParameter("do", Boolean.FALSE)
                    .setParameter("id", customer.getId())
                    .setParameter("date", firstDate)
                    .setParameter("date2", lastDate)
                    .getResultList();
                Global.log(this,"Sales Pack: " +items);    
            Long totalEstimatedProfitOnCustomer = 0L;
          // Each item's profit comes from StoreAnalysisOperations.CalculateProfitForPackOperation,
          // so the total is only as good as that estimate.
          for(SalesPack salesPack:items){
              StoreAnalysisOperations.CalculateProfitForPackOperation calcProfit = 
                      new StoreAnalysisOperations.CalculateProfitForPackOperation(salesPack.getId());
              Long val = calcProfit.performBusiness(em);
              totalEstimatedProfitOnCustomer += val;
          }
          return totalEstimatedProfitOnCustomer;
        }
        
    }
    
     /**
      * True when the customer has at least one unclaimed bonus.
      */
     public static class IsCustomerAwardedBonusOperation extends AbstractReadDataOperation<Boolean>{

        private Long customerId;

        public IsCustomerAwardedBonusOperation(Long customerId) {
            this.customerId = customerId;
        }
        
         @Override
    public Boolean performBusiness(EntityManager em) throws Exception {
      
    // JPQL COUNT yields a Long, so a customer with no unclaimed bonuses gives 0 and returns false.
    Long l = (Long) getQuery(em, "SELECT COUNT(b.id) FROM Customer c JOIN c.customerBonuss b WHERE b.claimed=:cla AND c.id=:cid")
            .setParameter("cla", Boolean.FALSE)
            .setParameter("cid", customerId)
            .getSingleResult();
      if(l==null){return Boolean.FALSE;}
      if(l.equals(0L)){return Boolean.FALSE;}
      return Boolean.TRUE;
    }
        
    }
    
}
