/*
 * Posts expenses of several kinds and opens the main expense form, with every kind following the
 * same steps. Each post finds or creates a ShopExpenseAccount heading by name, copies the request
 * onto a new ShopExpense, and saves it through a CreateOfficeExpenseOperation whose account type
 * is cash, petty cash, payable or bank. Salary posts instead use a fixed "Salaries" heading and
 * PaySalariesExpenseOfficeExpenseOperation. The action also gives the menu today's expense total
 * and hands its table model back to the forms.
 */
package com.daldevex.harmony.plugin.accounts.expenses;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.MonthlyReportTime;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.SerialIDGenerator;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.accounts.hr.SalaryExpensePack;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.CreateOfficeExpenseOperation;
import com.daldevex.salespoint.operations.accounts.GeneralExpenseOperations;
import com.daldevex.salespoint.operations.accounts.ListAllExpenseOperation;
import com.daldevex.salespoint.operations.accounts.ListAllShopExpenseAccountOperation;
import com.daldevex.salespoint.operations.accounts.PaySalariesExpenseOfficeExpenseOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Limits the action to the accounts and admin roles with the listed role keys, requires a full
 * license, and sets CLASSIC as the minimum account level.
 */
@UIRole(roleName =
{
    KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY
}, roleKeys =
{
    "ACCOUNTS_can_lodge_expenses", "ADMIN_can_create_expense_headings"
}, requiresFullLicense = true, getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class ExpensePostingManagementAction extends HAExtendedUIPluginAction implements ExpensePostManager
{
    // Filled by getExistingAccounts; two constructors start it as an empty list, but the name/icon
    // constructor leaves it null.
    private List<ShopExpenseAccount> expenseAccountList;
    // Returned by getReportTableModel; the name/icon constructor also leaves it null.
    private AbstractDataManagementTableModel<ShopExpense> model;
    
    @Override
    public final List<ShopExpenseAccount> getExistingAccounts()
    {
        // Runs a fresh query on every call and replaces the stored list, so callers get the
        // current headings rather than the list held since construction.
        expenseAccountList =  new ListAllShopExpenseAccountOperation.ListAllShopBasicExpenseAccountOperation().operate();
        return expenseAccountList;
    }

    public ExpensePostingManagementAction(AbstractDataManagementTableModel<ShopExpense> model)
    {
        super(L.say("Post An Expense...", ""), model, "cash32.png");
        expenseAccountList = new ArrayList<ShopExpenseAccount>();
        this.model = model;
    }

    public ExpensePostingManagementAction(String sintitle, AbstractDataManagementTableModel<ShopExpense> model)
    {
        super(sintitle, model, "cash32.png");
        expenseAccountList = new ArrayList<ShopExpenseAccount>();
        this.model = model;
    }    

    // Sets neither expenseAccountList nor model, so getReportTableModel returns null for actions
    // built this way.
    public ExpensePostingManagementAction(String name, String iconRes)
    {
        super(name, iconRes);
    }
    

    @Override
    public String getNoticeDataInfo()
    {
        // Sums today's expenses with a query each time the notice text is requested, then formats
        // the Long for display.
        Long expenses = new ListAllExpenseOperation.SumAllTodayExpenseOperation().operate();
        return L.say("Today: #1", CommonMathsUtil.formatToOrdinaryViewable(expenses));
    }

    @Override
    public String getActionDisplayInfo()
    {
        return L.say("Post Money Spent Today", "");
    }

    @Override
    public AbstractDataManagementTableModel getReportTableModel()
    {
        return model;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops)
    {
        BasicExpensesPostPanel basicExpenseForm = new BasicExpensesPostPanel(this);
        // Passes this so the form can call the posting methods below.
        ops.viewDataBeforeContinue(basicExpenseForm, 1200, 694, false);        
    }

    @Override
    public ShopExpenseAccount createExpenseHeading(ShopExpenseAccount.ExpenseGroup group, String name, String category)
    {
        SerialIDGenerator idgen = new SerialIDGenerator(ShopExpenseAccount.class);
        // The ledger id is "5001" followed by the reference number SerialIDGenerator gives for
        // ShopExpenseAccount, the current user and the license; a reference of 17 gives "500117".
        String id = "5001" + idgen.getTableReferenceNo(UIContext.get().loadCurrentUser(), UIContext.get().getLicense());
        return createExpenseHeading(id, group, name, category);
    }

    private ShopExpenseAccount createExpenseHeading(String ledgerId, ShopExpenseAccount.ExpenseGroup group, String name, String category)
    {
        // Headings are matched by name alone: if one already exists it is returned unchanged, and
        // the given ledger id, group and category are ignored.
        ShopExpenseAccount expAccount = new GeneralExpenseOperations.LoadExpenseAccountByNameOperation(name).operate();
        {
            if (expAccount != null)
            {
                return expAccount;
            }
        }

        // A new heading starts active and cash-funded, with a zero budget that may be exceeded, a
        // daily budget cycle, no auto-posting and no admin-only limit; it is saved before being
        // returned.
        ShopExpenseAccount currentItem = new ShopExpenseAccount();
        currentItem.setAccountNameId(ledgerId);
        currentItem.setAccountName(name);
        currentItem.setAccountGroup(group);

        currentItem.setAccountCategory(category);
        currentItem.setCurrentBudgetAmount(0L);

        currentItem.setActivated(Boolean.TRUE);
        currentItem.setAllowBudgetExceed(Boolean.TRUE);
        currentItem.setAutoPostExpense(Boolean.FALSE);


        currentItem.setAdminOnlyPost(Boolean.FALSE);
        currentItem.setBudgetOvershootRange(0L);

        currentItem.setActivationDate(new Date());
        currentItem.setActivationTime(new Date());

        currentItem.setAccountCreditType(ShopAccountType.CASH_ACCOUNT);
        currentItem.setBudgetCycle("Daily");
        new DefaultSaveDataOperation(currentItem).operate();
        return currentItem;

    }

    // Copies the request onto a new, unsaved ShopExpense. The heading supplies only its ledger id,
    // used as the tracing id, while the class and type come from the request's account name and
    // category.
    private ShopExpense createExpenseOperation(ExpenseRequest expenseInfo, ShopExpenseAccount shopExp, UserKeys ukey)
    {
        String expenseInfoStr = expenseInfo.getExpenseDetails();
        Date expenseDate = expenseInfo.getDateOfExpense();
        Long expenseValue = expenseInfo.getAmountSpent();
        String category = expenseInfo.getCategory();
        String title = expenseInfo.getAccountName();
        String traceId = shopExp.getAccountNameId();
        ShopExpense expense =  new ShopExpense();
        expense.setExpenseTime(expenseDate);
        expense.setClassOfExpense(title);
        expense.setTypeOfExpense(category);
        expense.setAmount(expenseValue);
        expense.setVendor(expenseInfo.getVendor());
        expense.setVoucherReference(expenseInfo.getVoucherNo());
        expense.setTracingId(traceId);
        expense.setPosterInfo(ukey.getFullname());
        expense.setDescription(expenseInfoStr);
        expense.setExpIssueType(expenseInfo.getExpIssueType());
        return expense;
    }

    @Override
    public boolean postCashExpense(ExpenseRequest expenseInfo, UserKeys postedBy)
    {
        // A request that names a bank is posted as a bank expense instead, so the cash path runs
        // only when fromBank is null.
        if (expenseInfo.getFromBank() != null)
        {
            return postBankExpense(expenseInfo, postedBy, expenseInfo.getFromBank());
        }
        ShopExpenseAccount expeAcc = createExpenseHeading(expenseInfo.getExpenseGroup(), expenseInfo.getAccountName(), expenseInfo.getCategory());
        ShopExpense expense = createExpenseOperation(expenseInfo, expeAcc, postedBy);              
        
        // The fourth argument is the bank, null for cash; postedBy fills both user slots, whereas
        // postPettyExpense puts its authoriser in the last one.
        CreateOfficeExpenseOperation createExpense = new CreateOfficeExpenseOperation(ShopAccountType.CASH_ACCOUNT, expense, postedBy, null, postedBy);
        return createExpense.operate();
    }

    @Override
    public boolean postPettyExpense(ExpenseRequest expenseInfo, UserKeys postedBy, UserKeys authBy)
    {
        ShopExpenseAccount expeAcc = createExpenseHeading(expenseInfo.getExpenseGroup(), expenseInfo.getAccountName(), expenseInfo.getCategory());
        ShopExpense expense = createExpenseOperation(expenseInfo, expeAcc, postedBy);              
        
        // Same steps as the cash post, but against the petty cash account, with authBy in the last
        // user slot.
        CreateOfficeExpenseOperation createExpense = new CreateOfficeExpenseOperation(ShopAccountType.PETTY_CASH_ACCOUNT, expense, postedBy, null, authBy);
        return createExpense.operate();
    }

    public boolean postPayableExpense(ExpenseRequest expenseInfo, UserKeys postedBy)
    {
        ShopExpenseAccount expeAcc = createExpenseHeading(expenseInfo.getExpenseGroup(), expenseInfo.getAccountName(), expenseInfo.getCategory());        
        ShopExpense expense = createExpenseOperation(expenseInfo, expeAcc, postedBy);              
        // Marked PENDING before saving and recorded against the payable account; no other post in
        // this class sets a status.
        expense.setStatus("PENDING");

        CreateOfficeExpenseOperation createExpense = new CreateOfficeExpenseOperation(ShopAccountType.ACCOUNT_PAYABLE, expense, postedBy, null, postedBy);
        return createExpense.operate();
    }

    @Override
    public boolean postBankExpense(ExpenseRequest expenseInfo, UserKeys postedBy, BankAccount bank)
    {
        ShopExpenseAccount expeAcc = createExpenseHeading(expenseInfo.getExpenseGroup(), expenseInfo.getAccountName(), expenseInfo.getCategory());
        ShopExpense expense = createExpenseOperation(expenseInfo, expeAcc, postedBy);              
        // Stores the bank's account number on the expense and also passes the bank itself to the
        // operation.
        expense.setBankAccNo(bank.getAccountNo());

        CreateOfficeExpenseOperation createExpense = new CreateOfficeExpenseOperation(ShopAccountType.BANK_ACCOUNT, expense, postedBy, bank, postedBy);
        return createExpense.operate();
    }

    public boolean postSalaryExpense(SalaryExpensePack expenseInfo, UserKeys staffPostingPayment)
    {
        UserKeys staffBeingPaid = expenseInfo.getAccountName();
        // Calls the private overload with ledger id "7300"; because headings are matched by name,
        // that id only takes effect the first time a "Salaries" heading is created.
        ShopExpenseAccount expeAcc = createExpenseHeading("7300", expenseInfo.getExpenseGroup(), "Salaries", "Salaries");
        ShopExpense expense = createSalaryExpenseOperation(expenseInfo, expeAcc, staffPostingPayment);      
        
        MonthlyReportTime payMonth =  expenseInfo.getMonthDue();

        // Joins the report month and getReportYearWithoutEpoch with no separator, so month 3 and
        // year 24 give "324".
        String payMonthTrackId =  payMonth.getReportMonth()+""+payMonth.getReportYearWithoutEpoch();
        BankAccount bank = expenseInfo.getFromBank();

        //Store the pay month for later...
        staffBeingPaid.setLastPayMonth(payMonthTrackId);
        // The operation receives the last day of the pay month as the incurred date, which is
        // separate from the pack's own expense date used on the ShopExpense.
        Date incurredDate = payMonth.getLastDay();
        Global.log(this, "Incurred Date: " + incurredDate);

        PaySalariesExpenseOfficeExpenseOperation createExpense = new PaySalariesExpenseOfficeExpenseOperation(expense, staffPostingPayment, bank, incurredDate);
        return createExpense.operate();

    }

    // Runs the same steps as postSalaryExpense, with the same "7300" heading, pay month id and
    // incurred date.
    public boolean postSalaryExpenseHR(SalaryExpensePack expenseInfo, UserKeys staffPostingPayment)
    {
        UserKeys staffBeingPaid = expenseInfo.getAccountName();
        ShopExpenseAccount expeAcc = createExpenseHeading("7300", expenseInfo.getExpenseGroup(), "Salaries", "Salaries");
        ShopExpense expense = createSalaryExpenseOperation(expenseInfo, expeAcc, staffPostingPayment);
        MonthlyReportTime payMonth =  expenseInfo.getMonthDue();
        String payMonthTrackId =  payMonth.getReportMonth()+""+payMonth.getReportYearWithoutEpoch();
        BankAccount bank = expenseInfo.getFromBank();

        //Store the pay month for later...
        staffBeingPaid.setLastPayMonth(payMonthTrackId);
        Date incurredDate = payMonth.getLastDay();
        Global.log(this, "Incurred Date: " + incurredDate);
        PaySalariesExpenseOfficeExpenseOperation createExpense = new PaySalariesExpenseOfficeExpenseOperation(expense, staffPostingPayment, bank, incurredDate);
        return createExpense.operate();
    }

    // Builds the salary ShopExpense without saving it. The tracing id joins month, year and staff
    // id with dashes, so month 3, year 24 and staff id 12 give "3-24-12"; the description names
    // the staff member, the month name and the year.
    private ShopExpense createSalaryExpenseOperation(SalaryExpensePack expenseInfo, ShopExpenseAccount shopExp, UserKeys ukey)
    {
        Date expenseDate = expenseInfo.getDateOfExpense();
        MonthlyReportTime payMonth =  expenseInfo.getMonthDue();
        UserKeys beingPaid =  expenseInfo.getAccountName();
        String transactionId = payMonth.getReportMonth()+"-"+payMonth.getReportYearWithoutEpoch();
        UserKeys staffBeingPaid =  expenseInfo.getAccountName();
        String trackingId =  transactionId+"-"+staffBeingPaid.getStaffId();

        String remark = L.say("Salary: #1 For #2 #3", beingPaid.getFullname(),  payMonth.getMonthName(), payMonth.getReportYearWithoutEpoch());
        ShopExpense exp = new ShopExpense();
        exp.setAmount(expenseInfo.getAmountPaid());

        exp.setExpIssueType(expenseInfo.getExpIssueType());
        exp.setClassOfExpense("Salaries");
        exp.setTypeOfExpense(shopExp.getAccountCategory());
        exp.setDescription(remark);
        exp.setExpenseDate(expenseDate);
        exp.setAmount(expenseInfo.getAmountPaid());
        exp.setExpenseTime(expenseDate);

        // The posted date is the current time, while both the expense date and the expense time
        // take the pack's date.
        exp.setPostedDate(new Date());
        exp.setPosterInfo(ukey.getFullname());

        exp.setTracingId(trackingId);
        return exp;
    }

}
