/*
 * Turns a customer's loyalty balance into ledger movements. ConvertToCoupon turns the whole
 * unclaimed balance into a single-use value coupon, and DebitPointsForSale spends part of it
 * against a sale. Both first read the balance through
 * SumPointsForCustomer.SumTotalCreditDueForCustomer, which sums bonusValue over unclaimed
 * CustomerBonus rows. Each then persists a negative CustomerBonus entry, so the next balance sum
 * already includes the spend. All the work runs in the caller's EntityManager, so the new entries,
 * the coupon and the accounting posting share one persistence context.
 */
package com.daldevex.salespoint.operations.customer.bonus;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerBonus;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Promotion;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.promo.PromoCustomerType;
import com.daldevex.salespoint.inventory.promo.PromoDiscountType;
import com.daldevex.salespoint.inventory.promo.PromoStockType;
import com.daldevex.salespoint.inventory.promo.PromoUsageType;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;

import javax.persistence.EntityManager;

public class LoyaltyPointsManager {

    /**
     * Customer loyalty/bonus points converted to a coupon with the value
     */
    public static class ConvertToCoupon extends AbstractWriteDataOperation {
    	private UserKeys user;
        private Long customerId;
        /**
         * Set only by performBusiness, so it is null until that has run.
         */
        private String code;
        public ConvertToCoupon(Long customerId, UserKeys user) {
        	this.customerId = customerId;
        	this.user = user;
        }
        public String getCouponCode() {
			return code;
		}
        /**
         * Reads the balance, then creates a coupon worth exactly that amount and a matching
         * negative entry. Example: unclaimed entries of 3000 and 1500 give a value of 4500, a
         * coupon deducting 4500 and an entry of -4500, so the next balance sum returns 0. A zero
         * balance still produces a coupon, with a deduction of 0.
         */
        @Override
        public void performBusiness(EntityManager em) throws Exception {
            // Let's get the bonus/loyalty value
            Long value = new SumPointsForCustomer.SumTotalCreditDueForCustomer(customerId).performBusiness(em);
            // Six-character random key, uppercased before use, so the coupon code and the entry's
            // bonusId hold the same uppercase string.
            code = CommonRandomNoUtils.generateRandomAlphabet62Key(6);
            code = code.toUpperCase();
            Promotion coupon = new Promotion();
            coupon.setActive(true);
            coupon.setCouponCode(code.toUpperCase());
            coupon.setCreationDate(new Date());
            coupon.setDeductionOnPrice(value);
            coupon.setDeductionRateOnPrice(0.0f);
            // Valid from now until six months ahead.
            coupon.setEndDate(CommonDateUtils.nextNMonths(6));
            coupon.setLockedFromUse(false);
            // Limited to one customer and one use; the customer is linked below through
            // applicableCustomers.
            coupon.setPromoCustType(PromoCustomerType.SINGLE_SPECIFIC_CUSTOMER);
            coupon.setPromoDiscountType(PromoDiscountType.VALUE);
            coupon.setPromoStockType(PromoStockType.ALL_ITEMS_COVERED);
            coupon.setPromoUsageType(PromoUsageType.ONCE);
            coupon.setPromotionName("Loyalty Reward");
            coupon.setStartDate(new Date());
            coupon.setTermsOfPromotion("");
            coupon.setApplicableCustomers(new ArrayList<Customer>());
            
            
            
            //Now we persist the coupon
            em.persist(coupon);
            
            Customer cust = em.find(Customer.class,customerId );
            coupon.getApplicableCustomers().add(cust);
            cust.getPromotions().add(coupon);
            
            //We clear their bonuses
            CustomerBonus bonus;
            bonus = new CustomerBonus();
            bonus.setBonusPoint(0);
            // The coupon code doubles as the entry id, which ties this ledger line to the coupon
            // it produced.
            bonus.setBonusId(code);
            bonus.setClaimed(false);
            bonus.setDateOfBonus(new Date());
            bonus.setType("Coupon Code");
            bonus.setUsedRate(Double.valueOf(0.0d));
            bonus.setPurchaseValue(0L);
            bonus.setRemarks(L.say("Created a coupon exchange for #1, #2", CommonMathsUtil.formatToOrdinaryViewable(value), code ));
            // The negative value cancels the balance in later SUM(bonusValue) queries. Those
            // queries count only unclaimed rows, so claimed stays false.
            bonus.setBonusValue(-value);

            em.persist(bonus);
            // Customer and staff are set after persist; the entity is managed, so they are still
            // saved at flush.
            bonus.setCustomer(cust);
            bonus.setStaff(user);
            cust.getCustomerBonuss().add(bonus);


        }
    }

    
    /**
     * Spends value from the customer's loyalty balance on one sale and posts the same amount as a
     * rewards expense.
     */
    public static class DebitPointsForSale extends AbstractWriteDataOperation {
        private Long value;
        private PaymentTrack track;
		private Sales sales;
		private Date salesDate;
		private Long customerId;
		private UserKeys staff;
        public DebitPointsForSale(Sales sales, Date salesDate, Long value, PaymentTrack track, Long customerId, UserKeys staff) {
            this.sales = sales;
            this.value = value;
            this.track = track;
            this.customerId = customerId;
            this.salesDate = salesDate;
            this.staff = staff;
        }

		/**
		 * The balance is read before the debit entry is added, so it does not yet include this
		 * sale. Example: a balance of 5000 and a value of 1200 give a -1200 entry and a
		 * maxCreditValue of 3800. Nothing here compares value with the balance, so a larger value
		 * gives a negative maxCreditValue.
		 */
		@Override
		public void performBusiness(EntityManager em) throws Exception {
            // Let's get the bonus/loyalty value
            Long totalPreviousBonusValue = new SumPointsForCustomer.SumTotalCreditDueForCustomer(customerId).performBusiness(em);
        
            
            Customer customer = em.find(Customer.class, customerId);
            
            CustomerBonus bonus;
            
            bonus = new CustomerBonus();
            bonus.setBonusPoint(0);
            // A fresh UUID identifies the entry and is copied to the payment track, so the payment
            // refers to this ledger line.
            bonus.setBonusId(CommonRandomNoUtils.getRandomUUID());
            bonus.setClaimed(false);
            bonus.setDateOfBonus(salesDate);
            bonus.setType("Debit");
            bonus.setUsedRate(Double.valueOf(0.0d));
            bonus.setPurchaseValue(sales.getTotalSubTotalAmount());
            // The cart number goes into relatedSalesDebit, not relatedSales, so queries that match
            // relatedSales on this cart do not return the debit entry.
            bonus.setRelatedSalesDebit(sales.getCartNumber());
            bonus.setRemarks(L.say("Debit of #1, #2", CommonMathsUtil.formatToOrdinaryViewable(value), sales.getCartNumber()));
            bonus.setBonusValue(-value);
            track.setPaymentTypeId(bonus.getBonusId());

            em.persist(bonus);
            bonus.setCustomer(customer);
            customer.getCustomerBonuss().add(bonus);
            bonus.setStaff(staff);
            
            // The credit limit becomes the balance left after this debit.
            customer.setMaxCreditValue(totalPreviousBonusValue - value);

            // Debits REWARDS_EXPENSE by the same value, with the sale's id and cart number as
            // references, so the bonus ledger and the accounts move together.
            AccountsPostingOperation debitControlAccount =
                new AccountsPostingOperation(ShopAccountType.REWARDS_EXPENSE, value,
                    AccountsManager.AccountMode.DEBIT,
                    L.say("Loaylty credit debit", ""),
                    Sales.class, sales.getId(), sales.getCartNumber(), salesDate, staff,
                    sales.getCartNumber());

            // Runs in the same EntityManager, so the posting shares this persistence context with
            // the debit entry.
            debitControlAccount.performBusiness(em);

		}
		
    }

    
}
