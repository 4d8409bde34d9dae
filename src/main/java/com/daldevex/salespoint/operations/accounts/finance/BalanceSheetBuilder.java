package com.daldevex.salespoint.operations.accounts.finance;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Builds the balance sheet rows and ratios for one date. The amounts are read as net balances up
 * to the end of limitDate. Call buildReports before any getter: the boxed Long
 * fields stay null until then, so getters that unbox them throw NullPointerException.
 */
public class BalanceSheetBuilder implements ReportBuilder{
    private List<ISKey> isList;
    private Date endingDate;
    private Date limitDate;
    private Long totalCashAvailable;
    private Long totalPettyCash;
    private Long totalBankAvailable;
    private Long totalDollarAvailable;
    private Long accountReceivables;
    private int vatRebates;
    private Long plantAsset;
    private Long inventoryAssets;
    private Long totalBranchStock;
    private Long totalReservedStock;
    private Long prepaidExpenses;
    private long totalAssets;
    private long totalQuickCash;
    private long totalCashAll;
    private long totalCurrentAsset;
    private Long accountPayables;
    private Long customerDeposits;
    private Long salaryPayables;
    private Long vatPayables;
    private Long interestPayable;
    private Long longTermDebt;
    private Long shortTermLoan;
    private Long currentPortionOfDebt;
    private long totalLiabilities;
    private long currentLiabilities;
    private double currentRatio;
    private double quickRatio;
    private double netWorkingCapitalRatio;
    private Long equityAccounts;
    private long totalEquityBalance;
    private double stockPrice;
    private double debtToEquity;
    boolean computed;
    private long sharesUnit;
    private long retainedEarnings;

    public BalanceSheetBuilder(long sharesUnit, Date limitDate) {
        this.limitDate = limitDate;
        this.sharesUnit = sharesUnit;
        // The balances run to the end of limitDate, the date the title shows.
        this.endingDate = limitDate;
        this.isList = new LinkedList<ISKey>();
    }

    @Override
    public final void buildReports() {
        // Runs only once per instance. A second pass would append every row to isList again, so
        // the list would hold each row twice.
        if (computed) {
            return;
        }
        // The start of the year of endingDate is passed to every row as its period start, with
        // endingDate as the period end.
        Date firstYearDate = CommonDateUtils.getFirstDateOfTheYear(endingDate);
        totalCashAvailable = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.CASH_ACCOUNT, endingDate).operate();
        isList.add(new ISKey(ShopAccountType.CASH_ACCOUNT, "Cash (From Sales, Equity and Loans)", totalCashAvailable, "padding:5px;margin-left:10px;font-weight:normal;", 1, firstYearDate, endingDate));
        totalPettyCash = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.PETTY_CASH_ACCOUNT, endingDate).operate();
        isList.add(new ISKey(ShopAccountType.PETTY_CASH_ACCOUNT, "Petty Cash", totalPettyCash, "padding:5px;margin-left:10px;font-weight:normal;", 1, firstYearDate, endingDate));

        totalBankAvailable = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.BANK_ACCOUNT, endingDate).operate();
        isList.add(new ISKey(ShopAccountType.BANK_ACCOUNT, "Cash In Bank  (From Sales, Equity and Loans)", totalBankAvailable, "padding:5px;margin-left:10px;font-weight:normal;", 2, firstYearDate, endingDate));
        totalDollarAvailable = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.DOLLAR_ACCOUNT, endingDate).operate();
        isList.add(new ISKey(ShopAccountType.DOLLAR_ACCOUNT, "Forex (From Sales), Converted", totalDollarAvailable, "padding:5px;margin-left:10px;font-weight:normal;", 3, firstYearDate, endingDate));
        accountReceivables = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.ACCOUNT_RECEIVABLE, endingDate).operate();
        isList.add(new ISKey(ShopAccountType.ACCOUNT_RECEIVABLE, "Account Receivables", accountReceivables, "padding:5px;margin-left:10px;font-weight:normal;", 4, firstYearDate, endingDate));
        // Always zero. It is added to the asset totals, so it has no effect on them.
        vatRebates = 0;

        plantAsset = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.PPE_ACCOUNT, endingDate).operate();
        isList.add(new ISKey(ShopAccountType.PPE_ACCOUNT, "Fixed Assets", plantAsset, "padding:5px;margin-left:10px;font-weight:normal;", 5, firstYearDate, endingDate));

        inventoryAssets = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.INVENTORY_ACCOUNT, endingDate).operate();
        isList.add(new ISKey(ShopAccountType.INVENTORY_ACCOUNT, "Inventory", inventoryAssets, "padding:5px;margin-left:10px;font-weight:normal;", 6, firstYearDate, endingDate));

        totalBranchStock = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.BRANCH_INVENTORY, endingDate).operate();
        isList.add(new ISKey(ShopAccountType.BRANCH_INVENTORY, "Delegated Inventory", totalBranchStock, "padding:5px;margin-left:10px;font-weight:normal;", 6, firstYearDate, endingDate));

        totalReservedStock = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.RESERVED_INVENTORY, endingDate).operate();
        isList.add(new ISKey(ShopAccountType.RESERVED_INVENTORY, "Reserved/Layaways", totalReservedStock, "padding:5px;margin-left:10px;font-weight:normal;", 6, firstYearDate, endingDate));

        prepaidExpenses = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.PREPAID_EXPENSES, endingDate).operate();
        isList.add(new ISKey(ShopAccountType.PREPAID_EXPENSES, "Prepaid Expenses", prepaidExpenses, "padding:5px;margin-left:10px;font-weight:normal;", 7, firstYearDate, endingDate));
        // Unboxes each Long, so a null from any balance operation throws NullPointerException
        // here. Branch and reserved stock are added with the inventory rows they are shown beside.
        totalAssets = totalCashAvailable + totalPettyCash + totalBankAvailable + totalDollarAvailable + accountReceivables + plantAsset + inventoryAssets + totalBranchStock + totalReservedStock + prepaidExpenses + vatRebates;
        isList.add(new ISKey("Total Assets", totalAssets, "padding:5px;font-weight:bold;margin-left:10px;", 7, firstYearDate, endingDate));

        // Quick cash is cash, petty cash, bank, forex and receivables. It leaves out inventory and
        // prepaid expenses because they are slow to turn into cash.
        totalQuickCash = totalCashAvailable + totalBankAvailable + totalDollarAvailable + accountReceivables + totalPettyCash;
        totalCashAll = totalCashAvailable + totalBankAvailable + totalDollarAvailable + totalPettyCash;
        // Current assets leave out plantAsset, since fixed assets are not current.
        totalCurrentAsset = totalCashAll + accountReceivables + inventoryAssets + totalBranchStock + totalReservedStock + prepaidExpenses + vatRebates;

        isList.add(new ISKey("Liabilities", true, "padding:5px;font-weight:bold;", 8, firstYearDate, endingDate));
        accountPayables = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.ACCOUNT_PAYABLE, endingDate).operate();

        isList.add(new ISKey(ShopAccountType.ACCOUNT_PAYABLE, "Account Payables (Suppliers)", accountPayables, "padding:5px;margin-left:10px;font-weight:normal;", 9, firstYearDate, endingDate));
        customerDeposits = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.CUSTOMER_CASH_ACCOUNT, endingDate).operate();

        isList.add(new ISKey(ShopAccountType.CUSTOMER_CASH_ACCOUNT, "Account Payables (Customer Deposits)", customerDeposits, "padding:5px;margin-left:10px;font-weight:normal;", 10, firstYearDate, endingDate));
        salaryPayables = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.SALARY_PAYABLE, endingDate).operate();

        isList.add(new ISKey(ShopAccountType.SALARY_PAYABLE, "Account Payables (Salaries)", salaryPayables, "padding:5px;margin-left:10px;font-weight:normal;", 11, firstYearDate, endingDate));
        vatPayables = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.VAT_PAYABLE, endingDate).operate();

        isList.add(new ISKey(ShopAccountType.VAT_PAYABLE, "Account Payables (VAT)", vatPayables, "padding:5px;margin-left:10px;font-weight:normal;", 12, firstYearDate, endingDate));
        interestPayable = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.INTEREST_PAYABLE, endingDate).operate();

        isList.add(new ISKey(ShopAccountType.INTEREST_PAYABLE, "Account Payables (Interests)", interestPayable, "padding:5px;margin-left:10px;font-weight:normal;", 13, firstYearDate, endingDate));
        longTermDebt = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.LOAN_ACCOUNT, endingDate).operate();

        isList.add(new ISKey(ShopAccountType.LOAN_ACCOUNT, "Long Term Debt", longTermDebt, "padding:5px;margin-left:10px;font-weight:normal;", 14, firstYearDate, endingDate));
        shortTermLoan = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.LOAN_SHORT_TERM, endingDate).operate();

        isList.add(new ISKey(ShopAccountType.LOAN_SHORT_TERM, "Short Term Debt", shortTermLoan, "padding:5px;margin-left:10px;font-weight:normal;", 14, firstYearDate, endingDate));
        currentPortionOfDebt = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.LOAN_CURRENT_ACCOUNT, endingDate).operate();

        isList.add(new ISKey(ShopAccountType.LOAN_CURRENT_ACCOUNT, "Current Portion of Long Term Debt", currentPortionOfDebt, "padding:5px;margin-left:10px;font-weight:normal;", 15, firstYearDate, endingDate));

        // The long-term debt is counted here but not in currentLiabilities below.
        totalLiabilities = accountPayables + customerDeposits + salaryPayables + vatPayables + interestPayable + longTermDebt + currentPortionOfDebt + shortTermLoan;
        isList.add(new ISKey("Total Liabilities", totalLiabilities, "padding:5px;font-weight:bold;margin-left:10px;", 16, firstYearDate, endingDate));
        isList.add(new ISKey("Owners Equity", true, "padding:5px;font-weight:bold;", 19, firstYearDate, endingDate));

        currentLiabilities = accountPayables + customerDeposits + salaryPayables + vatPayables + interestPayable + currentPortionOfDebt + shortTermLoan;// exclude long term debt

        //LIQUIDITY RATIOS
        //The current ratio compares the company's current assets to its current liabilities.
        // Current assets include cash as well as assets that can be easily converted into cash over
        // the next 12 months (like inventory and salaries).  Current liabilities are debts and obligations
        // due in the next year - items like accounts payables and taxes due. The lower the current ratio,
        // the more the company is relying on revenues that are uncertain, such as cash from new sales opportunities.
        // The current ratio is not the best way to measure liquidity, but it is a good starting point to spot trouble.
        currentRatio = new Double(totalCurrentAsset) / new Double(currentLiabilities);
        //The quick ratio is a more conservative version of the current ratio, comparing the company's liquid
        // assets to its current liabilities. Liquid assets include only cash, accounts receivables and easily
        // sold investments. Inventories and prepaid expenses are also a part of current assets, but because
        // they are not quickly convertible into cash, they are removed from a definition of liquidity.
        quickRatio = new Double(totalQuickCash) / new Double(currentLiabilities);
        //Working Capital Ratio = (Current Assets - Current Liabilities)/Current Liabilities.
        netWorkingCapitalRatio = new Double(totalCurrentAsset - currentLiabilities) / new Double(currentLiabilities);

        equityAccounts = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.OWNER_EQUITY, endingDate).operate();

        // Equity is derived as assets minus liabilities, not read from the equity account.
        // Example: assets 900 and liabilities 400 give 500.
        totalEquityBalance = totalAssets - totalLiabilities;
        // Whatever equity is not owner capital counts as retained earnings. Example: equity 500
        // and an OWNER_EQUITY balance of 300 give 200.
        retainedEarnings = totalEquityBalance - equityAccounts;
        isList.add(new ISKey("Retained Earnings (100%)", retainedEarnings, "padding:5px;font-weight:bold;margin-left:10px;", 21, firstYearDate, endingDate));
        isList.add(new ISKey("Equity Common Stock", equityAccounts, "padding:5px;font-weight:bold;margin-left:10px;", 22, firstYearDate, endingDate));

        // Equity is divided by sharesUnit times 100. Example: equity 500000 and sharesUnit 50 give
        // 500000 / 5000 = 100.0. A sharesUnit of 0 gives Infinity or NaN.
        stockPrice = new Double(totalEquityBalance) / new Double(sharesUnit * 100.0);
        //There 2 debt - solvency ratios: debt ratio and debt-equity ratio. The debt ratio compares a company's total debt
        //to its total assets. The debt-to-equity ratio compares a company's total liabilities to its total shareholders' equity.
        //Sometimes preferred stock is included as shareholders' equity instead of debt.
        //It could make sense to include preferred stock as stock equity since it is paid after all the liabilities - including bond investors -
        //are paid.
        // Debt ratio = Total Liabilities/Total Assets
        //If investors use the debt-to-equity ratio to evaluate a company's financial strength,
        //it's important to consider both long-term and short-term debt, and not just long-term debt.
        //The level of debt a company has compared to its equity will vary widely, depending on the specific
        //industry or sector.
        if (totalEquityBalance == 0) {
            debtToEquity = Double.POSITIVE_INFINITY;
        } else {
            debtToEquity = new Double(totalLiabilities) / new Double(totalEquityBalance);
        }
        // Set last, so an exception in any earlier step leaves it false and a later call computes
        // again, adding its rows after those already in isList.
        computed = true;
    }

    @Override
    public String getReportTitle(){
                // The title shows limitDate, the date the balances run up to.
                return L.say("Balance Sheet As At #1", new String[]{CommonDateUtils.formatDate3(limitDate)});
    }

    @Override
    public List<ISKey> getPLEntryKeys() {
        return this.isList;
    }

    public long getRetainedEarnings() {
        return retainedEarnings;
    }

    public long getTotalCashAll() {
        return totalCashAll;
    }

    public long getTotalQuickCash() {
        return totalQuickCash;
    }

    public long getAccountPayables() {
        return accountPayables;
    }

    public long getAccountReceivables() {
        return accountReceivables;
    }

    public long getCurrentAssets() {
        return totalCurrentAsset;
    }

    @Override
    public Date getEndDate() {
        return limitDate;
    }

    public long getEquityAccounts() {
        return equityAccounts;
    }

    @Override
    public Date getStartDate() {
        // Returns limitDate, the same value as getEndDate.
        return limitDate;
    }

    public long getCurrentPortionOfDebt() {
        return currentPortionOfDebt;
    }

    public long getVatRebates() {
        return vatRebates;
    }

    public long getCustomerDeposits() {
        return customerDeposits;
    }

    public long getInterestPayable() {
        return interestPayable;
    }

    public long getInventoryAssets() {
        // Adds branch stock to inventory but leaves out reserved stock. This differs from the
        // inventoryAssets amount used in the totals.
        return inventoryAssets + totalBranchStock;
    }

    public long getLongTermDebt() {
        return longTermDebt;
    }

    public long getPrepaidExpenses() {
        return prepaidExpenses;
    }

    public long getSalaryPayables() {
        return salaryPayables;
    }

    public double getStockPrice() {
        return stockPrice;
    }

    public long getTotalPettyCash() {
        return totalPettyCash;
    }

    public long getTotalAssets() {
        return totalAssets;
    }

    public long getTotalBankAvailable() {
        return totalBankAvailable;
    }

    public long getTotalCashAvailable() {
        return totalCashAvailable;
    }

    public long getTotalDollarAvailable() {
        return totalDollarAvailable;
    }

    public long getTotalEquityBalance() {
        return totalEquityBalance;
    }

    public long getTotalLiabilities() {
        return totalLiabilities;
    }

    public long getVatPayables() {
        return vatPayables;
    }

    /**
     * @return the currentRatio
     */
    public double getLiquidityCurrentRatio() {
        return currentRatio;
    }

    /**
     * @return the quickRatio
     */
    public double getLiquidityQuickRatio() {
        return quickRatio;
    }

    /**
     * @return the currentLiabilities
     */
    public long getCurrentLiabilities() {
        return currentLiabilities;
    }

    /**
     * @return the currentRatio
     */
    public double getCurrentRatio() {
        return currentRatio;
    }

    /**
     * @return the debtToEquity
     */
    public double getDebtToEquity() {
        return debtToEquity;
    }

    /**
     * @return the netWorkingCapitalRatio
     */
    public double getNetWorkingCapitalRatio() {
        return netWorkingCapitalRatio;
    }

    /**
     * @return the plantAsset
     */
    public long getPlantAsset() {
        return plantAsset;
    }

    /**
     * @return the quickRatio
     */
    public double getQuickRatio() {
        return quickRatio;
    }

    /**
     * @return the shortTermLoan
     */
    public long getShortTermLoan() {
        return shortTermLoan;
    }

    /**
     * @return the totalBranchStock
     */
    public long getTotalBranchStock() {
        return totalBranchStock;
    }

    /**
     * @return the totalCurrentAsset
     */
    public long getTotalCurrentAsset() {
        return totalCurrentAsset;
    }
}
