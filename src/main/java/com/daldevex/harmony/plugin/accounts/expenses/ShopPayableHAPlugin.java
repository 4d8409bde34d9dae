/*
 * Provides a desktop plugin that lists vendor payable expenses for a date range in a data table
 * and attaches actions to them. The table model is built once, lazily, from a
 * ListAllPayableExpensesForVendorsOperation over startDate and endDate, and one
 * ExpenseInfoSummaryPanel1 serves as the shared detail viewer. Per-row context menus add journal
 * viewing, deletion and payment actions unless the plugin was created with fromPOS. The global
 * menu offers posting actions and a date query that swaps the model's operation. Table gestures
 * only change the heading text.
 */
package com.daldevex.harmony.plugin.accounts.expenses;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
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
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.harmony.plugin.accounts.ExpenseInfoSummaryPanel1;
import com.daldevex.harmony.plugin.accounts.ExpenseTimelineModel;
import com.daldevex.harmony.plugin.accounts.QuickPayableExpenseBoxPanel;
import com.daldevex.harmony.plugin.accounts.ShopExpensesSearchByCustomerInfoIntelligence;
import com.daldevex.harmony.plugin.accounts.TrialBalanceAccountPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.gui.desktop.components.charts.ChartableByDate;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportPlainPanel;
import com.daldevex.salespoint.operations.accounts.UpdateShopExpensePayableOperation;
import com.daldevex.salespoint.operations.accounts.expenses.DeleteShopExpenseOperation;
import com.daldevex.salespoint.operations.accounts.expenses.ListAllPayableExpensesForVendorsOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Attaches to this plugin the accounts, admin and manager roles, the ACCOUNTS_can_do_accounts role
 * key, a full-license requirement and a CLASSIC minimum account.
 */
@UIRole(roleName = {KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"ACCOUNTS_can_do_accounts"}, requiresFullLicense = true, getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class ShopPayableHAPlugin extends AbstractHarmonyApplicationPlugin<ShopExpense> implements ChartableByDate {

    // When true, loadContextMenuInfo returns only the inherited menu items and builds none of the
    // journal, delete and pay actions.
    private boolean fromPOS;
    // The range is read only when the table model is first built. Later date queries go straight
    // to the model's operation and do not update these fields.
    private Date startDate, endDate;

    // Cached by lazyLoadDataTableModel, so every later call returns this same instance.
    private ShopPayableTableModel imodel;
    // Created in every constructor. It is returned as the context viewer, and the date query
    // action updates it with the chosen end date.
    private ExpenseInfoSummaryPanel1 expenseDetails;

    public ShopPayableHAPlugin() {
        // The default range runs from the first date of the current month to the value from
        // endOfTheDayFromMidnight.
        this.startDate = CommonDateUtils.getFirstDateForPresentMonth();
        this.endDate = CommonDateUtils.endOfTheDayFromMidnight();
        expenseDetails = new ExpenseInfoSummaryPanel1();
    }

    public ShopPayableHAPlugin(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        expenseDetails = new ExpenseInfoSummaryPanel1();
    }

    public ShopPayableHAPlugin(boolean fromPOS, Date startDate, Date endDate) {
        this.fromPOS = fromPOS;
        this.startDate = startDate;
        this.endDate = endDate;
        expenseDetails = new ExpenseInfoSummaryPanel1();
    }

    // Leaves startDate and endDate null unless setStartDate and setEndDate are called before
    // lazyLoadDataTableModel builds the model.
    public ShopPayableHAPlugin(boolean fromPOS) {
        expenseDetails = new ExpenseInfoSummaryPanel1();
        this.fromPOS = fromPOS;
    }

    public Date getEndDate() {
        return endDate;
    }

    // This setter, like setStartDate, only affects the listing if it is called before the model is
    // first built, because the cached model keeps its own operation afterwards.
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

    @Override
    public AbstractDataManagementTableModel<ShopExpense> lazyLoadDataTableModel() {
        // Builds the model once from the current date range. Later calls reuse it even if the
        // dates have changed since.
        if (imodel == null) {
            ListAllPayableExpensesForVendorsOperation listIncomes = new ListAllPayableExpensesForVendorsOperation(startDate, endDate);
            imodel = new ShopPayableTableModel(listIncomes);

        }

        return imodel;
    }

    @Override
    public HAContextDataViewingComponent<ShopExpense> getHAContextDataViewingComponent() {
        return expenseDetails;
    }

    @Override
    public List<SearchIntelligence<ShopExpense>> fillSearchIntels(List<SearchIntelligence<ShopExpense>> intels) {
        // Appends to the caller's list and returns that same list.
        intels.add(new ShopExpensesSearchByCustomerInfoIntelligence());
        return intels;
    }

    @Override
    public List<HAContextMenuInfo<ShopExpense>> loadContextMenuInfo(final ShopExpense selected,
            HAContextDataViewingComponent<ShopExpense> dataViewer,
            TableContextManager<ShopExpense> contextManager,
            AbstractDataManagementTableModel<ShopExpense> model,
            HAGenericViewControl viewControl,
            HABackgroundProcessPanel backProcessViewer) {

        // Starts from the base plugin's items, so they come ahead of the ones added below.
        List<HAContextMenuInfo<ShopExpense>> litems = super.loadContextMenuInfo(selected, dataViewer, contextManager, model, viewControl, backProcessViewer);

        // In POS mode only the base items are returned; the pay, delete and journal actions exist
        // only in the other mode.
        if (fromPOS) {
            return litems;
        }
        // Each action captures selected when the menu is built, so it works on the row that was
        // selected at that moment.
        HAExtendedUIPluginAction deleteCapitalEntry = new DeleteExpensePostingAction(L.say("Delete This Entry And All Related Postings", ""), "cancel32.png", selected, model);

        HAExtendedUIPluginAction showAccounts = new HAExtendedUIPluginAction(
                "Open Journal Postings On This Entry", "audit32.png") {

                    @Override
                    public void performAction(NiceDialogInteractionManager ops) {
                        TrialBalanceAccountPanel tBalance = new TrialBalanceAccountPanel();

                        // Configures the trial balance panel for the ShopExpense class and this
                        // expense's id, titled with its class of expense.
                        tBalance.configure(L.say("#1", selected.getClassOfExpense()), ShopExpense.class, selected.getId());
                        // Shows the configured panel in a 940 by 700 view.
                        ops.viewDataBeforeContinue(tBalance, 940, 700, false);
                        Global.log(this, "Table Openng");

                    }
                };
        // The menu entries are added in this order: journal view, delete, then pay.
        litems.add(showAccounts.asContextMenuInfo());
        litems.add(deleteCapitalEntry.asContextMenuInfo());
        PostPayableExpenseAction postpayable = new PostPayableExpenseAction(selected, model);
        litems.add(postpayable.asContextMenuInfo());

        return litems;
    }

    @Override
    public String getApplicationPluginTableTitle() {
        return L.say("Payables Report List For Today", "");
    }

    @Override
    public String getApplicationBinder() {
        return "binder-payablestable";
    }

    @Override
    public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<ShopExpense> dataTable, TableContextManager<ShopExpense> contextManager,
            ContextTableModel<ShopExpense> model) {

        // Each case only rewrites the heading label text, using the gesture description where one
        // applies.
        switch (gesture) {
            case SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText("List of Payables Based on The Query of entries " + gesture.getGestureDesc() + "");
                break;
            case DATE_SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText("List of Payables Recorded Btw " + gesture.getGestureDesc() + "");
                break;
            case ITEM_SELECTION_GESTURE:

                // For item selection the gesture description is the selected ShopExpense itself,
                // so the cast relies on the gesture carrying that object.
                ShopExpense exp = (ShopExpense) gesture.getGestureDesc();

                dataTable.getHeadingLabel().setText("Selected " + exp.getClassOfExpense() + "");
                break;

            // Any other gesture restores the default table title.
            default:
                dataTable.getHeadingLabel().setText(getApplicationPluginTableTitle());
                break;
        }
    }

    @Override
    public String getApplicationModuleTitle() {
        return L.say("Expense Payables Record", "");
    }

    @Override
    public void commitChanges() {
    }

    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(
            Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal, HABackgroundProcessPanel backProcessViewer,
            HAGenericViewControl viewControl, TableContextManager<ShopExpense> contextManager,
            final AbstractDataManagementTableModel<ShopExpense> model,
            HADataTablePanel<ShopExpense> dataTable) {
        // These actions are registered under the "Post..." group.
        List<HAExtendedUIPluginAction> capitalActions = new ArrayList<>();
        // These actions are registered under the "Query..." group.
        List<HAExtendedUIPluginAction> globalOptions2 = new LinkedList<>();

        CreatePayableExpenseAction payable = new CreatePayableExpenseAction(model);
        capitalActions.add(payable);

        CreateDuePaymentAction due = new CreateDuePaymentAction(model);
        capitalActions.add(due);

        HAExtendedUIPluginAction accruaOps = new HAExtendedUIPluginAction("List Payables By Date...", "cash32.png", true) {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                DateRangeInputSelectionForm selectDate = new DateRangeInputSelectionForm();
                // The form's result is cast to a DateDimension. A null result ends the action and
                // leaves the current list unchanged.
                DateDimension dateRange = (DateDimension) ops.takeInputBeforeContinue(selectDate, 400, 350);

                if (dateRange == null) {
                    return;
                }
                // Points the summary panel's cash balance at the range end date before the
                // operation is swapped.
                expenseDetails.setCashBalanceDates(dateRange.getEndDate());
                ListAllPayableExpensesForVendorsOperation listAcc = new ListAllPayableExpensesForVendorsOperation(dateRange.getStartDate(), dateRange.getEndDate());
                // Replaces the model's data source with the new range. The plugin's own startDate
                // and endDate stay as they were.
                model.setOperation(listAcc);
            }
        };
        globalOptions2.add(accruaOps);

        // Both groups go into the caller's map, and that same map is returned.
        loadGlobal.put(new HAGroupActionMenuKey("Post...", "expense32.png"), capitalActions);
        loadGlobal.put(new HAGroupActionMenuKey("Query...", "time32.png"), globalOptions2);

        return loadGlobal;
    }

    @Override
    public void onPluginViewLoaded(UIPanelManager mainControl) {

    }

    @UIRole(roleName = {KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY}, roleKeys = {"ACCOUNTS_can_lodge_expenses"})
    public static class ShowExpenseReportAction extends HAExtendedUIPluginAction {

        public ShowExpenseReportAction() {
            super("Show expense summary over a period...", "time16.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // getDateDimension comes from the base action. A null range ends the action without
            // showing a report.
            DateDimension dd = getDateDimension(ops);
            if (dd == null) {
                return;
            }
            PlainTableReportPlainPanel tableRep = new PlainTableReportPlainPanel();
            // The timeline model covers the chosen start and end dates and is shown in a 1000 by
            // 500 report panel.
            ExpenseTimelineModel model = new ExpenseTimelineModel(dd.getStartDate(), dd.getEndDate());
            tableRep.configureModel(L.say("Expense Accounts Btw #1 and #2", dd.getStartDate(), dd.getEndDate()), model);
            ops.viewDataBeforeContinue(tableRep, 1000, 500);
        }

    }

    @UIRole(roleName = {KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY}, roleKeys = {"ACCOUNTS_can_lodge_expenses"})
    public static class PostPayableExpenseAction extends HAExtendedUIPluginAction {

        // The expense to pay is fixed when the context menu is built.
        private final ShopExpense expense;

        public PostPayableExpenseAction(ShopExpense expense, AbstractDataManagementTableModel<ShopExpense> model) {
            // The label reads "Pay" followed by the expense's class of expense, filled into the #1
            // placeholder of L.say.
            super(L.say("Pay #1", expense.getClassOfExpense()), model);
            this.expense = expense;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            // Seeds the payment box with the class of expense, passed twice, and with the
            // expense's tracing id.
            QuickPayableExpenseBoxPanel quick = new QuickPayableExpenseBoxPanel(expense.getClassOfExpense(), expense.getClassOfExpense(), expense.getTracingId());

            // The box yields an ExpenseRequest carrying the amount and date. On null nothing is
            // posted.
            ExpenseRequest expensepack = (ExpenseRequest) ops.takeInputBeforeContinue(quick, 500, 300);

            if (expensepack != null) {
                // The bank account is read from the box itself rather than from the returned
                // request.
                BankAccount acc = quick.getSelectedBank();

                // Amount and date come from the user's input. Vendor and tracing id stay those of
                // the stored expense.
                UpdateShopExpensePayableOperation createExpense = new UpdateShopExpensePayableOperation(expense, getActionExecutedBy(), acc, expense.getPayableFor(), expense.getTracingId(), expensepack.getAmountSpent(), expensepack.getDateOfExpense());
                boolean ok = createExpense.operate();
                // The user is notified only when the operation returns true; on false the action
                // ends silently.
                if (ok) {
                    ops.notifyAndContinue("Payable posted");
                }
            }
        }

    }

    // This class is private, so it is reachable only through the context menu built above.
    @UIRole(roleName = {KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY}, roleKeys = {"ACCOUNTS_can_lodge_expenses"})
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

            // Confirmation comes first, and declining leaves the expense untouched.
            boolean ask = ops.askBeforeContinue(L.say("Are You Sure You Want To Remove This Account and All Its Postings?", ""), L.say("Yes, Remove", ""), L.say("No, Cancel", ""));
            if (ask) {

                DeleteShopExpenseOperation delPost = new DeleteShopExpenseOperation(selected);

                boolean ok = delPost.operate();

                if (ok) {

                    // The table view is refreshed only after the delete operation reports success.
                    model.fireTableDataChanged();
                    ops.notifyBeforeContinue(L.say("Entry and Traces Deleted Successfully", ""));
                }

            }
        }
    }
}
