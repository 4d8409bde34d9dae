/*
 * Posts petty cash expenses and shows that day's petty cash ledger in a supplied table. The action
 * is passed to BasicPettyExpensesPostPanel as both its expense manager and its post listener. The
 * constructor fills the table with today's ledger, filtered to the staff member when one is given.
 * performAction first asks for a staff profile if none is known, then opens the panel. Expense
 * headings are looked up by name and created with default budget settings when missing.
 * verifyExpensePost checks a new expense against its heading's budget for the current cycle.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.SerialIDGenerator;
import com.daldevex.harmony.plugin.accounts.expenses.BasicPettyExpensesPostPanel;
import com.daldevex.harmony.plugin.accounts.expenses.ExpensePostManager;
import com.daldevex.harmony.plugin.accounts.expenses.ExpenseRequest;
import com.daldevex.harmony.plugin.accounts.models.AssetAccountsLedgerReportModel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.CreateOfficeExpenseOperation;
import com.daldevex.salespoint.operations.accounts.GeneralExpenseOperations;
import com.daldevex.salespoint.operations.accounts.ListAllShopExpenseAccountOperation;
import com.daldevex.salespoint.operations.accounts.SumExpensesOperation;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;

import ha.lang.L;

import java.util.Date;
import java.util.List;

@UIRole(
  roleName = {KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY},
  roleKeys = {"ACCOUNTS_can_lodge_pettycash"}
)
public class AddPettyCashExpenseAction extends HAExtendedUIPluginAction
  implements ExpensePostManager, BasicPettyExpensesPostPanel.ExpensePostListener
{
  private AbstractDataManagementTableModel<ShopAccountChart> tableModel;
  // Set once in the constructor or from the chooser in performAction; once set, later runs of
  // performAction skip the chooser and post for the same staff member.
  private UserKeys user;
  private List<ShopExpenseAccount> expenseAccountList;
  private HADataTablePanel<ShopAccountChart> dataTable;

  public AddPettyCashExpenseAction(UserKeys ukeys, AbstractDataManagementTableModel<ShopAccountChart> tableModel, HADataTablePanel<ShopAccountChart> dataTable)
  {
    super("Post expense from petty cash...", tableModel);
    this.user = ukeys;
    this.tableModel = tableModel;
    this.dataTable = dataTable;
    DateDimension.today();

    if (ukeys != null) {
      // With a known user, the ledger lists only that staff member's petty cash entries, from the
      // start of today to the end of today.
      AccountsManager.ListShopAccountWithoutTraceForStaffOperation listIncomes = new AccountsManager.ListShopAccountWithoutTraceForStaffOperation(ShopAccountType.PETTY_CASH_ACCOUNT, this.user);
      listIncomes.setStartDate(CommonDateUtils.beginningOfTheDayFromMidnight(new Date()));
      listIncomes.setEndDate(CommonDateUtils.endOfTheDayFromMidnight(new Date()));
      AssetAccountsLedgerReportModel relatedModel = new AssetAccountsLedgerReportModel(
        (AbstractReadListOperation) listIncomes, ShopAccountType.PETTY_CASH_ACCOUNT);
      dataTable.configureTable(relatedModel);
    } else {
      // With no user, the ledger lists all petty cash entries for today until performAction picks
      // a profile and reconfigures the table.
      AccountsManager.ListShopAccountWithoutTraceOperation listIncomes = new AccountsManager.ListShopAccountWithoutTraceOperation(ShopAccountType.PETTY_CASH_ACCOUNT);
      listIncomes.setStartDate(CommonDateUtils.beginningOfTheDayFromMidnight(new Date()));
      listIncomes.setEndDate(CommonDateUtils.endOfTheDayFromMidnight(new Date()));
      AssetAccountsLedgerReportModel relatedModel = new AssetAccountsLedgerReportModel(
        (AbstractReadListOperation) listIncomes, ShopAccountType.PETTY_CASH_ACCOUNT);
      dataTable.configureTable(relatedModel);
    }
  }

  // After a post, the table shows the whole day of the expense's date, for all staff, since this
  // operation has no staff filter.
  public void onPostExpense(Date expenseDate) {
    AccountsManager.ListShopAccountWithoutTraceOperation listIncomes = new AccountsManager.ListShopAccountWithoutTraceOperation(ShopAccountType.PETTY_CASH_ACCOUNT);
    listIncomes.setStartDate(CommonDateUtils.beginningOfTheDayFromMidnight(expenseDate));
    listIncomes.setEndDate(CommonDateUtils.endOfTheDayFromMidnight(expenseDate));
    AssetAccountsLedgerReportModel relatedModel = new AssetAccountsLedgerReportModel(
      (AbstractReadListOperation) listIncomes, ShopAccountType.PETTY_CASH_ACCOUNT);
    dataTable.configureTable(relatedModel);
  }

  public boolean postBankExpense(ExpenseRequest expenseInfo, UserKeys postedBy, BankAccount bank)
  {
    return false;
  }

  public AbstractDataManagementTableModel getReportTableModel()
  {
    return this.tableModel;
  }

  // Reloads the basic expense accounts on every call; the field only keeps the latest result.
  public final List<ShopExpenseAccount> getExistingAccounts() {
    this.expenseAccountList = ((List)new ListAllShopExpenseAccountOperation.ListAllShopBasicExpenseAccountOperation().operate());
    return this.expenseAccountList;
  }

  // The ledger id is the fixed prefix "5001" followed by a reference number from SerialIDGenerator
  // for ShopExpenseAccount, based on the current user and licence.
  public ShopExpenseAccount createExpenseHeading(ShopExpenseAccount.ExpenseGroup group, String name, String category)
  {
    SerialIDGenerator idgen = new SerialIDGenerator(ShopExpenseAccount.class);
    String id = "5001" + idgen.getTableReferenceNo(UIContext.get().loadCurrentUser(), UIContext.get().getLicense());
    return createExpenseHeading(id, group, name, category);
  }

  // When an account with this name already exists, it is returned unchanged and ledgerId, group
  // and category are ignored. Otherwise a new account is saved at once, with a zero budget, a
  // daily cycle, cash as its credit type and budget overruns allowed.
  private ShopExpenseAccount createExpenseHeading(String ledgerId, ShopExpenseAccount.ExpenseGroup group, String name, String category)
  {
    ShopExpenseAccount expAccount = new GeneralExpenseOperations.LoadExpenseAccountByNameOperation(name).operate();
    if (expAccount != null) {
      return expAccount;
    }
    ShopExpenseAccount currentItem = new ShopExpenseAccount();
    currentItem.setAccountNameId(ledgerId);
    currentItem.setAccountName(name);
    currentItem.setAccountGroup(group);
    currentItem.setAccountCategory(category);
    // A zero budget makes verifyExpensePost accept any amount for this heading.
    currentItem.setCurrentBudgetAmount(Long.valueOf(0L));
    currentItem.setActivated(Boolean.valueOf(true));
    currentItem.setAllowBudgetExceed(Boolean.valueOf(true));
    currentItem.setAutoPostExpense(Boolean.valueOf(false));
    currentItem.setAdminOnlyPost(Boolean.valueOf(false));
    currentItem.setBudgetOvershootRange(Long.valueOf(0L));

    currentItem.setActivationDate(new Date());
    currentItem.setActivationTime(new Date());
    currentItem.setAccountCreditType(ShopAccountType.CASH_ACCOUNT);
    currentItem.setBudgetCycle("Daily");
    new DefaultSaveDataOperation(currentItem).operate();
    return currentItem;
  }

  // Builds the ShopExpense without saving it. postedBy must not be null, because its full name is
  // read. The account name becomes the expense class, and verifyExpensePost later uses that class
  // to find the heading by name.
  private ShopExpense createExpenseOperation(ExpenseRequest expenseInfo, ShopExpenseAccount shopExp, UserKeys postedBy) {
    String expenseInfoStr = expenseInfo.getExpenseDetails();
    Date expenseDate = expenseInfo.getDateOfExpense();
    Long expenseValue = expenseInfo.getAmountSpent();
    String category = expenseInfo.getCategory();
    String title = expenseInfo.getAccountName();
    String traceId = shopExp.getAccountNameId();
    ShopExpense expense = new ShopExpense();
    expense.setExpenseTime(expenseDate);
    expense.setClassOfExpense(title);
    expense.setTypeOfExpense(category);
    expense.setAmount(expenseValue);
    expense.setVendor(expenseInfo.getVendor());
    expense.setVoucherReference(expenseInfo.getVoucherNo());
    // The tracing id ties the expense to its heading's ledger id.
    expense.setTracingId(traceId);
    expense.setPosterInfo(postedBy.getFullname());
    expense.setDescription(expenseInfoStr);
    expense.setExpIssueType(expenseInfo.getExpIssueType());
    return expense;
  }

  public boolean postCashExpense(ExpenseRequest expenseInfo, UserKeys postedBy) {
    return false;
  }

  // Finds or creates the heading first, so an expense under a new name also creates a new heading.
  // The expense is then posted against the petty cash account, with the poster and authoriser
  // passed on; the result is whatever the operation returns.
  public boolean postPettyExpense(ExpenseRequest expenseInfo, UserKeys postedBy, UserKeys authby) {
    ShopExpenseAccount expenseAccount = createExpenseHeading(expenseInfo.getExpenseGroup(), expenseInfo.getAccountName(), expenseInfo.getCategory());
    ShopExpense expense = createExpenseOperation(expenseInfo, expenseAccount, postedBy);
    CreateOfficeExpenseOperation createExpense = new CreateOfficeExpenseOperation(ShopAccountType.PETTY_CASH_ACCOUNT, expense, postedBy, null, authby);
    return createExpense.operate();
  }

  public void performAction(NiceDialogInteractionManager ops)
  {
    // With no user known, a chooser lists all user keys, each shown with name, staff id, role and
    // phone number.
    if (this.user == null) {
      SimpleJListChoiceInputPanel<UserKeys> userslist = new SimpleJListChoiceInputPanel<UserKeys>();
      List users = (List)new ListUserKeysOperation().operate();
      userslist.setModels(users);
      userslist.setButtonText("Post Petty Cash Expense From...");
      userslist.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<UserKeys>() {
        public String renderItem(UserKeys o) {
          return "<b>" + o.getFullname() + "(" + o.getStaffId() + ")</b><br/>Role:" + o.getRoleName().getDisplayInfo() + " | " + o.getGsmNumber();
        }
      });
      userslist.setQuestion("Select user account profile...");
      this.user = ((UserKeys)ops.takeInputBeforeContinue(userslist, 600, 400));
      // Cancelling the chooser ends the action without opening the expense form.
      if (this.user == null) {
        return;
      }

      // Switches the ledger from all staff to the chosen staff member's entries for today.
      AccountsManager.ListShopAccountWithoutTraceForStaffOperation listIncomes = new AccountsManager.ListShopAccountWithoutTraceForStaffOperation(ShopAccountType.PETTY_CASH_ACCOUNT, this.user);
      listIncomes.setStartDate(CommonDateUtils.beginningOfTheDayFromMidnight(new Date()));
      listIncomes.setEndDate(CommonDateUtils.endOfTheDayFromMidnight(new Date()));
      AssetAccountsLedgerReportModel relatedModel = new AssetAccountsLedgerReportModel(
        (AbstractReadListOperation) listIncomes, ShopAccountType.PETTY_CASH_ACCOUNT);
      this.dataTable.configureTable(relatedModel);
    }

    // The panel gets this action as its manager and as its listener, so saving in the panel
    // reaches postPettyExpense and onPostExpense here.
    BasicPettyExpensesPostPanel basicExpenseForm = new BasicPettyExpensesPostPanel(this, this.user);
    basicExpenseForm.setListener(this);
    ops.viewDataBeforeContinue(basicExpenseForm, 1200, 694, false);
  }

  // Returns true to allow the post and false to block it. A null expense is allowed, and so is one
  // whose heading has a budget of zero or less. An unknown heading is blocked with a notice.
  public boolean verifyExpensePost(NiceDialogInteractionManager<ShopExpense> ops, ShopExpense expense, BankAccount bank)
  {
    if (expense != null) {
      ShopExpenseAccount expAccount = new GeneralExpenseOperations.LoadExpenseAccountByNameOperation(expense.getClassOfExpense()).operate();
      if (expAccount == null) {
        ops.notifyBeforeClosing(L.say("This Account Does Not Exist In The List of Accounts. Please Consult Administration", new String[] { "" }));
        return false;
      }
      // The budget window runs from the start of the current day, week or month, according to the
      // heading's cycle, up to now.
      String budgetCycle = expAccount.getBudgetCycle();
      Date endDate = new Date();
      Date startDate = null;
      if (budgetCycle.equalsIgnoreCase("DAILY")) {
        startDate = CommonDateUtils.beginningOfTheDayFromMidnight();
      }

      if (budgetCycle.equalsIgnoreCase("WEEKLY")) {
        startDate = CommonDateUtils.beginningOfTheWeekFromMidnight();
      }

      if (budgetCycle.equalsIgnoreCase("MONTHLY")) {
        String monthName = CommonDateUtils.getMonthNameForPresentDate();
        startDate = CommonDateUtils.getFirstDateForMonth(monthName);
      }

      if (expAccount.getCurrentBudgetAmount().longValue() <= 0L) {
        return true;
      }

      // The running total is the sum already spent under this heading in the window plus the new
      // amount.
      Long totalSoFar = Long.valueOf((new SumExpensesOperation.SumExpensesForDateForClassOperation(expAccount.getAccountName(), startDate, endDate)
        .operate()).longValue() + expense.getAmount().longValue());
      Global.log(this, totalSoFar);
      // Budget limits apply only when the heading forbids overruns and the current user is not an
      // admin.
      if ((!expAccount.getAllowBudgetExceed().booleanValue()) && (!UIContext.get().isAdmin())) {
        // Worked example: budget 1000, overshoot range 200. A total of 1100 shows a warning and
        // the post goes ahead; a total of 1200 or more is blocked. With a range of 0, a total of
        // exactly 1000 is blocked.
        if ((totalSoFar.longValue() > expAccount.getCurrentBudgetAmount().longValue()) && (totalSoFar.longValue() < expAccount.getCurrentBudgetAmount().longValue() + expAccount.getBudgetOvershootRange().longValue()))
          ops.notifyBeforeContinue(
            L
            .say(
            "You Are Overshooting the Specified Budget set for #1 which was retricted to #2 #3. Currently, the total expenditure at #4",
            new String[] { expense
            .getClassOfExpense(), CommonMathsUtil.formatToViewable(expAccount.getCurrentBudgetAmount()), budgetCycle, CommonMathsUtil.formatToViewable(totalSoFar) }));
        else if (totalSoFar.longValue() >= expAccount.getCurrentBudgetAmount().longValue() + expAccount.getBudgetOvershootRange().longValue()) {
          ops.notifyBeforeClosing(L.say(
            "Administration has restricted the allowed budget for #1 to #2 #3. Please Consult Your Administration to continue", 
            new String[] { expense.getClassOfExpense(), CommonMathsUtil.formatToViewable(expAccount.getCurrentBudgetAmount()), budgetCycle }));
          return false;
        }
      }
    }return true;
  }
}
