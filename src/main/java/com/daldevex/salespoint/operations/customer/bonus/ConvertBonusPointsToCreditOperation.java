/*
 * Turns a customer's earned bonus into a reward and closes off the bonus period. The outer
 * operation first takes the customer's total from
 * SumPointsForCustomer.SumTotalCreditDueForCustomer and derives an amount from the configured
 * percentage. It then credits that amount to the customer, posts it as a debit to the rewards
 * expense account and marks the listed bonuses claimed. Last, it resets the customer's bonus
 * fields. The nested operations instead issue a single-use coupon (Promotion) tied to one
 * customer. Two of them also mark the customer's bonuses claimed, and one sizes the coupon from
 * the same earned total.
 */
package com.daldevex.salespoint.operations.customer.bonus;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerBonus;
import com.daldevex.salespoint.entities.Promotion;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.promo.PromoCustomerType;
import com.daldevex.salespoint.inventory.promo.PromoDiscountType;
import com.daldevex.salespoint.inventory.promo.PromoStockType;
import com.daldevex.salespoint.inventory.promo.PromoUsageType;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ConvertBonusPointsToCreditOperation extends AbstractWriteDataOperation {
    
    
    /**
     * Shared by the credit entry and the account posting, so both records carry the same
     * reference.
     */
    private String transactionNo;
    private Double percentageOfBonusCredit;
    private UserKeys staff;
    private Long customerId;

    public ConvertBonusPointsToCreditOperation(String transactionNo, Double percentageOfBonusCredit, Long customerId, UserKeys ukey) {
        this.transactionNo = transactionNo;
        this.percentageOfBonusCredit = percentageOfBonusCredit;
        this.customerId = customerId;
        this.staff = ukey;
    }
    /**
     * Stays 0 when performBusiness returns early, so callers reading getAmountToGiveBack
     * afterwards get 0 rather than a stale or null value.
     */
    private Long amountToGiveBack = 0L;

    public Long getAmountToGiveBack() {
        return amountToGiveBack;
    }

    
    
    @Override
    public void performBusiness(EntityManager em) throws Exception {
      // A missing or zero percentage means nothing is awarded: no credit, no posting, and bonuses
      // are left unclaimed and the customer untouched.
      if(percentageOfBonusCredit==null || percentageOfBonusCredit==0){
          return;
      }
     
      Global.log(this, "Customer Id:"+customerId);
      // customerId must name an existing customer: em.find returns null for an unknown id, and the
      // later c.getId() calls would then throw.
      Customer c = em.find(Customer.class, customerId);
      Long sumTotalValueEarned = new SumPointsForCustomer.SumTotalCreditDueForCustomer(customerId).performBusiness(em);
      // With no positive earned total there is nothing to convert, so the customer's bonus state
      // is left as it is.
      if(sumTotalValueEarned==null || sumTotalValueEarned<=0){
          return;
      }

      // The amount is derived from the percentage and the earned total by the shared maths helper,
      // and it is kept on the instance for getAmountToGiveBack.
      amountToGiveBack = CommonMathsUtil.calculateXPercentageOfValueY(percentageOfBonusCredit,sumTotalValueEarned);
      
      //give back monies that were earned as credit and not real money
      UserKeys uk = em.find(UserKeys.class, staff.getId());
      
      // One timestamp is taken here so the remark, the credit entry and the account posting all
      // carry the same operation date.
      Date opsDate = new Date();
      
      String rem = L.say("Awarded #1% of Credit Earned on #2", percentageOfBonusCredit,CommonDateUtils.formatDate3(opsDate));
      
      // The credit goes through CustomerCreditOperation with the staff record loaded in this
      // EntityManager, and runs in the same EntityManager as the rest of this method.
      CustomerCreditOperation.CreditCustomer credited = new CustomerCreditOperation.CreditCustomer(amountToGiveBack, transactionNo, c.getId(),rem, uk,opsDate);
      credited.performBusiness(em);
      
      // Books the same amount as a debit against REWARDS_EXPENSE, with the customer as the
      // referenced entity, so the credit given has a matching expense entry.
      AccountsPostingOperation rewardsPosting = new AccountsPostingOperation(ShopAccountType.REWARDS_EXPENSE,amountToGiveBack,
                    AccountsManager.AccountMode.DEBIT,rem, Customer.class, c.getId() ,""+customerId,opsDate,staff,transactionNo);
      rewardsPosting.performBusiness(em);
      List<Long> bonuses = new SumPointsForCustomer.ListBonusesIdForCustomer(customerId).performBusiness(em);
      // Bonuses are marked claimed only after the credit and posting calls return, so if either
      // throws, this loop never runs and the bonuses are not marked.
      for(Long cbId:bonuses){
          CustomerBonus bn = em.find(CustomerBonus.class, cbId);
          bn.setClaimed(Boolean.TRUE);
      }
      
      // Resets the customer's bonus state, points, credit ceiling and discount level to zero or
      // off, so the next bonus period starts from nothing.
      c.setBonusActive(Boolean.FALSE);
      c.setBonusPoints(0L);
      c.setMaxCreditValue(0L);
      c.setDiscountLevel(0f);// reset to discount
    }
    
    /**
     * Issues a fixed-value, single-use coupon for one customer and leaves the customer's bonuses
     * unclaimed.
     */
    public static final class CreatePromotionalCodeForCustomerForBonusOperation extends AbstractWriteDataOperation{
        private Long customerId;
      private Date expireDate;
      private Long discountValue;

        public CreatePromotionalCodeForCustomerForBonusOperation(Long customerId, Date expireDate, Long discountValue) {
            this.customerId = customerId;
            this.expireDate = expireDate;
            this.discountValue = discountValue;
        }    
        
        @Override
        public void performBusiness(EntityManager em) throws Exception {
        
        
         // Eight random characters from CommonRandomNoUtils, upper-cased to form the coupon code.
         String code = CommonRandomNoUtils.generateRandomAlphabet62Key(8).toUpperCase();
      
      Promotion p = new Promotion();
      p.setActive(true);
      p.setCouponCode(code.toUpperCase());
      p.setCreationDate(new Date());
      p.setDeductionOnPrice(discountValue);
      p.setDeductionRateOnPrice(0F);
      p.setEndDate(expireDate);
      p.setLockedFromUse(Boolean.FALSE);
      p.setPromoCustType(PromoCustomerType.SINGLE_SPECIFIC_CUSTOMER);
      p.setPromoDiscountType(PromoDiscountType.VALUE);
      p.setPromoStockType(PromoStockType.ALL_ITEMS_COVERED);
      p.setPromoUsageType(PromoUsageType.ONCE);
      p.setPromotionName("BONUS AWARD");
      p.setStartDate(new Date());
      p.setTermsOfPromotion("");
      // The list must exist before the customer is added to it below.
      p.setApplicableCustomers(new ArrayList<Customer>());
      // The promotion is persisted first and linked afterwards. Being managed, the later link
      // changes are written at flush.
      em.persist(p);
      
      Customer applicable = em.find(Customer.class, customerId);
      
      // Both sides of the promotion–customer association are updated so the in-memory entities
      // agree with each other.
      p.getApplicableCustomers().add(applicable);
      applicable.getPromotions().add(p);
      
        }
        
        
    }
    
   /**
    * Creates a percentage-based single-use coupon for one customer and returns it. Unlike the
    * other coupon operations, it touches no bonus records.
    */
   public static final class GivePromoCodeToCustomerForNextPurchase extends AbstractReadDataOperation<Promotion>{
      
      private Date expireDate;
      private Double percentageDiscount;
      private Long customerId;

        public GivePromoCodeToCustomerForNextPurchase(Date expireDate, Double percentageDiscount, Long customerId) {
            this.expireDate = expireDate;
            this.percentageDiscount = percentageDiscount;
            this.customerId = customerId;
        }

       @Override
       public Promotion performBusiness(EntityManager em) throws Exception {
       // Loaded first because the promotion name is built from the customer's name and mobile
       // phone.
       Customer applicable = em.find(Customer.class, customerId);  
       Promotion p = new Promotion();
       p.setActive(true);
      String code = CommonRandomNoUtils.generateRandomAlphabet62Key(8).toUpperCase();
      p.setCouponCode(code.toUpperCase());
      p.setCreationDate(new Date());
      // The fixed deduction is zero here. The discount comes only from the rate set on the next
      // line.
      p.setDeductionOnPrice(0L);
      p.setDeductionRateOnPrice(percentageDiscount.floatValue());
      p.setEndDate(expireDate);
      p.setLockedFromUse(Boolean.FALSE);
      p.setPromoCustType(PromoCustomerType.SINGLE_SPECIFIC_CUSTOMER);
      p.setPromoDiscountType(PromoDiscountType.VALUE);
      p.setPromoStockType(PromoStockType.ALL_ITEMS_COVERED);
      p.setPromoUsageType(PromoUsageType.ONCE);
      p.setPromotionName(L.say("AWARD TO #1,#2", applicable.getCustomerName(),applicable.getMobilePhone()));
      p.setStartDate(new Date());
      p.setTermsOfPromotion("");
      p.setApplicableCustomers(new ArrayList<Customer>());
      em.persist(p);
      p.getApplicableCustomers().add(applicable);
      applicable.getPromotions().add(p);
      return p;
       }
       
       
   }
   
    
    
 /**
  * Creates a fixed-value single-use coupon worth the bonusCredit passed in, then marks the
  * customer's bonuses claimed.
  */
 public static final class GiveBonusPointToCouponCodeOperation extends AbstractReadDataOperation<Promotion>{

      private Date expireDate;
      private Long discountValue;
      private Long customerId;
      /**
       * Holds the promotion created by the latest performBusiness call on this instance.
       */
      private Promotion p;

    public GiveBonusPointToCouponCodeOperation(Long bonusCredit, Date expireDate,Long customerId) {
        this.expireDate = expireDate;
        this.discountValue = bonusCredit;
        this.customerId=customerId;
    }

        @Override
        public Promotion performBusiness(EntityManager em) throws Exception {
      // Uses generateKey rather than generateRandomAlphabet62Key, which the other coupon
      // operations use.
      String code = CommonRandomNoUtils.generateKey(8).toUpperCase();
      
      p = new Promotion();
      p.setActive(true);
      p.setCouponCode(code.toUpperCase());
      p.setCreationDate(new Date());
      p.setDeductionOnPrice(discountValue);
      p.setDeductionRateOnPrice(0F);
      p.setEndDate(expireDate);
      p.setLockedFromUse(Boolean.FALSE);
      p.setPromoCustType(PromoCustomerType.SINGLE_SPECIFIC_CUSTOMER);
      p.setPromoDiscountType(PromoDiscountType.VALUE);
      p.setPromoStockType(PromoStockType.ALL_ITEMS_COVERED);
      p.setPromoUsageType(PromoUsageType.ONCE);
      p.setPromotionName("BONUS AWARD");
      p.setStartDate(new Date());
      p.setTermsOfPromotion("");
      p.setApplicableCustomers(new ArrayList<Customer>());
      em.persist(p);
      
      Customer applicable = em.find(Customer.class, customerId);
      
      p.getApplicableCustomers().add(applicable);
      applicable.getPromotions().add(p);
      
          // Every id returned for this customer is marked claimed, so the bonus that paid for this
          // coupon can't be converted again.
          List<Long> bonuses = new SumPointsForCustomer.ListBonusesIdForCustomer(customerId).performBusiness(em);
      for(Long cbId:bonuses){
          CustomerBonus bn = em.find(CustomerBonus.class, cbId);
          bn.setClaimed(Boolean.TRUE);
      }
      return p;
        }
 
}

    
    /**
     * Sizes a fixed-value coupon from the customer's earned total and the given percentage, then
     * marks the bonuses claimed. It returns null when there is nothing earned.
     */
    public static final class ConvertBonusPointToCouponCodeOperation extends AbstractReadDataOperation<Promotion>{
      
      private Date expireDate;
      private Double percentageOfBonusCredit;
      private Long customerId;
      private Promotion p;

    public ConvertBonusPointToCouponCodeOperation(Date expireDate, Double percentageOfBonusCredit, Long customerId) {
        this.expireDate = expireDate;
        this.percentageOfBonusCredit = percentageOfBonusCredit;
        this.customerId = customerId;
    }

        @Override
        public Promotion performBusiness(EntityManager em) throws Exception {
           
         Long sumTotalValueEarned = new SumPointsForCustomer.SumTotalCreditDueForCustomer(customerId).performBusiness(em);
         // No coupon is created and no bonus is marked when the earned total is null or not
         // positive. Callers must handle the null result.
         if(sumTotalValueEarned==null || sumTotalValueEarned<=0){return null;}
         Long discountValue = 0L;
         discountValue = CommonMathsUtil.calculateXPercentageOfValueY(percentageOfBonusCredit,sumTotalValueEarned);
      
      String code = CommonRandomNoUtils.generateRandomAlphabet62Key(8).toUpperCase();
      
       p = new Promotion();
      p.setActive(true);
      p.setCouponCode(code.toUpperCase());
      p.setCreationDate(new Date());
      p.setDeductionOnPrice(discountValue);
      p.setDeductionRateOnPrice(0F);
      p.setEndDate(expireDate);
      p.setLockedFromUse(Boolean.FALSE);
      p.setPromoCustType(PromoCustomerType.SINGLE_SPECIFIC_CUSTOMER);
      p.setPromoDiscountType(PromoDiscountType.VALUE);
      p.setPromoStockType(PromoStockType.ALL_ITEMS_COVERED);
      p.setPromoUsageType(PromoUsageType.ONCE);
      p.setPromotionName("BONUS AWARD");
      p.setStartDate(new Date());
      p.setTermsOfPromotion("");
      p.setApplicableCustomers(new ArrayList<Customer>());
      em.persist(p);
      
      Customer applicable = em.find(Customer.class, customerId);
      
      p.getApplicableCustomers().add(applicable);
      applicable.getPromotions().add(p);
      
          // Marking runs after the coupon is persisted, in the same EntityManager.
          List<Long> bonuses = new SumPointsForCustomer.ListBonusesIdForCustomer(customerId).performBusiness(em);
      for(Long cbId:bonuses){
          CustomerBonus bn = em.find(CustomerBonus.class, cbId);
          bn.setClaimed(Boolean.TRUE);
      }
      return p;
}

    
}
}
