/*
 * Contract for a source of stock reductions. Each method is asked per entry of getItemsReduced(),
 * using the entry's index and view, for the reduction type, quantity, date and remarks.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

public interface IStockDataReducer {
	UserKeys getOfficerInCharge(ShopItemView item);
	AuditTypes getReductionType(int index,ShopItemView item);
	Double getQtyReduced(int index,ShopItemView item);
	Date getReductionDate(int index,ShopItemView item);
	List<ShopItemView> getItemsReduced();
	String getRemarks(int index,ShopItemView item);
}
