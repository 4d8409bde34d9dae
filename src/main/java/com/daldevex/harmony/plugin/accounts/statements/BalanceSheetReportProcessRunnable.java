/*
 * Builds one balance-sheet column for a single reporting period as a Runnable. run() first
 * registers a fresh synchronized map under the period in the shared reportDataMap. It then wraps
 * that map, with the column index and table model, in a FinancialReportList and appends ISKey rows
 * in a fixed order: a period title, the asset accounts and their total, the liabilities and their
 * total, then the equity rows. Every account balance is queried with the period's end date, and
 * every row carries that end date plus the first date of its year. The three ratios, the share
 * price and debt-to-equity are stored only in fields; no row is added for them.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.finance.ISKey;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Running the same instance again overwrites every field and puts a new map for the period,
 * replacing the earlier entry.
 */
public class BalanceSheetReportProcessRunnable implements Runnable {

	private DateDimension monthlyReportTime;
	/**
	 * Supplied by the caller and written by run(), so it must accept put; a prior entry for an
	 * equal DateDimension is replaced.
	 */
	private Map<DateDimension,Map<Integer,ISKey>> reportDataMap;
	private ContextTableModel model;
	
	/**
	 * Multiplied by 100.0 and used as the divisor of stockPrice, so a zero value gives an infinite
	 * or NaN price rather than an exception.
	 */
	private long sharesUnit;
	private int column;
	private double taxrate;
	private long totalCashAvailable;
	private long totalPettyCash;
	private long totalBankAvailable;
	private long totalPOSAvailable;
	private long totalDollarAvailable;
	private long accountReceivables;
	private long vatRebates;
	private long plantAsset;
	private long inventoryAssets;
	private long prepaidExpenses;
	private long accountPayables;
	private long customerDeposits;
	private long salaryPayables;
	private long vatPayables;
	private long interestPayable;
	private long longTermDebt;
	private long currentPortionOfDebt;
	private long totalAssets;
	private long totalLiabilities;
	private long totalEquityBalance;
	private long equityAccounts;
	private double stockPrice;
	private long shortTermLoan;
	private long totalBranchStock;
	private long totalReservedStock;
	/**
	 * These three ratios are plain double divisions by currentLiabilities, so zero current
	 * liabilities yields Infinity, or NaN when the numerator is also zero, without throwing.
	 */
	private double currentRatio;
	private double quickRatio;
	private double netWorkingCapitalRatio;
	private double debtToEquity;
	/**
	 * Always totalAssets minus plantAsset; fixed assets are the only asset left out.
	 */
	private long totalCurrentAsset;
	/**
	 * Always totalLiabilities minus longTermDebt.
	 */
	private long currentLiabilities;
	/**
	 * Cash, bank, dollar and receivable balances only, leaving out petty cash and POS; it is the
	 * same sum as the quick-ratio numerator.
	 */
	private long totalHardCash;
	private long retainedEarnings;

	public BalanceSheetReportProcessRunnable(
			Map<DateDimension, Map<Integer, ISKey>> reportDataMap,
			DateDimension monthlyReportTime, ContextTableModel model, int column, long sharesUnit,
			double taxrate) {
		
		this.sharesUnit = sharesUnit;
		this.taxrate = taxrate;
		this.model = model;
		this.monthlyReportTime = monthlyReportTime;
		this.reportDataMap = reportDataMap;
		this.column = column;
	}

	@Override
	public void run() {
			// Registered in reportDataMap before any row is added, so the period's entry is
			// present, possibly still empty, while the rows below are appended.
			Map<Integer,ISKey> keyMaps = Collections.synchronizedMap(new HashMap<Integer, ISKey>());
			reportDataMap.put(monthlyReportTime, keyMaps);
			// Every ISKey row below goes through this list, in the order the statements run.
			List<ISKey> isList = new FinancialReportList(keyMaps,column,model);
			
			Date endingDate = monthlyReportTime.getEndDate();
			// This start date is passed to every row together with endingDate; only endingDate is
			// given to the balance queries.
			Date firstYearDate  = CommonDateUtils.getFirstDateOfTheYear(endingDate);
			
			Global.log(this,"endingDate: "+endingDate);
			Global.log(this,"firstYearDate: "+firstYearDate);
			
			// Title row; the same boolean constructor is used for the Liabilities and Owners
			// Equity headings.
			isList.add(new ISKey(monthlyReportTime.toString(), true,"padding:5px;font-weight:bold;",0,firstYearDate,endingDate));
			
			//CASH AVAILABLE:
			totalCashAvailable = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.CASH_ACCOUNT,endingDate).operate();
			// Each operate() result is a Long, unboxed into a long field, so a null
			// result throws NullPointerException here instead of counting as zero.
			isList.add(new ISKey(ShopAccountType.CASH_ACCOUNT, "Cash (From Sales, Equity and Loans)", totalCashAvailable,"padding:5px;margin-left:10px;font-weight:normal;", 1,firstYearDate,endingDate));

			totalPettyCash = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.PETTY_CASH_ACCOUNT,endingDate).operate();
			isList.add(new ISKey(ShopAccountType.PETTY_CASH_ACCOUNT, "Petty Cash", totalPettyCash,"padding:5px;margin-left:10px;font-weight:normal;", 1,firstYearDate,endingDate));
			
			//BANK AVAILABLE
			totalBankAvailable = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.BANK_ACCOUNT, endingDate).operate();
			// Bank and POS are fetched separately but shown as a single row valued at their sum;
			// both still enter totalAssets on their own.
			totalPOSAvailable  = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.POS_ACCOUNT, endingDate).operate();
			isList.add(new ISKey(ShopAccountType.BANK_ACCOUNT, "Cash In Bank  (From Sales, Equity and Loans)", totalBankAvailable+totalPOSAvailable,"padding:5px;margin-left:10px;font-weight:normal;", 2,firstYearDate,endingDate));

			//DOLLARS AVAILABLE:
			totalDollarAvailable = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.DOLLAR_ACCOUNT, endingDate).operate();
			isList.add(new ISKey(ShopAccountType.DOLLAR_ACCOUNT, "Forex (From Sales), Converted", totalDollarAvailable,"padding:5px;margin-left:10px;font-weight:normal;", 3,firstYearDate,endingDate));

			accountReceivables = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.ACCOUNT_RECEIVABLE,endingDate).operate();
			isList.add(new ISKey(ShopAccountType.ACCOUNT_RECEIVABLE,"Account Receivables",accountReceivables,"padding:5px;margin-left:10px;font-weight:normal;",4,firstYearDate,endingDate));
			
			vatRebates = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.VAT_REBATE,endingDate).operate();
			isList.add(new ISKey(ShopAccountType.VAT_REBATE,"VAT Receivables",vatRebates,"padding:5px;margin-left:10px;font-weight:normal;",4,firstYearDate,endingDate));

			//NON CURRENT ASSETS:
			plantAsset = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.PPE_ACCOUNT,endingDate).operate();
			isList.add(new ISKey(ShopAccountType.PPE_ACCOUNT,"Fixed Assets",plantAsset,"padding:5px;margin-left:10px;font-weight:normal;",5,firstYearDate,endingDate));
			inventoryAssets = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.INVENTORY_ACCOUNT,endingDate).operate();
			isList.add(new ISKey(ShopAccountType.INVENTORY_ACCOUNT,"Inventory",inventoryAssets,"padding:5px;margin-left:10px;font-weight:normal;",6,firstYearDate,endingDate));
			long rawMaterials = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.RAW_MATERIAL,endingDate).operate();
			isList.add(new ISKey(ShopAccountType.RAW_MATERIAL,"Raw Materials Inventory",rawMaterials,"padding:5px;margin-left:10px;font-weight:normal;",6,firstYearDate,endingDate));
			// Added after the Inventory row was built, so with inventory 800 and raw materials 200
			// that row shows 800, while inventoryAssets and both asset totals use 1,000.
			inventoryAssets += rawMaterials;
			totalBranchStock = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.BRANCH_INVENTORY,endingDate).operate();
			isList.add(new ISKey(ShopAccountType.BRANCH_INVENTORY,"Delegated Inventory",totalBranchStock,"padding:5px;margin-left:10px;font-weight:normal;",6,firstYearDate,endingDate));
			totalReservedStock = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.RESERVED_INVENTORY,endingDate).operate();
			isList.add(new ISKey(ShopAccountType.RESERVED_INVENTORY,"Reserved/Layaways",totalReservedStock,"padding:5px;margin-left:10px;font-weight:normal;",6,firstYearDate,endingDate));
			prepaidExpenses = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.PREPAID_EXPENSES,endingDate).operate();
			isList.add(new ISKey(ShopAccountType.PREPAID_EXPENSES,"Prepaid Assets",prepaidExpenses,"padding:5px;margin-left:10px;font-weight:normal;",7,firstYearDate,endingDate));

			// Twelve balances, each counted once, including petty cash and POS; long addition
			// wraps silently on overflow.
			totalAssets = totalCashAvailable+totalPettyCash+totalBankAvailable+totalPOSAvailable+totalDollarAvailable+accountReceivables+plantAsset+inventoryAssets + totalBranchStock + totalReservedStock + prepaidExpenses + vatRebates;
			isList.add(new ISKey("Total Assets", totalAssets,"padding:5px;font-weight:bold;margin-left:10px;",7,firstYearDate,endingDate));

			totalHardCash = totalCashAvailable+totalBankAvailable+totalDollarAvailable+accountReceivables;
			// Same as totalAssets without plantAsset, e.g. assets 10,000 with fixed assets 3,000
			// gives 7,000.
			totalCurrentAsset = totalCashAvailable+totalPettyCash+totalBankAvailable+totalPOSAvailable+totalDollarAvailable+accountReceivables+inventoryAssets+totalBranchStock+totalReservedStock+prepaidExpenses+vatRebates;

			//LIABILITIES
			isList.add(new ISKey("Liabilities", true,"padding:5px;font-weight:bold;",8,firstYearDate,endingDate));
			
			// The only balance fetched with SumAccountsByDomainClassOnlyOperation, which receives
			// Supplier.class along with the account type and endingDate.
			accountPayables = new AccountsManager.SumAccountsByDomainClassOnlyOperation(Supplier.class,
					ShopAccountType.ACCOUNT_PAYABLE,endingDate).operate();
			isList.add(new ISKey(ShopAccountType.ACCOUNT_PAYABLE,"Account Payables (Suppliers)",accountPayables,"padding:5px;margin-left:10px;font-weight:normal;",9,firstYearDate,endingDate));

			customerDeposits = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.CUSTOMER_CASH_ACCOUNT,endingDate).operate();
			isList.add(new ISKey(ShopAccountType.CUSTOMER_CASH_ACCOUNT,"Account Payables (Customer Deposits)",customerDeposits,"padding:5px;margin-left:10px;font-weight:normal;",10,firstYearDate,endingDate));

			salaryPayables = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.SALARY_PAYABLE,endingDate).operate();
			isList.add(new ISKey(ShopAccountType.SALARY_PAYABLE,"Account Payables (Salaries)",salaryPayables,"padding:5px;margin-left:10px;font-weight:normal;",11,firstYearDate,endingDate));

			vatPayables = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.VAT_PAYABLE,endingDate).operate();
			isList.add(new ISKey(ShopAccountType.VAT_PAYABLE,"Account Payables (VAT)",vatPayables,"padding:5px;margin-left:10px;font-weight:normal;",12,firstYearDate,endingDate));

			interestPayable = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.INTEREST_PAYABLE,endingDate).operate();
			isList.add(new ISKey(ShopAccountType.INTEREST_PAYABLE,"Account Payables (Interests)",interestPayable,"padding:5px;margin-left:10px;font-weight:normal;",13,firstYearDate,endingDate));

			//NON CURRENT LIABILITIES
			longTermDebt = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.LOAN_ACCOUNT,endingDate).operate();
			isList.add(new ISKey(ShopAccountType.LOAN_ACCOUNT,"Long Term Debt",longTermDebt,"padding:5px;margin-left:10px;font-weight:normal;",14,firstYearDate,endingDate));
			shortTermLoan = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.LOAN_SHORT_TERM,endingDate).operate();
			isList.add(new ISKey(ShopAccountType.LOAN_SHORT_TERM,"Short Term Debt",shortTermLoan,"padding:5px;margin-left:10px;font-weight:normal;",14,firstYearDate,endingDate));
			currentPortionOfDebt = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.LOAN_CURRENT_ACCOUNT,endingDate).operate();
			isList.add(new ISKey(ShopAccountType.LOAN_CURRENT_ACCOUNT,"Current Portion of Long Term Debt",currentPortionOfDebt,"padding:5px;margin-left:10px;font-weight:normal;",15,firstYearDate,endingDate));

			// Eight liability balances; long-term, short-term and current-portion debt are all
			// counted.
			totalLiabilities = (accountPayables+customerDeposits+salaryPayables+vatPayables+interestPayable+longTermDebt+currentPortionOfDebt+shortTermLoan);
			isList.add(new ISKey("Total Liabilities", totalLiabilities,"padding:5px;font-weight:bold;margin-left:10px;",16,firstYearDate,endingDate));

			//EQUITY BALANCE
			isList.add(new ISKey("Owners Equity", true,"padding:5px;font-weight:bold;",19,firstYearDate,endingDate));

			//RATIOS:
			currentLiabilities = (accountPayables+customerDeposits+salaryPayables+vatPayables+interestPayable+currentPortionOfDebt+shortTermLoan);
			// currentLiabilities drops longTermDebt. Example: current assets 7,000 and current
			// liabilities 3,500 give currentRatio 2.0 and netWorkingCapitalRatio
			// (7,000-3,500)/3,500 = 1.0, which is always currentRatio minus one.
			currentRatio = ((new Double(totalCurrentAsset))/(new Double(currentLiabilities)));
			// The numerator leaves out inventory, petty cash, POS, VAT receivables and prepaid
			// items.
			quickRatio = ((new Double((totalCashAvailable+totalBankAvailable+totalDollarAvailable+accountReceivables)))/(new Double(currentLiabilities)));
			netWorkingCapitalRatio = ((new Double((totalCurrentAsset-currentLiabilities)))/(new Double(currentLiabilities)));
			
			equityAccounts = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.OWNER_EQUITY,endingDate).operate();
			totalEquityBalance = (totalAssets-totalLiabilities);
			// Equity is derived, not read: assets 10,000 minus liabilities 4,000 gives 6,000, and
			// an OWNER_EQUITY balance of 2,500 leaves retained earnings of 3,500; the two equity
			// rows then show 3,500 and 2,500, which add back to 6,000.
			retainedEarnings =   totalEquityBalance - equityAccounts;

			isList.add(new ISKey("Retained Earnings (100%)", retainedEarnings,"padding:5px;font-weight:bold;margin-left:10px;",21,firstYearDate,endingDate));

			isList.add(new ISKey("Equity Common Stock",equityAccounts,"padding:5px;font-weight:bold;margin-left:10px;",22,firstYearDate,endingDate));
		
			// The divisor is a double product, so a large sharesUnit cannot overflow it; e.g.
			// equity 6,000 with sharesUnit 20 gives 6,000/2,000 = 3.0.
			stockPrice = new Double(totalEquityBalance)/(new Double((sharesUnit*100.0)));
			
			// Any zero equity gives POSITIVE_INFINITY, even with zero liabilities, where double
			// division would give NaN. Negative equity passes through as a negative ratio, e.g.
			// 4,000/-1,000 = -4.0, while 4,000/6,000 gives about 0.667.
			if(totalEquityBalance == 0){
				debtToEquity = Double.POSITIVE_INFINITY;
			}else{
				debtToEquity = new Double(totalLiabilities)/(new Double(totalEquityBalance));
			}
	}
		
}
