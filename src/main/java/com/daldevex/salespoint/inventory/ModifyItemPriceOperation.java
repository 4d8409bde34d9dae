/*
 * Changes only the selling unit price of each item, by a percent or by a fixed cut. It also takes
 * the bulk unit price from the view's carton price and the high discount from the view, then
 * merges the UnitPrice. Each item gets an audit row, and an item whose unit price actually changed
 * also gets an unprinted label print schedule. Cost, promo and loyalty prices are not recomputed:
 * the audit's cost before comes from the view, and its cost after comes from the stored UnitPrice.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.LabelPrintSchedule;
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

public class ModifyItemPriceOperation extends AbstractWriteDataOperation {

	/**
	 * Items to process. The single-item constructors wrap their view in a one-element list.
	 */
	private List<ShopItemView> itemViewList;
	private UserKeys uKey;
	/**
	 * Chosen mode. The Long constructors fix DIRECT and use nPriceChange, and the Double
	 * constructors take the mode passed in and use pChange.
	 */
	private PricePercentChange pChangeType;
	private Double pChange;
	private Long nPriceChange;

	public ModifyItemPriceOperation(final UserKeys uKey, ShopItemView itemView,
			Long nPrice) {
		super();
		this.itemViewList = new ArrayList<ShopItemView>();
		this.itemViewList.add(itemView);

		nPriceChange = nPrice;
		this.uKey = uKey;
		this.pChangeType = PricePercentChange.DIRECT;
	}

	public ModifyItemPriceOperation(final UserKeys uKey,
			List<ShopItemView> itemViewList, Long nPriceChange) {
		super();
		this.itemViewList = itemViewList;
		this.nPriceChange = nPriceChange;
		this.uKey = uKey;
		this.pChangeType = PricePercentChange.DIRECT;
	}

	public ModifyItemPriceOperation(final UserKeys uKey, ShopItemView itemView,
			Double percentIncrease, PricePercentChange pp) {
		super();
		this.itemViewList = new ArrayList<ShopItemView>();
		this.itemViewList.add(itemView);
		this.uKey = uKey;
		this.pChangeType = pp;
		this.pChange = percentIncrease;
	}

	public ModifyItemPriceOperation(final UserKeys uKey,
			List<ShopItemView> itemViewList, Double percentIncrease,
			PricePercentChange pp) {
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
			// i grows only when a notifier exists, and it gives the reported position in the list.
			if(getNotifier() != null)
				getNotifier().putMessage("Updating Prices...",
					itemViewList.size(), i++);
			UnitPrice newPrice = itemViewObj.loadUnitPriceObject(em);

			Long oldUnitPrice = itemViewObj.getUnitPrice(); // the original
			// price

			Long newUnitPrice = oldUnitPrice;

			// newUnitPrice starts equal to the old price, so a skipped DIRECT cut leaves it
			// unchanged and no label is scheduled.
			switch (pChangeType) {
			case DECREASE:
				newUnitPrice = CommonMathsUtil.decreaseByPercent(oldUnitPrice,
						pChange);
				break;
			case INCREASE:
				newUnitPrice = CommonMathsUtil.increaseByPercent(oldUnitPrice,
						pChange);
				break;
			case DIRECT:
				// With an old price of 500, a cut of 120 gives 380, and a cut of 600 is skipped so
				// the price stays 500.
				if (nPriceChange <= oldUnitPrice) {
					newUnitPrice = oldUnitPrice - nPriceChange;
				}
				break;
			default:
				break;
			}

			ShopItem si = itemViewObj.loadItemObject(em);
			si.setLastUpdatedTime(new Date());
			newPrice.setPriceSum(newUnitPrice);
			
			System.out.println("Carton Price #333: " + itemViewObj.getCartonPrice());
			
			newPrice.setBulkUnitPrice(itemViewObj.getCartonPrice());

			UnitPriceAudit priceAudit = new UnitPriceAudit();
			// Read before the next line replaces the stored high discount with the view's, so this
			// order keeps the true before value.
			priceAudit.setDiscountHighBefore(newPrice.getDiscountRangeHigh());
			newPrice.setDiscountRangeHigh(itemViewObj.getDiscountRangeHigh());

			Global.log(this, newPrice);

			// The UnitPrice is merged before the audit is built, and the audit fields read from it
			// afterwards see the values set above.
			em.merge(newPrice);

			priceAudit.setChangeDate(new Date());
			priceAudit.setChangeTime(new Date());
			priceAudit.setChangedBy(uKey.getStaffId());
			priceAudit.setChangedByName(uKey.getFullname());
			priceAudit
					.setComment(L.say("Modified Selling Price", new String[] {
							"" }));

			priceAudit.setPriceBefore(oldUnitPrice);
			priceAudit.setPriceAfter(newUnitPrice);

			// The before value is the stored high discount; the after value comes from the view.
			priceAudit.setDiscountHighAfter(itemViewObj.getDiscountRangeHigh());

			priceAudit.setCostPriceBefore(itemViewObj.getCostPrice());
			// Cost is never recomputed here, so the cost after is whatever the stored UnitPrice
			// already holds.
			priceAudit.setCostPriceAfter(newPrice.getCostPrice());

			em.persist(priceAudit);
			// Linking after persist still takes effect because the audit is managed once it has
			// been persisted.
			priceAudit.setUnitPrice(newPrice);

			// schedule a new label print when the selling price changed
			if (!oldUnitPrice.equals(newUnitPrice)) {
				// Reached only when Long.equals finds different values, for example 500 against
				// 380; a skipped DIRECT cut or a zero change creates no schedule. The label starts
				// unprinted and uses the item's volume as its quantity.
				LabelPrintSchedule printSchedule = new LabelPrintSchedule();
				printSchedule.setPrinted(Boolean.FALSE);
				printSchedule.setSetDate(new Date());
				printSchedule.setItemDescription(itemViewObj
						.getItemDescription());

				printSchedule.setItemBarCode(itemViewObj.getBarcode());

				printSchedule.setQuantity(itemViewObj.getVolumeAsInt());
				printSchedule.setAtype(AuditTypes.UPDATE_STOCK);
				printSchedule.setComments(L.say("Price Of Item Has Changed",
						new String[] { "" }));
				em.persist(printSchedule);
			}

		}
	}

}
