/*
 * Provides the expense module of the desktop application: a table of ShopExpense records loaded
 * for a date range, a summary panel for the selected row, right-click actions and grouped menu
 * actions. The table model is built once, on first request, from the start and end dates the
 * plugin holds. Later menu queries do not build a new model; they swap its read operation through
 * setOperation. Context menu entries beyond the inherited defaults are added only when the plugin
 * was not created for the point-of-sale view. Nested action classes hold the selected expense and
 * the table model, so each can run an operation and then refresh the table.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.basic.DateBasedQueryAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.OpenAccountsModuleAction;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.harmony.plugin.accounts.actions.quicks.PostVATExpenseAction;
import com.daldevex.harmony.plugin.accounts.expenses.CreateDuePaymentAction;
import com.daldevex.harmony.plugin.accounts.expenses.CreatePayableExpenseAction;
import com.daldevex.harmony.plugin.accounts.expenses.CreateSupplierPaymentAction;
import com.daldevex.harmony.plugin.accounts.expenses.ExpensePostingManagementAction;
import com.daldevex.harmony.plugin.accounts.expenses.ExpenseRequest;
import com.daldevex.harmony.plugin.accounts.hr.SalaryExpenseAccountBasicPostingAction;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.charts.ChartableByDate;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListWithDateChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportPlainPanel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.GeneralExpenseOperations;
import com.daldevex.salespoint.operations.accounts.ListAllExpenseOperation;
import com.daldevex.salespoint.operations.accounts.UpdateShopExpensePayableOperation;
import com.daldevex.salespoint.operations.accounts.expenses.DeleteShopExpenseOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@UIRole(roleName = {KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts", requiresFullLicense = true, getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class ShopExpenseHAPlugin extends AbstractHarmonyApplicationPlugin<ShopExpense> implements ChartableByDate {

    // When true, loadContextMenuInfo returns only the inherited entries, so the journal, delete
    // and reversal actions are left out.
    private boolean fromPOS;
    // The range is read only when the table model is first built. Changing it after
    // lazyLoadDataTableModel has run does not reload anything, because the cached model is
    // returned.
    private Date startDate;
    private Date endDate;
    // Created lazily by lazyLoadDataTableModel and then reused for the plugin's lifetime.
    private ShopExpenseTableModel imodel;
    // One summary panel serves every selection. The two date-range menu actions also push their
    // chosen end date into it as the cash balance date.
    private ExpenseInfoSummaryPanel1 expenseDetails;

    // Sets the default range from the first date of the current month through the end of today, as
    // CommonDateUtils computes them.
    public ShopExpenseHAPlugin() {
        super();
        startDate = CommonDateUtils.getFirstDateForPresentMonth();
        endDate = CommonDateUtils.endOfTheDayFromMidnight();
        expenseDetails = new ExpenseInfoSummaryPanel1();

    }

    // Keeps the caller's range exactly as given; nothing checks that start comes before end.
    public ShopExpenseHAPlugin(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        expenseDetails = new ExpenseInfoSummaryPanel1();

    }

    public ShopExpenseHAPlugin(boolean fromPOS, Date startDate, Date endDate) {
        this.fromPOS = fromPOS;
        this.startDate = startDate;
        this.endDate = endDate;
        expenseDetails = new ExpenseInfoSummaryPanel1();

        this.fromPOS = fromPOS;
    }

    // Sets only the POS flag and the summary panel. startDate and endDate stay null unless the
    // setters are called before the table model is first built.
    public ShopExpenseHAPlugin(boolean fromPOS) {
        super();
        expenseDetails = new ExpenseInfoSummaryPanel1();

        this.fromPOS = fromPOS;
    }

    public Date getEndDate() {
        return endDate;
    }

    @Override
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    @Override
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    // On the first call this builds the model from a between-dates listing over the current
    // startDate and endDate. Every later call returns that same instance, even if the dates have
    // changed since.
    @Override
    public AbstractDataManagementTableModel<ShopExpense> lazyLoadDataTableModel() {
        if (imodel == null) {
            ListAllExpenseOperation.ListAllExpenseBtwDatesOperation listIncomes = new ListAllExpenseOperation.ListAllExpenseBtwDatesOperation(startDate, endDate);
            imodel = new ShopExpenseTableModel((AbstractReadListOperation) listIncomes);
        }
        return imodel;
    }

    @Override
    public HAContextDataViewingComponent<ShopExpense> getHAContextDataViewingComponent() {
        return expenseDetails;
    }

    @Override
    public List<SearchIntelligence<ShopExpense>> fillSearchIntels(List<SearchIntelligence<ShopExpense>> intels) {
        intels.add(new ShopExpensesSearchByCustomerInfoIntelligence());
        return intels;
    }

    @Override
    public List<HAContextMenuInfo<ShopExpense>> loadContextMenuInfo(final ShopExpense selected, HAContextDataViewingComponent<ShopExpense> dataViewer, TableContextManager<ShopExpense> contextManager, final AbstractDataManagementTableModel<ShopExpense> model, final HAGenericViewControl viewControl, final HABackgroundProcessPanel backProcessViewer) {
        List<HAContextMenuInfo<ShopExpense>> litems = super.loadContextMenuInfo(selected, dataViewer, contextManager, model, viewControl, backProcessViewer);
        // POS views only get the default context entries
        if (fromPOS) {
            return litems;
        }

        HAExtendedUIPluginAction deleteCapitalEntry = new DeleteExpensePostingAction(L.say("Delete This Entry And All Related Postings", ""), "cancel32.png", selected, model);
        // This anonymous action reaches the selected expense through the final parameter. It opens
        // a trial balance panel filtered to this ShopExpense's id and labelled with its class of
        // expense.
        HAExtendedUIPluginAction showAccounts = new HAExtendedUIPluginAction("Open Journal Postings On This Entry", "audit32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                TrialBalanceAccountPanel tBalance = new TrialBalanceAccountPanel();
                tBalance.configure(L.say("#1", selected.getClassOfExpense()), ShopExpense.class, selected.getId());
                ops.viewDataBeforeContinue(tBalance, 940, 700, false);
                Global.log(this, "Table Openng");
            }
        };

        // The order added here is the order the menu shows after the inherited entries: journal
        // view, delete, then supplier reversal.
        litems.add(showAccounts.asContextMenuInfo());
        litems.add(deleteCapitalEntry.asContextMenuInfo());
        litems.add(new ReverseExpenseIfSupplierPayAction("Revert transaction (if supplier payments)", "cancel24.png", selected, model).asContextMenuInfo());

        return litems;
    }

    @Override
    public String getApplicationPluginTableTitle() {
        return L.say("Expense Report List For Today", "");
    }

    @Override
    public String getApplicationBinder() {
        return "binder-expensetable";
    }

    @Override
    public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<ShopExpense> dataTable, TableContextManager<ShopExpense> contextManager, ContextTableModel<ShopExpense> model) {
        switch (gesture) {
            case SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText("List of Expenses Based on The Query of entries " + gesture.getGestureDesc() + "");
                break;
            case DATE_SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText("List of Expenses Recorded Btw " + gesture.getGestureDesc() + "");
                break;
            case ITEM_SELECTION_GESTURE:
                ShopExpense exp = (ShopExpense) gesture.getGestureDesc();
                dataTable.getHeadingLabel().setText("Selected " + exp.getClassOfExpense() + "");
                break;
            default:
                dataTable.getHeadingLabel().setText(getApplicationPluginTableTitle());
        }
    }

    @Override
    public String getApplicationModuleTitle() {
        return L.say("Expense Postings & Other Non-Cash Expense Postings", "");
    }

    @Override
    public void commitChanges() {

    }

    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal, HABackgroundProcessPanel backProcessViewer, final HAGenericViewControl viewControl, TableContextManager<ShopExpense> contextManager, final AbstractDataManagementTableModel<ShopExpense> model, HADataTablePanel<ShopExpense> dataTable) {
        List<HAExtendedUIPluginAction> capitalActions = new ArrayList<>();
        List<HAExtendedUIPluginAction> quickExpenseActions = new ArrayList<>();
        // The Setup group holds only the action that opens the accounts window.
        quickExpenseActions.add(new OpenAccountsModuleAction.OpenAccountsWindow());

        ExpensePostingManagementAction addExpenses = new ExpensePostingManagementAction(model);
        capitalActions.add(addExpenses);

        CreatePayableExpenseAction payable = new CreatePayableExpenseAction(model);
        capitalActions.add(payable);

        CreateDuePaymentAction due = new CreateDuePaymentAction(model);
        capitalActions.add(due);

        SalaryExpenseAccountBasicPostingAction salary = new SalaryExpenseAccountBasicPostingAction(model);
        capitalActions.add(salary);
        CreateSupplierPaymentAction suppPaya = new CreateSupplierPaymentAction(model);
        capitalActions.add(suppPaya);

        capitalActions.add(new PostPettyCashAction(model));
        capitalActions.add(new PostBankDisbursmentAction(model));

        capitalActions.add(new PostVATExpenseAction(model));

        List<HAExtendedUIPluginAction> globalOptions2 = new LinkedList<>();
        // A general date query with no title. The four after it pass a title and true, and the
        // last three narrow the listing to the CASH, BANK or PETTY_CASH issue type.
        DateBasedQueryAction queryExp = new DateBasedQueryAction(model, (DateBasedQueryOperation) new ListAllExpenseOperation.ListAllExpenseBtwDatesOperation());
        DateBasedQueryAction todayAllExp = new DateBasedQueryAction(L.say("Today Expenses", ""), model, (DateBasedQueryOperation) new ListAllExpenseOperation.ListAllExpenseBtwDatesOperation(), true);
        DateBasedQueryAction todayExp = new DateBasedQueryAction(L.say("Today Cash Expenses", ""), model, (DateBasedQueryOperation) new ListAllExpenseOperation.ListAllExpenseBtwDatesOperation(ShopExpense.ExpenseIssueType.CASH), true);
        DateBasedQueryAction todayCheckExp = new DateBasedQueryAction(L.say("Today Check Expenses", ""), model, (DateBasedQueryOperation) new ListAllExpenseOperation.ListAllExpenseBtwDatesOperation(ShopExpense.ExpenseIssueType.BANK), true);
        DateBasedQueryAction todayPettyExp = new DateBasedQueryAction(L.say("Today Petty Cash Expenses", ""), model, (DateBasedQueryOperation) new ListAllExpenseOperation.ListAllExpenseBtwDatesOperation(ShopExpense.ExpenseIssueType.PETTY_CASH), true);

        // Asks for a date range and moves the summary panel's cash balance date to the range end.
        // It then switches the model to a cash-expense listing over that range. Cancelling the
        // dialog returns null, which leaves both the panel and the table unchanged.
        HAExtendedUIPluginAction queryCash = new HAExtendedUIPluginAction("Query Expenses By Date...", "cash32.png", true) {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                DateRangeInputSelectionForm selectDate = new DateRangeInputSelectionForm();
                DateDimension dateRange = (DateDimension) ops.takeInputBeforeContinue(selectDate, 400, 350);
                if (dateRange == null) {
                    return;
                }
                expenseDetails.setCashBalanceDates(dateRange.getEndDate());

                ListAllExpenseOperation.ListAllCashExpenseOperation listAcc = new ListAllExpenseOperation.ListAllCashExpenseOperation(dateRange);

                model.setOperation((AbstractReadListOperation) listAcc);
            }
        };
        globalOptions2.add(queryCash);
        // Follows the same flow as queryCash, but the cash listing is restricted to the ACCRUAL
        // issue type, which is how payables are listed.
        HAExtendedUIPluginAction accruaOps = new HAExtendedUIPluginAction("List Payables By Date...", "cash32.png", true) {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                DateRangeInputSelectionForm selectDate = new DateRangeInputSelectionForm();
                DateDimension dateRange = (DateDimension) ops.takeInputBeforeContinue(selectDate, 400, 350);
                if (dateRange == null) {
                    return;
                }
                expenseDetails.setCashBalanceDates(dateRange.getEndDate());

                ListAllExpenseOperation.ListAllCashExpenseOperation listAcc = new ListAllExpenseOperation.ListAllCashExpenseOperation(dateRange, ShopExpense.ExpenseIssueType.ACCRUAL);

                model.setOperation((AbstractReadListOperation) listAcc);
            }
        };
        globalOptions2.add(accruaOps);

        ShowExpenseReportAction showexpperiod = new ShowExpenseReportAction();
        globalOptions2.add(showexpperiod);

        // Loads every expense account into a list picker that also offers a date range. The dialog
        // returns only the chosen account; the range is read from the panel itself after the
        // dialog closes. A null account, for example on cancel, leaves the table untouched.
        HAExtendedUIPluginAction queryByAcc = new HAExtendedUIPluginAction("Query By Account..", "audit_today32.png") {

            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                List<ShopExpenseAccount> regularAccounts = (List) new GeneralExpenseOperations.ListAllExpenseAccountsStrOperation().operate();
                SimpleJListWithDateChoiceInputPanel chooseDate = new SimpleJListWithDateChoiceInputPanel();
                chooseDate.setModels(regularAccounts);
                chooseDate.setQuestion(L.say("Choose The Account Heading and Date", ""));
                ShopExpenseAccount account = (ShopExpenseAccount) ops.takeInputBeforeContinue(chooseDate, 600, 450);
                if (account == null) {
                    return;
                }
                DateDimension dim = chooseDate.getDateRange();
                Date start = dim.getStartDate();
                Date end = dim.getEndDate();
                GeneralExpenseOperations.ListAllShopExpenseByAccountOperation listAcc = new GeneralExpenseOperations.ListAllShopExpenseByAccountOperation(account, start, end);

                model.setOperation((AbstractReadListOperation) listAcc);
            }
        };
        // Only the all-types today query registers this plugin as a date-chartable view; the cash,
        // bank and petty cash presets do not.
        todayAllExp.addChartableView(this);
        globalOptions2.add(queryByAcc);
        // Final order of the query group: the cash range, payables range, period summary and
        // account query come first, then the general date query and the four today presets.
        globalOptions2.add(queryExp);
        globalOptions2.add(todayAllExp);
        globalOptions2.add(todayExp);
        globalOptions2.add(todayCheckExp);
        globalOptions2.add(todayPettyExp);

        loadGlobal.put(new HAGroupActionMenuKey("Setup...", "expense32.png"), quickExpenseActions);
        loadGlobal.put(new HAGroupActionMenuKey("Post Expenses...", "expense32.png"), capitalActions);
        loadGlobal.put(new HAGroupActionMenuKey("Query Expenses...", "time32.png"), globalOptions2);
        return loadGlobal;
    }

    @Override
    public void onPluginViewLoaded(UIPanelManager mainControl) {

    }

    @UIRole(roleName = {KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY}, roleKeys = "ACCOUNTS_can_do_accounts")
    public static class ShowExpenseReportAction extends HAExtendedUIPluginAction {

        public ShowExpenseReportAction() {
            super("Show expense summary over a period...", "time16.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            DateDimension dd = getDateDimension(ops);
            if (dd == null) {
                return;
            }
            PlainTableReportPlainPanel tableRep = new PlainTableReportPlainPanel();
            ExpenseTimelineModel model = new ExpenseTimelineModel(dd.getStartDate(), dd.getEndDate());
            tableRep.configureModel(L.say("Expense Accounts Btw #1 and #2", dd.getStartDate(), dd.getEndDate()), model);
            ops.viewDataBeforeContinue(tableRep, 1000, 500);
        }
    }

    @UIRole(roleName = {KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY}, roleKeys = "ACCOUNTS_can_do_accounts")
    public static class PostPayableExpenseAction extends HAExtendedUIPluginAction {

        private final ShopExpense expense;

        public PostPayableExpenseAction(ShopExpense expense, AbstractDataManagementTableModel<ShopExpense> model) {
            // The label is built from the expense's class before the field is set, so expense must
            // be non-null here. The model goes to the superclass constructor rather than to a
            // field of this class.
            super(L.say("Pay #1", expense.getClassOfExpense()), model);
            this.expense = expense;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            QuickPayableExpenseBoxPanel quick = new QuickPayableExpenseBoxPanel(expense.getClassOfExpense(), expense.getClassOfExpense(), expense.getTracingId());
            ExpenseRequest expensepack = (ExpenseRequest) ops.takeInputBeforeContinue(quick, 500, 300);
            if (expensepack == null) {
                return;
            }
            // The bank is read from the panel after the dialog returns, rather than from the
            // returned ExpenseRequest.
            BankAccount acc = quick.getSelectedBank();
            UpdateShopExpensePayableOperation createExpense = new UpdateShopExpensePayableOperation(expense, getActionExecutedBy(), acc, expense.getPayableFor(), expense.getTracingId(), expensepack.getAmountSpent(), expensepack.getDateOfExpense());
            boolean ok = createExpense.operate();
            // A failed update gives no message, and on success nothing here asks the table to
            // refresh.
            if (ok) {
                ops.notifyAndContinue("Payable posted");
            }
        }
    }

    @UIRole(roleName = {KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY}, roleKeys = "ACCOUNTS_can_do_accounts")
    private static class DeleteExpensePostingAction extends HAExtendedUIPluginAction {

        private final ShopExpense selected;
        private final AbstractDataManagementTableModel<ShopExpense> model;

        public DeleteExpensePostingAction(String name, String iconRes, ShopExpense selected, AbstractDataManagementTableModel<ShopExpense> model) {
            super(name, iconRes);
            this.selected = selected;
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            boolean ask = ops.askBeforeContinue(L.say("Are You Sure You Want To Remove This Account and All Its Postings?", ""), L.say("Yes, Remove", ""), L.say("No, Cancel", ""));
            if (ask) {
                DeleteShopExpenseOperation delPost = new DeleteShopExpenseOperation(selected);
                boolean ok = delPost.operate();
                if (ok) {
                    model.fireTableDataChanged();
                    ops.notifyBeforeContinue(L.say("Entry and Traces Deleted Successfully", ""));
                }
            }
        }
    }

    @UIRole(roleName = {KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY}, roleKeys = "ACCOUNTS_can_do_accounts")
    private static class ReverseExpenseIfSupplierPayAction extends HAExtendedUIPluginAction {

        private final ShopExpense selected;
        private final AbstractDataManagementTableModel<ShopExpense> model;

        public ReverseExpenseIfSupplierPayAction(String name, String iconRes, ShopExpense selected, AbstractDataManagementTableModel<ShopExpense> model) {
            super(name, iconRes);
            this.selected = selected;
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            boolean ask = ops.askBeforeContinue(L.say("Are You Sure You Want To reverse this transaction?", ""), L.say("Yes, Revert", ""), L.say("No, Cancel", ""));
            if (ask) {
                String clazzEsp = selected.getClassOfExpense();
                if (!clazzEsp.equalsIgnoreCase("SUPPLIES")) {
                    ops.notifyBeforeContinue(L.say("Only expenses created from direct payments to suppliers can be reverted", ""));
                    return;
                }
                UserKeys user = getActionExecutedBy();
                // The expense and the acting user from getActionExecutedBy go to the store-supply
                // revert operation. Its boolean result alone decides whether the table is
                // refreshed and the user notified.
                AccountsManager.RevertPaymentToStoreSupplyOperation delPost = new AccountsManager.RevertPaymentToStoreSupplyOperation(selected, user);
                boolean ok = delPost.operate();
                if (ok) {
                    model.fireTableDataChanged();
                    ops.notifyBeforeContinue(L.say("Entry and Traces Deleted Successfully", ""));
                }
            }
        }
    }

}
