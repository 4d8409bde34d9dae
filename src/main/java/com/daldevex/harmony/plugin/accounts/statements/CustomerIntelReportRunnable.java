/*
 * Computes one time column of a customer intelligence report. For one date period it adds a header
 * row and one row per customer, using the measure chosen by CustomerQueryType, and for periods of
 * more than 27 days it also builds charts of those per-customer values. run registers a fresh
 * synchronized map for the period in reportDataMap before any rows are added, then fills it
 * through a FinancialReportList built on that map, the model and the column. Each customer costs
 * one query for the chosen measure. If a listener is set, it is told the period is ready whether
 * or not charts were made.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.accounts.statements.charting.AbstractChartCollectionManager;
import com.daldevex.harmony.plugin.accounts.statements.charting.CreateChartCollectionFromMap;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.operations.accounts.finance.ISKey;
import com.daldevex.salespoint.operations.customer.ListAllItemsPurchasedByCustomerOperation;
import com.daldevex.salespoint.operations.customer.ListCustomerSpendingInfoOperation;
import com.daldevex.salespoint.operations.customer.SimpleCustomer;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultKeyedValuesDataset;
import org.jfree.data.general.DefaultPieDataset;

public class CustomerIntelReportRunnable implements Runnable {

	/**
	 * Selects which per-customer measure run queries and which chart titles it uses. SALES and
	 * CASH rows use the shorter ISKey constructor, while VISITS, ITEMS and RETURNS pass an extra
	 * true.
	 */
	public static enum CustomerQueryType{SALES,CASH,ITEMS,VISITS,RETURNS};
	
	/**
	 * The period this runnable covers. Its start and end bound every query, and its toString
	 * labels the header row.
	 */
	private final DateDimension monthlyReportTime; 
	/**
	 * Written by run, which puts this period's row map into it under monthlyReportTime. A second
	 * run for the same period replaces the earlier entry.
	 */
	private final Map<DateDimension, Map<Integer, ISKey>> reportDataMap;
	private final ContextTableModel model;
	/**
	 * The model column this period's rows are tied to. It is also passed to the chart builder.
	 */
	private final int column;
	private final int row;
	/**
	 * The customers to report on. Entries without a GSM are skipped.
	 */
	private final List<SimpleCustomer> items;
	/**
	 * May be null, in which case run finishes without notifying anyone.
	 */
	private ReportProcessingReadyListener ireportListener;
	/**
	 * Given to the chart builder only when the period is long enough to chart.
	 */
	private AbstractChartCollectionManager collections;
	private CustomerQueryType custType;
	
	public CustomerIntelReportRunnable(DateDimension monthlyReportTime,Map<DateDimension, 
			Map<Integer, ISKey>> reportDataMap,ContextTableModel model,
			int column,int rowCount,List<SimpleCustomer> list, 
			ReportProcessingReadyListener ireportListener,
			AbstractChartCollectionManager collections,CustomerQueryType custType) {
		this.monthlyReportTime = monthlyReportTime;
		this.reportDataMap = reportDataMap;
		this.model = model;
		this.column = column;
		this.row =rowCount;
		this.items = list;
		this.ireportListener = ireportListener;
		this.collections = collections;
		this.custType = custType;
	}

	@Override
	public void run() {
		// The map is created and registered in reportDataMap before the first row is added, so the
		// period's entry exists from the start of the run.
		Map<Integer, ISKey> keyMaps = Collections.synchronizedMap(new HashMap<Integer, ISKey>());
    	reportDataMap.put(monthlyReportTime, keyMaps);
		// Rows are added through this list rather than put into keyMaps directly.
		List<ISKey> isList = new FinancialReportList(keyMaps, column, model);
		
		//Time dimension
		Date startDate = monthlyReportTime.getStartDate();
		Date endDate = monthlyReportTime.getEndDate();
		// The day count between start and end decides charting. For example, a count of 28 or more
		// charts, while 27 or fewer, such as a week, only fills the table.
		boolean shouldChart = (CommonDateUtils.countDaysBetweenDates(
				startDate,endDate).intValue()>27);
		//Add to each time column for the sections
		isList.add(new ISKey(
				monthlyReportTime.toString(),
				true, "padding:5px;font-weight:bold;", 0, 
				startDate,
				endDate));
		
		//Per-customer values and names, keyed by GSM, used for charting
		Map<String,Long> valuesCacheMap = new HashMap<String,Long>();
		// Names are keyed by GSM like the values, so the two maps stay paired for the chart.
		Map<String,String> titleCacheMap = new HashMap<String,String>();
		for(SimpleCustomer qItem:items){
			// A customer without a GSM gets no row and no chart entry, because the GSM is the key
			// of both cache maps and the account info.
			if(qItem.getGsm()==null){
				continue;
			}
			// The customer id, not the GSM, identifies the customer to every query below.
			Long itemId = qItem.getCid();
			ShopAccountType ssa = ShopAccountType.CUSTOMER_CASH_ACCOUNT;
			// The account type carries the customer's GSM as its info when it is handed to each
			// row below.
			ssa.setInfo(qItem.getGsm());
		
			// Each case runs its own query, records the value and name by GSM, and adds a level-2
			// row with the same indent style. Customers sharing a GSM each add a table row, but
			// the later one overwrites the earlier in the chart maps.
			switch (custType){
				case SALES:
					Long totalSales = new ListCustomerSpendingInfoOperation.SumAllSalesFromCustomerBtwDatesOperation(
								itemId,startDate ,endDate).operate();
					valuesCacheMap.put( qItem.getGsm(), totalSales);
					titleCacheMap.put( qItem.getGsm(),qItem.getName());
					isList.add(new ISKey( 
							ssa,
							qItem.getName(), 
							totalSales,
							"padding:5px;margin-left:10px;font-weight:normal;",2,
							startDate,
							endDate
							));
					break;
				case CASH:
					//Cash
					Long totalCash = new ListCustomerSpendingInfoOperation.SumAllCashFromCustomerBtwDatesOperation(
					itemId,startDate ,endDate).operate();
					valuesCacheMap.put( qItem.getGsm(), totalCash);
					titleCacheMap.put( qItem.getGsm(),qItem.getName());
					isList.add(new ISKey( 
							ssa,
							qItem.getName(), 
							totalCash,
							"padding:5px;margin-left:10px;font-weight:normal;",2,
							startDate,
							endDate
							));
					break;
				case VISITS:
					//visits
					Long visits = new ListCustomerSpendingInfoOperation.SumAllSalesVisitsFromCustomerBtwDatesOperation(
					itemId,startDate ,endDate).operate();
					valuesCacheMap.put( qItem.getGsm(), visits);
					titleCacheMap.put( qItem.getGsm(),qItem.getName());
					// Visits, item units and returns are counts and pass the extra true flag;
					// sales and cash are sums and do not.
					isList.add(new ISKey( 
							ssa,
							qItem.getName(), 
							visits,
							"padding:5px;margin-left:10px;font-weight:normal;",2,
							startDate,
							endDate,
							true
							));
					break;
				case ITEMS:
					//items
					Long itemsUnits = new ListAllItemsPurchasedByCustomerOperation.CountAllItemsPurchasedByCustomerOperation(
								itemId,startDate ,endDate).operate();
					valuesCacheMap.put( qItem.getGsm(), itemsUnits);
					titleCacheMap.put( qItem.getGsm(),qItem.getName());
					isList.add(new ISKey( 
							ssa,
							qItem.getName(), 
							itemsUnits,
							"padding:5px;margin-left:10px;font-weight:normal;",2,
							startDate,
							endDate,
							true
							));
					break;
				case RETURNS:
					//returns
					Long totalReturns = new ListAllItemsPurchasedByCustomerOperation.CountAllItemsReturnedByCustomerOperation(
							itemId,startDate ,endDate).operate();
					valuesCacheMap.put( qItem.getGsm(), totalReturns);
					titleCacheMap.put( qItem.getGsm(),qItem.getName());
					isList.add(new ISKey( 
							ssa,
							qItem.getName(), 
							totalReturns,
							"padding:5px;margin-left:10px;font-weight:normal;",2,
							startDate,
							endDate,
							true
							));
					break;
			}
			
		}
		
		// Short periods skip charting but still notify the listener, so the listener hears about
		// every period this runnable handles.
		if(!shouldChart){
			if(ireportListener!=null)
				ireportListener.onReportReady(monthlyReportTime);
			return;
		}
		DefaultCategoryDataset sdtDataSet = new DefaultCategoryDataset();
		DefaultPieDataset pieset = new DefaultKeyedValuesDataset();
		// The builder is given both caches, both datasets, the chart collection, the period and
		// the column.
		CreateChartCollectionFromMap charter = new CreateChartCollectionFromMap(
				collections,sdtDataSet,pieset,
				monthlyReportTime,valuesCacheMap,titleCacheMap,column);
		// Only the chart and series titles differ by type; the data comes from the cache maps
		// filled above.
		switch (custType){
		case SALES:
			charter.compileChart("Customers Based On Sales", "Customer Sales");
			break;
		case CASH:
			charter.compileChart("Customers Based On Cash Paid", "Customer Payments");
			break;
		case VISITS:
			charter.compileChart("Customers Based On Visits Producing Sales", "Customer Visits");
			break;
		case ITEMS:
			charter.compileChart("Customers Based On Items Units Purchased ", "Customer Item Units Purchases");
			break;
		case RETURNS:
			charter.compileChart("Customers Based On Returns After Purchase", "Customer Item Units Returned");
			break;
		}
		
	
		// Notification comes only after compileChart returns for this period.
		if(ireportListener!=null)
			ireportListener.onReportReady(monthlyReportTime);
	}

}
