/*
 * Posts automatic expenses during the bot's data-posting step, in two passes. First, for each
 * capital returned by the depreciating-capitals listing, it checks every day from the first of the
 * current month through today and creates a depreciation expense for any day not yet posted.
 * Second, it posts the current budget amount of each auto-posting expense account once per month
 * or once per day, dated to the report end time. After both passes it marks data posting completed
 * in the base class.
 */
package com.daldevex.harmony.processplugs.automanager.autobots;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.reports.AbstractClosingHourAutoBotActivity;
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

/**
 * Auto bot that posts daily capital depreciation expenses and the
 * monthly or daily budgeted expenses of auto-posting expense accounts.
 */

public class ShopCapitalPostingAutoBotActivity extends AbstractClosingHourAutoBotActivity {

	public ShopCapitalPostingAutoBotActivity(int hashCode) {
		super(hashCode);
	}

	@Override
	public String getName() {
		// Replaces the base class default, which would be the fully qualified class name.
		return "capital-posting-bot";
	}

	/**
	 * Left empty, so this bot raises no alerts in this step.
	 */
	@Override
	public void doAutomatedAlertsAndPostings(HarmonyWebService harmInfo, StringBuilder webMarkupBuffer,
			Date reportStartTime, Date reportEndTime, UIContext context, 
			UserKeys adminPerson) {

	}

	/**
	 * Left empty, so the base doReportingAndAlerts appends nothing from this bot unless
	 * addToMainWebTemplate was called.
	 */
	@Override
	public void buildMasterReports(HarmonyWebService webService, StringBuilder mainSectionBuf, StringBuilder rightSectionBuf, Date reportStartTime,
			Date reportEndTime, UIContext context, List<UserKeys> users, UserKeys adminPerson) {
		
	}
	
	
	
	@Override
	public void doAutomatedDataPostings(StringBuilder webMarkupBuffer,
			Date reportStartTime, Date reportEndTime) {
		
		List<ShopCapital> capitalsToDepreciate = (List) new ListAllDepreciatingShopCapitalsOperation().operate();
		for (ShopCapital shopCapital : capitalsToDepreciate) {
			// Catch up on any days of the current month up to yesterday that were not posted
			Date startOfMonth = CommonDateUtils.getFirstDateForMonth(CommonDateUtils.getMonthNameForPresentDate());
			Date yesterday = CommonDateUtils.nextNDays(-1);
			// For a run on the 4th, the window runs from the 1st to the 3rd; today is handled
			// separately below.
			List<Date> daysPast = CommonDateUtils.getAllDaysInPeriod(startOfMonth, yesterday);
			
			for (Date date : daysPast) {
				// Checking each date first keeps a re-run from posting a day twice, as long as
				// earlier postings show up in this check.
				Boolean hasRun = new CapitalManager.IsCapitalPostedForDate(shopCapital, date).operate();
				if (!hasRun) {
					postCapitalExpense(shopCapital, date);
				} else {
					Global.log(this, "Ignoring Posting, ALready Posted");
				}
			}
			// Today needs its own check because the window above stops at yesterday.
			Boolean hasRun = new CapitalManager.IsCapitalPostedForDate(shopCapital, new Date()).operate();
			if (!hasRun) {
				postCapitalExpense(shopCapital, new Date());
			} else {
				Global.log(this, "Ignoring Posting, ALready Posted");
			}
		}
		
		List<ShopExpenseAccount> autoPostsList = (List) new ListAllShopExpenseAccountOperation.ListAllAutoExpensePostingAccountsOperation().operate(); 
		// Loaded once and reused as the poster for every budget expense, while postCapitalExpense
		// loads the admin user again for each posting.
		UserKeys adminUser = new LoadAdminUserOperation().operate();
		
		for (ShopExpenseAccount shopExpenseAccount : autoPostsList) {
			Long amountToPost = shopExpenseAccount.getCurrentBudgetAmount();
			String cycle = shopExpenseAccount.getBudgetCycle();
			
			// Accounts without a budget cycle are skipped; a cycle other than MONTHLY or DAILY,
			// compared ignoring case, matches neither branch and posts nothing.
			if (cycle == null) {
				continue;
			}
			
			if (cycle.equalsIgnoreCase("MONTHLY")) {
				// The month is judged from reportEndTime, which is also the expense date passed
				// below.
				Boolean hasRun = new ExpenseManagers.IsExpensePostedForMonth(shopExpenseAccount, reportEndTime).operate();
				
				if (!hasRun) {
					Boolean successPost = postBudgetExpense(shopExpenseAccount, reportEndTime, amountToPost
												, adminUser);
					
					if (successPost) {
						Global.log(this, "Posted Monthly Auto Expense " + shopExpenseAccount
											.getAccountName());
					}
				} else {
					Global.log(this, "Has already run monthly " + reportEndTime);
				}
			}
			
			if (cycle.equalsIgnoreCase("DAILY")) {
				// Same flow as MONTHLY, but the check is per date of reportEndTime.
				Boolean hasRun = new ExpenseManagers.IsExpensePostedForDate(shopExpenseAccount, reportEndTime).operate();
				if (!hasRun) {
					Boolean successPost = postBudgetExpense(shopExpenseAccount, reportEndTime, amountToPost
										, adminUser);
					if (successPost) {
						Global.log(this, "Posted Daily Auto Expense " + shopExpenseAccount
											.getAccountName());
					}
				} else {
					Global.log(this, "Has already run daily " + reportEndTime);
				}
			}

		}
		
		// Set after both passes whatever each post returned; an exception above would leave it
		// unset.
		setDataPostingCompleted(true);
	}

	/**
	 * Builds a cash-issued ShopExpense for the amount on expenseDate, classed by the account name,
	 * traced by its name id and signed with the user's full name. It then hands the expense to
	 * CreateOfficeExpenseOperation against the cash account and returns that operation's result.
	 */
	private boolean postBudgetExpense(ShopExpenseAccount shopExp,
			Date expenseDate, Long amount, UserKeys ukey) {

		String expenseInfoStr = L.say("Automatic Posted #1", new String[]{shopExp.getAccountName()});
				
		String category = "Miscellaneous";
		String traceId = "";
		
		if (shopExp != null) {
			category = shopExp.getAccountName();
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
	 * Logs the capital's fields and, only when the capital is flagged for daily auto-deduction,
	 * creates that date's depreciation expense. Returns the amount the operation reports as
	 * posted, or 0 when the flag is off or the operation fails.
	 */
	private Long postCapitalExpense(ShopCapital shopCapital, Date date) {
		Global.log(this, "Capital: " + HADataBinder.expressObjectAsString(shopCapital, ',').toString());
		
		if (shopCapital.getAutoDeductDaily()) {
			UserKeys adminUser = new LoadAdminUserOperation().operate();
			CreateExpenseFromCapitalOperation createExp = new CreateExpenseFromCapitalOperation(date, shopCapital, adminUser);
			boolean ok = createExp.operate();
			if (ok) {
				// Adds one line to the base class activity report per successful depreciation.
				putMessageInfo("Depreciated " + shopCapital.getClassOfExpense());
				return createExp.getPostedAmount();
			}
		}
		return 0L;
	}
	
}
