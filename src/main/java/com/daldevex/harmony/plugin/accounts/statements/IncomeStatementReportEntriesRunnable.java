/*
 * Builds one period's income statement for a report table and feeds the same figures into shared
 * JFreeChart datasets. The run method reads account balances for the period and for a comparison
 * window whose ends are moved back by the period's metric and value. It then appends rows in
 * statement order: sales, an optional category breakdown, VAT, discounts, costs of goods, running,
 * prepaid, depreciation and interest expenses, tax, net earnings, earnings per share and margins.
 * Each subtotal is derived from the one before it, so the order of the steps matters. The row map
 * is placed in the shared report map before any row is added, and an optional listener is told
 * when the period is done.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.accounts.statements.charting.AbstractChartCollectionManager;
import com.daldevex.harmony.plugin.accounts.statements.charting.ChartCollectionManager;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.finance.ISKey;
import com.daldevex.salespoint.operations.inventory.analysis.StoreAnalysisOperations;
import com.daldevex.salespoint.operations.sales.ListSalesAccountForDateOperation;

import ha.lang.L;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;

/**
 * Holds everything one period needs; datasets, pie plots and the report map are held by reference
 * and written to during run(), so callers see the results there rather than through a return
 * value.
 */
public class IncomeStatementReportEntriesRunnable implements Runnable {
	private final DateDimension monthlyReportTime;
	/**
	 * Outer map keyed by period; run() puts a fresh synchronized row map under monthlyReportTime,
	 * replacing any earlier entry for that period.
	 */
	private final Map<DateDimension, Map<Integer, ISKey>> reportDataMap;
	private final ContextTableModel model;
	private final List<ShopExpenseAccount> expenseAccountList;
	private final List<ShopCapital> assets;
	private final List<ShopCapital> prepaids;
	private final List<ShopCapital> loans;
	private final List<HumanType> topTypes;
	private final long sharesUnit;
	/**
	 * Index of the table column this period fills; it also makes the category pie key distinct,
	 * e.g. column 2 gives "sales-category-2".
	 */
	private final int column;
	/**
	 * Percentage applied only when net earning before taxes is positive.
	 */
	private final double taxrate;
	/**
	 * Receives the Sales, Costs, Expenses, Operating Profit and Net Profit series for this period,
	 * each divided by 100.
	 */
	private final DefaultCategoryDataset defaultcategorydataset;
	private final DefaultCategoryDataset productsBreakDowndataset;
	private final DefaultCategoryDataset expensesDateSet;
	private final AbstractChartCollectionManager productsPiePlots;
	/**
	 * Running totals per expense account: each run adds its own amount to the existing slice
	 * instead of replacing it.
	 */
	private final DefaultPieDataset expensePiePlots;
	private ReportProcessingReadyListener ireportListener;
	/**
	 * When true, the category breakdown, its pie chart and its rows are skipped.
	 */
	private boolean exemptCategories;
	private String spanDuration;
	/**
	 * Threshold for the OTHERS grouping when there are no top types; it is unboxed in run(), so it
	 * must be non-null whenever exemptCategories is false.
	 */
	private Long benchmark;

	/**
	 * Stores each argument as given; nothing is queried or computed until run().
	 */
	public IncomeStatementReportEntriesRunnable(DateDimension monthlyReportTime,
			Map<DateDimension, Map<Integer, ISKey>> reportDataMap, ContextTableModel model,
			List<ShopExpenseAccount> expenseAccountList, List<ShopCapital> assets, List<ShopCapital> prepaids,
			List<ShopCapital> loans, List<HumanType> topTypes, long sharesUnit, int column, double taxrate,
			DefaultCategoryDataset dataset, DefaultCategoryDataset productsBreakDowndataset,
			DefaultCategoryDataset expensesDateSet, AbstractChartCollectionManager productsPiePlots,
			DefaultPieDataset expensePiePlots, ReportProcessingReadyListener ireportListener, boolean exemptCategories,
			String spanDuration, Long benchmark) {
		this.monthlyReportTime = monthlyReportTime;
		this.reportDataMap = reportDataMap;
		this.exemptCategories = exemptCategories;
		this.model = model;
		this.expenseAccountList = expenseAccountList;
		this.assets = assets;
		this.prepaids = prepaids;
		this.loans = loans;
		this.topTypes = topTypes;
		this.column = column;
		this.taxrate = taxrate;
		this.sharesUnit = sharesUnit;
		defaultcategorydataset = dataset;
		this.productsBreakDowndataset = productsBreakDowndataset;
		this.expensesDateSet = expensesDateSet;
		this.ireportListener = ireportListener;
		this.productsPiePlots = productsPiePlots;
		this.expensePiePlots = expensePiePlots;
		this.spanDuration = spanDuration;
		this.benchmark = benchmark;
	}

	/**
	 * Each figure is queried once and reused further down the statement, so moving a step changes
	 * every total after it.
	 */
	@Override
	public void run() {
		// Monetary totals are longs; chart values divide them by 100 while rows keep them whole.
		long totalSalesAggregateInPeriod = 0;
		long totalSalesDiscount = 0;
		long totalCostOfGoods = 0;
		long grossProfit = 0;
		long totalTaxAtRate = 0;
		long totalSalesInPeriod = 0;

		// Synchronized because the map is published into reportDataMap on the next line, before
		// any row has been added.
		Map<Integer, ISKey> keyMaps = Collections.synchronizedMap(new HashMap<Integer, ISKey>());
		reportDataMap.put(monthlyReportTime, keyMaps);

		// Rows are appended through this list, which is built over keyMaps, the column and the
		// table model.
		List<ISKey> isList = new FinancialReportList(keyMaps, column, model);
		Date startDate = monthlyReportTime.getStartDate();
		Date endDate = monthlyReportTime.getEndDate();

		// Comparison window: both ends are moved back by the same metric and value, and it drives
		// every change annotation and arrow icon below.
		Date lastStartDate = CommonDateUtils.getBackDateFromToday(startDate, monthlyReportTime.getMetric(),
				monthlyReportTime.getValue());
		Date lastEndDate = CommonDateUtils.getBackDateFromToday(endDate, monthlyReportTime.getMetric(),
				monthlyReportTime.getValue());

		isList.add(new ISKey(monthlyReportTime.toString(), true, "padding:5px;font-weight:bold;", 0, startDate,
				endDate));

		isList.add(new ISKey("Revenues", true, "padding:5px;font-weight:bold;", 1, startDate, endDate));
		
		totalSalesAggregateInPeriod = new AccountsManager.SumNetBalanceForDateAccountOperation(
				ShopAccountType.SALES_ACCOUNT, startDate, endDate).operate();
		Long salesInLastPeriod = new AccountsManager.SumNetBalanceForDateAccountOperation(
				ShopAccountType.SALES_ACCOUNT, lastStartDate, lastEndDate).operate();

		// Percentage change from the comparison sales to the current sales, taken before VAT is
		// removed, so it compares totals that still include VAT.
		Double changeInSales = CommonMathsUtil.calculatePercentageRiseFromValue(salesInLastPeriod,
				totalSalesAggregateInPeriod);

		// At most one decimal place and no trailing zero, e.g. 12.34 gives "12.3" and 5.0 gives
		// "5".
		DecimalFormat twoDForm = new DecimalFormat("#.#");

		// Arrow is down when sales did not grow, with equal counting as down, and up otherwise;
		// e.g. 1,000 before and 1,200 now gives up24.png. A zero comparison leaves no icon.
		String icon = (salesInLastPeriod >= totalSalesAggregateInPeriod) ? "down24.png" : "up24.png";
		if (salesInLastPeriod == 0) {
			icon = "";
		}

		String salesInfoAnnotation = twoDForm.format(changeInSales) + "%";

		// This row shows the figure before VAT is taken off.
		isList.add(new ISKey(ShopAccountType.SALES_ACCOUNT, "Total Sales", totalSalesAggregateInPeriod,
				salesInfoAnnotation, "padding:5px;font-weight:bold;", 2, startDate, endDate, icon));

		/*
		 * VAT payable
		 */
		Long totalVatPayable = new AccountsManager.SumNetBalanceForDateAccountOperation(ShopAccountType.VAT_EXPENSE,
				startDate, endDate).operate();
		// From here on, the sales figure is net of VAT and feeds the chart, the category average
		// and gross profit; e.g. 120,000 sales with 18,000 VAT leaves 102,000.
		totalSalesAggregateInPeriod -= totalVatPayable;
		// The margin ratios divide by sales net of VAT, like the profits they divide.
		totalSalesInPeriod = totalSalesAggregateInPeriod;

		// Long integer division truncates, so 102,050 charts as 1,020.
		defaultcategorydataset.setValue((totalSalesAggregateInPeriod) / 100, "Sales", monthlyReportTime);

		Map<Long, Long> productValues = new HashMap<Long, Long>();

		if (!exemptCategories) {
			// Threshold for grouping a category into OTHERS; when the list is non-empty it is
			// replaced by the mean net sales per top type, e.g. 102,000 over 3 types gives 34,000.
			Double avgSales = new Double(benchmark);
			if (!topTypes.isEmpty()) {
				avgSales = (new Double(totalSalesAggregateInPeriod) / new Double(topTypes.size()));
			}

			Global.log(this, "Avg: " + avgSales);

			DefaultPieDataset dePieForDur = new DefaultPieDataset();
			Long othersTotal = 0l;

			for (HumanType humanType : topTypes) {
				Long salesSinceLastWeek = new StoreAnalysisOperations.SumUpAllSalesForPackPlusVATUnderHumanTypeBetweenDatesOperation(
						humanType, startDate, endDate).operate();
				productValues.put(humanType.getId(), salesSinceLastWeek);

				Long totalSalesForCat = salesSinceLastWeek / 100;

				// Compared in whole units against avgSales, while chart values are divided by 100.
				// Types below the threshold are summed into one OTHERS entry; setValue and
				// addValue on the same key overwrite it, so the entry ends holding the running
				// total.
				if (salesSinceLastWeek < avgSales) {
					othersTotal = othersTotal + totalSalesForCat;
					productsBreakDowndataset.addValue(othersTotal, "OTHERS", spanDuration);

					dePieForDur.setValue("OTHERS", othersTotal);
				} else {
					productsBreakDowndataset.addValue(totalSalesForCat, humanType.getHumanType(), spanDuration);
					dePieForDur.setValue(humanType.getHumanType(), totalSalesForCat);
				}
			}

			// Keyed by column, so each period's pie is a separate chart set.
			productsPiePlots.addChartSet("sales-category-" + column, L.say(
					"Pie Chart Of Top Categories for Period #1 and #2",
					new String[] { monthlyReportTime.toStartingDateString(), monthlyReportTime.toEndingDateString() }),
					ChartCollectionManager.ChartType.PIE, dePieForDur);

			// Percent shares derived from the per-type sales map, keyed by type id and shown on
			// the rows with a percent sign.
			Map<Long, Double> percentages = CommonMathsUtil.allocateWithinPercentageApprox(productValues);

			// Every top type gets its own row, including those grouped into OTHERS on the charts.
			for (HumanType humanType : topTypes) {
				String infoVal = percentages.get(humanType.getId()) + "%";

				isList.add(new ISKey(humanType.getHumanType(), productValues.get(humanType.getId()), infoVal,
						"padding:5px;margin-left:15px;font-weight:normal;", 1, startDate, endDate));
			}
		}

		// end categories

		/*
		 * Discounts
		 */

		totalSalesDiscount = new ListSalesAccountForDateOperation.SumTotalSalesDiscountForDateRangeOperation(startDate,
				endDate).operate();

		// Discounts are reported with their change but are not subtracted from any profit figure
		// below.
		Long lastTotalSalesDiscount = new ListSalesAccountForDateOperation.SumTotalSalesDiscountForDateRangeOperation(
				lastStartDate, lastEndDate).operate();

		Double changeInDisc = CommonMathsUtil.calculatePercentageRiseFromValue(lastTotalSalesDiscount,
				totalSalesDiscount);

		// Same icon rule as for sales; the icon is also cleared when the change formats as "0%",
		// e.g. a change of 0.04 percent.
		String icondis = (lastTotalSalesDiscount >= totalSalesDiscount) ? "down24.png" : "up24.png";
		if (lastTotalSalesDiscount == 0) {
			icondis = "";
		}
		String discInfoValAnnot = twoDForm.format(changeInDisc) + "%";
		if (discInfoValAnnot.equalsIgnoreCase("0%")) {
			icondis = "";
		}

		// The VAT row is added here, after the category rows, although its amount was already
		// taken off sales above.
		isList.add(new ISKey(ShopAccountType.VAT_EXPENSE, "VAT", totalVatPayable, "padding:5px;font-weight:bold;", 2,
				startDate, endDate));

		isList.add(new ISKey("Total Discounts", totalSalesDiscount, discInfoValAnnot, "padding:5px;font-weight:bold;",
				1, startDate, endDate, icondis));

		// end discounts

		/*
		 * Cost of Goods
		 */
		totalCostOfGoods = new AccountsManager.SumNetBalanceForDateAccountOperation(
				ShopAccountType.COST_OF_GOODS_ACCOUNT, startDate, endDate).operate();

		isList.add(new ISKey("Cost Of Goods/Services", true, "padding:5px;font-weight:bold;", 3, startDate, endDate));

		System.out.println("totalSalesAggregateInPeriod  : " + totalSalesAggregateInPeriod);
		System.out.println("totalCostOfGoods: " + totalCostOfGoods);
		System.out.println("totalSalesAggregateInPeriod - totalCostOfGoods: "
				+ (totalSalesAggregateInPeriod - totalCostOfGoods));

		isList.add(new ISKey(ShopAccountType.COST_OF_GOODS_ACCOUNT, "Cost of Goods Sold", totalCostOfGoods,
				"padding:5px;margin-left:10px;font-weight:normal;", 4, startDate, endDate));

		long totalCostOfWastedGoods = new AccountsManager.SumNetBalanceForDateAccountOperation(
				ShopAccountType.COST_OF_GOODS_WASTED_ACCOUNT, startDate, endDate).operate();

		isList.add(new ISKey(ShopAccountType.COST_OF_GOODS_WASTED_ACCOUNT, "Cost of Wastages", totalCostOfWastedGoods,
				"padding:5px;margin-left:10px;font-weight:normal;", 4, startDate, endDate));

		long totalCostOfRawGoods = new AccountsManager.SumNetBalanceForDateAccountOperation(
				ShopAccountType.COST_OF_RAW_MATERIALS_ACCOUNT, startDate, endDate).operate();

		isList.add(new ISKey(ShopAccountType.COST_OF_RAW_MATERIALS_ACCOUNT, "Cost of Raw Materials/Compositions",
				totalCostOfRawGoods, "padding:5px;margin-left:10px;font-weight:normal;", 4, startDate, endDate));

		// The Costs series sums sold and wasted goods; raw material cost is not part of it.
		defaultcategorydataset.setValue((totalCostOfGoods + totalCostOfWastedGoods) / 100, "Costs", monthlyReportTime);

		// Only this three-cost figure carries into the operating profits below; the two rows after
		// it are shown but not reused. E.g. sales 102,000, goods 40,000, waste 2,000 and raw
		// 10,000 give 62,000 and 52,000 on those rows and 50,000 here.
		grossProfit = totalSalesAggregateInPeriod - totalCostOfGoods - totalCostOfWastedGoods - totalCostOfRawGoods;

		isList.add(new ISKey("Gross Profit ", (totalSalesAggregateInPeriod - totalCostOfGoods),
				"padding:5px;margin-left:20px;font-weight:bold;", 5, startDate, endDate));

		isList.add(new ISKey("Gross Profit (+raw materials) ",
				(totalSalesAggregateInPeriod - (totalCostOfGoods + totalCostOfRawGoods)),
				"padding:5px;margin-left:20px;font-weight:bold;", 5, startDate, endDate));

		isList.add(new ISKey("Gross Profit (+Wastes)", grossProfit, "padding:5px;margin-left:20px;font-weight:bold;",
				5, startDate, endDate));

		// end Cost of Goods

		/*
		 * Expenses
		 */

		isList.add(new ISKey("Expenses", true, "padding:5px;font-weight:bold;", 6, startDate, endDate));

		/*
		 * Operating Expenses
		 */
		Long lastTotalChangesInOpsExpense = 0l;
		Long totalRunningExpenses = 0l;
		for (ShopExpenseAccount shopExpenseAccount : expenseAccountList) {
			// Current and comparison amounts for each expense account, looked up by account name
			// under running expenses traced to ShopExpense.
			Long totalExpenseItemVal = new AccountsManager.SumNetBalanceForDateTraceSubAccountByTraceRefAccountOperation(
					ShopAccountType.RUNNING_EXPENSE, startDate, endDate, shopExpenseAccount.getAccountName(),
					ShopExpense.class).operate();

			Long lastExpenseVal = new AccountsManager.SumNetBalanceForDateTraceSubAccountByTraceRefAccountOperation(
					ShopAccountType.RUNNING_EXPENSE, lastStartDate, lastEndDate, shopExpenseAccount.getAccountName(),
					ShopExpense.class).operate();

			// Comparison total for the running expenses subtotal, built alongside the current
			// total below.
			lastTotalChangesInOpsExpense = lastTotalChangesInOpsExpense + lastExpenseVal;

			Double changeInExp = CommonMathsUtil.calculatePercentageRiseFromValue(lastExpenseVal, totalExpenseItemVal);

			String iconexp = (lastExpenseVal >= totalExpenseItemVal) ? "down24.png" : "up24.png";
			if (lastExpenseVal == 0)
				iconexp = "";

			String expInfoVal = twoDForm.format(changeInExp) + "%";
			// Clears the icon when the change rounds to zero, e.g. 0.04 formats as "0".
			if (twoDForm.format(changeInExp).equalsIgnoreCase("0"))
				iconexp = "";

			totalRunningExpenses = totalRunningExpenses + totalExpenseItemVal;

			isList.add(new ISKey(ShopAccountType.RUNNING_EXPENSE, shopExpenseAccount, totalExpenseItemVal, expInfoVal,
					"padding:5px;margin-left:10px;font-weight:normal;", 8, startDate, endDate, iconexp));

			expensesDateSet.setValue(totalExpenseItemVal / 100, shopExpenseAccount.getAccountName(), monthlyReportTime);

			// Adds this period's amount to the slice already in the shared pie, so the pie must
			// already hold a value for every account name before the loop runs.
			Long chartVal = expensePiePlots.getValue(shopExpenseAccount.getAccountName()).longValue();

			expensePiePlots.setValue(shopExpenseAccount.getAccountName(),
					(totalExpenseItemVal / 100) + chartVal.longValue());
		}

		Double changeInOPsExp = CommonMathsUtil.calculatePercentageRiseFromValue(lastTotalChangesInOpsExpense,
				totalRunningExpenses);

		String iconexp = (lastTotalChangesInOpsExpense >= totalRunningExpenses) ? "down24.png" : "up24.png";
		if (lastTotalChangesInOpsExpense == 0)
			iconexp = "";

		String opsExpInfoValAnnot = twoDForm.format(changeInOPsExp) + "%";
		if (twoDForm.format(changeInOPsExp).equalsIgnoreCase("0"))
			iconexp = "";

		isList.add(new ISKey("Total Running Expenses", totalRunningExpenses, opsExpInfoValAnnot,
				"padding:5px;margin-left:10px;font-weight:bold;", 9, startDate, endDate, iconexp));

		// Running expenses are taken off the three-cost gross profit.
		Long operatingProfitAfterRunning = grossProfit - totalRunningExpenses;
		isList.add(new ISKey("Operating Profit After Running Expenses", operatingProfitAfterRunning,
				"padding:5px;font-weight:bold;", 9, startDate, endDate));

		// end Operating Expenses

		/*
		 * Prepaid Expenses
		 */
		if (!prepaids.isEmpty()) {
			// The header and total appear only when there are prepaids, but the after-prepaid
			// profit row is always added.
			isList.add(new ISKey("Prepaid Expenses", true, "padding:10px;font-weight:bold;", 6, startDate, endDate));
		}
		Long totalPrepaidExpense = 0l;
		for (ShopCapital shopCapital : prepaids) {
			shopCapital.getClassOfExpense();

			// Net running expense booked against this prepaid capital's id within the period.
			Long tCost = new AccountsManager.SumNetForIncomeStatementBalanceForDateByDomainClassOperation(
					ShopCapital.class, shopCapital.getId(), ShopAccountType.RUNNING_EXPENSE, startDate, endDate)
							.operate();

			totalPrepaidExpense = totalPrepaidExpense + tCost;

			isList.add(new ISKey(ShopAccountType.RUNNING_EXPENSE, shopCapital, tCost,
					"padding:5px;margin-left:10px;font-weight:normal;", 14, startDate, endDate));
		}
		// Running plus prepaid expenses form the Expenses series in both datasets; depreciation
		// and interest are not included.
		expensesDateSet.setValue((totalRunningExpenses + (totalPrepaidExpense)) / 100, "Expenses", monthlyReportTime);

		defaultcategorydataset.setValue((totalRunningExpenses + (totalPrepaidExpense)) / 100, "Expenses",
				monthlyReportTime);

		if (!prepaids.isEmpty()) {
			isList.add(new ISKey("Total Prepaid Expenses", totalPrepaidExpense, "padding:10px;font-weight:bold;", 13,
					startDate, endDate));
		}
		Long operatingProfitAfterPrepaid = (operatingProfitAfterRunning) - totalPrepaidExpense;
		isList.add(new ISKey("Operating Profit After Prepaid Expenses", operatingProfitAfterPrepaid,
				"padding:10px;font-weight:bold;", 9, startDate, endDate));

		// Same amount as the row above; this value also feeds the Operating Profit series and the
		// operating margin.
		isList.add(new ISKey("Operating Profit", operatingProfitAfterPrepaid, "padding:5px;font-weight:bold;", 9,
				startDate, endDate));

		defaultcategorydataset.setValue((operatingProfitAfterPrepaid) / 100, "Operating Profit", monthlyReportTime);

		// end Prepaid Expenses

		/*
		 * Depreciation Expenses
		 */
		if (!assets.isEmpty()) {
			// The header and total appear only when there are assets; the EBIT row is always
			// added.
			isList.add(new ISKey("Asset Depreciation", true, "padding:5px;font-weight:bold;", 10, startDate, endDate));
		}
		Long totalDepreciationExpense = 0l;
		for (ShopCapital shopCapital : assets) {

			Long tCost = new AccountsManager.SumNetForIncomeStatementBalanceForDateByDomainClassOperation(
					ShopCapital.class, shopCapital.getId(), ShopAccountType.DEPRECIATION_ACCOUNT, startDate, endDate)
							.operate();

			totalDepreciationExpense = totalDepreciationExpense + tCost;
			isList.add(new ISKey(ShopAccountType.DEPRECIATION_ACCOUNT, shopCapital, tCost,
					"padding:5px;margin-left:10px;font-weight:normal;", 11, startDate, endDate));
		}

		if (!assets.isEmpty()) {
			isList.add(new ISKey("Total Asset Depreciation", totalDepreciationExpense, "padding:5px;font-weight:bold;",
					13, startDate, endDate));
		}

		// EBIT is operating profit after prepaid minus depreciation; it stays in the statement but
		// is not charted.
		Long operatingProfitAfterDepreciation = (operatingProfitAfterPrepaid) - totalDepreciationExpense;
		isList.add(new ISKey("Net Earning Before Interest and Taxes (EBIT)", operatingProfitAfterDepreciation,
				"padding:10px;font-weight:bold;", 9, startDate, endDate));

		// end Depreciation Expenses

		/*
		 * Interest Expenses
		 */

		if (!loans.isEmpty()) {
			// The header and total appear only when there are loans.
			isList.add(new ISKey("Interest Expenses", true, "padding:5px;font-weight:bold;", 16, startDate, endDate));
		}
		Long totalInterestExpenses = 0l;
		for (ShopCapital shopCapital : loans) {
			shopCapital.getClassOfExpense();

			// Interest booked against each loan's capital id within the period.
			Long tCost = new AccountsManager.SumNetForIncomeStatementBalanceForDateByDomainClassOperation(
					ShopCapital.class, shopCapital.getId(), ShopAccountType.INTEREST_EXPENSE, startDate, endDate)
							.operate();

			totalInterestExpenses = totalInterestExpenses + tCost;

			isList.add(new ISKey(ShopAccountType.INTEREST_EXPENSE, shopCapital, tCost,
					"padding:5px;margin-left:10px;font-weight:normal;", 17, startDate, endDate));
		}
		if (!loans.isEmpty()) {
			isList.add(new ISKey("Total Interest Expenses", totalInterestExpenses,
					"padding:5px;margin-left:20px;font-weight:bold;", 18, startDate, endDate));
		}

		// A loss or zero here yields zero tax below.
		long netProfitAfterLoanExpense = operatingProfitAfterDepreciation - totalInterestExpenses;
		isList.add(new ISKey("Net Earning Before Taxes", netProfitAfterLoanExpense, "padding:5px;font-weight:bold;", 15,
				startDate, endDate));

		// end Interest Expenses

		/*
		 * Taxes
		 */

		if (netProfitAfterLoanExpense > 0)
			totalTaxAtRate = CommonMathsUtil.calculateIncludedPercent(netProfitAfterLoanExpense, taxrate);
		else
			totalTaxAtRate = 0;

		Global.log(this, "Bus Tax: " + taxrate);

		// The label shows the raw double, e.g. a rate of 15.0 reads "Business Tax @ 15.0%".
		isList.add(new ISKey("Business Tax @ " + taxrate + "%", totalTaxAtRate,
				"padding:5px;margin-left:10px;font-weight:normal;", 24, startDate, endDate));

		// end business tax

		long netprofit = netProfitAfterLoanExpense - totalTaxAtRate;

		// Net earnings are earnings before taxes minus tax, e.g. 40,000 with 6,000 tax leaves
		// 34,000.
		isList.add(new ISKey("Net Earnings", netprofit, "padding:5px;font-weight:bold;", 24, startDate, endDate));

		// end Taxes

		double eps = (new Double(netprofit) / (new Double(sharesUnit) * new Double(100.0)));

		Global.log(this, "Net Profit: " + netprofit);
		Global.log(this, "Shares Unit: " + sharesUnit);

		Global.log(this, "EPS: " + eps);

		// Earnings per share divide net earnings by shares times 100, e.g. 500,000 over 1,000
		// shares gives 5.0; because this is double division, zero shares gives Infinity, or NaN
		// when earnings are also zero, rather than an exception.
		isList.add(new ISKey("Earnings Per Share", eps + "", "padding:5px;margin-left:10px;font-weight:normal;", 25,
				startDate, endDate));

		// Calculate ratios

		double grossMargin;
		// Margins fall back to zero when net sales are zero; e.g. gross profit 50,000 on 102,000
		// gives 49.02..., shown as "49".
		if (totalSalesInPeriod == 0) {
			grossMargin = 0;
		} else {
			grossMargin = (new Double(grossProfit * 100) / new Double(totalSalesInPeriod));
		}

		isList.add(new ISKey("Gross Margin (%) ", twoDForm.format(grossMargin),
				"padding:5px;margin-left:10px;font-weight:normal;", 25, startDate, endDate));

		double operatingMargin;
		if (totalSalesInPeriod == 0) {
			operatingMargin = 0;
		} else {
			operatingMargin = (new Double(operatingProfitAfterPrepaid * 100) / new Double(totalSalesInPeriod));
		}

		isList.add(new ISKey("Operating Margin (%) ", twoDForm.format(operatingMargin),
				"padding:5px;margin-left:10px;font-weight:normal;", 26, startDate, endDate));

		double netMargin;
		if (totalSalesInPeriod == 0) {
			netMargin = 0;
		} else {
			netMargin = (new Double(netprofit * 100) / new Double(totalSalesInPeriod));
		}

		isList.add(new ISKey("Net Margin (%)", twoDForm.format(netMargin),
				"padding:5px;margin-left:10px;font-weight:normal;", 27, startDate, endDate));

		// The Net Profit series is truncated by integer division, like the other chart values.
		defaultcategorydataset.setValue((netprofit) / 100, "Net Profit", monthlyReportTime);

		// Stamps every row in the list with this period's dates once all rows have been added.
		for (ISKey iSKey : isList) {
			iSKey.setStartDate(startDate);
			iSKey.setEndDate(endDate);

		}

		// The listener is called last, so it sees the finished rows and charts; a null listener
		// means no one is told.
		if (ireportListener != null) {
			ireportListener.onReportReady(monthlyReportTime);
		}
	}

}
