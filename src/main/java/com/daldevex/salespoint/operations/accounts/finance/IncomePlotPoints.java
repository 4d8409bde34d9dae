/*
 * Computes income-statement totals over a date range by adding up period sums from AccountsManager
 * operations. The totals cover sales, cost of goods including wasted goods, operating expenses,
 * and depreciation together with prepaid expenses. The methods are independent and keep no state.
 * The operating and depreciation methods first list the relevant expense accounts or capital items
 * and then add one period sum per item.
 */
package com.daldevex.salespoint.operations.accounts.finance;

import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.CapitalManager;
import com.daldevex.salespoint.operations.accounts.ListAllShopExpenseAccountOperation;

import java.util.Date;
import java.util.List;

public class IncomePlotPoints {

    public Long getSalesRecordForPeriod(Date startDate, Date endDate) {
        Long totalSalesAggregateInPeriod = (new AccountsManager.SumNetBalanceForDateAccountOperation(ShopAccountType.SALES_ACCOUNT, startDate, endDate)).operate();
        return totalSalesAggregateInPeriod;
    }

    /**
     * Cost of goods and cost of wasted goods are summed separately and then added. A null result
     * from either operation throws on unboxing.
     */
    public Long getGrossExpensesRecordForPeriod(Date startDate, Date endDate) {
        Long totalCostOfGoods = (new AccountsManager.SumNetBalanceForDateAccountOperation(ShopAccountType.COST_OF_GOODS_ACCOUNT, startDate, endDate)).operate();
        Long totalCostOfWastedGoods = (new AccountsManager.SumNetBalanceForDateAccountOperation(ShopAccountType.COST_OF_GOODS_WASTED_ACCOUNT, startDate, endDate)).operate();
        return totalCostOfGoods + totalCostOfWastedGoods;
    }

    /**
     * Each basic expense account adds its running-expense sum, traced by account name. An empty
     * list gives 0.
     */
    public Long getOperatingExpensesRecordForPeriod(Date startDate, Date endDate) {
        List<ShopExpenseAccount> expenseAccountList = new ListAllShopExpenseAccountOperation.ListAllShopBasicExpenseAccountOperation().operate();
        Long totalOperateExpense = 0L;
        for (ShopExpenseAccount shopExpenseAccount : expenseAccountList) {
            Long tCost = (new AccountsManager.SumNetBalanceForDateTraceSubAccountAccountOperation(ShopAccountType.RUNNING_EXPENSE, startDate, endDate, shopExpenseAccount.getAccountName())).operate();
            totalOperateExpense = totalOperateExpense + tCost;
        }
        return totalOperateExpense;
    }

    /**
     * Adds two totals, each looked up by the item's id: the depreciation sum for each capital item
     * from the no-argument listing, and the running-expense sum for each prepaid capital item.
     * Each sum is added as a Long, so a null result throws.
     */
    public Long getDepreciationRecordForPeriod(Date startDate, Date endDate) {
        List<ShopCapital> assets = new CapitalManager.ListAllFromCapitalByTypeOperation().operate();
        Long totalDeprecateExpense = 0L;
        for (ShopCapital shopCapital : assets) {
            shopCapital.getClassOfExpense();
            Long tCost = (new AccountsManager.SumNetForIncomeStatementBalanceForDateByDomainClassOperation(ShopCapital.class, shopCapital.getId(), ShopAccountType.DEPRECIATION_ACCOUNT, startDate, endDate)).operate();
            totalDeprecateExpense = totalDeprecateExpense + tCost;

        }

        Long totalPrepaidExpense = 0L;
        List<ShopCapital> prepaids = new CapitalManager.ListAllFromCapitalByTypeOperation(ShopCapital.CapitalClass.PREPAID).operate();
        for (ShopCapital shopCapital : prepaids) {
            shopCapital.getClassOfExpense();
            Long tCost = (new AccountsManager.SumNetForIncomeStatementBalanceForDateByDomainClassOperation(ShopCapital.class, shopCapital.getId(), ShopAccountType.RUNNING_EXPENSE, startDate, endDate)).operate();
            totalPrepaidExpense = totalPrepaidExpense + tCost;
        }
        return totalDeprecateExpense + totalPrepaidExpense;
    }
}
