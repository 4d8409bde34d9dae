/*
 * Sums item-view lists into a price total (Long) and quantity total (Double), per price mode.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public interface InventoryColumnModelAdder {

  Long sumPriceRecords(int priceMode, List<ShopItemView> recordList);

  Double sumQtyRecords(int priceMode, List<ShopItemView> recordList);
}
