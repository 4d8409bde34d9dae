/*
 * Fills one quantity summary cell, using an hourly cache in HADataBinder to avoid rerunning the
 * summing operation. run builds a key from the tag and queryDate and uses a cached value when one
 * is present. Otherwise it runs the operation, stores the result in the shared map, refreshes the
 * cells and then caches the value under that key. Both paths refresh the given cell and also the
 * cell at row 5, column 0.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

import com.daldevex.data.operations.data.SummingDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HADataBinder;

import java.util.Date;
import java.util.Map;

public class ComputeInventoryQtyDataSummaryRunnable implements Runnable {

	private final String tag;
	private final SummingDataOperation counter;
	private final Map<String, Double> inventoryDataMap;
	private final ContextTableModel model;
	private final int row;
	private final int column;
	private final Date queryDate;

	public ComputeInventoryQtyDataSummaryRunnable(String tag, SummingDataOperation counter,
			Map<String, Double> inventoryDataMap, ContextTableModel model, int row, int col, Date qDate) {
		this.tag = tag;
		this.counter = counter;
		this.queryDate = qDate;
		this.inventoryDataMap = inventoryDataMap;
		this.model = model;
		this.row = row;
		this.column = col;
	}

	@Override
	public void run() {
		// The key keeps queryDate down to the hour, so query times of 14:05 and 14:55 on the same
		// day share one cache entry and the same suffix after the tag.
		String cacheTag = tag + "-" + CommonDateUtils.formatDateTo(queryDate, "yyyyMMddHH");
		// A null default means a cache miss, which falls through to running the operation.
		Double value = HADataBinder.getDouble(cacheTag, null);
		if (value != null) {
			inventoryDataMap.put(tag, value);
			model.fireTableCellUpdated(row, column);
			model.fireTableCellUpdated(5, 0);
			return;
		}
		value = counter.operate();
		
		inventoryDataMap.put(tag, value);
		model.fireTableCellUpdated(row, column);
		model.fireTableCellUpdated(5, 0);
		// Cached only after the cells have been refreshed, so a miss shows the fresh value before
		// it is stored.
		HADataBinder.set(cacheTag, value);;
	}

}
