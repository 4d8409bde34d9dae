/*
 * Builds a profit-oriented inventory view that renames some of the base columns and fills columns
 * 3 to 5 with sales figures. It also sums list-wide metrics. The engine is created in PROFIT mode
 * and reports support for profit view. Per-row cells use each item's all-time totals, while
 * performMetrics can limit its sums to a from/to range.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InventoryProfitViewModelEngine extends BasicInventoryModelEngine {
	
	/**
	 * Passes InventoryOpsMode.PROFIT to the base engine.
	 */
	public InventoryProfitViewModelEngine() {
		super(InventoryOpsMode.PROFIT);
	}
	
	@Override
	public boolean supportProfitViewMode() {
		return true;
	}

	@Override
	public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
		switch (columnIndex) {
			case 3:
				return "120,120,250";
			case 4: 
				return "120,120,350";
			case 5: 
				return "120,120,350";
		}
		return super.getColumnDimensions(tModel, columnIndex, printingState);
	}

	@Override
	public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
		// Only columns 3, 4, 5, 7 and 8 are renamed. Column 6 and all other columns keep their
		// base names.
		switch (columnIndex) {
			case 3:
				return "Total Qty Sold";
			case 4:
				return "Total Sales";
			case 5:
				return "Est. C.O.G Sold";
			case 7:
				return "Est. Profit";
			case 8:
				return "Last Sold";
		}
		return super.getColumnName(tModel, itemList, columnIndex);
	}
	
	/**
	 * Returns five totals keyed by name. An empty list leaves every total at zero.
	 */
	@Override
	public Map<String, ? extends Number> performMetrics(List<ShopItemView> itemList, Date from, Date to){
		Map<String, Number> metricsMap = new HashMap<String, Number>();
		Long totalCostPrice = Long.valueOf(0);
		Double totalQtySold = 0.0;
		Long totalSales = Long.valueOf(0);
		Long totalProfit = Long.valueOf(0);
		Long totalArrived = Long.valueOf(0);

		// When from is set, the from/to getters are used and totalArrived is added up. Otherwise
		// the getters without arguments are used and totalArrived stays 0.
		if(from != null){
			for(ShopItemView shopItemView : itemList){
				totalCostPrice += shopItemView.getTotalCostFromSold(from,to);
				totalQtySold += shopItemView.getTotalQtySold(from,to);
				totalSales += shopItemView.getTotalSalesMade(from,to);
				// Profit is recomputed from the running totals on each pass, so after the loop it
				// equals total sales minus total cost. For example, sales of 500 and 200 with
				// costs of 300 and 100 give 700 - 400 = 300.
				totalProfit = totalSales - totalCostPrice;
				totalArrived += shopItemView.getTotalArrivalsFromStart(from,to);
			}
		}else{
			for(ShopItemView shopItemView : itemList){
				totalCostPrice += shopItemView.getTotalCostFromSold();
				totalQtySold += shopItemView.getTotalQtySold();
				totalSales += shopItemView.getTotalSalesMade();
				totalProfit = totalSales - totalCostPrice;

			}
		}

		metricsMap.put("totalSales", totalSales);
		metricsMap.put("totalQtySold", totalQtySold);
		metricsMap.put("totalCostPrice", totalCostPrice);
		metricsMap.put("totalProfit", totalProfit);
		metricsMap.put("totalArrived", totalArrived);
		return metricsMap;
	}
	
	
	
	@Override
	public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		// Uses the all-time quantity, not a date range, and prints it through string
		// concatenation.
		return "" + item.getTotalQtySold();
	}
	
	@Override
	public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		 // Columns 4 and 5 format all-time sales and cost figures with CommonMathsUtil for
		 // display.
		 return CommonMathsUtil.formatToOrdinaryViewable(item.getTotalSalesMade());
	}
	
	@Override
	public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		 return CommonMathsUtil.formatToOrdinaryViewable(item.getTotalCostFromSold());
	}
}
