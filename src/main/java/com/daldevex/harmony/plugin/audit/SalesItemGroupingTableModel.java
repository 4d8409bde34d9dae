/*
 * Lists shop items with each item's units sold and total amount over a date range fixed at
 * construction, and can plot those amounts as a pie chart. Both figures are queried through sum
 * and count operations every time a cell is read, with nothing cached. plotTableOn runs the amount
 * query again for every row to build the chart's data map.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.TablePlotingPanel;
import com.daldevex.salespoint.audit.incoming.SumSalesPackForDateOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SalesItemGroupingTableModel extends AbstractDataManagementTableModel<ShopItemView> {

	
	/**
	 * Fixed for the life of the model; every per-item query here uses this range.
	 */
	private final Date startDate;
	private final Date endDate;
	/**
	 * Refilled by plotTableOn from every row, keyed by barcode; a barcode already in it gets the
	 * item id added.
	 */
	private Map<String, Long> salesPricesMap;

	public SalesItemGroupingTableModel(AbstractReadListOperation<ShopItemView> listOps, Date startDate, Date endDate) {
		super(listOps);
		this.startDate = startDate;
		this.endDate = endDate;
		salesPricesMap = new HashMap<String, Long>();
	}
	
	@Override
	public int getColumnCount() {
		return 5;
	}
	
	/* 
	 * (non-Javadoc)
	 * @see com.daldevex.desktop.tables.AbstractDataManagementTableModel#loadContextHeadingFor(int, int)
	 */
	@Override
	public String loadContextHeadingFor(int rowIndex, int columnIndex) {
		ShopItemView sp = get(rowIndex);
		return sp.getItemDescription();
	}

	@Override
	public void plotTableOn(TablePlotingPanel plotPanel) {
		// The chart covers every row, computing each item's total amount for the date range.
		salesPricesMap.clear();
		for (int i = 0; i < getRowCount(); i++) {
			ShopItemView sp = get(i);
			Long amountSold = new SumSalesPackForDateOperation.SumSalesSoldPackPriceBtwDatesForItemOperation(sp.getItemId(), startDate, endDate).operate();
			String key = sp.getBarcode();
			// For example, two rows with barcode "A" and item ids 7 and 9 give the keys "A" and "A
			// (9)", so the second amount does not overwrite the first.
			if (salesPricesMap.containsKey(key)) {
				key = key + " (" + sp.getItemId() + ")";
			}
			salesPricesMap.put(key, amountSold);
		}
		plotPanel.createPieChartSet(L.say("Pie Chart Showing Table Summary", ""), salesPricesMap);
	}
	
	protected String getColumnDimensions(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "50,80,100";
		case 1:
			return "150,240,600";
		case 2:
			return "90,150,250";
		case 3:
			return "90,150,250";
		case 4:
			return "150,180,300";
		default:
			return "100,250,300";
		}
	}

	
	public String getReportAbout() {
		return "Sales Details Report Summary";
	}
	 
	@Override
	public Object getValueAt(int row, int column) {
		// Columns 3 and 4 each run a query operation for this row's item and the date range on
		// every call.
		ShopItemView sp = get(row);

		switch (column) {
		case 0:
			return String.valueOf(row +1);
		case 1:
			return sp.getItemDescription();
		case 2:
			return sp.getBarcode();
		case 3:
			// Units sold is returned as the raw Double, unlike the amount in column 4, which is
			// formatted for display.
			Double unitsSold = new SumSalesPackForDateOperation.CountSoldPackPriceBtwDatesForItemOperation(sp.getItemId(), startDate, endDate).operate();
			return unitsSold;
		case 4:
			Long amountSold = new SumSalesPackForDateOperation.SumSalesSoldPackPriceBtwDatesForItemOperation(sp.getItemId(), startDate, endDate).operate();
			return CommonMathsUtil.formatToOrdinaryViewable( amountSold);
		}
		// Any column past 4 returns an empty string.
		return "";
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0: 
			return "S/N";
		case 1: 
			return "Item Description";
		case 2: 
			return "SKU";
		case 3: 
			return "Units Sold";
		case 4: 
			return "Total Amount";
		}
		return "";
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
