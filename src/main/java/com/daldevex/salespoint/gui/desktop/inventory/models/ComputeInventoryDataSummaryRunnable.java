/*
 * Runs one read operation, stores its result in a shared map under the given tag, logs it to
 * standard output, and then tells the table model that the given row and column changed.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.desktop.tables.ContextTableModel;

import java.util.Date;
import java.util.Map;

public class ComputeInventoryDataSummaryRunnable<T> implements Runnable {

	private final String tag;
	private final AbstractReadDataOperation<T> counter;
	private final Map<String, T> inventoryDataMap;
	private final ContextTableModel model;
	private final int row;
	private final int column;
	private final Date queryDate;

	public ComputeInventoryDataSummaryRunnable(String tag, AbstractReadDataOperation<T> counter, Map<String, T> inventoryDataMap,
			ContextTableModel model, int row, int col,Date qDate) {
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
		T value = null;
		value = counter.operate();
		System.out.println("Value " + tag + " : " + value);
		// A null result is stored too, replacing any earlier value under the same tag.
		inventoryDataMap.put(tag, value);
		// The cell update event is fired from whatever thread runs this runnable.
		model.fireTableCellUpdated(row, column);
	}

}
