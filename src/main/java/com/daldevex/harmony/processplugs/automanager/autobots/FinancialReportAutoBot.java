/*
 * Builds the closing-hour financial section of a report into two markup buffers. The main section
 * gets a three-month business review table and, when the sales chart upload succeeds, a pair of
 * cloud-hosted charts. The right section gets the month's income statement, balance sheet and cash
 * flow tables, followed by a ratio table comparing the two previous full months. The share count
 * and tax rate come from HADataBinder settings and are passed to every statement builder. Only
 * buildMasterReports does any work; the posting and alert hooks are empty.
 */
package com.daldevex.harmony.processplugs.automanager.autobots;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.data.utils.date.DateSeriesCalculator;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.plugin.accounts.FinanceStatementTableModel;
import com.daldevex.harmony.plugin.accounts.reviews.BusinessReviewTableModel;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.harmony.processplugs.automanager.reports.AbstractClosingHourAutoBotActivity;
import com.daldevex.harmony.processplugs.automanager.reports.CSSID;
import com.daldevex.harmony.processplugs.automanager.reports.HeadingTag;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.charts.ChartingUtilityPanel;
import com.daldevex.salespoint.operations.accounts.ExpenseGroupBean;
import com.daldevex.salespoint.operations.accounts.GeneralExpenseOperations;
import com.daldevex.salespoint.operations.accounts.finance.BalanceSheetCompareInfoBuilder;
import com.daldevex.salespoint.operations.accounts.finance.BusinessReportBuilder;
import com.daldevex.salespoint.operations.accounts.finance.FinanceRatioInfo;
import com.daldevex.salespoint.operations.accounts.finance.IncomeStatementBuilder;
import com.daldevex.salespoint.operations.accounts.finance.IncomeStatementCompareInfoBuilder;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinancialReportAutoBot extends AbstractClosingHourAutoBotActivity {

	public FinancialReportAutoBot(int hasCode) {
		super(hasCode);
		
	}

	@Override
	public void buildMasterReports(HarmonyWebService webService,StringBuilder mainSectionBuf,StringBuilder rightSectionBuf, Date openingTime, Date nowAtClosingHour, UIContext context,List<UserKeys> users, UserKeys adminPerson) {
		// The review window runs from three months before the closing hour up to the closing hour
		// itself, matching the "past 3 months" wording in the heading text.
		BusinessReviewTableModel reviewModel = new BusinessReviewTableModel(CommonDateUtils.nextNMonthsFromDate(nowAtClosingHour, -3), nowAtClosingHour);
		mainSectionBuf.append(this.addToWebFullTemplate("Other Important Business Alerts",
										new CSSID(""), HeadingTag.H2,
										"Studying Your Business For The Past 3 Months, "
												+ "The Following Data Has Been Analyzed To Give "
												+ "You The Following Breakdowns"
			, reviewModel));
		
		//# of ordinary shares
		long sharesUnit =  Long.parseLong(HADataBinder.get("ordinary.shares.units", "1000000"));
		// The current-month statements run from the first day of the closing hour's month up to
		// the closing hour, so they are month-to-date figures rather than whole-month figures.
		Date startMonth = CommonDateUtils.getFirstDateForMonthOfDate(nowAtClosingHour);
		Date endMonth = nowAtClosingHour ;
		ChartingUtilityPanel chartUtil = new ChartingUtilityPanel();
		// Both charts are given the same hex colour string, so the two images sit on one
		// background when shown side by side.
		chartUtil.drawIncomePerfomanceForLast3Months("#F6F6F6");
		File f =  chartUtil.getChartAsFile(450, 300);
		//get monthly expenses
		GeneralExpenseOperations.LoadExpensesGroupForDate monthView = new GeneralExpenseOperations.LoadExpensesGroupForDate(startMonth,endMonth);
		List<ExpenseGroupBean> mapsMonthExpenseView = monthView.operate();
		Map<String, Long> expenseMap = new HashMap<String, Long>();
		// Each expense group adds its own entry to expenseMap through asMapKey. The resulting map
		// feeds the pie chart for the month named by getMonthNameForPresentDate.
		for (ExpenseGroupBean expenseGroupBean : mapsMonthExpenseView) {
			expenseGroupBean.asMapKey(expenseMap);
		}
		ChartingUtilityPanel expensechartUtil = new ChartingUtilityPanel();
		expensechartUtil.drawPieChartForExpenseAnalysis(expenseMap, CommonDateUtils.getMonthNameForPresentDate(nowAtClosingHour), "#F6F6F6");
		File expensef =  expensechartUtil.getChartAsFile(450, 300);
		SpikeResponseMap respexpensechartUtil  = webService.storeFileInCloud(expensef);
		SpikeResponseMap resp  = webService.storeFileInCloud(f);
		// Both charts are uploaded, but the chart section is added only when the sales chart
		// upload reports success through getBoolStatus.
		if (resp.getBoolStatus()) {
			String storeId = resp.getFileCloudId();
			String storeId2  = respexpensechartUtil.getFileCloudId();
			// The text names the date range as #1 and #2. The array passed alongside holds, in
			// that order, the first day of the month three months back and the closing hour. For
			// example, closing in month 6 gives a range from the first day of month 3 to the
			// closing day.
			String sectionInformation = L.say("On the left is your business preview in "
					+ "Sales, Expenses and Net btw #1 and #2 and on the right is the breakdown "
					+ "of your expenses (both cash and accrued) "
					+ "this month", 
				new String[]{
						CommonDateUtils.formatDate3(CommonDateUtils.getFirstDateForMonthOfDate(CommonDateUtils.nextNMonthsFromDate(nowAtClosingHour, -3))),
						CommonDateUtils.formatDate3(nowAtClosingHour)});
			// The cloud ids are passed sales chart first and expense chart second, matching the
			// "on the left" and "on the right" wording in the text.
			mainSectionBuf.append(this.add2CloudImage("Business Data Charts",
					sectionInformation, new CSSID(""), HeadingTag.H3, storeId, storeId2));
		}
		
		

		
		// One BusinessReportBuilder over the month-to-date window serves all three statement
		// tables, so they share the same dates, share count and tax rate.
		BusinessReportBuilder bisReportBuilder = new BusinessReportBuilder(startMonth,endMonth,sharesUnit,this.getTaxRate());
		FinanceStatementTableModel incomeStatementModel = new FinanceStatementTableModel(bisReportBuilder.getIncomeStatementBetweenDates());
		FinanceStatementTableModel balanceSheetModel = new FinanceStatementTableModel(bisReportBuilder.getBalanceAtEndDate());
		// Comparison mode is set only on the balance sheet, whose heading text says its changes
		// are measured against the start of the current month.
		balanceSheetModel.setComparisonMode(true);
		FinanceStatementTableModel cashFlowModel = new FinanceStatementTableModel(bisReportBuilder.getCashFlowReportBetweenDates());
		
		rightSectionBuf.append(this.addToWebFullTemplate("Income Statement For The Month",
											new CSSID("repo-table"), HeadingTag.H2,
											"The Table Below Shows Your Closing Income Statement For The Month. Wastage in the report will denote any"
											+ " event on your stock such as " +
											"Expiry, Damages, Gifts or Misplaced Stock. " +
											"<b>Note: </b> The Delete Stock function of your software will not reflect " +
											"as wastage. Beware that fradulent staffs do not use the delete stock function to " +
											"bypass Wastage Audit"
				, incomeStatementModel));
		
		rightSectionBuf.append(this.addToWebFullTemplate("Balance Sheet Closing At Today",
											new CSSID("repo-table"), HeadingTag.H2,
											"The Table Below Shows Your Current Balance Sheet "
											+ "Closing At Today. The Indicated Changes was deduced by "
											+ "comparing the present value with its value at the beginning of the "
											+ "current month"
				, balanceSheetModel));
		
		rightSectionBuf.append(this.addToWebFullTemplate("Cash Flow Statement For The Month",
											new CSSID("repo-table"), HeadingTag.H2,
											"The Table Below Shows Your Current Cash Flow "
											+ "As Generated By Harmony."
											+ " Other Consolidations may be required to be performed by your Accountant"
				, cashFlowModel));
		
		
			// The ratio table opens with the share count, formatted with digit grouping, and the
			// tax rate as label rows. Each ratio after that adds one label row and one icon row.
			DataLayoutModel otherAnalysisModel = new DataLayoutModel(false);
			
			DateSeriesCalculator dateSeries = new DateSeriesCalculator(nowAtClosingHour);
			List<DateDimension> dimList = dateSeries.getLastNTimeDimension(true,2, 3, "Months");
			Global.log(this, "Date Series: " + dimList);
			otherAnalysisModel.addLabelInfo(L.say("Common Shares",new String[]{""}), CommonDataUtils.formatByGrouping(sharesUnit));
			otherAnalysisModel.addLabelInfo(L.say("Tax Rate",new String[]{""}), this.getTaxRate());
			
			// dd1 is the whole month two months before the closing hour, and dd2 is the whole
			// previous month. For example, closing in month 6 gives dd1 as month 4 and dd2 as
			// month 5, each from its first to its last day, so the closing month is left out.
			Date startLast2Months = CommonDateUtils.getFirstDateForMonthOfDate(CommonDateUtils.nextNMonthsFromDate(nowAtClosingHour, -2));
			Date endLast2Months = CommonDateUtils.getLastDateForMonth(CommonDateUtils.nextNMonthsFromDate(nowAtClosingHour, -2));
			Date startLast1Months = CommonDateUtils.getFirstDateForMonthOfDate(CommonDateUtils.nextNMonthsFromDate(nowAtClosingHour, -1));
			Date endLast1Months = CommonDateUtils.getLastDateForMonth(CommonDateUtils.nextNMonthsFromDate(nowAtClosingHour, -1));
			DateDimension dd1 = new DateDimension(startLast2Months,endLast2Months);
			DateDimension dd2 = new DateDimension(startLast1Months,endLast1Months);
			IncomeStatementBuilder pl1 = new IncomeStatementBuilder(sharesUnit,this.getTaxRate(),startLast2Months,endLast2Months);
			IncomeStatementBuilder pl2 = new IncomeStatementBuilder(sharesUnit,this.getTaxRate(),startLast1Months,endLast1Months);
	
			// The income statements are handed over in chronological order, with pl1 (the older
			// month) first and pl2 second.
			IncomeStatementCompareInfoBuilder compareStateBuilder = new IncomeStatementCompareInfoBuilder(pl1,pl2);
			
			otherAnalysisModel.setColumn1Dimensions("120,250,400");
			otherAnalysisModel.setColumn2Dimensions("720,850,950");
			List<FinanceRatioInfo> incomeAnalysis = 	compareStateBuilder.getFinancialRatioInfo();
			// Each ratio adds a label carrying its expressSituation text and an icon under the
			// same header. With an empty list, only the share and tax rows come from this step.
			for (FinanceRatioInfo financeRatioInfo : incomeAnalysis) {
				Global.log(this, financeRatioInfo);
				otherAnalysisModel.addLabelInfo(financeRatioInfo.getInfoHeader(),
							financeRatioInfo.expressSituation());
				
				otherAnalysisModel.addIconInfo(financeRatioInfo.getInfoHeader(),
						financeRatioInfo.getIconResource());
			}
			
			// The balance sheet comparison spans dd1 and dd2, comparing the balance at the start of
			// dd1 with the balance at the end of dd2.
			BusinessReportBuilder bisReportBuilderd = new BusinessReportBuilder(dd1.getStartDate(),dd2.getEndDate(),sharesUnit,this.getTaxRate());
			BalanceSheetCompareInfoBuilder balanceSheetCompare = 
					new BalanceSheetCompareInfoBuilder(bisReportBuilderd.getBalanceAtStartDate(), bisReportBuilderd.getBalanceAtEndDate());
			
			List<FinanceRatioInfo> incomeAnalysis2 = 	balanceSheetCompare.getFinancialRatioInfo();
			// These balance sheet ratios are appended after the income ratios, so the table lists
			// income ratios first and balance sheet ratios second.
			for (FinanceRatioInfo financeRatioInfo : incomeAnalysis2) {
				otherAnalysisModel.addLabelInfo(financeRatioInfo.getInfoHeader(),
							financeRatioInfo.expressSituation());
				
				otherAnalysisModel.addIconInfo(financeRatioInfo.getInfoHeader(),
						financeRatioInfo.getIconResource());
			}
		
			// The two periods named in the remark are dd1 and dd2, rendered through
			// toExpressString in that order.
			String remark = L.say("Business Key Performance Trends Comparing The Last 2 Months: #1 and #2." +
									" For Further Explanation, Consult Your Accountant",new String[]{dd1.toExpressString(),dd2.toExpressString()});
			rightSectionBuf.append(this.addToWebFullTemplate("Financial Information (Last 2 Months)",new CSSID("repo-table"), HeadingTag.H2
							, remark
					, otherAnalysisModel));
		

	}
	
	/**
	 * Reads business.tax.rate and falls back to 30.0 when it is unset. A value that
	 * Double.parseDouble rejects also yields 30.0, because the exception is caught and dd keeps
	 * its initial value. The setting is re-read on every call.
	 */
	private double getTaxRate() {
		String bizTaxRateStr = HADataBinder.get("business.tax.rate", "30.0");
		double dd = 30.0;
		try {
			dd = Double.parseDouble(bizTaxRateStr);
		} catch (NumberFormatException e) {
		}
		
		return dd;
	}

	@Override
	public void doAutomatedDataPostings(StringBuilder webMarkupBuffer,
			Date nowAtOpeningHour, Date nowAtClosingHour) {

	}

	@Override
	public void doAutomatedAlertsAndPostings(HarmonyWebService webService,
			StringBuilder rightSectionBuf, Date nowAtOpeningHour,
			Date nowAtClosingHour, UIContext context, UserKeys adminPerson) {

	}

}
