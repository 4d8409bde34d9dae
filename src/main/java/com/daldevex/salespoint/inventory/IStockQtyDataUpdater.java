/*
 * Contract for a source of stock additions, queried per entry of getItemsAdded() by index and
 * view. It supplies quantity, type, dates, supplier email, entry price, unit price and carton
 * price for each entry.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

public interface IStockQtyDataUpdater {

	AuditTypes getAdditionType(int index,ShopItemView item);
	/**
	 * The quantity added is a whole number here, while the reducer reports its quantity as a
	 * Double.
	 */
	int getQtyAdded(int index,ShopItemView item);
	Date getAdditionDate(int index,ShopItemView item);
	List<ShopItemView> getItemsAdded();
	String getRemarks(int index,ShopItemView item);
	Date getExpiryDate(int index,ShopItemView item);
	String getSupplierEmail(int index,ShopItemView item);
	Long getEntryPrice(int index,ShopItemView item);
	Long getUnitPrice(int index,ShopItemView item);
	Long getCartonPrice(int index,ShopItemView item);
}
