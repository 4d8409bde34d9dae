/*
 * Reprices shop items in a loop, moving the unit, bulk, cost, promo and loyalty prices together by
 * a percent, or cutting only the unit price by a fixed amount. For each view it loads the stored
 * UnitPrice and ShopItem through the shared EntityManager and computes the new values. It then
 * writes an audit row, copies the values onto the UnitPrice and hands that UnitPrice to
 * UpdateShopitemValueCostPriceOperation in the same EntityManager. The Long constructors fix the
 * mode to DIRECT, and the Double constructors take the mode passed in.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UnitPriceAudit;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ModifyItemPriceAndCostOperation extends AbstractWriteDataOperation {

	/**
	 * Items to reprice. The single-item constructors wrap their view in a new one-element list,
	 * and the list constructors keep the reference the caller passed.
	 */
	private List<ShopItemView> itemViewList;
	private UserKeys uKey;
	/**
	 * Mode read by the switch in performBusiness. DIRECT uses nPriceChange, INCREASE and DECREASE
	 * use pChange, and whichever of the two the chosen constructor does not set stays null.
	 */
	private PricePercentChange pChangeType;
	private Double pChange;
	/**
	 * Amount subtracted from the unit price in DIRECT mode, in the same Long units as the stored
	 * prices.
	 */
	private Long nPriceChange;

	public ModifyItemPriceAndCostOperation(final UserKeys uKey,	ShopItemView itemView, Long nPrice) {
		super();
		this.itemViewList = new ArrayList<ShopItemView>();
		this.itemViewList.add(itemView);

		nPriceChange = nPrice;
		this.uKey = uKey;
		this.pChangeType = PricePercentChange.DIRECT;
	}

	public ModifyItemPriceAndCostOperation(final UserKeys uKey, List<ShopItemView> itemViewList, Long nPriceChange) {
		super();
		this.itemViewList = itemViewList;
		this.nPriceChange = nPriceChange;
		this.uKey = uKey;
		this.pChangeType = PricePercentChange.DIRECT;
	}

	public ModifyItemPriceAndCostOperation(final UserKeys uKey,	ShopItemView itemView, Double percentIncrease, PricePercentChange pp) {
		super();
		this.itemViewList = new ArrayList<ShopItemView>();
		this.itemViewList.add(itemView);
		this.uKey = uKey;
		this.pChangeType = pp;
		this.pChange = percentIncrease;
	}

	public ModifyItemPriceAndCostOperation(final UserKeys uKey, List<ShopItemView> itemViewList, Double percentIncrease,	PricePercentChange pp) {
		super();
		this.itemViewList = itemViewList;
		this.uKey = uKey;
		this.pChangeType = pp;
		this.pChange = percentIncrease;
	}

	@Override
	public void performBusiness(final EntityManager em) throws Exception {
		int i = 0;
		for (ShopItemView itemViewObj : itemViewList) {
			// i advances only when a notifier is set, so each message carries the position of the
			// current item out of the list size.
			if(getNotifier() != null)
				getNotifier().putMessage("Updating Prices...",
						itemViewList.size(), i++);
			// The loaded UnitPrice supplies the old bulk, promo, cost and loyalty prices, while
			// the old unit price is read from the view.
			UnitPrice newPrice = itemViewObj.loadUnitPriceObject(em);

			Long oldUnitPrice = itemViewObj.getUnitPrice(); // the original
															// price
			Long oldBulkPrice = newPrice.getBulkUnitPrice(); // the original
																// price
			Long oldPromoPrice = newPrice.getPromoUnitPrice(); // the original
																// price

			Long oldCostPrice = newPrice.getCostPrice(); // the original price

			Long oldLoyalPrice = newPrice.getLoyaltyPrice(); // the original
																// price

			Long newUnitPrice = oldUnitPrice;
			// Each new value starts as the old one, so DIRECT, or any unmatched mode, leaves every
			// price except the unit price as it was.
			Long newBulkPrice = oldBulkPrice;
			Long newCostPrice = oldCostPrice;
			Long newPromoPrice = oldPromoPrice;
			Long newLoyalPrice = oldLoyalPrice;

			switch (pChangeType) {
			case DECREASE:
				// The same pChange is applied to all five prices, so they all move by one
				// percentage.
				newUnitPrice = CommonMathsUtil.decreaseByPercent(oldUnitPrice,
						pChange);

				newBulkPrice = CommonMathsUtil.decreaseByPercent(oldBulkPrice,
						pChange);
				
				newCostPrice = CommonMathsUtil.decreaseByPercent(oldCostPrice,
						pChange);
				
				newPromoPrice = CommonMathsUtil.decreaseByPercent(oldPromoPrice,
						pChange);
				
				newLoyalPrice = CommonMathsUtil.decreaseByPercent(oldLoyalPrice,
						pChange);

				break;
			case INCREASE:
				newUnitPrice = CommonMathsUtil.increaseByPercent(oldUnitPrice,
						pChange);
				newBulkPrice = CommonMathsUtil.increaseByPercent(oldBulkPrice,
						pChange);
				
				newCostPrice = CommonMathsUtil.increaseByPercent(oldCostPrice,
						pChange);
				
				newPromoPrice = CommonMathsUtil.increaseByPercent(oldPromoPrice,
						pChange);
				
				newLoyalPrice = CommonMathsUtil.increaseByPercent(oldLoyalPrice,
						pChange);
				
				break;
			case DIRECT:
				// A cut larger than the price is ignored rather than driving the price negative.
				// With an old price of 500, a change of 120 gives 380, and a change of 600 leaves
				// 500.
				if (nPriceChange <= oldUnitPrice) {
					newUnitPrice = oldUnitPrice - nPriceChange;
				}
				break;
			default:
				break;
			}

			UnitPriceAudit priceAudit = new UnitPriceAudit();
			
			priceAudit.setChangeDate(new Date());
			priceAudit.setChangeTime(new Date());
			// The staff id and full name come from the caller's UserKeys, recorded as the person
			// who made the change.
			priceAudit.setChangedBy(uKey.getStaffId());
			priceAudit.setChangedByName(uKey.getFullname());
			priceAudit
					.setComment(L.say("Modified Selling Price", new String[] {
							"" }));

			
			ShopItem si = itemViewObj.loadItemObject(em);
			si.setLastUpdatedTime(new Date()); 
			
			// The audit's unit price before is the view's price, and its unit price after is the
			// computed one.
			priceAudit.setPriceBefore(oldUnitPrice);
			newPrice.setPriceSum(newUnitPrice);
			
			
			System.out.println("Carton Price #333: " + itemViewObj.getCartonPrice());
			newPrice.setBulkUnitPrice(itemViewObj.getCartonPrice());
			priceAudit.setPriceAfter(newUnitPrice);

			Global.log(this, newPrice);

			// The before value is read from the UnitPrice before the next line overwrites it with
			// the view's high discount, so this order must hold.
			priceAudit.setDiscountHighBefore(newPrice.getDiscountRangeHigh());
			newPrice.setDiscountRangeHigh(itemViewObj.getDiscountRangeHigh());
			priceAudit.setDiscountHighAfter(itemViewObj.getDiscountRangeHigh());

			priceAudit.setCostPriceBefore(itemViewObj.getCostPrice());
			
			// The audit's cost after is taken from newCostPrice, which is assigned to newPrice
			// below.
			priceAudit.setCostPriceAfter(newCostPrice);

			// The audit is persisted before its link to the UnitPrice is set. Once managed, the
			// later setUnitPrice call is still written when the context flushes.
			em.persist(priceAudit);
			 
			priceAudit.setUnitPrice(newPrice);
			
			
			// From here the computed prices are copied onto the UnitPrice. The promo value also
			// fills the internet and bulk promo prices, and the bulk value fills the loyalty bulk,
			// bulk total and bulk unit prices.
			newPrice.setCostPrice(newCostPrice);
			
			newPrice.setPromoUnitPrice(newPromoPrice);
			
			newPrice.setInternetSellingPrice(newPromoPrice);
			
			newPrice.setLoyaltyPrice(newLoyalPrice);
			
			newPrice.setLoyaltyBulkPrice(newBulkPrice); 
			
			newPrice.setBulkUnitPromoPrice(newPromoPrice);
			
			newPrice.setBulkTotalPrice(newBulkPrice);
			
			newPrice.setBulkUnitPrice(newBulkPrice);  

			// The remaining writes for the item are delegated to
			// UpdateShopitemValueCostPriceOperation, which runs on the same EntityManager so its
			// changes share this persistence context.
			new UpdateShopitemValueCostPriceOperation(itemViewObj, uKey, newPrice,true, true,new Date(), null, false).performBusiness(em);  
		
		
		}
	}

}
