/*
 * Builds an income statement for one date range as an ordered list of ISKey rows, then derives
 * profitability, return and efficiency ratios from those totals. The constructor fixes the range
 * and tax settings and loads the expense accounts plus the prepaid, asset and loan capital records
 * that buildReports later sums one by one. Both balance sheets must be supplied through
 * setBalanceSheetAtStart and setBalanceSheetAtEnd before buildReports runs, because the return,
 * turnover and inventory ratios read them. buildReports runs once per instance and caches every
 * total in fields. The getters and fillOnlineItem then read those fields, and fillOnlineItem also
 * needs the EfficiencyBuilder that buildReports creates.
 */
package com.daldevex.salespoint.operations.accounts.finance;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.CapitalManager;
import com.daldevex.salespoint.operations.accounts.ListAllShopExpenseAccountOperation;
import com.daldevex.salespoint.operations.inventory.analysis.StoreAnalysisOperations;
import com.daldevex.salespoint.operations.sales.ListSalesAccountForDateOperation;

import ha.lang.L;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Profit is worked down in stages, each subtracting one expense group from the stage before: net
 * sales, gross profit, profit after running expenses, after prepaid expenses, EBIT after
 * depreciation, earnings before tax after interest, and net earnings after tax.
 */
public class IncomeStatementBuilder implements ReportBuilder {
//BUILDS THE TRADING ACCOUNT AND RELATED RATIOS
    private double taxrate;
    /**
     * Divisor for earnings per share, and the value fillOnlineItem stores as the item value.
     */
    private long sharesUnit;
    /**
     * Expense accounts shown line by line under running expenses, with the prepaid and
     * depreciation categories already removed by the constructor.
     */
    private List<ShopExpenseAccount> expenseAccountList;
    private List<ShopCapital> assets;
    private List<ShopCapital> prepaids;
    private List<ShopCapital> loans;
    private List<HumanType> topTypes;
    private Date endDate;
    private Date startDate;
    private boolean exemptCategories;
    private String periodTitle;
    /**
     * This accumulator and the prepaid and interest totals below start at zero and are only ever
     * added to in buildReports, so the computed guard is what keeps them from being summed twice.
     */
    private long totalDepreciationExpense;
    private long totalPrepaidExpense;
    private long totalInterestExpenses;
    /**
     * Operating profit less depreciation; the same value is stored as ebit.
     */
    private long operatingProfitAfterDepreciation;
    /**
     * Sum of running, prepaid, depreciation and interest expenses; exposed by its getter and not
     * used in any profit row.
     */
    private long totalOperatingExpenses;
    /**
     * EBIT less interest, which is the base that business tax is applied to.
     */
    private long netProfitAfterLoanExpense;
    private BalanceSheetBuilder balanceSheetAtStart;
    private BalanceSheetBuilder balanceSheetAtEnd;
    private double returnOnAssets;
    private double returnOnPrepaidAssets;
    private double returnOnEquity;
    //LIQUIDTY CALCULATIONS
    private double quickRatio;
    /**
     * Profit after running and prepaid expenses, before depreciation and interest.
     */
    private long operatingProfit;
    //EBIT Earnings before interest and taxes
    private long ebit;
    /**
     * Starts as gross sales and is reduced by VAT in buildReports, so after the build it holds net
     * sales.
     */
    long totalSalesAggregateInPeriod;
    long totalSalesDiscount;
    /**
     * Keeps the VAT-inclusive sales; only the asset turnover ratio uses it.
     */
    long totalSalesInPeriod;
    long totalCostOfGoods;
    long totalCostOfWastedGoods;

    /**
     * Defaults exemptCategories to true, so buildReports skips the per-category sales allocation.
     */
    public IncomeStatementBuilder(long sharesUnit, double taxrate, Date start, Date end) {
        this(sharesUnit, taxrate, true, start, end);
    }

    /**
     * All data loading happens here, but nothing is summed until buildReports; the balance sheets
     * are still unset when the constructor returns.
     */
    public IncomeStatementBuilder(long sharesUnit, double taxrate, boolean exemptCategories, Date start, Date end) {
        this.exemptCategories = exemptCategories;
        startDate = start;
        endDate = end;
        // Both the opening row label and the report title use only the end date.
        periodTitle = CommonDateUtils.formatDate3(end);
        this.taxrate = taxrate;
        this.sharesUnit = sharesUnit;

        // Gives getPLEntryKeys an empty list before any build; buildReports replaces it.
        this.isList = new ArrayList<>();
        //SHOP EXPENSE ACCOUNTS
        ListAllShopExpenseAccountOperation.ListAllShopNonPrepaidExpensesAccountOperation expenseAccountListOps = new ListAllShopExpenseAccountOperation.ListAllShopNonPrepaidExpensesAccountOperation();

        // Running expense accounts are returned unfiltered here and are filtered in the loop
        // below.
        List<ShopExpenseAccount> expenseAccountListInit = expenseAccountListOps.operate();

        this.expenseAccountList = new ArrayList<>();
        for (ShopExpenseAccount shopExpenseAccount : expenseAccountListInit) {
            // Category names are compared ignoring case. Prepaid and depreciation amounts are
            // reported from capital records in their own sections of buildReports, so their
            // accounts are left out of the running-expense list.
            if (shopExpenseAccount.getAccountCategory().equalsIgnoreCase("PREPAID EXPENSES")) {
                Global.log(this, "Ignoring Prepaid Expenses");
                continue;
            }
            if (shopExpenseAccount.getAccountCategory().equalsIgnoreCase("DEPRECIATION")) {
                Global.log(this, "Ignoring DEPRECIATION");
                continue;
            }
            expenseAccountList.add(shopExpenseAccount);

        }

        //PREPAID EXPENSES
        prepaids = (List) new CapitalManager.ListAllFromCapitalByTypeOperation(ShopCapital.CapitalClass.PREPAID).operate();
        //ASSETS SUCH AS EQUIPMENT
        assets = (List) new CapitalManager.ListAllFromCapitalByTypeOperation().operate();
        //FOR LOANS
        loans = (List) new CapitalManager.ListAllFromCapitalByTypeOperation(ShopCapital.CapitalClass.INTEREST).operate();

    }

    /**
     * Labels the report as a month regardless of how long the start-to-end range is.
     */
    @Override
    public String getReportTitle() {
        return L.say("Income Statement For Month Ended #1", new String[]{CommonDateUtils.formatDate3(endDate)});
    }

    @Override
    public Date getEndDate() {
        return endDate;
    }

    @Override
    public Date getStartDate() {
        return startDate;
    }

    /**
     * Accumulated per expense account in buildReports; it has no reset of its own.
     */
    long totalRunningExpenses = 0L;
    long grossProfit;
    long totalTaxAtRate;
    long netprofit;

    private List<ISKey> isList;
    /**
     * Filled only when categories are not exempt; otherwise it stays null.
     */
    private Map<Long, Double> percentageSalesByCategories;
    /**
     * Set true only at the very end of buildReports; later calls return at once and reuse the
     * cached figures.
     */
    boolean computed;
    /**
     * Gross profit as a percentage of net sales, zero when net sales are zero.
     */
    double grossMargin;

    @Override
    public final void buildReports() {
        // Guard that makes the build a one-time computation per instance.
        if (computed) {
            return;
        }
        //GENERAL INCOME DATA        
        DecimalFormat twoDForm;
        // The pattern "#.#" prints at most one decimal digit and drops a zero fraction, so 35.0
        // prints as "35" and 33.333 as "33.3".
        twoDForm = new DecimalFormat("#.#");

        // These totals are reset before summing, unlike the expense accumulators, which rely on
        // the computed guard instead.
        totalSalesAggregateInPeriod = 0L;
        totalSalesDiscount = 0L;
        totalCostOfGoods = 0L;
        grossProfit = 0L;
        totalTaxAtRate = 0L;
        totalSalesInPeriod = 0L;

        isList = new ArrayList<>();

        /*0*/ isList.add(new ISKey(periodTitle, true, "padding:5px;font-weight:bold;", 0, startDate, endDate));
        //SALES ACCOUNTS FOR THE GENERAL INCOME - TRADING ACCOUNTS
        /*1*/ isList.add(new ISKey("Revenues", true, "padding:5px;font-weight:bold;", 1, startDate, endDate));
        // The balance is cast to long, so any fractional part from the summing operation is
        // dropped.
        totalSalesAggregateInPeriod = (long) new AccountsManager.SumNetBalanceForDateAccountOperation(ShopAccountType.SALES_ACCOUNT, startDate, endDate).operate();
        // totalSalesInPeriod keeps the VAT-inclusive figure, while totalSalesAggregateInPeriod is
        // reduced by VAT just below. Gross profit and every margin below therefore use net sales.
        // Sales of 11,500 with VAT of 1,500 give an aggregate of
        // 10,000.
        totalSalesInPeriod = totalSalesAggregateInPeriod;
        /*2*/ isList.add(new ISKey(ShopAccountType.SALES_ACCOUNT, "Total Sales", totalSalesAggregateInPeriod, "", "padding:5px;font-weight:bold;", 2, startDate, endDate, ""));
        //VAT   
        Long totalVatPayable = (long) new AccountsManager.SumNetBalanceForDateAccountOperation(ShopAccountType.VAT_EXPENSE, startDate, endDate).operate();
        totalSalesAggregateInPeriod = totalSalesAggregateInPeriod - totalVatPayable;
        //ALLOCATION
        Map<Long, Long> productValues = new HashMap<>();
        // When categories are not exempt, topTypes must be non-null, because both loops below
        // iterate over it.
        if (!exemptCategories) {
            for (HumanType humanType : topTypes) {
                // The period's sales for each type are stored under the type id so that the
                // percentage allocation and the row values share one map.
                Long salesSinceLastWeek = new StoreAnalysisOperations.SumUpAllSalesForPackPlusVATUnderHumanTypeBetweenDatesOperation(humanType, startDate, endDate).operate();
                productValues.put(humanType.getId(), salesSinceLastWeek);
                Long salesSinceLastWeekCurrency = salesSinceLastWeek / 100;

            }
            // The map of sales by type id is turned into a map of percentages keyed by the same
            // ids, which the rows below look up.
            percentageSalesByCategories = CommonMathsUtil.allocateWithinPercentageApprox(productValues);

            for (HumanType humanType : topTypes) {
                String infoVal = percentageSalesByCategories.get(humanType.getId()) + "%";
                // Each category row shows the raw sales for that type, with its percentage as the
                // info text.
                isList.add(new ISKey(humanType.getHumanType(), productValues.get(humanType.getId()), infoVal, "padding:5px;margin-left:15px;font-weight:normal;", 1, startDate, endDate));
            }
        }

        // Discounts are listed as a row only; they are not subtracted from sales, gross profit or
        // any margin.
        totalSalesDiscount = (long) new ListSalesAccountForDateOperation.SumTotalSalesDiscountForDateRangeOperation(startDate, endDate).operate();
        /*2*/ isList.add(new ISKey(ShopAccountType.VAT_EXPENSE, "VAT", totalVatPayable, "padding:5px;font-weight:bold;", 2, startDate, endDate));
        /*1*/ isList.add(new ISKey("Total Discounts", totalSalesDiscount, "", "padding:5px;font-weight:bold;", 1, startDate, endDate, ""));

        //CALCULATE COGS
        totalCostOfGoods = (long) new AccountsManager.SumNetBalanceForDateAccountOperation(ShopAccountType.COST_OF_GOODS_ACCOUNT, startDate, endDate).operate();
        /*3*/ isList.add(new ISKey("Cost Of Goods/Services", true, "padding:5px;font-weight:bold;", 3, startDate, endDate));
        /*4*/ isList.add(new ISKey(ShopAccountType.COST_OF_GOODS_ACCOUNT, "Cost Of Goods/Services", totalCostOfGoods, "padding:5px;margin-left:10px;font-weight:normal;", 4, startDate, endDate));

        //TOTAL COGW
        totalCostOfWastedGoods = (long) new AccountsManager.SumNetBalanceForDateAccountOperation(ShopAccountType.COST_OF_GOODS_WASTED_ACCOUNT, startDate, endDate).operate();
        /*4*/ isList.add(new ISKey(ShopAccountType.COST_OF_GOODS_WASTED_ACCOUNT, "Cost of Wasted Goods", totalCostOfWastedGoods, "padding:5px;margin-left:10px;font-weight:normal;", 4, startDate, endDate));

        // Both cost of goods and wasted goods are subtracted from net sales. Net sales of 10,000,
        // cost of goods 6,000 and waste 500 give 3,500, while the row below without waste shows
        // 4,000.
        grossProfit = (totalSalesAggregateInPeriod - totalCostOfGoods - totalCostOfWastedGoods);
        /*5*/
        isList.add(new ISKey("Gross Profit (Without Wastes)", totalSalesAggregateInPeriod - totalCostOfGoods, "padding:5px;margin-left:20px;font-weight:bold;", 5, startDate, endDate));
        /*5*/ isList.add(new ISKey("Gross Profit (Considering Wastes)", grossProfit, "padding:5px;margin-left:20px;font-weight:bold;", 5, startDate, endDate));

        //INCREASE INDENT SHOW EXPENSE STEPS
        /*6*/ isList.add(new ISKey("Operating Expenses", true, "padding:5px;font-weight:bold;", 6, startDate, endDate));

        //COSTS AND EXPENSES
        //RUNNING EXPENSES FOR THE PERIOD
        for (ShopExpenseAccount shopExpenseAccount : expenseAccountList) {
            // Each expense account's running-expense balance for the period is traced through the
            // account's name, so every account contributes its own row and amount.
            Long totalExpenseItemVal = new AccountsManager.SumNetBalanceForDateTraceSubAccountByTraceRefAccountOperation(ShopAccountType.RUNNING_EXPENSE, startDate, endDate, shopExpenseAccount.getAccountName(), ShopExpense.class).operate();
            // Adds this account's amount to the running total used by the operating profit row.
            totalRunningExpenses += totalExpenseItemVal;
            /*8*/ isList.add(new ISKey(ShopAccountType.RUNNING_EXPENSE, shopExpenseAccount, totalExpenseItemVal, "", "padding:5px;margin-left:10px;font-weight:normal;", 8, startDate, endDate, ""));

        }
        /*9*/ isList.add(new ISKey("Total Running Expenses", totalRunningExpenses, "", "padding:5px;margin-left:10px;font-weight:bold;", 9, startDate, endDate, ""));

        /*9*/ Long operatingProfitAfterRunning = grossProfit - totalRunningExpenses;
        // Gross profit here already includes waste, so running expenses are taken from the
        // waste-adjusted figure.
        isList.add(new ISKey("Operating Profit After Running Expenses", operatingProfitAfterRunning, "padding:5px;font-weight:bold;", 9, startDate, endDate));

        /*6*/ if (!prepaids.isEmpty()) {
            isList.add(new ISKey("Prepaid Expenses", true, "padding:10px;font-weight:bold;", 6, startDate, endDate));
        }
        for (ShopCapital shopCapital : prepaids) {

            String classOfExpense = shopCapital.getClassOfExpense();
            // Sums the running-expense balance booked against this one capital record id over the
            // period.
            Long tCost = (long) new AccountsManager.SumNetForIncomeStatementBalanceForDateByDomainClassOperation(ShopCapital.class, shopCapital.getId(), ShopAccountType.RUNNING_EXPENSE, startDate, endDate).operate();

            this.totalPrepaidExpense += tCost;
            /*14*/ isList.add(new ISKey(ShopAccountType.RUNNING_EXPENSE, shopCapital, tCost, "padding:5px;margin-left:10px;font-weight:normal;", 14, startDate, endDate));
        }
        /*13*/ if (!prepaids.isEmpty()) {
            // The total row also appears only when prepaids exist, but operating profit after
            // prepaid is always listed, falling back to the running-expense figure when the
            // prepaid total is zero.
            isList.add(new ISKey("Total Prepaid Expenses", totalPrepaidExpense, "padding:10px;font-weight:bold;", 13, startDate, endDate));
        }

        /*9*/ Long operatingProfitAfterPrepaid = operatingProfitAfterRunning - totalPrepaidExpense;
        isList.add(new ISKey("Operating Profit After Prepaid Expenses", operatingProfitAfterPrepaid, "padding:10px;font-weight:bold;", 9, startDate, endDate));
        // The same value is listed twice, once as after prepaid and once as Operating Profit, and
        // it is also cached as operatingProfit.
        isList.add(new ISKey("Operating Profit", operatingProfitAfterPrepaid, "padding:5px;font-weight:bold;", 9, startDate, endDate));
        this.operatingProfit = operatingProfitAfterPrepaid;

        //ASSETS SUCH AS EQUIPMENT
        //INCREASE INDENT SHOW EXPENSE STEPS
        /*10*/ if (!assets.isEmpty()) {
            isList.add(new ISKey("Asset Depreciation", true, "padding:5px;font-weight:bold;", 10, startDate, endDate));
        }

        /*11*/
        for (ShopCapital shopCapital : assets) {

            // Each asset contributes its depreciation balance for the period, looked up by its
            // capital record id.
            Long tCost = (long) new AccountsManager.SumNetForIncomeStatementBalanceForDateByDomainClassOperation(ShopCapital.class, shopCapital.getId(), ShopAccountType.DEPRECIATION_ACCOUNT, startDate, endDate).operate();

            this.totalDepreciationExpense += tCost;
            /*11*/ isList.add(new ISKey(ShopAccountType.DEPRECIATION_ACCOUNT, shopCapital, tCost, "padding:5px;margin-left:10px;font-weight:normal;", 11, startDate, endDate));
        }
        /*13*/ if (!assets.isEmpty()) {
            isList.add(new ISKey("Total Asset Depreciation", this.totalDepreciationExpense, "padding:5px;font-weight:bold;", 13, startDate, endDate));
        }

        // With operating profit of 2,000 and depreciation of 300, EBIT is 1,700.
        this.operatingProfitAfterDepreciation = operatingProfitAfterPrepaid - totalDepreciationExpense;
        this.ebit = operatingProfitAfterDepreciation;
        isList.add(new ISKey("Net Earning Before Interest and Taxes (EBIT)", operatingProfitAfterDepreciation, "padding:10px;font-weight:bold;", 9, startDate, endDate));

        //LOANS IN INTEREST
        /*16*/ if (!loans.isEmpty()) {
            isList.add(new ISKey("Interest Expenses", true, "padding:5px;font-weight:bold;", 16, startDate, endDate));
        }
        for (ShopCapital shopCapital : loans) {

            String classOfExpense = shopCapital.getClassOfExpense();
            // Each loan contributes the interest expense booked against its capital record id over
            // the period.
            Long tCost = (long) new AccountsManager.SumNetForIncomeStatementBalanceForDateByDomainClassOperation(ShopCapital.class, shopCapital.getId(), ShopAccountType.INTEREST_EXPENSE, startDate, endDate).operate();

            this.totalInterestExpenses += tCost;
            /*17*/ isList.add(new ISKey(ShopAccountType.INTEREST_EXPENSE, shopCapital, tCost, "padding:5px;margin-left:10px;font-weight:normal;", 17, startDate, endDate));
        }
        /*18*/ if (!loans.isEmpty()) {
            isList.add(new ISKey("Total Interest Expenses", totalInterestExpenses, "padding:5px;margin-left:20px;font-weight:bold;", 18, startDate, endDate));
        }

        // Interest is counted in this total even though it sits below EBIT in the profit rows.
        this.totalOperatingExpenses = totalRunningExpenses
                + totalPrepaidExpense
                + totalDepreciationExpense
                + totalInterestExpenses;
        // With EBIT of 1,700 and interest of 200, earnings before tax are 1,500.
        this.netProfitAfterLoanExpense = operatingProfitAfterDepreciation - totalInterestExpenses;
        /*15*/isList.add(new ISKey("Net Earning Before Taxes", netProfitAfterLoanExpense, "padding:5px;font-weight:bold;", 15, startDate, endDate));

        //TAXATION
        if (this.netProfitAfterLoanExpense > 0L) {
            this.totalTaxAtRate = CommonMathsUtil.calculateIncludedPercent(this.netProfitAfterLoanExpense, taxrate);
        } else {
            this.totalTaxAtRate = 0L;
        }

        Global.log(this, "Bus Tax: " + taxrate);
        // The label prints the raw double, so a rate of 16.0 shows as "16.0%".
        isList.add(new ISKey("Business Tax @ " + taxrate + "%", totalTaxAtRate, "padding:5px;margin-left:10px;font-weight:normal;", 24, startDate, endDate));

        // Net earnings are pre-tax earnings minus the tax, and become the numerator of every
        // return ratio below.
        netprofit = (netProfitAfterLoanExpense - totalTaxAtRate);
        isList.add(new ISKey("Net Earnings", netprofit, "padding:5px;font-weight:bold;", 24, startDate, endDate));

        //EARNINGS PER SHARE
        eps = (new Double(netprofit)) / (new Double(sharesUnit) * new Double(100.0));

        Global.log(this, "Net Profit: " + netprofit);
        Global.log(this, "Shares Unit: " + sharesUnit);
        Global.log(this, "EPS: " + eps);
        // Earnings per share are added as text, using the default string form of the double.
        isList.add(new ISKey("Earnings Per Share", eps + "", "padding:5px;margin-left:10px;font-weight:normal;", 25, startDate, endDate));

        //PROFITABILITY RATIOS
        if (totalSalesAggregateInPeriod == 0) {
            // A zero net-sales period gets a zero margin instead of a division by zero; the
            // operating and net margins below use the same check.
            this.grossMargin = 0;
        } else {
            // Multiplying by 100 before dividing gives a percentage: gross profit 3,500 on net
            // sales 10,000 gives 35.0.
            this.grossMargin = (new Double(grossProfit * 100l)) / (new Double(totalSalesAggregateInPeriod));
        }

        isList.add(new ISKey("Gross Margin (%) ", twoDForm.format(this.grossMargin), "padding:5px;margin-left:10px;font-weight:normal;", 25, startDate, endDate));
        // Uses profit after prepaid expenses, so depreciation and interest are left out of this
        // margin.
        this.operatingMargin = totalSalesAggregateInPeriod == 0 ? 0 : (new Double(operatingProfitAfterPrepaid.longValue() * 100l)) / (new Double(totalSalesAggregateInPeriod));
        isList.add(new ISKey("Operating Margin (%) ", twoDForm.format(this.operatingMargin), "padding:5px;margin-left:10px;font-weight:normal;", 26, startDate, endDate));

        // With net earnings of 1,200 on net sales of 10,000, the margin is 12.0.
        this.netMargin = totalSalesAggregateInPeriod == 0 ? 0 : (new Double(netprofit * 100l)) / (new Double(totalSalesAggregateInPeriod));

        isList.add(new ISKey("Net Margin (%)", twoDForm.format(this.netMargin), "padding:5px;margin-left:10px;font-weight:normal;", 27, startDate, endDate));
        //NET PROFIT FOR ASSETS

        Global.log(this, "Net proft netprofit: , start: " + startDate + " = " + netprofit);
        // The current-assets figure used as the divisor for the return on assets.
        Global.log(this, "Net proft balanceSheetAtEnd.getCurrentAssets(): " + balanceSheetAtEnd.getCurrentAssets());
        // This division, like the ones below, has no zero check; in double arithmetic a zero
        // denominator yields Infinity or NaN, not an exception.
        returnOnAssets = new Double(netprofit) / (new Double(balanceSheetAtEnd.getCurrentAssets()));

        // Computed and exposed through its getter and fillOnlineItem, but not added as a row.
        this.returnOnPrepaidAssets = new Double(netprofit) / (new Double(balanceSheetAtEnd.getPrepaidExpenses()));

        // Shows the ratio from current assets computed just above, not the roa field, and it is
        // formatted as a plain ratio, not a percentage.
        isList.add(new ISKey("Return on Plants, Office, Rents and Equipments ", twoDForm.format(this.returnOnAssets), "padding:5px;margin-left:10px;font-weight:normal;", 28, startDate, endDate));
        //Net profit over the average of start and end equity
        returnOnEquity = new Double(netprofit) / (new Double(balanceSheetAtStart.getEquityAccounts() + balanceSheetAtEnd.getEquityAccounts()) / (new Double(2.0)));
        //EFFICIENCY
        this.assetTurnOverRatio = new Double(totalSalesInPeriod) / (new Double(balanceSheetAtStart.getTotalAssets() + balanceSheetAtEnd.getTotalAssets()) / (new Double(2.0)));
        // The efficiency window starts at startDate and ends at endDate, so DII, DSO and DPO
        // cover the same span as the rest of the statement.
        Date cuurentDate = endDate;
        // The efficiency figures are taken from a builder constructed for the same date range, and
        // the instance is kept for getEffBuilder and fillOnlineItem.
        effBuilder = new EfficiencyBuilder(startDate, cuurentDate);
        isList.add(new ISKey("(DII) Inventory Turnover Avg. ", twoDForm.format(effBuilder.getDaysInInventory()) + " Days", "padding:5px;margin-left:10px;font-weight:normal;", 28, startDate, endDate));
        isList.add(new ISKey("(DSO) Days Sales Outstanding Avg. ", twoDForm.format(effBuilder.getDaySalesOutstanding()) + " Days", "padding:5px;margin-left:10px;font-weight:normal;", 28, startDate, endDate));
        isList.add(new ISKey("(DPO) Days Payable Outstanding Avg. ", twoDForm.format(effBuilder.getDaysPayableOutstanding()) + " Days", "padding:5px;margin-left:10px;font-weight:normal;", 28, startDate, endDate));

        //EFFICENCY RATIOS
        //INVENTORY TURNOVER RATIO
        int days = CommonDateUtils.countDaysBetweenDates(startDate, endDate);

        //REMOVE ZERRO DIVISIONS
        if (days == 0) {
            // Forcing a zero-day range to one day means a same-day statement divides by one day of
            // cost.
            days = 1;
        }
        int daysYear = CommonDateUtils.countDaysBetweenDates(CommonDateUtils.getFirstDateOfTheYear(endDate), endDate);

        //REMOVE ZERRO DIVISIONS
        if (daysYear == 0) {
            // Forced to one when endDate falls on the first day of its year.
            daysYear = 1;
        }

        // Both divisions by days are done in Double, so the fraction is kept. With cost of goods
        // 1,000 over 30 days the divisor is 33.33.
        inventoryTurnOverRatioForMonth = ((new Double((balanceSheetAtEnd.getInventoryAssets() + balanceSheetAtStart.getInventoryAssets()) / new Double(2))) / (new Double(totalCostOfGoods) / days));
        // The same average inventory is divided by daily cost measured from the first day of
        // endDate's year, using cost of goods over that same year-to-date span.
        long totalCostOfGoodsYear = (long) new AccountsManager.SumNetBalanceForDateAccountOperation(ShopAccountType.COST_OF_GOODS_ACCOUNT, CommonDateUtils.getFirstDateOfTheYear(endDate), endDate).operate();
        // Average inventory of 1,000 against year-to-date cost of goods of 7,300 over 73 days
        // gives daily cost 100, so the ratio is 10.0.
        inventoryTurnOverRatioForYear = ((new Double((balanceSheetAtEnd.getInventoryAssets() + balanceSheetAtStart.getInventoryAssets()) / new Double(2))) / (new Double(totalCostOfGoodsYear) / daysYear));

        // Uses a 360-day year, so a year-to-date ratio of 45 projects 8.0 turnovers a year.
        projectedYearlyTurnOverTimes = new Double(360) / (inventoryTurnOverRatioForYear);

        //RETURN ON ASSETS
        this.roa = (this.netMargin) * (this.assetTurnOverRatio);
        // Stamps every row with the statement's range once all rows have been added.
        for (ISKey iSKey : isList) {
            iSKey.setStartDate(startDate);
            iSKey.setEndDate(endDate);
        }
        // Set last, so the flag becomes true only after every row and ratio has been produced.
        computed = true;
    }

    /**
     * Returns the same value as getGrossProfit.
     */
    public long getTotalGrossProfit() {
        return grossProfit;
    }

    public BalanceSheetBuilder getBalanceSheetAtStart() {
        return balanceSheetAtStart;
    }

    /**
     * Must be called before buildReports, which reads this sheet for the equity, asset and
     * inventory averages.
     */
    public void setBalanceSheetAtStart(BalanceSheetBuilder balanceSheetAtStart) {
        this.balanceSheetAtStart = balanceSheetAtStart;
    }

    public BalanceSheetBuilder getBalanceSheetAtEnd() {
        return balanceSheetAtEnd;
    }

    /**
     * Must be called before buildReports, and it also supplies most of the fields in
     * fillOnlineItem.
     */
    public void setBalanceSheetAtEnd(BalanceSheetBuilder balanceSheetAtEnd) {
        this.balanceSheetAtEnd = balanceSheetAtEnd;
    }

    @Override
    public List<ISKey> getPLEntryKeys() {
        // Returns the live list, so changes made by a caller show up in later reads.
        return this.isList;
    }

    public Double getEps() {
        // Null until buildReports has run.
        return eps;
    }
    private CashFlowBuilder cashFlowState;

    public CashFlowBuilder getCashFlowForPeriod() {
        // Created on first request from the same shares, tax rate and range, then reused.
        if (cashFlowState == null) {
            cashFlowState = new CashFlowBuilder(sharesUnit, taxrate, startDate, endDate);
        }
        return cashFlowState;
    }

    public List<ShopExpenseAccount> getExpenseAccountList() {
        return expenseAccountList;
    }

    public List<ShopCapital> getPrepaids() {
        return prepaids;
    }

    public List<ShopCapital> getLoans() {
        return loans;
    }

    /**
     * Only read by buildReports when categories are not exempt.
     */
    public List<HumanType> getTopTypes() {
        return topTypes;
    }

    public long getOperatingProfitAfterDepreciation() {
        return operatingProfitAfterDepreciation;
    }

    public long getTotalOperatingExpenses() {
        return totalOperatingExpenses;
    }

    public long getNetProfitAfterLoanExpense() {
        return netProfitAfterLoanExpense;
    }

    /**
     * @return the isList
     */
    public List<ISKey> getIsList() {
        return isList;
    }

    /**
     * @return the totalSalesAggregateInPeriod
     */
    public long getTotalSalesAggregateInPeriod() {
        return totalSalesAggregateInPeriod;
    }

    public double getAssetTurnOverRatio() {
        return assetTurnOverRatio;
    }

    public double getGrossMargin() {
        return grossMargin;
    }

    public long getGrossProfit() {
        return grossProfit;
    }

    public long getEbit() {
        return ebit;
    }

    public long getOperatingProfit() {
        return operatingProfit;
    }

    public double getRoa() {
        return roa;
    }

    public long getNetprofit() {
        return netprofit;
    }

    public double getInventoryTurnOverRatioForMonth() {
        return inventoryTurnOverRatioForMonth;
    }

    public double getInventoryTurnOverRatioForYear() {
        return inventoryTurnOverRatioForYear;
    }

    public Long getTotalDepreciationExpense() {
        return totalDepreciationExpense;
    }

    public Long getTotalPrepaidExpense() {
        return totalPrepaidExpense;
    }

    public Long getTotalInterestExpenses() {
        return totalInterestExpenses;
    }

    public long getTotalSalesDiscount() {
        return totalSalesDiscount;
    }

    public long getTotalSalesInPeriod() {
        return totalSalesInPeriod;
    }

    public long getTotalCostOfGoods() {
        return totalCostOfGoods;
    }

    public long getTotalCostOfWastedGoods() {
        return totalCostOfWastedGoods;
    }

    public long getTotalRunningExpenses() {
        return totalRunningExpenses;
    }

    public long getTotalTaxAtRate() {
        return totalTaxAtRate;
    }

    public double getReturnOnAssets() {
        return returnOnAssets;
    }

    public double getReturnOnPrepaidAssets() {
        return returnOnPrepaidAssets;
    }

    public double getReturnOnEquity() {
        return returnOnEquity;
    }

    public double getNetMargin() {
        return netMargin;
    }

    private double netMargin;
    private double operatingMargin;
    private double assetTurnOverRatio;
    private double inventoryTurnOverRatioForMonth;
    private double inventoryTurnOverRatioForYear;
    private double projectedYearlyTurnOverTimes;
    private double roa;
    private EfficiencyBuilder effBuilder;

    public EfficiencyBuilder getEffBuilder() {
        return effBuilder;
    }

    public double getOperatingMargin() {
        return operatingMargin;
    }

    public double getProjectedYearlyTurnOverTimes() {
        return projectedYearlyTurnOverTimes;
    }
    private Double eps;

    /**
     * Returns roa, the net margin percentage times asset turnover, which differs from
     * getReturnOnAssets (net earnings over current assets).
     */
    public double getReturnOnAssetROA() {
        return roa;
    }

    /**
     * Copies the built figures into one wrapper for a store; it needs buildReports and both
     * balance sheets in place, since it reads getEffBuilder and getBalanceSheetAtEnd without
     * checks.
     */
    public StoreFinanceItemWrapper fillOnlineItem(String title, String storeId) {
        StoreFinanceItemWrapper si = new StoreFinanceItemWrapper();
        // Money amounts are divided by 100.0 here, matching the factor of 100 in the
        // earnings-per-share divisor.
        si.setCash(this.getBalanceSheetAtEnd().getTotalCashAll() / 100.0);
        si.setCostOfGoods(this.getTotalCostOfGoods() / 100.0);        
        si.setCurrentRatio(this.getBalanceSheetAtEnd().getCurrentRatio());
        si.setDaysInInventory(this.getEffBuilder().getDaysInInventory());
        si.setDaysSalesOut(this.getEffBuilder().getDaySalesOutstanding());
        si.setDaysPayableOut(this.getEffBuilder().getDaysPayableOutstanding());
        si.setEarningPerShare(this.getEps());
        si.setExpenses(this.getTotalRunningExpenses() / 100.0);
        si.setInventory(this.getBalanceSheetAtEnd().getInventoryAssets() / 100.0);
        si.setInventoryTORMonth(this.getInventoryTurnOverRatioForMonth());
        si.setInventoryTORYear(this.getInventoryTurnOverRatioForYear());
        si.setItemDescribe(title);
        si.setStoreId(storeId);
        si.setPeriodStart(startDate);
        si.setPeriodEnd(endDate);
        si.setItemTime(endDate);
        // The web id combines the store id with the formatted end date, so one store gets one id
        // per end date.
        String webId = storeId + "-" + CommonDateUtils.formatDate2(endDate);       
        si.setWebId(webId); 
        si.setItemValue((double) sharesUnit);        
        si.setNetMargin(this.getNetMargin());
        si.setOperatingMargin(this.getOperatingMargin());
        si.setNetProfit(this.getNetprofit() / 100.0);
        si.setPrepaidExpenses(this.getBalanceSheetAtEnd().getPrepaidExpenses() / 100.0);
        si.setProjectedTORTimes(this.getProjectedYearlyTurnOverTimes());
        // The quick ratio from the end balance sheet is also divided by 100.
        si.setQuickRatio(this.getBalanceSheetAtEnd().getQuickRatio() / 100.0);
        si.setReceivables((double) this.getBalanceSheetAtEnd().getAccountReceivables());
        si.setReturnOnAsset(this.getReturnOnAssets());
        si.setReturnOnPrepaid(this.getReturnOnPrepaidAssets());
        // Revenue is net of VAT, because it comes from the reduced sales aggregate.
        si.setRevenue(this.getTotalSalesAggregateInPeriod() / 100.0);
        si.setTotalLiable((double) this.getBalanceSheetAtEnd().getTotalLiabilities());
        si.setTotalLiableLoans(this.getBalanceSheetAtEnd().getInterestPayable() / 100.0);
        si.setTotalLiableStaff(this.getBalanceSheetAtEnd().getSalaryPayables() / 100.0);
        si.setTotalLiableSupplier((double) this.getBalanceSheetAtEnd().getAccountPayables());
        si.setTotalLiableWallet(this.getBalanceSheetAtEnd().getCustomerDeposits() / 100.0);
        si.setTotalVatPayables(this.getBalanceSheetAtEnd().getVatPayables() / 100.0);
        return si;
    }
}
