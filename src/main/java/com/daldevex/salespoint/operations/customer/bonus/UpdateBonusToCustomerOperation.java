/*
 * Recomputes the bonus already recorded for a sale from its sub-total, the bonus rate, the value
 * per point and the minimum purchase. performBusiness asks IsSalesAlreadyBonusedOperation whether
 * an entry has relatedSales equal to the cart number. Only then does it load that entry with
 * LoadSalesBonusForSalesOperation and overwrite its value, points and type; no new entry is
 * created here. ClearBonusForSalesOperation uses the same loader to zero an entry.
 */
package com.daldevex.salespoint.operations.customer.bonus;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerBonus;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;

import ha.lang.L;

import java.util.Date;

import javax.persistence.EntityManager;

public class UpdateBonusToCustomerOperation extends AbstractWriteDataOperation {
	private final Sales sales;
	private final Long customerId;
	private final String salesReference;
	private final Date timeOfSales;
	private final double bonusRate;
	private final int maxBonusValue;
	private final Long minimumPurchase;
	private final Long valuePerPoint;
	/**
	 * True only when algorithms equals "visits", ignoring case; it stays false when algorithms is
	 * null.
	 */
	private boolean visitsonly;
	private UserKeys staff;
	private Boolean intantValue;
	private String algorithms;
	
	/**
	 * Set only when an existing entry was loaded and updated; otherwise null.
	 */
	private CustomerBonus bonus;
	
	/**
	 * Updates the bonus already recorded for a customer's sale
	 * @param sale  the sale for which the customer will be bonused
	 * @param staff the staff member handling the sale
	 * @param customerId key to customer who will receive the bonus
	 * @param bonusRate Percentage of sales the customer expects to earn
	 * @param maxBonusValue Maximum value of bonus that can be earned
	 * @param minimumPurchase Value the sale must reach to earn bonus
	 * @param valuePerPoint currency value of each point earned
	 * @param intantValue when true, no loyalty points are recorded
	 * @param algorithms bonus algorithm; "visits" gives one point per qualifying sale
	 */
	public UpdateBonusToCustomerOperation(Sales sale, UserKeys staff, Long customerId, double bonusRate,
			int maxBonusValue, Long minimumPurchase, Long valuePerPoint, Boolean intantValue, String algorithms) {
		this.sales = sale;
		this.staff = staff;
		this.customerId = customerId;
		this.bonusRate = bonusRate;
		this.maxBonusValue = maxBonusValue;
		this.minimumPurchase = minimumPurchase;
		this.salesReference = sale.getCartNumber();
		this.timeOfSales = sale.getSalesTime();
		this.valuePerPoint = valuePerPoint;
		this.intantValue = intantValue;
		this.algorithms = algorithms;
		
	}
	
	public CustomerBonus getBonus() {
		return bonus;
	}

	/**
	 * Currency earned. It stays 0 unless the sale qualifies and the customer is not a sales proxy.
	 */
	private Long valueEarned = 0L;
	/**
	 * Null unless the sale reaches minimumPurchase and valuePerPoint is positive.
	 */
	private Integer loyaltyPoints;
	/**
	 * @return the valueEarned
	 */
	public Long getValueEarned() {
		return valueEarned;
	}
	/**
	 * @return the loyaltyPoints
	 */
	public Integer getLoyaltyPoints() {
		return loyaltyPoints;
	}
	/**
	 * A valuePerPoint of zero or less skips all work and leaves the entry untouched.
	 */
	@Override
	public void performBusiness(EntityManager em) throws Exception {
		
		
		Long totalPurchase = sales.getTotalSubTotalAmount();

		Customer customer = em.find(Customer.class, customerId);
		
		System.out.println("Reverting totalPurchase...." + totalPurchase);
		
		if(algorithms != null) {
			visitsonly = (algorithms.equalsIgnoreCase("visits"));
		}
		
		Boolean availableBonusOnSale = new IsSalesAlreadyBonusedOperation(sales.getCartNumber()).performBusiness(em);
		
		
		if(valuePerPoint > 0) {
			System.out.println("Reverting totalPurchase...." + totalPurchase + ",minimumPurchase: " + minimumPurchase);
			
			if(totalPurchase >= minimumPurchase) {
				double points = 1;
				if(visitsonly) {
					points = 1;
				}else{
					// Long division happens before widening, so fractions drop: 2550 / 100 gives
					// 25, not 25.5.
					points = totalPurchase / valuePerPoint;	
				}
				loyaltyPoints = (int) points;
				System.out.println("loyaltyPoints: " + loyaltyPoints);
				// Instant-value sales keep their currency value but record no points.
				if(intantValue) {
					loyaltyPoints = 0;
				}
				
				Global.log(this, "points: " + points);
				Global.log(this, "algorithms: " + algorithms);
				Global.log(this, "intantValue: " + intantValue);
				
				
				// Comes after the points are computed, so getLoyaltyPoints still reports them for
				// proxy customers, but no entry is changed.
				if(customer.getSalesCustProxy()) { //Proxy customers don't qualify for sales bonus
					Global.log(this, "No bonus, sales proxy...");
					return;
				}
				// The currency earned is bonusRate percent of the sub-total, worked out by
				// CommonMathsUtil.
				valueEarned =  CommonMathsUtil.calculateXPercentageOfValueY(this.bonusRate, totalPurchase);

				Long totalPreviousBonus = new SumPointsForCustomer(customerId).performBusiness(em);
				
				Global.log(this, "totalPreviousBonus: " + totalPreviousBonus);
				Global.log(this, "maxBonusValue: " + maxBonusValue);
				Global.log(this, "totalPurchase: " + totalPurchase);
				Global.log(this, "minimumPurchase: " + minimumPurchase);
				
				
				// Cleared whether or not the sale already has an entry.
				customer.setBonusActive(false);
				// Only an existing entry is updated; without one, this sale earns nothing in the
				// ledger.
				if(availableBonusOnSale) {
					bonus = new LoadSalesBonusForSalesOperation(sales.getCartNumber()).performBusiness(em);
					bonus.setBonusValue(valueEarned);
					bonus.setType(algorithms);
					bonus.setUsedRate(Double.valueOf(this.bonusRate));
					bonus.setPurchaseValue(totalPurchase);
					bonus.setBonusPoint(loyaltyPoints);
					em.merge(bonus);
				
				}
				
			}else {
				
				// Below the minimum purchase, the existing entry is zeroed rather than removed.
				customer.setBonusActive(false);
				if(availableBonusOnSale) {
					bonus = new LoadSalesBonusForSalesOperation(sales.getCartNumber()).performBusiness(em);
					bonus.setBonusValue(0L);
					bonus.setBonusPoint(0);
					bonus.setPurchaseValue(0L);
					bonus.setType(algorithms);
					bonus.setUsedRate(Double.valueOf(this.bonusRate));
					
					em.merge(bonus);
				}}
		}
		
	}
	
	/**
	 * Zeroes points and value on the sale's entry and marks it cancelled. The loader throws when
	 * the sale has no entry or more than one.
	 */
	public static class ClearBonusForSalesOperation extends AbstractWriteDataOperation {

		private Sales sales;

		public ClearBonusForSalesOperation(Sales sales) { 
			this.sales = sales;
		}
		@Override
		public void performBusiness(EntityManager em) throws Exception {
			CustomerBonus bonus = new LoadSalesBonusForSalesOperation(sales.getCartNumber()).performBusiness(em);
			bonus.setBonusPoint(0);
			bonus.setBonusValue(0L);
			bonus.setRemarks(L.say("Bonus Cancelled", ""));
			
			em.merge(bonus);
		}
		
	}

	
	public static class IsSalesAlreadyBonusedOperation extends AbstractReadDataOperation<Boolean> {

		private String salesCartNo;

		public IsSalesAlreadyBonusedOperation(String salesCartNo) { 
			this.salesCartNo = salesCartNo;
		}
		@Override
		public Boolean performBusiness(EntityManager em) throws Exception {
			

			// Any count above zero counts as bonused; a count above one still returns true,
			// although the loader then fails.
			String query = "SELECT COUNT(b.id) FROM CustomerBonus b WHERE b.relatedSales=:sales";
			
			Long value = (Long) getQuery(em, query)
					.setParameter("sales", salesCartNo).getSingleResult();
	        if (value == null) {
	            return false;
	        }
	        
	        if(value.equals(0L)) {
	        	return false;
	        }
			return true;
		}
		
	}

	
	public static class LoadSalesBonusForSalesOperation extends AbstractReadDataOperation<CustomerBonus> {

		private String salesCartNo;

		public LoadSalesBonusForSalesOperation(String salesCartNo) { 
			this.salesCartNo = salesCartNo;
		}
		@Override
		public CustomerBonus performBusiness(EntityManager em) throws Exception {
			
			String query = "SELECT b FROM CustomerBonus b WHERE b.relatedSales=:sales";
			
			// getSingleResult throws NoResultException when nothing matches and
			// NonUniqueResultException when several rows match. UpdateBonusToCustomerOperation
			// checks IsSalesAlreadyBonusedOperation before calling this.
			return (CustomerBonus) getQuery(em, query).setParameter("sales", salesCartNo).getSingleResult();

		}
		
	}

	
}
