/*
 * Spreads a total discount over cart lines in proportion to each line's value and writes each
 * share back onto its line. The three-argument form delegates with addupDiscount false. The
 * four-argument form caps the total at maxSalesPrice, then sets or adds each allocated share as a
 * bulk discount on its SalesPackBean. computeAutoDiscountMapByList instead derives the total as a
 * percent of the list's value and stores each share per unit on the ShopItemView. Both return the
 * total that was spread.
 */
package com.daldevex.harmony.data.sales;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.auto.AutoBulkDiscountAllocator;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @ destination of the final things to happen with the discount.
 * @ determination of the final discounting can go through a variety of scenarios
 * TODO : define the various scenerios
 *
 */

public class SalesAutoDiscountUtil {

	public static Long computeAutoDiscountMap(
			Map<Long, SalesPackBean> cart, Long nDiscount, Long maxSalesPrice){

		return computeAutoDiscountMap(cart, nDiscount, maxSalesPrice, false);
	}


	/**
	 * we need the unit price for a fair allocation.
	 */
	public static Long computeAutoDiscountMap(
			Map<Long, SalesPackBean> cartItemMaps, Long nDiscount, Long maxSalesPrice, boolean addupDiscount){
		// The total is capped at the cart value: a request of 1500 with maxSalesPrice 1200 spreads
		// and returns 1200. A null for either argument throws on unboxing here.
		if (nDiscount > maxSalesPrice){
			nDiscount = maxSalesPrice;
		}

		Set<Long> itemKeysSet = cartItemMaps.keySet();
		Map<Long, Long> items = new HashMap<Long, Long>();
		Map<Long, Double> qtymaps = new HashMap<Long, Double>();
		for(Long itemKey : itemKeysSet){
			Long price = cartItemMaps.get(itemKey).getUnitShelfPrice();
			System.out.println("Price X: " + price);
			items.put(itemKey, CommonMathsUtil.multiply(price, cartItemMaps.get(itemKey).getQuantity()));
			qtymaps.put(itemKey, cartItemMaps.get(itemKey).getQuantity());
		}
		System.out.println("Allocated: " + items);
		System.out.println("nDiscount: " + nDiscount);
		System.out.println("addupDiscount: " + addupDiscount);
		// Shares are weighted by unit shelf price times quantity, so each line's share follows its value.
		Map<Long, Long> mapOfItemKeysAndDiscounts = AutoBulkDiscountAllocator.allocateDiscountsByRatioSpread(items, nDiscount);
		System.out.println("mapOfItemKeysAndDiscounts: " + mapOfItemKeysAndDiscounts);
		// Iterates the same key set that produced the weights, so each line looks up its own
		// share.
		for(Long itemKey : itemKeysSet){
			SalesPackBean sbean = cartItemMaps.get(itemKey);
			Long discountAllocated = mapOfItemKeysAndDiscounts.get(itemKey);
			
			// True takes the accumulating call on top of any bulk discount the line already holds;
			// false takes the setter.
			if(addupDiscount){
				// new BigDecimal unboxes the Long, so a key missing from the allocation map would
				// throw here.
				sbean.addUpDiscountAtBulkLevel(new BigDecimal(discountAllocated));
			}else{
				Global.logStatic(SalesAutoDiscountUtil.class, "Setting Discount to: " + discountAllocated);
				sbean.setBulkDiscountBig(new BigDecimal(discountAllocated));
			}
		}

		// Returns the possibly capped request rather than a sum of the allocated shares.
		return nDiscount;
	}

	public static Long computeAutoDiscountMapByList(List<ShopItemView> cartlist, Double percent){

		Map<Long, ShopItemView> cartItemMaps = new HashMap<Long, ShopItemView>();
		Long maxSalesPrice = 0L;
		for(ShopItemView shopItemView : cartlist){
			// A repeated item id replaces the earlier view in the map while its value is still
			// added to maxSalesPrice, so the total is sized on both lines but only the last one
			// receives a share.
			cartItemMaps.put(shopItemView.getItemId(),shopItemView );
			maxSalesPrice = maxSalesPrice + CommonMathsUtil.multiply(shopItemView.getUnitPrice(), shopItemView.getInvoiceVolume());
		}
		// The discount total is that percent of the whole list's value, e.g. 10 percent of 2000.
		Long nDiscount = CommonMathsUtil.calculateXPercentageOfValueY(percent, maxSalesPrice);
		System.out.println("Total max price "+ maxSalesPrice);
		System.out.println("Discount total: "+ nDiscount);
		

		Set<Long> itemKeysSet = cartItemMaps.keySet();
		Map<Long, Long> items = new HashMap<Long, Long>();
		Map<Long, Double> qtymaps = new HashMap<Long, Double>();
		for(Long itemKey : itemKeysSet){			
			// The weight here is unit price times invoice volume, as above.
			items.put(itemKey, CommonMathsUtil.multiply(cartItemMaps.get(itemKey).getUnitPrice(),cartItemMaps.get(itemKey).getInvoiceVolume()));			
			qtymaps.put(itemKey, cartItemMaps.get(itemKey).getInvoiceVolume());
		}
		System.out.println("Allocated: " + items);
		System.out.println("nDiscount: " + nDiscount);
		Map<Long, Long> mapOfItemKeysAndDiscounts = AutoBulkDiscountAllocator.allocateDiscountsByRatioSpread(items, nDiscount);
		System.out.println("mapOfItemKeysAndDiscounts: " + mapOfItemKeysAndDiscounts);
		for(Long itemKey : itemKeysSet){
			ShopItemView sbean = cartItemMaps.get(itemKey);
			Long discountAllocated = mapOfItemKeysAndDiscounts.get(itemKey);
			Global.logStatic(SalesAutoDiscountUtil.class, "Setting Discount to: " + discountAllocated);
			Double qty = qtymaps.get(sbean.getItemId()); 					
			// The line's share becomes a per-unit discount, e.g. a share of 100 over an invoice
			// volume of 4 gives 25 per unit.
			sbean.setItemUnitDiscount(CommonMathsUtil.divideBig(discountAllocated, qty));
		}

		return nDiscount;
	}

}
