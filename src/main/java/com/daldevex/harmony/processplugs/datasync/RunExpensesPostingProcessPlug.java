/*
 * Posts automatic accounting entries in two passes: depreciation for depreciating shop capitals,
 * then budget expenses for accounts set up for automatic posting. For each capital, it checks
 * every day from the first of the current month up to yesterday, and then today, and posts each
 * day that has not been posted. For each auto-posting account with a MONTHLY or DAILY cycle, it
 * posts the current budget amount unless that month or day already has a posting. The posting
 * helpers use the admin user as the poster and call the salespoint operations that create the
 * expenses.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.CapitalManager;
import com.daldevex.salespoint.operations.accounts.CreateExpenseFromCapitalOperation;
import com.daldevex.salespoint.operations.accounts.CreateOfficeExpenseOperation;
import com.daldevex.salespoint.operations.accounts.ExpenseManagers;
import com.daldevex.salespoint.operations.accounts.ListAllDepreciatingShopCapitalsOperation;
import com.daldevex.salespoint.operations.accounts.ListAllShopExpenseAccountOperation;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;

import ha.lang.L;

import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class RunExpensesPostingProcessPlug extends AbstractSpikeActivityPlug {
	/**
	 * Holds the Date passed to the constructor. automatePostings uses it only for the budget
	 * checks, the budget expense date and the log; depreciation always works from the current
	 * date.
	 */
	private Date startDate;

	public RunExpensesPostingProcessPlug(Date tillDate) {
		this.startDate = tillDate;
	}

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel tableModel,
			int row, int col) throws Exception {
		// The postings run synchronously on the caller's thread, between the started flag and the
		// complete flag.
		setStarted(true);
		setMessage("Posting Expenses and Depreciation Entries...");
		automatePostings(this.startDate);
		setMessage("Completed Posting of Expenses");
		setComplete(true);
		removeFromEventView(1);
	}

	
	
    private void automatePostings(Date reportEndTime) {
		Global.log(this, "Running auto postings...."+reportEndTime);
		// 1st: Depreciation Processes ---------
		// List depreciating assets and post every unposted day of the
		// current month up to today
		
		List<ShopCapital> capitalsToDepreciate = (new ListAllDepreciatingShopCapitalsOperation()).operate();
		// The month start and yesterday are recomputed for each capital, so the day range comes
		// from the clock and not from reportEndTime.
		for (ShopCapital shopCapital : capitalsToDepreciate) {
			Date startOfMonth = CommonDateUtils.getFirstDateForMonth(CommonDateUtils.getMonthNameForPresentDate());
			Date yesterday = CommonDateUtils.nextNDays(-1);
			List<Date> daysPast = CommonDateUtils.getAllDaysInPeriod(startOfMonth, yesterday);
			for (Date date : daysPast) {
				// This check makes a rerun repeatable for each capital and day. A day that is
				// already posted is only logged, so running the plug twice on the same date posts
				// each day once.
				Boolean hasRun = (new CapitalManager.IsCapitalPostedForDate( shopCapital, date)).operate();
				if(!hasRun){
					Long postedAmount = postCapitalExpense(shopCapital,date);
					Global.log(this, "Posted..."+postedAmount);
				}else{
					Global.log(this, "Ignoring Posting, ALready Posted");
				}
				
			}
			//Post for today now ------------------
			Boolean hasRun = (new CapitalManager.IsCapitalPostedForDate( shopCapital, new Date())).operate();
			if(!hasRun){
				postCapitalExpense(shopCapital,new Date());
			}else{
				Global.log(this, "Ignoring Posting, ALready Posted");
			}
			
		}
		
		// 2ND: Budgeteering System Based Expenses. Check the budget system and
		// post accordingly -------------
		List<ShopExpenseAccount> autoPostsList = (new ListAllShopExpenseAccountOperation.ListAllAutoExpensePostingAccountsOperation()).operate();
		// The admin user is loaded once and reused as the poster and user for every budget posting
		// in the loop below.
		UserKeys adminUser = (new LoadAdminUserOperation()).operate();
		for (ShopExpenseAccount shopExpenseAccount : autoPostsList) {
			Long amountToPost = shopExpenseAccount.getCurrentBudgetAmount();
			String cycle = shopExpenseAccount.getBudgetCycle();
			// Accounts with no cycle are skipped. The two checks below compare the cycle ignoring
			// case, so "monthly" also matches, and any other value posts nothing.
			if(cycle == null ){
				continue;
			}
			if (cycle.equalsIgnoreCase("MONTHLY")) {
				// The month tested is the month of reportEndTime, so at most one monthly entry is
				// posted per account per month on repeated runs.
				Boolean hasRun = (new ExpenseManagers.IsExpensePostedForMonth( shopExpenseAccount, reportEndTime)).operate();
				if(!hasRun){ // Has not been run
					Boolean successPost = postBudgetExpense(shopExpenseAccount,
						reportEndTime, amountToPost, adminUser);
					if(successPost){
						Global.log(this, "Posted Monthly Auto Expense " + shopExpenseAccount.getAccountName());
					}
				}else{
					Global.log(this, "Has already run monthly "+reportEndTime);
				}
				
			}
			if (cycle.equalsIgnoreCase("DAILY")) {
				Boolean hasRun = (new ExpenseManagers.IsExpensePostedForDate(shopExpenseAccount, reportEndTime)).operate();
				if(!hasRun){
					Boolean successPost = postBudgetExpense(shopExpenseAccount, reportEndTime, amountToPost, adminUser);
					if(successPost){
						Global.log(this, "Posted Daily Auto Expense "+shopExpenseAccount.getAccountName());
					}
				}else{
					Global.log(this, "Has already run daily "+reportEndTime);
				}
			}
		}
	}

	/**
	 * Builds a cash expense from the account and posts it against the cash account. It returns
	 * whatever the create operation reports. If shopExp is null, the category stays
	 * "Miscellaneous" and the trace id stays empty. ukey must not be null, because its full name
	 * is read directly.
	 */
	private boolean postBudgetExpense(ShopExpenseAccount shopExp,
			Date expenseDate, Long amount, UserKeys ukey) {
		String expenseInfoStr = "";
		String category = "Miscellaneous";
		String traceId = "";
		if (shopExp != null) {
			expenseInfoStr = L.say("Automatic Posted #1",
					new String[] { shopExp.getAccountName() });
			category = shopExp.getAccountName();
			// The tracing id is set to the account's name id. The cloud sync uses this id to look
			// the expense account up again by ledger id.
			traceId = shopExp.getAccountNameId();
		}
		ShopExpense expense = new ShopExpense();
		expense.setExpenseTime(expenseDate);
		expense.setAmount(amount);
		expense.setClassOfExpense(category);
		expense.setTracingId(traceId);
		expense.setPosterInfo(ukey.getFullname());
		expense.setDescription(expenseInfoStr);
		expense.setExpIssueType(ShopExpense.ExpenseIssueType.CASH);
		CreateOfficeExpenseOperation createExpense = new CreateOfficeExpenseOperation(
				ShopAccountType.CASH_ACCOUNT, expense, ukey, null, ukey);
		return createExpense.operate();
	}

	/**
	 * Returns the amount the depreciation operation reports for the given date. It returns 0 when
	 * the capital is not flagged for daily auto-deduction or when the operation does not succeed.
	 */
	private Long postCapitalExpense(ShopCapital shopCapital, Date date) {
		Global.log(this, "Capital: " +HADataBinder.expressObjectAsString(shopCapital,',').toString());
		
		if (shopCapital.getAutoDeductDaily()) {
			// The admin user is loaded again on every call, so each depreciated day causes one
			// more lookup.
			UserKeys adminUser = (new LoadAdminUserOperation()).operate();
			CreateExpenseFromCapitalOperation createExp = new CreateExpenseFromCapitalOperation(date, shopCapital, adminUser);
			boolean ok = createExp.operate();
			if (ok) {
				Global.log(this, "Depreciated " + shopCapital.getClassOfExpense());
				return createExp.getPostedAmount();
			}
		}
		return 0L;
	}

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("time32.png");
	}

}
