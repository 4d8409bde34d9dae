/*
 * Declares callbacks that take item-type text, a receipt item id with its stock data, and a state
 * string with grouped variant items and stock data.
 */
package com.daldevex.salespoint.gui.desktop.inventory.utils;

import com.daldevex.salespoint.gui.desktop.inventory.forms.InternalGroupItems;
import com.daldevex.salespoint.inventory.IStockDataProvider;

import java.util.List;

public interface InventoryDataEntryActionListener {

	void onItemTypeRecorded(String placeholderTextField);
	
	void onNewItemAdded(Long receiptItemId, IStockDataProvider stockData);
	
	void updateVariantsItems(String stateParameter, List<InternalGroupItems> variantsItems, IStockDataProvider stockData);
	
}
