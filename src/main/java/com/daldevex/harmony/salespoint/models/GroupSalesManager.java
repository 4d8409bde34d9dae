package com.daldevex.harmony.salespoint.models;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.GroupSale;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.inventory.promo.LoadGroupSaleForCodeOperation;
import com.daldevex.salespoint.operations.shopitems.LoadHumanTypeCategoryPromoForItemOperation;
import com.daldevex.salespoint.operations.shopitems.LoadHumanTypeForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills out all SalesPackBeans into appropriate categories based on a
 * SalesPackContract with Promotion settings for each group necessary.
 */

public class GroupSalesManager {
	/**
	 * Settings are copied once here; later changes to the SalesSettings object are not seen. The
	 * four flags are passed back into resetPrices when a group's threshold is missed.
	 */
	private final boolean autoLoyal;
	private final boolean autoManagedPricing;
	private final boolean wholesaleOnly;
	private final boolean discount;
	

	/**
	 * Constructs a new GroupSalesManager based on any settings derived from
	 * SalesSettings.
	 * 
	 */
	public GroupSalesManager(SalesSettings settings) {
		this.autoLoyal = settings.isAutoLoyal();
		this.autoManagedPricing = settings.isSystemManagedPricingAndDiscounts();
		this.wholesaleOnly = settings.isWholesaleOnly();
		this.discount = settings.isDiscount();
	}

	/**
	 * When there are changes made to the Sales Model and particularly when
	 * Items are added and quantity is altered by a standard quantity,
	 * computePromoProducts is called. Items are checked for specific Sales
	 * Groups and totalled. For each group applicable, Standard Sales Promotions
	 * such as quantity or total cost are checked for. If the Promotions are
	 * found to apply, offers are reflected in the SalesPackBean's unit discount.
	 * 
	 * @param salesPackBeans
	 */
	public void computePromoProducts(Collection<SalesPackBean> salesPackBeans) {

					// groupCodes keeps codes in first-seen order, since HashMap iteration order is
					// unspecified. Each code appears once, so each group sale is evaluated once
					// per call.
					Map<String, List<SalesPackBean>> groupped = new HashMap<String, List<SalesPackBean>>();
					List<String> groupCodes = new ArrayList<String>();
					// Keyed by the HumanType from LoadHumanTypeForShopItemOperation. The check
					// step looks buckets up by getItem().getClassOne(), so it only finds one when
					// that value equals this key.
					Map<HumanType, List<SalesPackBean>> topCategroupped = new HashMap<HumanType, List<SalesPackBean>>();
					List<SalesPackBean> members;
					List<SalesPackBean> topCategoryMembers;

					// Create a mapping of members and group codes to
					// recompute group sale potentials.
					for (SalesPackBean salesPackBean: salesPackBeans) {
						ShopItemView view = salesPackBean.getItem();
						LoadHumanTypeCategoryPromoForItemOperation load = new LoadHumanTypeCategoryPromoForItemOperation(
								view.getItemId());
						// A category-level promo code takes precedence over the item's own promo
						// group id.
						String groupCode = load.operate();
						System.out.println("Category Group code found: "
								+ groupCode);
							
							// Without a category group, fall back to the
							// group set on the item object
							if (groupCode == null) {
								ShopItem item = view.loadItemObject();
								groupCode = item.getPromoGroupId();

							}
						// Mark any basic groups to see if this group needs to
						// be tested, else continue.
						if (groupCode != null) {

							// Items with no group code from either source are skipped entirely.
							// They join neither the group map nor the top-category map.
							members = groupped.get(groupCode);

							if (members == null) {
								groupCodes.add(groupCode);
								members = new ArrayList<SalesPackBean>();
								members.add(salesPackBean);
								groupped.put(groupCode, members);
							} else {
								members.add(salesPackBean);
							}

							// For Category Grouping, store Accumulated Sets by
							// the first top human type object...
							HumanType topcategory = new LoadHumanTypeForShopItemOperation(
									view.getItemId()).operate();
							// HashMap accepts a null key, so items with no top category share one
							// bucket.
							topCategoryMembers = topCategroupped
									.get(topcategory);

							if (topCategoryMembers == null) {
								topCategoryMembers = new ArrayList<SalesPackBean>();
								topCategoryMembers.add(salesPackBean);
								topCategroupped.put(topcategory,
										topCategoryMembers);
							} else {
								topCategoryMembers.add(salesPackBean);
							}

						}

					}
					// After items have been marked, go through exact group
					// codes to see which need application
					checkAppropriateGroupSales(groupCodes, groupped,
							topCategroupped);
	}

	/**
	 * At the very end of checking members, check conditions for each particular
	 * code group.
	 * 
	 * @param groupCodes
	 * @param groupped
	 * @param topCategroupped
	 */
	private void checkAppropriateGroupSales(List<String> groupCodes,
			Map<String, List<SalesPackBean>> groupped,
			Map<HumanType, List<SalesPackBean>> topCategroupped) {
		System.out.println("Codes Found: " + groupCodes);
		for (String groupCode : groupCodes) {
			// A null GroupSale leaves that group's members untouched.
			GroupSale gs = new LoadGroupSaleForCodeOperation(
					groupCode).operate();
			System.out.println("Found..." + gs + " for code " + groupCode);
			
			boolean promoValid = true;
			
			if (gs != null) {
				
				// The expire date only matters when the sale auto-ends; otherwise the promo stays
				// valid.
				if (gs.getAutoEndGroup()) {
					promoValid = !CommonDateUtils.hasDatePassed(gs
							.getExpireDate());
				}
				
				if (promoValid) {
					List<SalesPackBean> members = groupped.get(groupCode);

					if (!members.isEmpty()) {
						Double bulkVolume = 0d;
						Long bulkTotal = 0l;

						// Purchases are often valuable for different groupings
						for (SalesPackBean salesPackBean : members) {
							// Totals are summed over the members, each found in its top-category
							// bucket, so lines of other groups are not counted. Example: members A
							// and B share a bucket {A qty 2, B qty 3}, so bulkVolume is 5.
							HumanType type = salesPackBean.getItem()
									.getClassOne();
							List<SalesPackBean> children = topCategroupped
									.get(type);
							for (SalesPackBean child : children) {
								if (child != salesPackBean) {
									continue;
								}
								bulkVolume += child.getQuantity();
								bulkTotal += child.getTotalShelfUnitPrice();

							}
						}

						// A fractional quantity is truncated, so 2.7 counts as 2.
						Integer uniqueQuantity = bulkVolume.intValue();

						// If set is a cost total, and is met, apply applicable
						// price reduction
						Long minTotal = gs.getMinPurchase();

						// A minPurchase of 0 or less skips the cost test. A failed cost test
						// skips the volume test; otherwise both can run for one sale and the
						// volume test runs second, so its apply or reset is what members end with.
						if (minTotal > 0) {
							if (bulkTotal >= minTotal) {
								applyGroupSalesBenefit(gs, members);
							} else {
								// Reset to original state and allow previous
								// groups to apply
								for (SalesPackBean salesPackBean : members) {

									// Below the threshold, prices return to their settings-based
									// values and discounts are cleared, undoing any benefit
									// already set on these beans.
									salesPackBean.resetPrices(autoLoyal,
											autoManagedPricing, wholesaleOnly,
											discount);
									salesPackBean.clearDiscounts();
								}
								continue;
							}
						}

						// If set is based on exact quantity, and relation to
						// total matches, apply applicable price reduction
						Integer minVol = gs.getGroupVolumeMin();
						if (minVol > 0) {
							// 0 % minVol is 0, so a zero quantity passes the exact-multiple test.
							if (gs.getExactMultiplesOnly()
									&& ((uniqueQuantity % minVol) == 0)) {
								applyGroupSalesBenefit(gs, members);
							} else if (!gs.getExactMultiplesOnly() && uniqueQuantity >= minVol) {
								applyGroupSalesBenefit(gs, members);
							} else {
								for (SalesPackBean salesPackBean : members) {
									salesPackBean.resetPrices(autoLoyal,
											autoManagedPricing, wholesaleOnly,
											discount);
									salesPackBean.clearDiscounts();
								}
							}
						}
					}
				}

			}

		}
	}

	/**
	 * Items based only off ShopItemView data types are used as opposed to
	 * SalesPackBeans
	 * 
	 * The category promo group code of each item is used first. Failing that,
	 * the group code is taken from the Item Object itself.
	 * 
	 * @param viewList
	 */

	public void computePromoProductsFromItems(Collection<ShopItemView> viewList) {

		// Keyed by the top category's own GroupSale code. Only groupCodes and groupped are passed
		// to the check step.
		Map<String, List<ShopItemView>> groupped = new HashMap<String, List<ShopItemView>>();
		Map<String, List<ShopItemView>> topCategroupped = new HashMap<String, List<ShopItemView>>();

		// Create a mapping of members and group codes to
		// recompute group sale potentials.
		List<ShopItemView> members;
		List<ShopItemView> topCategoryMembers;
		String groupCode;
		List<String> groupCodes = new ArrayList<String>();

		for (ShopItemView salesPackBean : viewList) {

			LoadHumanTypeCategoryPromoForItemOperation load = new LoadHumanTypeCategoryPromoForItemOperation(
					salesPackBean.getItemId());
			groupCode = load.operate();
			// Without a category group, fall back to the group set on the
			// item object
			if (groupCode == null) {
				ShopItem item = salesPackBean.loadItemObject();
				groupCode = item.getPromoGroupId();

			}

			// Mark any basic groups to see if this group needs to
			// be tested, else continue.
			if (groupCode != null) {

				members = groupped.get(groupCode);

				if (members == null) {
					groupCodes.add(groupCode);
					members = new ArrayList<ShopItemView>();
					members.add(salesPackBean);
					groupped.put(groupCode, members);
				} else {
					members.add(salesPackBean);
				}

				// For Category Grouping, store Accumulated Sets by
				// the first top human type object...
				HumanType topcategory = new LoadHumanTypeForShopItemOperation(
						salesPackBean.getItemId()).operate();
				// Unlike the bean path, this dereferences the top category, so every grouped item
				// needs a non-null HumanType here.
				GroupSale topcatsales = topcategory.getGsale();
				if (topcatsales != null) {
					topCategoryMembers = topCategroupped.get(topcatsales
							.getGroupCode());

					if (topCategoryMembers == null) {
						// Top-category sale codes join the same list of codes to evaluate. The
						// check step looks members up only in groupped.
						groupCodes.add(topcatsales.getGroupCode());
						topCategoryMembers = new ArrayList<ShopItemView>();
						topCategoryMembers.add(salesPackBean);
						topCategroupped.put(topcatsales.getGroupCode(),
								topCategoryMembers);
					} else {
						topCategoryMembers.add(salesPackBean);
					}
				}

			}

		}

		// After items have been marked, go through exact group codes
		// to see which need application
		checkAppropriateGroupSalesDirectItems(groupCodes, groupped);
	}

	/**
	 * Same threshold rules as checkAppropriateGroupSales, but totals come from the members
	 * themselves. A missed threshold only clears discounts; prices are not reset.
	 */
	public void checkAppropriateGroupSalesDirectItems(
			List<String> groupCodes, Map<String, List<ShopItemView>> groupped) {
		GroupSale gs;
		List<ShopItemView> members;
		for (String groupCode : groupCodes) {
			gs = new LoadGroupSaleForCodeOperation(groupCode)
					.operate();

			System.out.println("Found..." + gs + " for code " + groupCode);

			boolean promoValid = true;

			if (gs != null) {
				
				if (gs.getAutoEndGroup()) {
					promoValid = !CommonDateUtils.hasDatePassed(gs
							.getExpireDate());
				}
				
				if (promoValid) {
					members = groupped.get(groupCode);


					if (!members.isEmpty()) {
						Double bulkVolume = 0d;
						Long bulkTotal = 0l;

						// Purchases are often valuable for different groupings
						for (ShopItemView salesPackBean : members) {
							bulkVolume += salesPackBean
									.getInvoiceVolume();
							// Adds the unit price once per item, not price times volume. Example:
							// 3 units at 500 add 500.
							bulkTotal += salesPackBean.getUnitPrice(); // Do NOT
																		// use
																		// invoicevoume
																		// or
																		// computed
																		// price,
																		// yet
						}

						Integer uniqueQuantity = bulkVolume.intValue();

						// If set is a cost total, and is met, apply applicable
						// price reduction
						Long minTotal = gs.getMinPurchase();

						if (minTotal > 0) {
							if (bulkTotal >= minTotal) {
								applyGroupSalesBenefitDirectToItems(
										gs, members);
							} else {
								// Reset to original state and allow previous
								// groups to apply
								for (ShopItemView salesPackBean : members) {

									salesPackBean
											.clearDiscounts();
								}
								continue;
							}
						}

						// If set is based on exact quantity, and relation to
						// total matches, apply applicable price reduction
						Integer minVol = gs.getGroupVolumeMin();
						if (minVol > 0) {
							if (gs.getExactMultiplesOnly()
									&& ((uniqueQuantity % gs
											.getGroupVolumeMin()) == 0)) {
								applyGroupSalesBenefitDirectToItems(
										gs, members);
							} else if (!gs.getExactMultiplesOnly() && uniqueQuantity >= gs.getGroupVolumeMin()) {
								applyGroupSalesBenefitDirectToItems(
										gs, members);
							} else {
								for (ShopItemView salesPackBean : members) {
									salesPackBean
											.clearDiscounts();
								}
							}
						}
					}
				}

			}

		}
	}

	/**
	 * Placeholder for applying benefits from a combination of a category group
	 * sale and an item group sale; currently does nothing.
	 * 
	 * @param catGs
	 */
	public void applyCategoryGroupSalesBenefit(GroupSale catGs,
			GroupSale gs, List<SalesPackBean> members) {
	}

	/**
	 * Benefits run in the order flat price, percent, fixed value, get-some-free. Each one
	 * overwrites the unit discount set before it, so the last enabled one wins per bean.
	 */
	public void applyGroupSalesBenefit(GroupSale gs,
			List<SalesPackBean> members) {
		if (gs.getUseFlatPricing()) {
			Long flatPrice = gs.getGroupPrice();
			for (SalesPackBean salesPackBean : members) {
				ShopItemView view = salesPackBean.getItem();
				// Example: unit price 1200 with a flat price of 1000 gives a discount of 200. A
				// flat price above the unit price gives a negative discount.
				Long discount = view.getUnitPrice() - flatPrice;
				salesPackBean.setUnitDiscount(discount);

			}
		}
		if (gs.getUseDiscounts()) {
			Double discountPercent = gs.getGroupDiscounts();

			for (SalesPackBean salesPackBean : members) {
				ShopItemView view = salesPackBean.getItem();
				Long discountedPrice = CommonDataUtils
						.calculateDiscountFromPercent(discountPercent
								.floatValue(), view.getUnitPrice());
				System.out.println(">>> Setting new discounts..."
						+ discountedPrice + "down from " + view.getUnitPrice());
				// The utility's result is used as the reduced price, so the stored discount is the
				// amount taken off.
				Long unitDiscount = view.getUnitPrice() - discountedPrice;
				salesPackBean.setUnitDiscount(unitDiscount);
			}
		}

		if (gs.getUseDiscountsByValue()) {

			Long discount = gs.getGroupDiscountsValue();

			for (SalesPackBean salesPackBean : members) {
				ShopItemView view = salesPackBean.getItem();
				System.out.println(">>> Setting new discounts values..."
						+ discount + "down from " + view.getUnitPrice());
				// The same fixed amount per unit, whatever the unit price.
				salesPackBean.setUnitDiscount(discount);
			}
		}

		if (gs.getUseGetSomeFree()) {

			// Sort the list of items to place the same time anywhere in the set
			// to
			// ensure to apply it to the lower set.
			SalesPackBean salesPackBeanTop = members.get(0);
			System.out.println("Price before sort "
					+ salesPackBeanTop.getUnitPrice());
			// Sorts the caller's list in place, ascending by unit price, so the free units land on
			// the cheapest bean.
			Collections.sort(members, new Comparator<SalesPackBean>() {

				@Override
				public int compare(SalesPackBean o1, SalesPackBean o2) {
					return o1.getUnitPrice().compareTo(o2.getUnitPrice());
				}
			});
			// Place part of the quantity and price modification as 0 so the
			// entire record can be
			// set to this sale, but the total amount goes down(by multiplying
			// price of item).
			SalesPackBean salesPackBean2 = members.get(0);

			Integer freeQty = gs.getToGetFreeVol();

			// If the cheapest bean's quantity fits within the free volume, its unit price becomes
			// 0. Otherwise the free units' value is spread over its quantity: price 300, free 2,
			// quantity 5 gives 600/5 = 120 off per unit.
			if (salesPackBean2.getQuantity() <= freeQty.doubleValue()) {

				salesPackBean2.setUnitPrice(0l); // Avoid Quantity

			}

			else {
				Long unitPrice = salesPackBean2.getUnitPrice();

				Long totaldiscount = (unitPrice) * (freeQty);
				Long unitDiscount = CommonMathsUtil.divideAsLong(
						totaldiscount, (salesPackBean2.getQuantity()));

				salesPackBean2.setUnitDiscount(unitDiscount);
			}

		}
	}
	/**
	 * Mirrors applyGroupSalesBenefit for views, storing discounts as BigDecimal item discounts.
	 */
	public void applyGroupSalesBenefitDirectToItems(GroupSale gs,
			List<ShopItemView> members) {
		if (gs.getUseFlatPricing()) {
			Long flatPrice = gs.getGroupPrice();
			for (ShopItemView salesPackBean : members) {
				Long discount = salesPackBean.getUnitPrice() - flatPrice;
				salesPackBean.setItemUnitDiscount(BigDecimal.valueOf(discount));

			}
		}
		if (gs.getUseDiscounts()) {
			Double discount = gs.getGroupDiscounts();

			for (ShopItemView salesPackBean : members) {
				Long discountedPrice = CommonDataUtils
						.calculateDiscountFromPercent(discount.floatValue(),
								salesPackBean.getUnitPrice());
				System.out.println(">>> Setting new discounts..."
						+ discountedPrice + "down from "
						+ salesPackBean.getUnitPrice());
				// The stored discount comes from calculateXPercentageOfValueYDecimal using the
				// full Double percentage. The logged price uses the float form.
				BigDecimal discountValue = CommonMathsUtil
						.calculateXPercentageOfValueYDecimal(discount,
								(salesPackBean.getUnitPrice()));

				Long unitDiscount = salesPackBean.getUnitPrice()
						- discountedPrice;
				salesPackBean.setItemUnitDiscount(discountValue);
			}
		}

		if (gs.getUseDiscountsByValue()) {

			Long discount = gs.getGroupDiscountsValue();

			for (ShopItemView salesPackBean : members) {
				salesPackBean.setItemUnitDiscount(BigDecimal.valueOf(discount));
			}
		}

		if (gs.getUseGetSomeFree()) {

			// Sort the list of items to place the same time anywhere in the set
			// to
			// ensure to apply it to the lower set.
			ShopItemView salesPackBeanTop = members.get(0);
			System.out.println("Price before sort "
					+ salesPackBeanTop.getUnitPrice());
			Collections.sort(members, new Comparator<ShopItemView>() {

				@Override
				public int compare(ShopItemView o1, ShopItemView o2) {
					return o1.getUnitPrice().compareTo(o2.getUnitPrice());
				}
			});
			// Place part of the quantity and price modification as 0 so the
			// entire record can be
			// set to this sale, but the total amount goes down(by multiplying
			// price of item).
			ShopItemView salesPackBean2 = members.get(0);
			System.out.println("Price after sort "
					+ salesPackBean2.getUnitPrice());
			Integer freeQty = gs.getToGetFreeVol();

			// Invoice volume plays the part of quantity for views.
			if (salesPackBean2.getInvoiceVolume() <= freeQty.doubleValue()) {

				salesPackBean2.setUnitPrice(0l); // Avoid Quantity

			}

			else {
				Long unitPrice = salesPackBean2.getUnitPrice();

				Long totaldiscount = (unitPrice) * (freeQty);
				Long unitDiscount = CommonMathsUtil.divideAsLong(
						totaldiscount, (salesPackBean2.getInvoiceVolume()));

				salesPackBean2.setItemUnitDiscount(BigDecimal.valueOf(unitDiscount));
			}

		}
	}
}
