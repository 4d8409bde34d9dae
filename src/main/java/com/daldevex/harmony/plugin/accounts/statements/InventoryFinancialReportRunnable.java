/*
 * Computes one period's column of an inventory report as a Runnable. For every item that has a
 * barcode and an id, it runs one per-item query chosen by QueryType (sales value, units sold,
 * returns, profit or closing stock) and adds one ISKey row per item beneath a bold heading row for
 * the period. The per-item values are also cached by barcode. For periods longer than 27 days, the
 * SALES, UNITS, RETURNS and PROFIT caches are turned into pie and bar datasets and registered with
 * the chart manager. On both paths the listener is told the period is ready only after the rows,
 * and any charts, are done.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.accounts.statements.charting.AbstractChartCollectionManager;
import com.daldevex.harmony.plugin.accounts.statements.charting.ChartCollectionManager;
import com.daldevex.salespoint.audit.incoming.SumSalesPackForDateOperation;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.inventory.QuickItem;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.accounts.finance.ISKey;
import com.daldevex.salespoint.operations.inventory.analysis.StoreAnalysisOperations;

import ha.lang.L;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultKeyedValuesDataset;
import org.jfree.data.general.DefaultPieDataset;

public class InventoryFinancialReportRunnable implements Runnable {

	/**
	 * Selects which per-item figure run() computes. OPENING_STOCK has no branch in either switch,
	 * so it yields only the period heading row and no charts.
	 */
	public enum QueryType {
		SALES, PROFIT, UNITS, RETURNS, CLOSING_STOCK, OPENING_STOCK
	}

	private final DateDimension monthlyReportTime;
	/**
	 * Map supplied by the caller. run() stores this period's row map in it under
	 * monthlyReportTime, replacing any earlier entry for the same period.
	 */
	private final Map<DateDimension, Map<Integer, ISKey>> reportDataMap;
	private final ContextTableModel model;
	/**
	 * The table column this period fills. It is also appended to the chart keys, so charts from
	 * different columns never share a key.
	 */
	private final int column;
	private final int row;
	private final List<QuickItem> items;
	private ReportProcessingReadyListener ireportListener;
	private QueryType qtype;
	private AbstractChartCollectionManager collections;

	public InventoryFinancialReportRunnable(final DateDimension monthlyReportTime, final Map<DateDimension, Map<Integer, ISKey>> reportDataMap,
			final ContextTableModel model, final int column, final int row, final List<QuickItem> items,
			final ReportProcessingReadyListener ireportListener, QueryType qtype, AbstractChartCollectionManager collections) {
		this.monthlyReportTime = monthlyReportTime;
		this.reportDataMap = reportDataMap;
		this.model = model;
		this.column = column;
		this.row = row;
		this.items = items;
		this.ireportListener = ireportListener;
		this.qtype = qtype;
		this.collections = collections;
	}

	public void run() {

		// The row map is synchronized and placed into reportDataMap before any rows are added, so
		// it can be reached while it is still being filled.
		final Map<Integer, ISKey> keyMaps = Collections.synchronizedMap(new HashMap<Integer, ISKey>());
		reportDataMap.put(monthlyReportTime, keyMaps);
		final List<ISKey> isList = new FinancialReportList(keyMaps, column, model);

		Date startDate = monthlyReportTime.getStartDate();
		Date endDate = monthlyReportTime.getEndDate();
		final Number days = CommonDateUtils.countDaysBetweenDates(startDate, endDate);
		// Only periods whose day count exceeds 27 are charted. A 7-day period gets table rows and
		// a listener call but no charts, while a 31-day month gets both.
		boolean shouldChart = (days.intValue() > 27);

		// Heading row for the period, bold and at level 0, placed ahead of the per-item rows,
		// which use level 2.
		isList.add(new ISKey(monthlyReportTime.toString(),
				true, "padding:5px;font-weight:bold;", 0, startDate, endDate));
		long totalSoldPrices = 0;
		Double totalUnits = 0.0;
		long totalProfits = 0;
		Double totalReturns = 0.0;

		// Caches keyed by barcode. Money results (SALES, PROFIT) go to valuesCacheMap, and
		// quantities (UNITS, RETURNS, CLOSING_STOCK) go to qtyvaluesCacheMap. titleCacheMap maps
		// each barcode to its description for chart labels.
		Map<String, Long> valuesCacheMap = new HashMap<String, Long>();
		Map<String, Double> qtyvaluesCacheMap = new HashMap<String, Double>();
		Map<String, String> titleCacheMap = new HashMap<String, String>();

		for (QuickItem qItem : items) {
			// Items without a barcode or an id are skipped, because the barcode keys every cache
			// and the id is passed to every query.
			if (qItem.getBarcode() == null || qItem.getItemId() == null) {
				continue;
			}
			Long itemId = qItem.getItemId();

			// The same enum constant is given each item's barcode just before that item's ISKey is
			// built from it.
			ShopAccountType ssa = ShopAccountType.INVENTORY_ACCOUNT;
			ssa.setInfo(qItem.getBarcode());
			switch (qtype) {
			case SALES:
				Long amountSold = new SumSalesPackForDateOperation.SumSalesSoldPackPriceBtwDatesForItemOperation(itemId, startDate, endDate).operate();
				totalSoldPrices += amountSold;
				valuesCacheMap.put(qItem.getBarcode(), amountSold);
				titleCacheMap.put(qItem.getBarcode(), qItem.getItemDescription());
				isList.add(new ISKey(ssa, qItem.getItemDescription(), amountSold, "padding:5px;margin-left:10px;font-weight:normal;",
						2, startDate, endDate));
				break;
			case UNITS:
				// UNITS rows pass the extra true flag and are also marked as basic numbers.
				// RETURNS and CLOSING_STOCK pass only the flag.
				Double unitsSold = new SumSalesPackForDateOperation.CountSoldPackPriceBtwDatesForItemOperation(itemId, startDate, endDate).operate();
				totalUnits += unitsSold;
				qtyvaluesCacheMap.put(qItem.getBarcode(), unitsSold);
				titleCacheMap.put(qItem.getBarcode(), qItem.getItemDescription());
				isList.add(new ISKey(ssa, qItem.getItemDescription(), unitsSold, "padding:5px;margin-left:10px;font-weight:normal;",
						2, startDate, endDate, true).setBasicNumber(true));
				break;

			case RETURNS:
				Double returns = new StockFlowOperation.CountReturnAdditionsToStockForItemByDatesOperation(itemId, startDate, endDate).operate();
				totalReturns += returns;
				qtyvaluesCacheMap.put(qItem.getBarcode(), returns);
				titleCacheMap.put(qItem.getBarcode(), qItem.getItemDescription());
				isList.add(new ISKey(ssa, qItem.getItemDescription(), returns, "padding:5px;margin-left:10px;font-weight:normal;",
						2, startDate, endDate, true));
				break;

			case PROFIT:
				Long profits = new StoreAnalysisOperations.CalculateProfitForPackBetweenDatesOperation(itemId, startDate, endDate).operate();
				totalProfits += profits;
				valuesCacheMap.put(qItem.getBarcode(), profits);
				titleCacheMap.put(qItem.getBarcode(), qItem.getItemDescription());
				isList.add(new ISKey(ssa, qItem.getItemDescription(), profits, "padding:5px;margin-left:10px;font-weight:normal;",
						2, startDate, endDate));
				break;

			case CLOSING_STOCK:
				// Closing stock is counted as at endDate alone, so startDate shapes only the row's
				// date range, not its value. This case adds to no running total and gets no chart
				// below.
				StockFlowOperation.CountStockFlowForItemByParametersOperation count = new StockFlowOperation.CountStockFlowForItemByParametersOperation(itemId, endDate);
				Double val = count.operate();
				qtyvaluesCacheMap.put(qItem.getBarcode(), val);
				titleCacheMap.put(qItem.getBarcode(), qItem.getItemDescription());
				isList.add(new ISKey(ssa, qItem.getItemDescription(), val, "padding:5px;margin-left:10px;font-weight:normal;",
						2, startDate, endDate, true));
				break;

			default:
				break;
			}

		}

		// Short periods end here after notifying the listener, without building any datasets.
		if (!shouldChart) {
			if (ireportListener != null) {
				ireportListener.onReportReady(monthlyReportTime);
			}
			return;
		}

		// generate bar and pie charts
		final DefaultCategoryDataset sdtDataSet = new DefaultCategoryDataset();
		final DefaultPieDataset pieset = new DefaultKeyedValuesDataset();

		switch (qtype) {
		case SALES:
			// SALES and PROFIT both use the Long-valued allocation over valuesCacheMap, with true
			// for SALES and false for PROFIT. UNITS and RETURNS use the Double variant over
			// qtyvaluesCacheMap with false.
			Map<String, Double> perfs = CommonMathsUtil.allocateWithinPercentageApproxWithAvg(valuesCacheMap, true);
			Set<String> itemsKey = perfs.keySet();
			for (String string : itemsKey) {

				Double value = perfs.get(string);
				String item;
				// The allocation may return a grouped OTHERS key, which is not a barcode, so it is
				// used as the label as it stands. Every other key is a barcode and is labelled
				// with its item description.
				if (string.equalsIgnoreCase("OTHERS")) {
					item = "OTHERS";
				} else {
					item = titleCacheMap.get(string);
				}

				pieset.setValue(item, value);
				// Each item becomes its own series under a single category, so the bar chart shows
				// one bar per item side by side.
				sdtDataSet.addValue(value, item, "Prices");
			}

			// Chart keys combine the query kind, the chart type and the column. For example,
			// column 3 gives sales-inventory-pie-3 and sales-inventory-bar--3.
			collections.addChartSet("sales-inventory-pie-" + column, L.say("Pie Chart Of Top Perfoming Stocks by Sales Prices btw #1 and #2",
					monthlyReportTime.toStartingDateString(),
					monthlyReportTime.toEndingDateString()),
					ChartCollectionManager.ChartType.PIE, pieset);

			collections.addChartSet("sales-inventory-bar--" + column, L.say("Bar Chart Of Top Perfoming Stocks by Sales Prices btw #1 and #2",
					monthlyReportTime.toStartingDateString(),
					monthlyReportTime.toEndingDateString()),
					ChartCollectionManager.ChartType.BAR, sdtDataSet);
			break;

		case UNITS:
			// unit counts are kept in the quantity cache
			perfs = CommonMathsUtil.allocateWithinPercentageApproxWithAvgDouble(qtyvaluesCacheMap, false);
			itemsKey = perfs.keySet();
			for (String string : itemsKey) {

				Double value = perfs.get(string);
				String item;
				if (string.equalsIgnoreCase("OTHERS")) {
					item = "OTHERS";
				} else {
					item = titleCacheMap.get(string);
				}

				pieset.setValue(item, value);
				sdtDataSet.addValue(value, item, "Quantity Sold");
			}

			collections.addChartSet("salesunits-inventory-pie-" + column, L.say("Pie Chart Of Top Perfoming Stocks By Units  btw #1 and #2",
					monthlyReportTime.toStartingDateString(),
					monthlyReportTime.toEndingDateString()),
					ChartCollectionManager.ChartType.PIE, pieset);

			collections.addChartSet("salesunits-inventory-bar--" + column, L.say("Bar Chart Of Top Perfoming Stocks By Units  btw #1 and #2",
					monthlyReportTime.toStartingDateString(),
					monthlyReportTime.toEndingDateString()),
					ChartCollectionManager.ChartType.BAR, sdtDataSet);
			break;

		case RETURNS:
			perfs = CommonMathsUtil.allocateWithinPercentageApproxWithAvgDouble(qtyvaluesCacheMap, false);
			itemsKey = perfs.keySet();
			for (String string : itemsKey) {

				Double value = perfs.get(string);
				String item;
				if (string.equalsIgnoreCase("OTHERS")) {
					item = "OTHERS";
				} else {
					item = titleCacheMap.get(string);
				}

				pieset.setValue(item, value);
				sdtDataSet.addValue(value, item, "Quantity Returned");
			}

			collections.addChartSet("returns-inventory-pie-" + column, L.say("Pie Chart Of Returned Stock By Units  btw #1 and #2",
					monthlyReportTime.toStartingDateString(),
					monthlyReportTime.toEndingDateString()),
					ChartCollectionManager.ChartType.PIE, pieset);

			collections.addChartSet("returns-inventory-bar--" + column, L.say("Bar Chart Of Returned Stock By Units  btw #1 and #2",
					monthlyReportTime.toStartingDateString(),
					monthlyReportTime.toEndingDateString()),
					ChartCollectionManager.ChartType.BAR, sdtDataSet);
			break;

		case PROFIT:
			perfs = CommonMathsUtil.allocateWithinPercentageApproxWithAvg(valuesCacheMap, false);
			itemsKey = perfs.keySet();
			for (String string : itemsKey) {

				Double value = perfs.get(string);
				String item;
				if (string.equalsIgnoreCase("OTHERS")) {
					item = "OTHERS";
				} else {
					item = titleCacheMap.get(string);
				}

				pieset.setValue(item, value);
				sdtDataSet.addValue(value, item, "Profits");
			}

			collections.addChartSet("profit-inventory-pie-" + column, L.say("Pie Chart Of Top Profits Stock  btw #1 and #2",
					monthlyReportTime.toStartingDateString(),
					monthlyReportTime.toEndingDateString()),
					ChartCollectionManager.ChartType.PIE, pieset);

			collections.addChartSet("profit-inventory-bar--" + column, L.say("Bar Chart Of Top Profit Stock  btw #1 and #2",
					monthlyReportTime.toStartingDateString(),
					monthlyReportTime.toEndingDateString()),
					ChartCollectionManager.ChartType.BAR, sdtDataSet);
			break;

		default:
			break;
		}

		// Reached only after the chart sets have been registered, so the listener is called once
		// this period's charts are already in the manager.
		if (ireportListener != null) {
			ireportListener.onReportReady(monthlyReportTime);
		}
	}
}
