/*
 * Builds a monthly income statement from ledger sums and uploads it to the sync API as one object.
 * The constructor loads three capital lists and a filtered list of expense accounts once, so every
 * later run uses the accounts as they stood at construction time. computeUpdate queries each
 * account type between the report month's first and last day and subtracts costs stage by stage,
 * from net sales down to net earning. It records each stage in a TrialBalanceWrapperObject and
 * posts that object under the activity name setTrialBalance. The nested wrapper holds those
 * figures together with the store and period keys.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.date.MonthlyReportTime;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.CapitalManager;
import com.daldevex.salespoint.operations.accounts.ListAllShopExpenseAccountOperation;
import com.daldevex.salespoint.operations.sales.ListSalesAccountForDateOperation;
import com.daldevex.spikeservice.WebObjectWrapper;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class IncomeStatementDataSyncPlug extends AbstractSpikeActivityPlug {

    /**
     * Each capital list drives one per-item loop in computeUpdate: loans feed interest, prepaids
     * feed prepaid expense and assets feed depreciation.
     */
    private List<ShopCapital> assets;
    private List<ShopCapital> prepaids;
    private List<ShopCapital> loans;
    /**
     * Holds the expense accounts summed as running expenses. The categories PREPAID EXPENSES and
     * DEPRECIATION are dropped in the constructor, and those costs are summed separately through
     * the prepaids and assets lists.
     */
    private final List<ShopExpenseAccount> expenseAccountList;
    private final MonthlyReportTime monthlyReportTime;

    public IncomeStatementDataSyncPlug(MonthlyReportTime reportTime) {
        super(false);
        this.monthlyReportTime = reportTime;
        // Loans are the capital entries of class INTEREST, and prepaids are those of class
        // PREPAID.
        loans = new CapitalManager.ListAllFromCapitalByTypeOperation(ShopCapital.CapitalClass.INTEREST).operate();
        prepaids = new CapitalManager.ListAllFromCapitalByTypeOperation(ShopCapital.CapitalClass.PREPAID).operate();
        // Assets come from the no-argument form of the same operation, which is given no capital
        // class.
        assets = new CapitalManager.ListAllFromCapitalByTypeOperation().operate();
        expenseAccountList = new ArrayList<ShopExpenseAccount>();
        ListAllShopExpenseAccountOperation.ListAllShopNonPrepaidExpensesAccountOperation expenseAccountListOps = new ListAllShopExpenseAccountOperation.ListAllShopNonPrepaidExpensesAccountOperation();
        List<ShopExpenseAccount> expenseAccountListInit = expenseAccountListOps.operate();
        for (ShopExpenseAccount shopExpenseAccount : expenseAccountListInit) {
            // The match ignores case, so "Prepaid Expenses" is also skipped. A null category would
            // throw NullPointerException here.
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
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage(L.say("Computing statement...", ""));
        LINT license = UIContext.get().getLicense();

        // The wrapper constructor already sets webId, storeId, the period dates, the month and the
        // year from the license and report time.
        TrialBalanceWrapperObject pack = new TrialBalanceWrapperObject(license, monthlyReportTime);

        long totalSalesAggregateInPeriod = 0L;
        long totalSalesDiscount = 0L;
        long totalCostOfGoods = 0L;
        long grossProfit = 0L;
        // Nothing below assigns totalTaxAtRate, so it stays zero and net earning comes out equal
        // to earning before taxes.
        long totalTaxAtRate = 0L;

        // The same two bounds are passed to every ledger query below, which keeps all figures on
        // one period.
        Date startDate = monthlyReportTime.getFirstDay();
        Date endDate = monthlyReportTime.getLastDay();

        totalSalesAggregateInPeriod =
                new AccountsManager.SumNetBalanceForDateAccountOperation(ShopAccountType.SALES_ACCOUNT, startDate, endDate).operate();


        // Revenue is recorded before VAT is removed. For example, sales of 11,800 with VAT of
        // 1,800 give pack.revenue 11,800, while every profit figure below starts from the net
        // 10,000.
        pack.revenue = totalSalesAggregateInPeriod;
        Long totalVatPayable =
                new AccountsManager.SumNetBalanceForDateAccountOperation(ShopAccountType.VAT_EXPENSE, startDate, endDate).operate();

        // totalVatPayable is unboxed here, so a null result from the VAT query would throw
        // NullPointerException.
        totalSalesAggregateInPeriod = totalSalesAggregateInPeriod - totalVatPayable;//Get sales without VAT
        totalSalesDiscount =
                new ListSalesAccountForDateOperation.SumTotalSalesDiscountForDateRangeOperation(startDate, endDate).operate();
        // Discounts are only stored for upload and are not subtracted in any profit line below.
        pack.discounts = totalSalesDiscount;
        pack.totalVat = totalVatPayable;

        totalCostOfGoods =
                new AccountsManager.SumNetBalanceForDateAccountOperation(ShopAccountType.COST_OF_GOODS_ACCOUNT, startDate, endDate).operate();
        pack.costOfGoods = totalCostOfGoods;

        long totalCostOfWastedGoods =
                new AccountsManager.SumNetBalanceForDateAccountOperation(ShopAccountType.COST_OF_GOODS_WASTED_ACCOUNT, startDate, endDate).operate();
        pack.costOfWastes = totalCostOfWastedGoods;

        long totalCostOfRawGoods =
                new AccountsManager.SumNetBalanceForDateAccountOperation(ShopAccountType.COST_OF_RAW_MATERIALS_ACCOUNT, startDate, endDate).operate();
        pack.costOfRawMaterial = totalCostOfRawGoods;
        // This local value, not pack.grossProfit, is the one that feeds operating profit. With net
        // sales 10,000, goods 4,000, waste 500 and raw materials 1,000, the local value is 4,500.
        // The pack then gets grossProfit 6,000, grossProfitWithRaw 5,000 and grossProfitWithWaste
        // 4,500.
        grossProfit = totalSalesAggregateInPeriod - totalCostOfGoods - totalCostOfWastedGoods - totalCostOfRawGoods;

        pack.grossProfit = totalSalesAggregateInPeriod - totalCostOfGoods;
        pack.grossProfitWithRaw = totalSalesAggregateInPeriod - (totalCostOfGoods + totalCostOfRawGoods);
        pack.grossProfitWithWaste = totalSalesAggregateInPeriod - totalCostOfGoods - totalCostOfWastedGoods - totalCostOfRawGoods;

        Long totalRunningExpenses = 0L;

        // Runs one RUNNING_EXPENSE query per expense account, selected by its account name. An
        // empty list leaves the total at zero.
        for (ShopExpenseAccount shopExpenseAccount : expenseAccountList) {
            Long totalExpenseItemVal =
                    new AccountsManager.SumNetBalanceForDateTraceSubAccountByTraceRefAccountOperation(ShopAccountType.RUNNING_EXPENSE, startDate, endDate, shopExpenseAccount.getAccountName(), ShopExpense.class).operate();
            totalRunningExpenses = totalRunningExpenses + totalExpenseItemVal;
        }
        pack.totalExpense = totalRunningExpenses;


        // Continuing the example, running expenses of 1,200 give an operating profit of 4,500 -
        // 1,200 = 3,300.
        Long operatingProfitAfterRunning = grossProfit - totalRunningExpenses;

        pack.opsProfit = operatingProfitAfterRunning;

        Long totalPrepaidExpense = 0L;
        // Prepaid cost is summed per capital item by its id, also under RUNNING_EXPENSE, but
        // through the by-domain-class operation rather than by account name.
        for (ShopCapital shopCapital : prepaids) {

            Long tCost =
                    new AccountsManager.SumNetForIncomeStatementBalanceForDateByDomainClassOperation(ShopCapital.class, shopCapital.getId(), ShopAccountType.RUNNING_EXPENSE, startDate, endDate).operate();
            totalPrepaidExpense = totalPrepaidExpense + tCost;
        }

        pack.prepaidExpense = totalPrepaidExpense;


        // For example, prepaid expense of 300 turns 3,300 into an earning before depreciation of
        // 3,000.
        Long operatingProfitAfterPrepaid = operatingProfitAfterRunning - totalPrepaidExpense;
        pack.earningBeforeDepr = operatingProfitAfterPrepaid;

        Long totalDepreciationExpense = 0L;

        // Depreciation is summed the same way, one query per asset id on DEPRECIATION_ACCOUNT.
        for (ShopCapital shopCapital : assets) {

            Long tCost =
                    new AccountsManager.SumNetForIncomeStatementBalanceForDateByDomainClassOperation(ShopCapital.class, shopCapital.getId(), ShopAccountType.DEPRECIATION_ACCOUNT, startDate, endDate).operate();
            totalDepreciationExpense = totalDepreciationExpense + tCost;
        }
        pack.depreciateExpense = totalDepreciationExpense;

        Long operatingProfitAfterDepreciation = operatingProfitAfterPrepaid - totalDepreciationExpense;
        pack.earningBeforeInterest = operatingProfitAfterDepreciation;

        Long totalInterestExpenses = 0L;

        // Interest is summed per loan id on INTEREST_EXPENSE. With depreciation 400 and interest
        // 200, the example reaches 3,000 - 400 - 200 = 2,400 before taxes.
        for (ShopCapital shopCapital : loans) {
            Long tCost =
                    new AccountsManager.SumNetForIncomeStatementBalanceForDateByDomainClassOperation(ShopCapital.class, shopCapital.getId(), ShopAccountType.INTEREST_EXPENSE, startDate, endDate).operate();
            totalInterestExpenses = totalInterestExpenses + tCost;
        }
        pack.interests = totalInterestExpenses;

        long netProfitAfterLoanExpense = operatingProfitAfterDepreciation - totalInterestExpenses;
        pack.earningBeforeTaxes = netProfitAfterLoanExpense;
        long netprofit = (netProfitAfterLoanExpense - totalTaxAtRate);
        pack.netEarning = netprofit;
        // These four assignments repeat values the wrapper constructor already took from the same
        // report time.
        pack.startTime = startDate;
        pack.endTime = endDate;
        pack.reportMonth = monthlyReportTime.getReportMonth();
        pack.reportYear = monthlyReportTime.getReportYear();

        // String concatenation calls the wrapper's toString, so the whole pack is printed as
        // pretty JSON.
        System.out.println("Uploading: " + pack);

        HarmonySyncAPIConnector webService = UIContext.get().getApiConnect();

        // An exception from this call propagates out of computeUpdate, so setComplete is not
        // reached. A response that is not successful is reported only through the message.
        SpikeResponseMap resp = webService.invokeJsonObjectActivity("setTrialBalance", pack);

        System.out.println("Status: " + resp);

        if (resp.isSuccess()) {
            setMessage("Income Statement Updated Successfully...-" + resp);
        } else {
            setMessage("Failed To Sync Income Statement Data..." + resp);
        }


        // The plug is marked complete whether the upload succeeded or failed.
        setComplete(true);
        removeFromEventView(4);
    }

    @Override
    public String getEventName() {
        return "Income Report Analytics";
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("time32.png");
    }

    /**
     * Carries one store's statement for one month. Fields that computeUpdate does not assign, such
     * as costOfService, taxValue, eps and the three margins, stay null.
     */
    public static class TrialBalanceWrapperObject implements WebObjectWrapper {
        private String storeId;
        private Long revenue;
        private Long totalVat;
        private Long discounts;
        private Long costOfGoods;
        private Long costOfService;
        private Long costOfWastes;
        private Long costOfRawMaterial;

        private Long grossProfit;
        private Long grossProfitWithRaw;
        private Long grossProfitWithWaste;

        private Long totalExpense;
        private Long opsProfit;
        private Long prepaidExpense;

        private Long earningBeforeDepr;
        private Long depreciateExpense;


        private Long earningBeforeInterest;
        private Long interests;

        private Long earningBeforeTaxes;
        private Long taxValue;

        private Long netEarning;
        private Double eps;

        private Double grossMargin;
        private Double opsMargin;
        private Double netMargin;
        private String webId;
        private Date startTime;
        private Date endTime;
        private Integer reportMonth;
        private Integer reportYear;

        public TrialBalanceWrapperObject(LINT store, MonthlyReportTime reportTime) {
            // The web id joins the license's data-exchange id and the report time's mapping key
            // with a dash, so "A" and "B" give "A-B". One store and month therefore keep one id.
            this.webId = store.getDataExId() + "-" + reportTime.mappingKey();
            this.storeId = store.getLicenseCode();
            startTime = reportTime.getFirstDay();
            endTime = reportTime.getLastDay();
            reportMonth = reportTime.getReportMonth();
            reportYear = reportTime.getReportYear();
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public Long getRevenue() {
            return revenue;
        }

        public void setRevenue(Long revenue) {
            this.revenue = revenue;
        }

        public Long getTotalVat() {
            return totalVat;
        }

        public void setTotalVat(Long totalVat) {
            this.totalVat = totalVat;
        }

        public Long getDiscounts() {
            return discounts;
        }

        public void setDiscounts(Long discounts) {
            this.discounts = discounts;
        }

        public Long getCostOfGoods() {
            return costOfGoods;
        }

        public void setCostOfGoods(Long costOfGoods) {
            this.costOfGoods = costOfGoods;
        }

        public Long getCostOfService() {
            return costOfService;
        }

        public void setCostOfService(Long costOfService) {
            this.costOfService = costOfService;
        }

        public Long getCostOfWastes() {
            return costOfWastes;
        }

        public void setCostOfWastes(Long costOfWastes) {
            this.costOfWastes = costOfWastes;
        }

        public Long getCostOfRawMaterial() {
            return costOfRawMaterial;
        }

        public void setCostOfRawMaterial(Long costOfRawMaterial) {
            this.costOfRawMaterial = costOfRawMaterial;
        }

        public Long getGrossProfit() {
            return grossProfit;
        }

        public void setGrossProfit(Long grossProfit) {
            this.grossProfit = grossProfit;
        }

        public Long getGrossProfitWithRaw() {
            return grossProfitWithRaw;
        }

        public void setGrossProfitWithRaw(Long grossProfitWithRaw) {
            this.grossProfitWithRaw = grossProfitWithRaw;
        }

        public Long getGrossProfitWithWaste() {
            return grossProfitWithWaste;
        }

        public void setGrossProfitWithWaste(Long grossProfitWithWaste) {
            this.grossProfitWithWaste = grossProfitWithWaste;
        }

        public Long getTotalExpense() {
            return totalExpense;
        }

        public void setTotalExpense(Long totalExpense) {
            this.totalExpense = totalExpense;
        }

        public Long getOpsProfit() {
            return opsProfit;
        }

        public void setOpsProfit(Long opsProfit) {
            this.opsProfit = opsProfit;
        }

        public Long getPrepaidExpense() {
            return prepaidExpense;
        }

        public void setPrepaidExpense(Long prepaidExpense) {
            this.prepaidExpense = prepaidExpense;
        }

        public Long getEarningBeforeDepr() {
            return earningBeforeDepr;
        }

        public void setEarningBeforeDepr(Long earningBeforeDepr) {
            this.earningBeforeDepr = earningBeforeDepr;
        }

        public Long getDepreciateExpense() {
            return depreciateExpense;
        }

        public void setDepreciateExpense(Long depreciateExpense) {
            this.depreciateExpense = depreciateExpense;
        }

        public Long getEarningBeforeInterest() {
            return earningBeforeInterest;
        }

        public void setEarningBeforeInterest(Long earningBeforeInterest) {
            this.earningBeforeInterest = earningBeforeInterest;
        }

        public Long getInterests() {
            return interests;
        }

        public void setInterests(Long interests) {
            this.interests = interests;
        }

        public Long getEarningBeforeTaxes() {
            return earningBeforeTaxes;
        }

        public void setEarningBeforeTaxes(Long earningBeforeTaxes) {
            this.earningBeforeTaxes = earningBeforeTaxes;
        }

        public Long getTaxValue() {
            return taxValue;
        }

        public void setTaxValue(Long taxValue) {
            this.taxValue = taxValue;
        }

        public Long getNetEarning() {
            return netEarning;
        }

        public void setNetEarning(Long netEarning) {
            this.netEarning = netEarning;
        }

        public Double getEps() {
            return eps;
        }

        public void setEps(Double eps) {
            this.eps = eps;
        }

        public Double getGrossMargin() {
            return grossMargin;
        }

        public void setGrossMargin(Double grossMargin) {
            this.grossMargin = grossMargin;
        }

        public Double getOpsMargin() {
            return opsMargin;
        }

        public void setOpsMargin(Double opsMargin) {
            this.opsMargin = opsMargin;
        }

        public Double getNetMargin() {
            return netMargin;
        }

        public void setNetMargin(Double netMargin) {
            this.netMargin = netMargin;
        }

        public String getWebId() {
            return webId;
        }

        public void setWebId(String webId) {
            this.webId = webId;
        }

        @Override
        public String toString() {
            // Gson without serializeNulls leaves out null fields, so unset figures do not appear
            // in the printed JSON.
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            return gson.toJson(this);
        }
    }
}
