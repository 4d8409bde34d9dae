/*
 * Builds the model behind an income statement report. The constructor puts together the ordered
 * row titles from fixed labels and from data fetched through list operations: categories, expense
 * accounts, and prepaid, asset and interest capital. It also seeds four chart datasets with zero
 * values and registers them with a chart collection manager. Each later call to
 * createNewReportProcessRunnable passes the same lists, datasets, tax rate, shares unit and span
 * title to a new IncomeStatementReportEntriesRunnable for one period column.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.accounts.statements.charting.AbstractChartCollectionManager;
import com.daldevex.harmony.plugin.accounts.statements.charting.ChartCollectionManager;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.operations.accounts.CapitalManager;
import com.daldevex.salespoint.operations.accounts.ListAllShopExpenseAccountOperation;
import com.daldevex.salespoint.operations.accounts.finance.ISKey;
import com.daldevex.salespoint.operations.humantype.ListHumanTypeOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;

public class IncomeStatementAnalysisModel
        extends
        FinancialStatementReportAnalysisModel {

    private  double taxrate;

    private  long sharesUnit;
    /**
     * Row labels in display order; the prepaid, asset and interest sections add header and total
     * rows only when their list is non-empty, so the row count depends on the stored data.
     */
    private  List<String> titles;
    private  List<ShopExpenseAccount> expenseAccountList;
    private  List<ShopCapital> assets;
    private  List<ShopCapital> prepaids;
    private  List<ShopCapital> loans;
    /**
     * Stays empty when exemptCategories is true, so no category rows are added and the runnables
     * get an empty category list.
     */
    private  List<HumanType> topTypes;
    private final DefaultCategoryDataset defaultcategorydataset;//Dataset summary total income-expense chart
    private final DefaultCategoryDataset productsBreakDowndataset;//Datset product sales breakdown chart
    private final DefaultCategoryDataset expensesDateSet;//Datset expenses breakdown chart
    /**
     * Holds one slice per kept expense account, keyed by account name and starting at 0.0.
     */
    private final DefaultPieDataset expensePiePlots;
    private  boolean exemptCategories;
    /**
     * Computed once here from the period list and passed unchanged to every runnable.
     */
    private String spanTitle;

    /**
     * Holds all four datasets of this model; each runnable gets this same manager.
     */
    private final AbstractChartCollectionManager collections;

    /**
     * 
     * @param exemptCategories if true, remove categories from the list of column names
     */
    public IncomeStatementAnalysisModel(final List<DateDimension> periods, final long sharesUnit, final double taxrate, 
            ReportChartButtonControl buttonCOntrol, final boolean exemptCategories) {
        super(periods,buttonCOntrol);
        this.exemptCategories = exemptCategories;
        defaultcategorydataset = new DefaultCategoryDataset();
        defaultcategorydataset.clear();
        //Initialize default dataset for main report chart
        for(DateDimension monthlyReportTime : periods) {
            defaultcategorydataset.addValue(0, "Sales", monthlyReportTime);
            defaultcategorydataset.addValue(0, "Costs", monthlyReportTime);
            defaultcategorydataset.addValue(0, "Expenses", monthlyReportTime);
            defaultcategorydataset.addValue(0, "Operating Profit", monthlyReportTime);
            defaultcategorydataset.addValue(0, "Net Profit", monthlyReportTime);
        }
        // Uses the first period's value times the period count, so it assumes every period has the
        // same length and that periods is non-empty, or get(0) throws. For example, 6 periods of
        // value 1 give "6 " followed by the first period's metric.
        final int durValue = (periods.get(0).getValue()*periods.size());
        this.spanTitle = durValue + " " + periods.get(0).getMetric();
        
        productsBreakDowndataset = new DefaultCategoryDataset();
        
        expensesDateSet = new DefaultCategoryDataset();
        expensePiePlots = new DefaultPieDataset();
        
        this.taxrate = taxrate;
        this.sharesUnit= sharesUnit;
        this.titles = new ArrayList<>();
        titles.add(L.say("Account Titles", new String[]{""}));
        titles.add(L.say("Revenue", new String[]{""}));
        titles.add(L.say("Total Sales", new String[]{""}));
        topTypes = new ArrayList<>();
        if(!exemptCategories) {
            // Each category name becomes a title right after "Total Sales", in the order the
            // operation returns them.
            topTypes.addAll((Collection) new ListHumanTypeOperation().operate());
            for(HumanType top : topTypes) {
                titles.add(top.getHumanType());
            }
        }
        titles.add(L.say("Total VAT", new String[]{""}));
        titles.add(L.say("Discounts", new String[]{""}));
        titles.add(L.say("Cost Of Goods/Services", new String[]{""}));
        titles.add(L.say("Cost of Goods Sold", new String[]{""}));
        titles.add(L.say("Cost of Wasted Goods", new String[]{""}));
        titles.add(L.say("Cost of Raw Materials Used", new String[]{""}));
        titles.add(L.say("Gross Profit (Without Wastes)", new String[]{""}));
        titles.add(L.say("Gross Profit (Includes Raw Materials)", new String[]{""}));
        titles.add(L.say("Gross Profit (Includes Wastes)", new String[]{""}));
        
        ListAllShopExpenseAccountOperation.ListAllShopNonPrepaidExpensesAccountOperation expenseAccountListOps = 
                new ListAllShopExpenseAccountOperation.ListAllShopNonPrepaidExpensesAccountOperation();
        // The expense section header is added before the loop, so it appears even when every
        // account is skipped.
        final List<ShopExpenseAccount> expenseAccountListInit = (List) expenseAccountListOps.operate();
        this.expenseAccountList = new ArrayList<>();
        titles.add(L.say("Expenses", new String[]{""}));
        for(ShopExpenseAccount shopExpenseAccount : expenseAccountListInit) {
            // Accounts whose category is PREPAID EXPENSES or DEPRECIATION (ignoring case) get no
            // title, no chart entry and are not passed to the runnables. Prepaid and depreciation
            // rows come from the capital lists further down.
            if(shopExpenseAccount.getAccountCategory().equalsIgnoreCase("PREPAID EXPENSES")) {
                Global.log(this, "Ignoring Prepaid Expenses");
                continue;
            }
            if(shopExpenseAccount.getAccountCategory().equalsIgnoreCase("DEPRECIATION")) {
                Global.log(this, "Ignoring DEPRECIATION");
                continue;
            }
            titles.add(shopExpenseAccount.getAccountName());
            // Holds only accounts that received a title, so its order matches the order of the
            // expense rows.
            expenseAccountList.add(shopExpenseAccount);
            // The pie value is set again on every period pass under the same key, leaving a single
            // zero slice per account. The bar dataset gets one zero cell per account and period.
            // Two accounts with the same name give two titles but share one series and one slice,
            // because equal keys overwrite.
            for(DateDimension monthlyReportTime : periods) {
                expensesDateSet.addValue(0, shopExpenseAccount.getAccountName(), monthlyReportTime);
                expensePiePlots.setValue(shopExpenseAccount.getAccountName(),0.0);
            }
        }
        titles.add(L.say("Total Expenses", new String[]{""}));
        titles.add(L.say("Operating Profit After Running Expenses", new String[]{""}));
        //Getting Prepaid Assets Report Line Account
        this.prepaids = (List) new CapitalManager.ListAllFromCapitalByTypeOperation(ShopCapital.CapitalClass.PREPAID).operate();
        if(!prepaids.isEmpty()) {titles.add(L.say("Prepaid Expenses", new String[]{""}));}
        for(ShopCapital shopCapital : prepaids) {
            String assetKey = shopCapital.getClassOfExpense();
            titles.add(assetKey);
        }
        if(!prepaids.isEmpty()) {
            titles.add(L.say("Total Prepaid Expense", new String[]{""}));
        }    
        titles.add(L.say("Operating Profit After Prepaid Expenses", new String[]{""}));
        titles.add(L.say("Operating Profit", new String[]{""}));
        //Getting Assets Report Line Accounts
        this.assets = (List) new  CapitalManager.ListAllFromCapitalByTypeOperation().operate();
        if(!assets.isEmpty()) {titles.add(L.say("Asset Depreciation", new String[]{""}));}
        for(ShopCapital shopCapital : assets) {
            titles.add(shopCapital.getDescription());
        }
        if(!assets.isEmpty()) {
            titles.add(L.say("Total Asset Depreciation", new String[]{""}));
        }
        titles.add(L.say("Net Earning Before Interest and Taxes (EBIT)", new String[]{""}));
        //Getting Interest Report Line Accounts
        this.loans = (List) new CapitalManager.ListAllFromCapitalByTypeOperation(ShopCapital.CapitalClass.INTEREST).operate();
        if(!loans.isEmpty()) {titles.add(L.say("Interest Expenses", new String[]{""}));}
        for(ShopCapital shopCapital : loans) {
            String assetKey = shopCapital.getClassOfExpense();
            titles.add(assetKey);
        }
        if(!loans.isEmpty()) {
            titles.add(L.say("Total Interest Expense", new String[]{""}));
        }
        titles.add(L.say("Net Earning Before Taxes", new String[]{""}));
        titles.add(L.say("Business Tax", new String[]{""}));
        titles.add(L.say("Net Earnings", new String[]{""}));
        titles.add(L.say("Earnings Per Share", new String[]{""}));
        titles.add(L.say("Gross Margin", new String[]{""}));
        titles.add(L.say("Operating Margin", new String[]{""}));
        titles.add(L.say("Net Margin", new String[]{""}));
        
        // Datasets are registered under fixed names, and their order here sets the order the
        // manager holds them in.
        this.collections = new AbstractChartCollectionManager();
        collections.addChartSet("Income/Expense Chart", "Bar Chart Showing Comparison of Revenue, Costs and Operating Profit Btw #1 and #2", ChartCollectionManager.ChartType.BAR, defaultcategorydataset);
        collections.addChartSet("Sales Category Bar Chart", "Bar Chart Showing Sales Based On Categories Btw #1 and #2", ChartCollectionManager.ChartType.BAR, productsBreakDowndataset);
        collections.addChartSet("Expenses Accounts Bar Chart", "Bar Chart Showing Expenses Based On Accounts Over Period #1 and #2", ChartCollectionManager.ChartType.BAR, expensesDateSet);
        collections.addChartSet("Expenses Accounts Pie Chart", "Pie Chart Showing Expenses Based On Accounts Over Period #1 and #2", ChartCollectionManager.ChartType.PIE, expensePiePlots);
    }

    @Override
    public List<String> getTitles() { return titles;}  

    @Override
    public ChartCollectionManager getChartManager() {
        return collections;
    }

    @Override
    public Runnable createNewReportProcessRunnable(
            final Map<DateDimension, Map<Integer,ISKey>> reportDataMap,
            final DateDimension monthlyReportTime,
            final ContextTableModel model,
            final int column, final int row) {
        // Creates a new runnable on each call, but every runnable shares the same lists, datasets
        // and chart manager, so all period columns write into the same charts. This model, the
        // category flag and the span title are passed along with the cell's column.
        return new IncomeStatementReportEntriesRunnable(
                monthlyReportTime,  reportDataMap,  model,  expenseAccountList,  assets,  prepaids, 
                loans,  topTypes,  sharesUnit,  column,  taxrate,  defaultcategorydataset,  
                productsBreakDowndataset,  expensesDateSet,  collections,  expensePiePlots,
                this,exemptCategories,spanTitle,25000L);
    }

}
