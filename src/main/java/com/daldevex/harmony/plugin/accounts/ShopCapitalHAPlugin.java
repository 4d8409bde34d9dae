/*
 * Connects ShopCapital records (equity, loans, prepaid expenses, fixed assets and interest
 * liabilities) to the Harmony desktop framework as a plugin. It does this by supplying a lazily
 * built table model, a summary panel, a search intelligence and a separate asset-only table shown
 * on init. Per-record context menus branch on the selected entry: loan entries get remittance,
 * deletion and charge-posting actions, and other entries get an auto-posting toggle. Global menus
 * group the creation actions under "Postings..." and a set of filters that swap the shared model's
 * read operation under "Lists...". Heading text follows user gestures.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultListDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.harmony.plugin.accounts.actions.AddCapitalExpenseAction;
import com.daldevex.harmony.plugin.accounts.actions.AddEquityCashAction;
import com.daldevex.harmony.plugin.accounts.actions.AddLoanCapitalExpenseAction;
import com.daldevex.harmony.plugin.accounts.actions.CapitalDepreciationAction;
import com.daldevex.harmony.plugin.accounts.actions.GenerateTracingIDAction;
import com.daldevex.harmony.plugin.accounts.actions.quicks.PostLoanChargesExpenseAction;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.gui.desktop.components.charts.ChartableByDate;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.SimpleCashInputField;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.accounts.CapitalManager;
import com.daldevex.salespoint.operations.accounts.CreateCapitalExpenseOperation;
import com.daldevex.salespoint.operations.accounts.DeleteShopCapitalEntryOperation;
import com.daldevex.salespoint.operations.accounts.RemitLoanServiceToBankOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Declares the role names and the role key this plugin is associated with.
 */
@UIRole(roleName = {KeyType.ACCOUNTS_KEY,
        KeyType.ADMIN_KEY}, roleKeys = "ACCOUNTS_can_do_accounts")
public class ShopCapitalHAPlugin extends AbstractHarmonyApplicationPlugin<ShopCapital>
        implements ChartableByDate {

    // The start and end of the date range come in through the ChartableByDate setters; the shown
    // code only stores them and returns them.
    private Date startDate;
    private Date endDate;
    private UIPanelManager viewManager;
    // Set only by the one-argument constructor, so it stays null when the no-argument constructor
    // is used.
    private ShopExpenseHAPlugin expensePlugin;
    // Cached main table model, built on the first call to lazyLoadDataTableModel and reused after
    // that.
    private ShopCapitalTableModel imodel;

    public ShopCapitalHAPlugin(ShopExpenseHAPlugin ins) {
        this.expensePlugin = ins;
    }

    public ShopCapitalHAPlugin() {
        super();
    }

    public Date getEndDate() {
        return endDate;
    }

    @Override
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public UIPanelManager getViewManager() {
        return viewManager;
    }

    public void setViewManager(UIPanelManager viewManager) {
        this.viewManager = viewManager;
    }

    public Date getStartDate() {
        return startDate;
    }

    @Override
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public AbstractDataManagementTableModel<ShopCapital> lazyLoadDataTableModel() {
        // The first call wraps an unfiltered listing of every ShopCapital. Later calls return the
        // same instance, so every action handed this model refreshes the same table.
        if (imodel == null) {
            DefaultListDataOperation<ShopCapital> listcapitals = new DefaultListDataOperation<>(
                    ShopCapital.class);
            imodel = new ShopCapitalTableModel(listcapitals);
        }
        return imodel;
    }

    @Override
    public void init(HAGenericViewControl viewControl) {
        // Builds a second, independent model that lists only PPE (fixed asset) entries; the raw
        // cast adapts the manager's operation to the generic list type.
        ShopCapitalAssetTableModel iassetmodel = new ShopCapitalAssetTableModel(
                (AbstractReadListOperation) new CapitalManager.ListAllFromCapitalByTypeOperation(ShopCapital.CapitalClass.PPE));

        PlainWhiteEditableTablePanel plan = new PlainWhiteEditableTablePanel<>();
        plan.configureTable(true, false, iassetmodel);
        // Each call to init builds a new model and panel and displays them under the title "Asset
        // List".
        viewControl.displayComponent("Asset List", plan);
    }

    @Override
    public HAContextDataViewingComponent<ShopCapital> getHAContextDataViewingComponent() {
        // A new summary panel is created on every call rather than cached.
        return new ShopCapitalInfoSummaryPanel1();
    }

    @Override
    public List<SearchIntelligence<ShopCapital>> fillSearchIntels(
            List<SearchIntelligence<ShopCapital>> intels) {
        // Appends to the caller's list and returns that same list, so intelligences added by the
        // caller are kept.
        intels.add(new ShopCapitalSearchByCustomerInfoIntelligence());
        return intels;
    }

    @Override
    public String getApplicationPluginTableTitle() {
        return L.say("Shop Assets/Capital List", "");
    }

    @Override
    public String getApplicationBinder() {
        return "binder-expensetable";
    }

    @Override
    public void commitChanges() {
    }

    @Override
    public List<HAContextMenuInfo<ShopCapital>> loadContextMenuInfo(final ShopCapital selected,
            HAContextDataViewingComponent<ShopCapital> dataViewer,
            TableContextManager<ShopCapital> contextManager,
            final AbstractDataManagementTableModel<ShopCapital> model, HAGenericViewControl viewControl,
            HABackgroundProcessPanel backProcessViewer) {
        // Starts from the base class's menu items so that the items below are added after the
        // inherited ones.
        List<HAContextMenuInfo<ShopCapital>> litems = super.loadContextMenuInfo(selected, dataViewer,
                contextManager, model, viewControl, backProcessViewer);

        // The journal view is scoped to the ShopCapital class and the selected record's id, and
        // its title is built by putting the class of expense into the "#1" placeholder.
        HAExtendedUIPluginAction showAccounts = new HAExtendedUIPluginAction(
                "Show journal logs for record...", "audit32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                TrialBalanceAccountPanel tBalance = new TrialBalanceAccountPanel();
                tBalance.configure(
                        L.say("#1", selected.getClassOfExpense()),
                        ShopCapital.class, selected.getId());

                // Shows the trial balance panel in a 940x700 dialog before continuing.
                ops.viewDataBeforeContinue(tBalance, 940, 700, false);
                Global.log(this, "Table Openng");
            }
        };
        litems.add(showAccounts.asContextMenuInfo());

        HAExtendedUIPluginAction deleteCapitalEntry = new HAExtendedUIPluginAction(
                L.say("Delete This Entry And All Related Postings", ""), "cancel32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                boolean ask = ops.askBeforeContinue(
                        L.say("Are You Sure You Want To Remove This Account and All Its "
                                + "Postings?", ""),
                        L.say("Yes, Remove", ""), L.say("No, Cancel", ""));

                if (ask) {
                    // Deletion runs only after the user confirms. The table is refreshed and a
                    // notice shown only when the operation reports success; a failure leaves the
                    // view as it was, with no message.
                    DeleteShopCapitalEntryOperation delPost = new DeleteShopCapitalEntryOperation(
                            selected);
                    boolean ok = delPost.operate();
                    if (ok) {
                        model.fireTableDataChanged();
                        ops.notifyBeforeContinue(L.say("Entry and Traces Deleted Successfully", ""));
                    }
                }
            }
        };
        litems.add(deleteCapitalEntry.asContextMenuInfo());

        //===Handling Loan Stuff
        if (selected.getClassOfExpense().equalsIgnoreCase("LOAN")) {

            // The loan branch is chosen by a case-insensitive match of the class of expense
            // against "LOAN", so "Loan" also qualifies. A null class of expense makes
            // equalsIgnoreCase throw before any loan or auto-posting item is added.
            HAExtendedUIPluginAction payUpLoan = new HAExtendedUIPluginAction(
                    "Update Payment Remittance Of Loan", "cash32.png") {
                @Override
                public void performAction(NiceDialogInteractionManager ops) {
                    SimpleCashInputField cash = new SimpleCashInputField();
                    // The current payable portion is shown in the prompt, formatted for display,
                    // so the user can decide how much to remit.
                    Long currentPortion = selected.getCurrentDebtPortionBalance();
                    cash.setQuestion(L.say("The Current Portion of Loan Payable is #1. How Much "
                            + "Are You Paying To The Bank Now?",
                            CommonMathsUtil.formatToOrdinaryViewable(currentPortion)));

                    // A null result means no amount was taken, and nothing is posted. Otherwise
                    // the remittance is dated at the moment of the call, for example 5000 remitted
                    // against the selected loan today.
                    Long cashRemit = (Long) ops.takeInputBeforeContinue(cash, 300, 200);
                    if (cashRemit != null) {
                        RemitLoanServiceToBankOperation remitOps = new RemitLoanServiceToBankOperation(
                                selected, cashRemit, new Date());
                        if (remitOps.operate()) {
                            // The confirmation appears only when the remittance operation returns
                            // true.
                            ops.notifyBeforeClosing("Remittance Posted And Liabilities Deducted");
                        }
                    }
                }
            };
            litems.add(payUpLoan.asContextMenuInfo());

            HAExtendedUIPluginAction delLoan = new HAExtendedUIPluginAction(
                    L.say("Delete Loan Entry and All Traces", ""), "delete32.png") {
                @Override
                public void performAction(NiceDialogInteractionManager ops) {
                    boolean ok = ops.askBeforeContinue(
                            L.say("Are You Sure You Want To Remove This Loan Entry", ""),
                            L.say("Yes", ""), L.say("No", ""));

                    if (ok) {
                        boolean removed = new CreateCapitalExpenseOperation.DeleteLoanEntryOperation(
                                selected).operate();
                        if (removed) {
                            ops.notifyBeforeClosing(
                                    L.say("Loan Entry and Traces Removed", ""));
                        }
                    }
                }

            };
            // Marks loan deletion as a long-running process, unlike the other context actions
            // here.
            delLoan.setLongRunningProcess(true);

            litems.add(delLoan.asContextMenuInfo());

            // Of the three quick loan actions, only this first one is given the table model; the
            // other two receive only the selected entry.
            litems.add(new PostLoanChargesExpenseAction(selected, model).asContextMenuInfo());

            litems.add(new PostLoanChargesExpenseAction.PostLoanPortionChargesExpenseAction(selected)
                    .asContextMenuInfo());

            litems.add(new PostLoanChargesExpenseAction.PostBorrowedMoneyPaybackExpenseAction(selected)
                    .asContextMenuInfo());
        } else {
            // For non-loan entries the menu offers the opposite of the current auto-deduct flag,
            // so exactly one of the two toggle items appears. The flag is unboxed here, so a null
            // value would throw.
            if (selected.getAutoDeductDaily()) {
                HAExtendedUIPluginAction dontAuto = new HAExtendedUIPluginAction(
                        L.say("Turn Off Auto-Postings", ""), "down32.png") {
                    @Override
                    public void performAction(NiceDialogInteractionManager ops) {
                        // Flips the flag on the selected object in memory and then persists it
                        // through a generic update operation; no refresh or notification follows.
                        selected.setAutoDeductDaily(Boolean.FALSE);
                        (new DefaultUpdateDataOperation(selected)).operate();
                    }
                };
                litems.add(dontAuto.asContextMenuInfo());
            } else {
                HAExtendedUIPluginAction dontAuto = new HAExtendedUIPluginAction(
                        L.say("Turn On Auto-Postings", ""), "up32.png") {
                    @Override
                    public void performAction(NiceDialogInteractionManager ops) {
                        // Mirror of the turn-off action: sets the flag to TRUE and persists the
                        // entity the same way.
                        selected.setAutoDeductDaily(Boolean.TRUE);
                        (new DefaultUpdateDataOperation(selected)).operate();
                    }
                };
                litems.add(dontAuto.asContextMenuInfo());
            }

            //===Adding Disposing
            if (selected.getCapitalClass() == ShopCapital.CapitalClass.PPE) {
                HAExtendedUIPluginAction sellAsset = new HAExtendedUIPluginAction(
                        L.say("Sell Asset and Get Cash", ""), "cash32.png") {
                    @Override
                    public void performAction(NiceDialogInteractionManager ops) {
                        //todo finish this
                    }
                };
                litems.add(sellAsset.asContextMenuInfo());
            }
        }

        return litems;
    }

    @Override
    public void onUserInteractionGesture(HAGesture gesture,
            HADataTablePanel<ShopCapital> dataTable,
            TableContextManager<ShopCapital> contextManager,
            ContextTableModel<ShopCapital> model) {
        // Each gesture rewrites the table heading. The search and date-search gestures append the
        // gesture description as text, while item selection requires that description to be the
        // selected ShopCapital.
        switch (gesture) {
            case SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText(
                        "List of Capital Based on The Query of entries " + gesture.getGestureDesc()
                                + "");
                break;
            case DATE_SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText(
                        "List of Capital Recorded Btw " + gesture.getGestureDesc() + "");
                break;
            case ITEM_SELECTION_GESTURE:
                ShopCapital cap = (ShopCapital) gesture.getGestureDesc();
                dataTable.getHeadingLabel().setText("Selected " + cap.getClassOfExpense() + "");
                break;
            default:
                // Any other gesture restores the plugin's default table title.
                dataTable.getHeadingLabel().setText(getApplicationPluginTableTitle());
                break;

        }
    }

    @Override
    public String getApplicationModuleTitle() {
        return L.say("Capital/Asset/Loan Management", "");
    }

    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(
            Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal,
            HABackgroundProcessPanel backProcessViewer, HAGenericViewControl viewControl,
            TableContextManager<ShopCapital> contextManager,
            final AbstractDataManagementTableModel<ShopCapital> model,
            HADataTablePanel<ShopCapital> dataTable) {

        // Every creation action except depreciation receives the shared model, so new entries can
        // update the displayed table.
        List<HAExtendedUIPluginAction> capitalActions = new ArrayList<>();

        AddEquityCashAction addCash = new AddEquityCashAction(model);
        capitalActions.add(addCash);

        AddLoanCapitalExpenseAction addloan = new AddLoanCapitalExpenseAction(model);
        capitalActions.add(addloan);

        AddLoanCapitalExpenseAction.AddShortTermLoanExpenseAction addshort
                = new AddLoanCapitalExpenseAction.AddShortTermLoanExpenseAction(model);
        capitalActions.add(addshort);

        AddCapitalExpenseAction addExpense = new AddCapitalExpenseAction(model);
        capitalActions.add(addExpense);

        AddCapitalExpenseAction.AddPrepaidExpenseAction addPrepaid
                = new AddCapitalExpenseAction.AddPrepaidExpenseAction(model);
        capitalActions.add(addPrepaid);

        GenerateTracingIDAction addTraceID = new GenerateTracingIDAction();

        // The depreciation action is built without the table model.
        CapitalDepreciationAction run = new CapitalDepreciationAction();
        capitalActions.add(run);

        // Map.put replaces any list already stored under an equal key rather than merging with it.
        loadGlobal.put(new HAGroupActionMenuKey("Postings...", "expense32.png"), capitalActions);

        // Each list action replaces the model's read operation with one filtered to a single
        // capital class; "All" goes back to an unfiltered listing.
        List<HAExtendedUIPluginAction> listActions = new ArrayList<>();

        HAExtendedUIPluginAction listPrepaid = new HAExtendedUIPluginAction(
                L.say("Only Prepaid Expenses", ""), "asset32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                model.setOperation(
                        (AbstractReadListOperation) new CapitalManager.ListAllFromCapitalByTypeOperation(
                                ShopCapital.CapitalClass.PREPAID));
            }
        };
        listActions.add(listPrepaid);

        HAExtendedUIPluginAction listAsset = new HAExtendedUIPluginAction(
                L.say("Only Assets", ""), "asset32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                model.setOperation(
                        (AbstractReadListOperation) new CapitalManager.ListAllFromCapitalByTypeOperation(
                                ShopCapital.CapitalClass.PPE));
            }
        };
        listActions.add(listAsset);

        HAExtendedUIPluginAction listEquity = new HAExtendedUIPluginAction(
                L.say("Only Equity Contributions", ""), "cash32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                model.setOperation(
                        (AbstractReadListOperation) new CapitalManager.ListAllFromCapitalByTypeOperation(
                                ShopCapital.CapitalClass.EQUITY));
            }
        };
        listActions.add(listEquity);

        HAExtendedUIPluginAction listLoans = new HAExtendedUIPluginAction(
                L.say("Only Loan Principals", ""), "bank32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                model.setOperation(
                        (AbstractReadListOperation) new CapitalManager.ListAllFromCapitalByTypeOperation(
                                ShopCapital.CapitalClass.LOAN));
            }
        };
        listActions.add(listLoans);

        HAExtendedUIPluginAction listLoansInt = new HAExtendedUIPluginAction(
                L.say("Only Interests Liabililties", ""), "bankpig32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                model.setOperation(
                        (AbstractReadListOperation) new CapitalManager.ListAllFromCapitalByTypeOperation(
                                ShopCapital.CapitalClass.INTEREST));
            }
        };
        listActions.add(listLoansInt);

        HAExtendedUIPluginAction listAll = new HAExtendedUIPluginAction(
                L.say("All Assets/Liabilities Accounts", ""), "asset32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                // Restores the same kind of unfiltered ShopCapital listing that
                // lazyLoadDataTableModel installs at first.
                model.setOperation(new DefaultListDataOperation(ShopCapital.class));
            }
        };
        listActions.add(listAll);

        loadGlobal.put(new HAGroupActionMenuKey("Lists...", "knob_green32.png", true), listActions);

        // Returns the caller's map after adding the two groups to it.
        return loadGlobal;

    }
}
