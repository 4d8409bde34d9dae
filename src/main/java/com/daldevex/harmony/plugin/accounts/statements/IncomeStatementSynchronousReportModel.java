/*
 * Builds an income statement for a table that shows one column per period. The constructor fixes
 * the row captions once, loading the customer categories, the kept expense accounts and the
 * prepaid, asset and loan capital lists. loadData then fills one period's column with ISKey rows
 * in the same order as those captions. For each period it sums account balances for the period and
 * for an equally long earlier window, then works down from VAT-net sales through three gross
 * profit figures, running and prepaid expenses, depreciation, interest and tax to net earnings,
 * earnings per share and three margins. Several rows are annotated with the percentage change and
 * an up or down icon.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.CapitalManager;
import com.daldevex.salespoint.operations.accounts.ListAllShopExpenseAccountOperation;
import com.daldevex.salespoint.operations.accounts.finance.ISKey;
import com.daldevex.salespoint.operations.humantype.ListHumanTypeOperation;
import com.daldevex.salespoint.operations.inventory.analysis.StoreAnalysisOperations;
import com.daldevex.salespoint.operations.sales.ListSalesAccountForDateOperation;

import ha.lang.L;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.data.general.DefaultPieDataset;

public class IncomeStatementSynchronousReportModel extends FinancialStatementSynchronousReportModel {

    /**
     * Tax percentage passed unchanged to the business tax calculation and shown in that row's
     * caption.
     */
    private double taxrate;
    /**
     * Divisor for earnings per share, multiplied by 100 before dividing; a value of zero yields an
     * infinite or NaN EPS rather than an exception, because the division is done in double.
     */
    private long sharesUnit;
    /**
     * Row captions in display order; every caption lines up with one ISKey that loadData adds, so
     * adding a caption here needs a matching row there, or the later rows shift.
     */
    private List<String> titles;
    /**
     * Only the expense accounts that survived the constructor's category filter, so loadData's
     * expense rows match the captions added for them.
     */
    private List<ShopExpenseAccount> expenseAccountList;
    /**
     * Capital entries listed once at construction and reused by every loadData call, so all period
     * columns share the same rows.
     */
    private List<ShopCapital> assets;
    private List<ShopCapital> prepaids;
    private List<ShopCapital> loans;
    /**
     * Stays empty when categories are exempt, which removes both the category captions and the
     * category rows.
     */
    private List<HumanType> topTypes;
    private boolean exemptCategories;
    private String spanTitle;
    /**
     * Fallback average used when no categories exist; the loop it feeds then has nothing to
     * iterate.
     */
    private Long benchmark;

    /**
     * periods must not be empty, because its first element supplies both the span length and its
     * metric.
     */
    public IncomeStatementSynchronousReportModel(List<DateDimension> periods, long sharesUnit, double taxrate, boolean exemptCategories) {
        super(periods);

        this.exemptCategories = exemptCategories;

        benchmark = 25000L;

        // Span length is the first period's value times the period count, assuming all periods
        // share a size; e.g. 3 periods of value 1 and metric "Month" give "3 Month".
        int durValue = periods.get(0).getValue() * periods.size();
        this.spanTitle = durValue + " " + periods.get(0).getMetric();

        this.taxrate = taxrate;
        this.sharesUnit = sharesUnit;

        // Captions are added in exactly the order that loadData adds rows, so the conditional
        // sections below mirror loadData's own isEmpty checks.
        this.titles = new ArrayList<String>();
        this.titles.add(L.say("Account Titles", new String[]{""}));
        this.titles.add(L.say("Revenue", new String[]{""}));
        this.titles.add(L.say("Total Sales", new String[]{""}));
        this.topTypes = new ArrayList<HumanType>();
        if (!exemptCategories) {
            // Category captions are inserted between Total Sales and Total VAT, matching where
            // loadData places the per-category rows.
            this.topTypes.addAll((Collection<HumanType>) new ListHumanTypeOperation().operate());
            for (HumanType top : topTypes) {
                this.titles.add(top.getHumanType());
            }
        }
        this.titles.add(L.say("Total VAT", new String[]{""}));
        this.titles.add(L.say("Discounts", new String[]{""}));
        this.titles.add(L.say("Cost Of Goods/Services", new String[]{""}));
        this.titles.add(L.say("Cost of Goods Sold", new String[]{""}));
        this.titles.add(L.say("Cost of Wasted Goods", new String[]{""}));
        this.titles.add(L.say("Cost of Raw Materials/Compositions", new String[]{""}));
        this.titles.add(L.say("Gross Profit (Without Wastes)", new String[]{""}));
        this.titles.add(L.say("Gross Profit (Includes Raw Materials)", new String[]{""}));
        this.titles.add(L.say("Gross Profit (Includes Wastes)", new String[]{""}));
        this.titles.add(L.say("Expenses", new String[]{""}));
        ListAllShopExpenseAccountOperation.ListAllShopNonPrepaidExpensesAccountOperation expenseAccountListOps = new ListAllShopExpenseAccountOperation.ListAllShopNonPrepaidExpensesAccountOperation();
        // Prepaid and depreciation accounts are filtered out in the loop below, since those costs
        // are reported in their own sections from capital entries.
        List<ShopExpenseAccount> expenseAccountListInit = expenseAccountListOps.operate();
        this.expenseAccountList = new ArrayList<ShopExpenseAccount>();
        this.titles.add(L.say("Running Expenses", new String[]{""}));
        for (ShopExpenseAccount shopExpenseAccount : expenseAccountListInit) {

            // The category match ignores case, so "Prepaid Expenses" in any casing is skipped too;
            // skipped accounts get neither a caption nor a place in expenseAccountList.
            if (shopExpenseAccount.getAccountCategory().equalsIgnoreCase("PREPAID EXPENSES")) {
                Global.log(this, "Ignoring Prepaid Expenses");
                continue;
            }

            if(shopExpenseAccount.getAccountCategory().equalsIgnoreCase("DEPRECIATION")){
                Global.log(this, "Ignoring DEPRECIATION");
                continue;
            }

            // The caption and the stored account are added together, so the two lists keep the
            // same order and length.
            this.titles.add(shopExpenseAccount.getAccountName());
            this.expenseAccountList.add(shopExpenseAccount);
        }
        this.titles.add(L.say("Total Running Expenses", new String[]{""}));
        this.titles.add(L.say("Operating Profit After Running Expenses", new String[]{""}));
        // Section header and total captions appear only when entries exist, matching loadData,
        // which omits those rows under the same test.
        this.prepaids = new CapitalManager.ListAllFromCapitalByTypeOperation(ShopCapital.CapitalClass.PREPAID).operate();

        if (!prepaids.isEmpty()) {
            this.titles.add(L.say("Prepaid Expenses", new String[]{""}));
        }
        for (ShopCapital shopCapital : prepaids) {
            String assetKey = shopCapital.getClassOfExpense();
            this.titles.add(assetKey);
        }

        if (!prepaids.isEmpty()) {
            this.titles.add(L.say("Total Prepaid Expense", new String[]{""}));
        }
        this.titles.add(L.say("Operating Profit After Prepaid Expenses", new String[]{""}));
        this.titles.add(L.say("Operating Profit", new String[]{""}));
        // Listed without a capital class argument, unlike the prepaid and interest lists; loadData
        // sums the depreciation account for each of these entries.
        this.assets = new CapitalManager.ListAllFromCapitalByTypeOperation().operate();
        if (!assets.isEmpty()) {
            this.titles.add(L.say("Asset Depreciation", new String[]{""}));
        }
        for (ShopCapital shopCapital : assets) {
            this.titles.add(shopCapital.getDescription());
        }
        if (!assets.isEmpty()) {
            this.titles.add(L.say("Total Asset Depreciation", new String[]{""}));
        }
        this.titles.add(L.say("Net Earning Before Interest and Taxes (EBIT)", new String[]{""}));
        this.loans = new CapitalManager.ListAllFromCapitalByTypeOperation(ShopCapital.CapitalClass.INTEREST).operate();
        if (!loans.isEmpty()) {
            this.titles.add(L.say("Interest Expenses", new String[]{""}));
        }
        for (ShopCapital shopCapital : loans) {
            String assetKey = shopCapital.getClassOfExpense();
            this.titles.add(assetKey);
        }
        if (!loans.isEmpty()) {
            this.titles.add(L.say("Total Interest Expense", new String[]{""}));
        }

        // The closing captions are always present, independent of any list being empty.
        this.titles.add(L.say("Net Earning Before Taxes", new String[]{""}));
        this.titles.add(L.say("Business Tax", new String[]{""}));
        this.titles.add(L.say("Net Earnings", new String[]{""}));

        this.titles.add(L.say("Earnings Per Share", new String[]{""}));
        this.titles.add(L.say("Gross Margin", new String[]{""}));
        this.titles.add(L.say("Operating Margin", new String[]{""}));
        this.titles.add(L.say("Net Margin", new String[]{""}));

    }

    @Override
    public String getReportTitle() {
        return "Income Statement";
    }

    @Override
    public List<String> getTitles() {
        return titles;
    }

    /**
     * Builds one period's column: creates a fresh key map, registers it in reportDataMap under the
     * period before filling it, adds rows through a list built over that map, and returns the same
     * map.
     */
    @Override
    public Map<Integer, ISKey> loadData(Map<DateDimension, Map<Integer, ISKey>> reportDataMap, DateDimension monthlyReportTime, ContextTableModel model, int column, int row) {

        // All amounts are long sums returned by the account operations; the derived profits
        // subtract them in sequence down the statement.
        long totalRunningExpenses;
        long totalSalesAggregateInPeriod = 0;
        long totalSalesDiscount = 0;
        long totalCostOfGoods = 0;
        long grossProfit = 0;
        long totalTaxAtRate = 0;
        long totalSalesInPeriod = 0;

        Map<Integer, ISKey> keyMaps = new HashMap<Integer, ISKey>();
        reportDataMap.put(monthlyReportTime, keyMaps);

        // Every row is added through this list, which is built over keyMaps, column and model; the
        // final loop walks the same list.
        List<ISKey> isList = new FinancialReportList(keyMaps, column, model);

        Date startDate = monthlyReportTime.getStartDate();
        Date endDate = monthlyReportTime.getEndDate();

        //Last period information
        long daysin = CommonDateUtils.countDaysBetweenDates(startDate, endDate).intValue();
        // The comparison window has the same day count, with both ends shifted back by that count,
        // so each change percentage compares like-length periods.
        Date lastStartDate = CommonDateUtils.getBackDateFromToday(startDate, "Days", (int) daysin);
        Date lastEndDate = CommonDateUtils.getBackDateFromToday(endDate, "Days", (int) daysin);

        isList.add(new ISKey(monthlyReportTime.toString(), true, "padding:5px;font-weight:bold;", 0, startDate, endDate));
        isList.add(new ISKey("Revenues", true, "padding:5px;font-weight:bold;", 1, startDate, endDate));

        //REVENUE DATA
        totalSalesAggregateInPeriod = new AccountsManager.SumNetBalanceForDateAccountOperation(ShopAccountType.SALES_ACCOUNT, startDate, endDate).operate();

        //Last period values
        Long salesInLastPeriod = new AccountsManager.SumNetBalanceForDateAccountOperation(ShopAccountType.SALES_ACCOUNT, lastStartDate, lastEndDate).operate();
        // Rise of the current sales over the last window's, formatted below with at most one
        // decimal place, e.g. 12.34 becomes "12.3".
        Double changeInSales = CommonMathsUtil.calculatePercentageRiseFromValue(salesInLastPeriod, totalSalesAggregateInPeriod);
        DecimalFormat twoDForm = new DecimalFormat("#.#");
        // Down when last period's figure is equal or higher, up otherwise, e.g. 800 before and
        // 1000 now gives up; a zero baseline clears the icon, since there is nothing to compare
        // against.
        String icon = (salesInLastPeriod >= totalSalesAggregateInPeriod) ? "down24.png" : "up24.png";
        if (salesInLastPeriod == 0) {
            icon = "";
        }
        String salesInfoAnnotation = twoDForm.format(changeInSales) + "%";
        // The Sales row still carries the VAT-inclusive sum, because the subtraction happens only
        // after this row is built.
        isList.add(new ISKey(ShopAccountType.SALES_ACCOUNT, "Sales", totalSalesAggregateInPeriod, salesInfoAnnotation, "padding:10px;", 2, startDate, endDate, icon));

        Long totalVatPayable = new AccountsManager.SumNetBalanceForDateAccountOperation(ShopAccountType.VAT_EXPENSE, startDate, endDate).operate();
        
        // VAT is taken off only after the Sales row is built, so that row shows the VAT-inclusive
        // sum. The category average, all profit lines and the margins use the net figure.
        // Example: sales 11500 and VAT 1500 give a gross profit base of 10000.
        totalSalesAggregateInPeriod -= totalVatPayable;
        // Kept as the denominator for all three margins, after VAT is removed.
        totalSalesInPeriod = totalSalesAggregateInPeriod;

        Map<Long, Long> productValues = new HashMap<Long, Long>();

        if (!exemptCategories) {

            // The average is the VAT-net sales spread evenly over the categories, e.g. 10000 over
            // 4 categories gives 2500; a category summing below it goes into the pie's OTHERS
            // slice.
            Double avgSales = new Double(this.benchmark);
            if (!topTypes.isEmpty()) {
                avgSales = new Double(totalSalesAggregateInPeriod) / new Double(topTypes.size());
            }

            Global.log(this, "Avg: " + avgSales);

            DefaultPieDataset dePieForDur = new DefaultPieDataset();

            for (HumanType humanType : topTypes) {
                // Category sums include VAT, while the average they are compared against does not.
                Long salesSinceLastWeek = new StoreAnalysisOperations.SumUpAllSalesForPackPlusVATUnderHumanTypeBetweenDatesOperation(humanType, startDate, endDate).operate();
                productValues.put(humanType.getId(), salesSinceLastWeek);
                // Pie values are the category sum divided by 100 with integer division, e.g. 12399
                // becomes 123.
                Long totalSalesForCat = salesSinceLastWeek / 100L;
                if (salesSinceLastWeek < avgSales) {
                    dePieForDur.setValue("OTHERS", totalSalesForCat);
                } else {
                    dePieForDur.setValue(humanType.getHumanType(), totalSalesForCat);
                }
            }

            // Percentage shares are computed over the raw category sums, keyed by category id, and
            // shown as each category row's annotation.
            Map<Long, Double> percentages = CommonMathsUtil.allocateWithinPercentageApprox(productValues);
            for (HumanType humanType : topTypes) {
                String infoVal = percentages.get(humanType.getId()) + "%";
                isList.add(new ISKey(humanType.getHumanType(), productValues.get(humanType.getId()), infoVal, "padding:5px;margin-left:15px;font-weight:normal;", 1, startDate, endDate));
            }
        }

        // Discounts are summed for both windows so that their row can carry a change annotation
        // like the Sales row.
        totalSalesDiscount = new ListSalesAccountForDateOperation.SumTotalSalesDiscountForDateRangeOperation(startDate, endDate).operate();
        Long lastTotalSalesDiscount = new ListSalesAccountForDateOperation.SumTotalSalesDiscountForDateRangeOperation(lastStartDate, lastEndDate).operate();
        Double changeInDisc = CommonMathsUtil.calculatePercentageRiseFromValue(lastTotalSalesDiscount, totalSalesDiscount);
        String icondis = (lastTotalSalesDiscount >= totalSalesDiscount) ? "down24.png" : "up24.png";
        if (lastTotalSalesDiscount == 0) {
            icondis = "";
        }
        String discInfoValAnnot = twoDForm.format(changeInDisc) + "%";
        // A change that formats to zero also clears the icon, so a flat figure shows no arrow even
        // when the baseline is non-zero.
        if (discInfoValAnnot.equalsIgnoreCase("0%")) {
            icondis = "";
        }

        // VAT and discount rows are added after the category rows, matching the caption order
        // Total VAT, then Discounts.
        isList.add(new ISKey(ShopAccountType.VAT_EXPENSE, "VAT", totalVatPayable, "padding:5px;font-weight:normal;", 2, startDate, endDate));
        isList.add(new ISKey("Total Discounts", totalSalesDiscount, discInfoValAnnot, "padding:5px;font-weight:normal;", 1, startDate, endDate, icondis));

        //Cost of Goods Sold/Services Used        
        totalCostOfGoods = new AccountsManager.SumNetBalanceForDateAccountOperation(ShopAccountType.COST_OF_GOODS_ACCOUNT, startDate, endDate).operate();

        isList.add(new ISKey("Cost Of Goods/Services", true, "padding:5px;font-weight:bold;", 3, startDate, endDate));
        isList.add(new ISKey(ShopAccountType.COST_OF_GOODS_ACCOUNT, "Cost of Goods Sold", totalCostOfGoods, "padding:5px;margin-left:10px;font-weight:normal;", 4, startDate, endDate));

        // Wastage and raw material costs are summed separately, because each gross profit row
        // subtracts a different combination of them.
        long totalCostOfWastedGoods = new AccountsManager.SumNetBalanceForDateAccountOperation(ShopAccountType.COST_OF_GOODS_WASTED_ACCOUNT, startDate, endDate).operate();
        isList.add(new ISKey(ShopAccountType.COST_OF_GOODS_WASTED_ACCOUNT, "Cost of Wastages", totalCostOfWastedGoods, "padding:5px;margin-left:10px;font-weight:normal;", 4, startDate, endDate));

        long totalCostOfRawGoods = new AccountsManager.SumNetBalanceForDateAccountOperation(ShopAccountType.COST_OF_RAW_MATERIALS_ACCOUNT, startDate, endDate).operate();
        isList.add(new ISKey(ShopAccountType.COST_OF_RAW_MATERIALS_ACCOUNT, "Cost of Raw Materials/Compositions", totalCostOfRawGoods, "padding:5px;margin-left:10px;font-weight:normal;", 4, startDate, endDate));

        //Gross Profit
        grossProfit = totalSalesAggregateInPeriod - totalCostOfGoods - totalCostOfWastedGoods - totalCostOfRawGoods;
        // Three gross profit rows: sales less cost of goods; then also less raw materials; then
        // also less wastes, which is the grossProfit figure carried down the rest of the
        // statement, e.g. 10000 − 6000 − 500 − 1000 gives 4000, 3000 and 2500.
        isList.add(new ISKey("Gross Profit ", (totalSalesAggregateInPeriod - totalCostOfGoods), "padding:5px;margin-left:5px;font-weight:bold;", 5, startDate, endDate));
        isList.add(new ISKey("Gross Profit (+raw materials) ", (totalSalesAggregateInPeriod - (totalCostOfGoods + totalCostOfRawGoods)), "padding:5px;margin-left:5px;font-weight:bold;", 5, startDate, endDate));
        isList.add(new ISKey("Gross Profit (+Wastes)", grossProfit, "padding:5px;margin-left:5px;font-weight:bold;", 5, startDate, endDate));


        isList.add(new ISKey("Expenses", true, "padding:5px;font-weight:bold;", 6, startDate, endDate));
        isList.add(new ISKey("Operating Expenses", true, "padding:10px;font-weight:bold;", 6, startDate, endDate));

        //Other Expenses
        long totalExpenseItemVal;
        // Accumulates each account's last-window figure, so the Total Running Expenses row can be
        // compared as a whole.
        Long lastTotalChangesInOpsExpense = 0L;

        totalRunningExpenses = 0;

        for (ShopExpenseAccount shopExpenseAccount : expenseAccountList) {

            // Each account's figure is the running expense balance traced to that account by name,
            // for the current window and then for the last one.
            totalExpenseItemVal = new AccountsManager.SumNetBalanceForDateTraceSubAccountByTraceRefAccountOperation(ShopAccountType.RUNNING_EXPENSE, startDate, endDate, shopExpenseAccount.getAccountName(), ShopExpense.class).operate();

            Long lastExpenseVal = new AccountsManager.SumNetBalanceForDateTraceSubAccountByTraceRefAccountOperation(ShopAccountType.RUNNING_EXPENSE, lastStartDate, lastEndDate, shopExpenseAccount.getAccountName(), ShopExpense.class).operate();
            lastTotalChangesInOpsExpense += lastExpenseVal;

            Double changeInExp = CommonMathsUtil.calculatePercentageRiseFromValue(lastExpenseVal, totalExpenseItemVal);
            String iconexp = (lastExpenseVal >= totalExpenseItemVal) ? "down24.png" : "up24.png";
            if (lastExpenseVal == 0) {
                iconexp = "";
            }
            String expInfoVal = twoDForm.format(changeInExp) + "%";
            // The raw formatted number is compared here, without the "%" suffix used in the
            // discount check above.
            if (twoDForm.format(changeInExp).equalsIgnoreCase("0")) {
                iconexp = "";
            }

            // The total sums the same per-account figures that the rows show, so the Total Running
            // Expenses row equals the sum of the rows above it.
            totalRunningExpenses = totalRunningExpenses + totalExpenseItemVal;

            isList.add(new ISKey(ShopAccountType.RUNNING_EXPENSE, shopExpenseAccount, totalExpenseItemVal, expInfoVal, "padding:5px;margin-left:10px;font-weight:normal;", 8, startDate, endDate, iconexp));

        }

        Double changeInOPsExp = CommonMathsUtil.calculatePercentageRiseFromValue(lastTotalChangesInOpsExpense, totalRunningExpenses);
        String iconexp = (lastTotalChangesInOpsExpense >= totalRunningExpenses) ? "down24.png" : "up24.png";
        if (lastTotalChangesInOpsExpense == 0) {
            iconexp = "";
        }
        String opsExpInfoValAnnot = twoDForm.format(changeInOPsExp) + "%";
        if (twoDForm.format(changeInOPsExp).equalsIgnoreCase("0")) {
            iconexp = "";
        }

        //Total running Expenses
        isList.add(new ISKey("Total Running Expenses", totalRunningExpenses, opsExpInfoValAnnot, "padding:5px;margin-left:10px;font-weight:bold;", 9, startDate, endDate, iconexp));
        // Operating profit starts from the gross profit that already has wastes and raw materials
        // taken off.
        long operatingProfit = grossProfit - totalRunningExpenses;
        isList.add(new ISKey("Operating Profit After Running Expenses", operatingProfit, "padding:5px;font-weight:bold;", 9, startDate, endDate));

        //Prepaid      
        if (!prepaids.isEmpty()) {
            // The header is added only when prepaids exist, the same test the constructor uses for
            // its caption.
            isList.add(new ISKey("Prepaid Expenses", true, "padding:10px;font-weight:bold;", 6, startDate, endDate));
        }

        long tCost;
        Long totalPrepaidExpense = 0L;
        for (ShopCapital shopCapital : prepaids) {

            String asset = shopCapital.getClassOfExpense();

            // Each prepaid entry's cost is the running expense balance attributed to that capital
            // entry by id for the current window; prepaids get no change annotation.
            tCost = new AccountsManager.SumNetForIncomeStatementBalanceForDateByDomainClassOperation(ShopCapital.class, shopCapital.getId(), ShopAccountType.RUNNING_EXPENSE, startDate, endDate).operate();

            totalPrepaidExpense = totalPrepaidExpense + tCost;
            isList.add(new ISKey(ShopAccountType.RUNNING_EXPENSE, shopCapital, tCost, "padding:5px;margin-left:10px;font-weight:normal;", 14, startDate, endDate));
        }

        if (!prepaids.isEmpty()) {
            isList.add(new ISKey("Total Prepaid Expenses", totalPrepaidExpense, "padding:10px;font-weight:bold;", 13, startDate, endDate));
        }

        // With no prepaids the total stays 0, so this equals operatingProfit, and the two rows
        // below then show the same value.
        long operatingProfitAfterPrepaid = operatingProfit - totalPrepaidExpense;
        isList.add(new ISKey("Operating Profit After Prepaid Expenses", operatingProfitAfterPrepaid, "padding:10px;font-weight:bold;", 9, startDate, endDate));
        // The Operating Profit row repeats the after-prepaid figure; the operating margin is also
        // computed from it.
        isList.add(new ISKey("Operating Profit", operatingProfitAfterPrepaid, "padding:5px;font-weight:bold;", 9, startDate, endDate));

        //Depreciation
        if (!assets.isEmpty()) {
            isList.add(new ISKey("Asset Depreciation", true, "padding:5px;font-weight:bold;", 10, startDate, endDate));
        }
        Long totalDepreciationExpense = 0L;
        for (ShopCapital shopCapital : assets) {

            // Depreciation is summed per capital entry from the depreciation account, using the
            // same id lookup as the prepaids.
            tCost = new AccountsManager.SumNetForIncomeStatementBalanceForDateByDomainClassOperation(ShopCapital.class, shopCapital.getId(), ShopAccountType.DEPRECIATION_ACCOUNT, startDate, endDate).operate();

            totalDepreciationExpense = totalDepreciationExpense + tCost;
            isList.add(new ISKey(ShopAccountType.DEPRECIATION_ACCOUNT, shopCapital, tCost, "padding:5px;margin-left:10px;font-weight:normal;", 11, startDate, endDate));
        }
        if (!assets.isEmpty()) {
            isList.add(new ISKey("Total Asset Depreciation", totalDepreciationExpense, "padding:5px;font-weight:bold;", 13, startDate, endDate));
        }
        // EBIT is operating profit after prepaids, less total depreciation.
        long operatingProfitAfterDepreciation = operatingProfitAfterPrepaid - totalDepreciationExpense;
        isList.add(new ISKey("Net Earning Before Interest and Taxes (EBIT)", operatingProfitAfterDepreciation, "padding:10px;font-weight:bold;", 9, startDate, endDate));

        //Loans Interest Expenses
        if (!loans.isEmpty()) {
            isList.add(new ISKey("Interest Expenses", true, "padding:5px;font-weight:bold;", 16, startDate, endDate));
        }
        Long totalInterestExpenses = 0L;
        for (ShopCapital shopCapital : loans) {

            String asset = shopCapital.getClassOfExpense();

            // Interest is summed per loan entry from the interest expense account.
            tCost = new AccountsManager.SumNetForIncomeStatementBalanceForDateByDomainClassOperation(ShopCapital.class, shopCapital.getId(), ShopAccountType.INTEREST_EXPENSE, startDate, endDate).operate();

            totalInterestExpenses = totalInterestExpenses + tCost;
            isList.add(new ISKey(ShopAccountType.INTEREST_EXPENSE, shopCapital, tCost, "padding:5px;margin-left:10px;font-weight:normal;", 17, startDate, endDate));
        }
        if (!loans.isEmpty()) {
            isList.add(new ISKey("Total Interest Expenses", totalInterestExpenses, "padding:5px;margin-left:20px;font-weight:bold;", 18, startDate, endDate));
        }

        //Net profit before taxes
        long netProfitAfterLoanExpense = operatingProfitAfterDepreciation - totalInterestExpenses;
        isList.add(new ISKey("Net Earning Before Taxes", netProfitAfterLoanExpense, "padding:5px;font-weight:bold;", 15, startDate, endDate));

        // Tax applies only to a positive before-tax figure; a loss or zero gives no tax, so net
        // earnings then equal earnings before taxes.
        if (netProfitAfterLoanExpense > 0) {
            totalTaxAtRate = CommonMathsUtil.calculateIncludedPercent(Long.valueOf(netProfitAfterLoanExpense), Double.valueOf(taxrate));
        } else {
            totalTaxAtRate = 0;
        }
        Global.log(this, "Bus Tax: " + taxrate);
        // The caption embeds the rate as a double, so a rate of 15 shows as "15.0%".
        isList.add(new ISKey("Business Tax @ " + taxrate + "%", totalTaxAtRate, "padding:5px;margin-left:10px;font-weight:normal;", 24, startDate, endDate));

        //NET PROFIT
        long netprofit = netProfitAfterLoanExpense - totalTaxAtRate;
        isList.add(new ISKey("Net Earnings", netprofit, "padding:5px;font-weight:bold;", 24, startDate, endDate));

        //EPS
        double eps = new Double(netprofit) / (new Double(sharesUnit) * new Double(100));
        Global.log(this, "Net Profit: " + netprofit);
        Global.log(this, "Shares Unit: " + sharesUnit);
        Global.log(this, "EPS: " + eps);
        isList.add(new ISKey("Earnings Per Share", eps + "", "padding:5px;margin-left:10px;font-weight:normal;", 25, startDate, endDate));

        //GROSS MARGIN
        double grossMargin;
        // A zero sales base gives a margin of 0 instead of a division by zero; the same guard is
        // repeated for each margin below.
        if (totalSalesInPeriod == 0) {
            grossMargin = 0;
        } else {
            // Gross margin uses the figure that includes wastes and raw materials, e.g. 2500 × 100
            // / 10000 = 25, which twoDForm shows as "25".
            grossMargin = new Double(grossProfit * 100) / new Double(totalSalesInPeriod);
        }
        isList.add(new ISKey("Gross Margin (%) ", twoDForm.format(grossMargin), "padding:5px;margin-left:10px;font-weight:normal;", 25, startDate, endDate));

        //OPERATING MARGIN
        double operatingMargin;
        if (totalSalesInPeriod == 0) {
            operatingMargin = 0;
        } else {
            // Operating margin uses the after-prepaid profit, before depreciation and interest.
            operatingMargin = new Double(operatingProfitAfterPrepaid * 100) / new Double(totalSalesInPeriod);
        }
        isList.add(new ISKey("Operating Margin (%) ", twoDForm.format(operatingMargin), "padding:5px;margin-left:10px;font-weight:normal;", 26, startDate, endDate));

        //NET MARGIN
        double netMargin;
        if (totalSalesInPeriod == 0) {
            netMargin = 0;
        } else {
            // Net margin uses earnings after tax over the same VAT-net sales.
            netMargin = new Double(netprofit * 100) / new Double(totalSalesInPeriod);
        }
        isList.add(new ISKey("Net Margin (%)", twoDForm.format(netMargin), "padding:5px;margin-left:10px;font-weight:normal;", 27, startDate, endDate));

        // Every row added through isList gets this period's start and end dates, whichever
        // constructor made it.
        for (ISKey iSKey : isList) {
            iSKey.setStartDate(startDate);
            iSKey.setEndDate(endDate);
        }
        // The returned map is the same instance already stored in reportDataMap for this period.
        return keyMaps;
    }
}
