/*
 * Declares the calls a sales inventory navigator model must support on ShopItemView items: raising
 * or lowering quantities, rechecking a quantity, choosing a category by store name with or without
 * a StoreCell, looking items up, and resetting how an item is displayed.
 */
package com.daldevex.harmony.salespoint.models;

import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

public interface ISalesInventoryNavigatorModel {

	public void addQuantity(ShopItemView salesPackBean, int amount,
			int wholePackAmount);

	public void deductQuantity(ShopItemView salesPackBean, int amount,
			int wholePackAmount);

	/**
	 * Overloads of addQuantity and deductQuantity that also take a Double volume alongside the int
	 * amount and whole-pack amount.
	 */
	public void addQuantity(ShopItemView salesPackBean, Double volume,
			int amount, int wholePackAmount);

	public void deductQuantity(ShopItemView salesPackBean, Double volume,
			int amount, int wholePackAmount);

	public void recheckQuantity(ShopItemView salesPackBean, Double volume,
			int count, int unitPrice);
	
	public void setCategory(String fromItemStore, StoreCell storeCell);

	public void setCategory(String fromItemStore);

	public ShopItemView findItem(ShopItemView item);

	public ShopItemView findItemOnly(ShopItemView item);

	public void resetItemDisplay(ShopItemView item);

}
