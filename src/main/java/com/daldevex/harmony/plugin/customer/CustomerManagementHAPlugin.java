/*
 * Builds the customer screen of the application: a paged customer table, a detail panel, deep
 * search, a per-customer context menu, three global menu groups (Add, Lists/Reports, Tools) and
 * the double-click action. The table model and the list actions share one customer-id list
 * operation, `customerIdOps`. Paging, the full-list actions and the add-business action rewrite
 * its start index, total count or where condition and then hand it back to the model. Report
 * actions switch the model to a different operation or a prebuilt list and set a credit report
 * mode number (0 to 3) alongside. `lazyLoadDataTableModel` creates `customerModel`, and
 * `onPageSelected`, the table-edit actions and the ID, migrate, delete and merge actions
 * dereference that field, so it must run before any of them.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.OperationProgressMessageNotifier;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.harmony.plugin.accounts.CustomerDebtAccountTableHAPlugin;
import com.daldevex.harmony.plugin.customer.actions.BluetoothContactTransferAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerCreditDataUploadSyncPlug;
import com.daldevex.harmony.plugin.customer.various.CloudCustomerDataImportPlug;
import com.daldevex.harmony.plugin.customer.various.CreateLoyaltyCodeImagesAction;
import com.daldevex.harmony.plugin.customer.various.CustomerAttributesTablePanel;
import com.daldevex.harmony.plugin.customer.various.CustomerCreditReportPanel;
import com.daldevex.harmony.plugin.customer.various.CustomerExcelPanelUI;
import com.daldevex.harmony.plugin.customer.various.CustomerHistoryTableModel;
import com.daldevex.harmony.plugin.customer.various.SalesPointQuickBusinessForm;
import com.daldevex.harmony.plugin.customer.various.SalesPointQuickCustomerForm;
import com.daldevex.harmony.plugin.customer.various.SendCustomerReportAsEmailAction;
import com.daldevex.harmony.processplugs.datasync.CustomerOneTimeDataSyncPlug;
import com.daldevex.harmony.processplugs.datasync.SyncSingleCustomerDataSyncPlug;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.spike.QuickBasicSMSPanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputWithThresholdSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleComboListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleDateInputField;
import com.daldevex.salespoint.gui.desktop.components.paging.PageParams;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultRecordMergeTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.CustomerManagement;
import com.daldevex.salespoint.operations.customer.CustomerReportBean;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.customer.ListCustomerOwingOperation;
import com.daldevex.salespoint.operations.customer.ListCustomerSpendingInfoOperation;
import com.daldevex.salespoint.operations.customer.ListCustomersBirthdayTodayOperation;
import com.daldevex.salespoint.operations.customer.ListCustomersWithDuplicateMobilesOperation;
import com.daldevex.salespoint.operations.customer.RemoveCustomerOperation;
import com.daldevex.salespoint.operations.customer.SearchCustomerDeepDataOperation;
import com.daldevex.salespoint.operations.customer.TransferSalesToAnotherCustomerOperation;
import com.daldevex.salespoint.operations.customer.bonus.CustomerBonusOperations;
import com.daldevex.salespoint.operations.sales.SalesGroupingObject;
import com.daldevex.salespoint.operations.sales.SelectSalesReportGroupByCustomerOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Tagged with the sales, admin and manager role keys. Several nested actions below carry narrower
 * role tags of their own.
 */
@UIRole(roleName = {KeyType.SALES_KEY,KeyType.ADMIN_KEY,KeyType.MANAGER_KEY})
public class CustomerManagementHAPlugin extends AbstractHarmonyApplicationPlugin<Customer> {

    // One operation object shared by paging and by several list actions. Its start index, total
    // count and where condition persist between uses, so any change made by one caller is still
    // present for the next.
    private AbstractReadListOperation<Customer> customerIdOps;
    // Null until the first `lazyLoadDataTableModel` call. From then on the same instance is
    // returned and referenced by paging and by the enclosing-class actions.
    private CustomerManagementTableModel customerModel;
    // Detail panel built once, on first request, inside the synchronized block of
    // `getHAContextDataViewingComponent`.
    private QuickCustomerReviewPanel detailsPanel2;

    public CustomerManagementHAPlugin() {
        // The page size is read per user from the "data.paging.size" setting, falling back to 50
        // when the user has no value. It is then passed to the id-listing operation. The raw cast
        // lets the operation be stored as an `AbstractReadListOperation` of `Customer`.
        Integer pSize = HADataBinder.getIntByUser("data.paging.size", 50);
        customerIdOps = (AbstractReadListOperation) new CustomerManagement.ListCustomerIdsOperation(pSize);
    }

    public CustomerManagementHAPlugin(Date startDate, Date endDate) {
        Integer pSize = HADataBinder.getIntByUser("data.paging.size", 50);
        customerIdOps = (AbstractReadListOperation) new CustomerManagement.ListCustomerIdsOperation(pSize);
    }

    public CustomerManagementHAPlugin(Long debtRange) {
        Integer pSize = HADataBinder.getIntByUser("data.paging.size", 50);
        customerIdOps = (AbstractReadListOperation) new CustomerManagement.ListCustomerIdsOperation(pSize);
    }

    @Override
    public AbstractDataManagementTableModel<Customer> lazyLoadDataTableModel() {
        // The null check makes the model a single instance per plugin. Actions that captured it
        // earlier and later callers therefore all work on the same table model.
        if (customerModel == null) {
            customerModel = new CustomerManagementTableModel(customerIdOps);
        }
        return customerModel;
    }

    @Override
    public void onPageSelected(PageParams pageParam, Boolean allItems, int viewSize) {
        // Copies the chosen page's start and count into the shared operation. The same values then
        // stay in effect for any later action that reuses `customerIdOps`.
        customerIdOps.setStartIndex(pageParam.getStart());
        customerIdOps.setTotalCount(pageParam.getCount());
        System.out.println("Selecting..." + pageParam);
        // Handing the updated operation back to the model applies the new paging. The two setters
        // above only change the shared operation object. This line needs `customerModel` to exist
        // already.
        customerModel.setOperation(customerIdOps);
    }

    @Override
    public CountingDataOperation getResultCounter() {
        // A new counting operation is returned on every call, so no count result is kept between
        // calls.
        return new CustomerManagement.CountCustomerDataOperation();
    }

    @Override
    public HAContextDataViewingComponent<Customer> getHAContextDataViewingComponent() {
        // Synchronizing on the plugin means two threads asking at once still create only one
        // panel. The return reads the field after the block, so both threads receive that same
        // instance.
        synchronized (this) {
            if (detailsPanel2 == null) {
                detailsPanel2 = new QuickCustomerReviewPanel();
            }
        }
        return detailsPanel2;
    }

    @Override
    public List<SearchIntelligence<Customer>> fillSearchIntels(List<SearchIntelligence<Customer>> intels) {
        // Appends the deep-data customer search to the caller's list and returns that same list
        // rather than a copy.
        intels.add(new SearchCustomerDeepDataOperation());
        return intels;
    }

    @Override
    public String getApplicationPluginTableTitle() {
        return L.say("Customers", "");
    }

    @Override
    public String getApplicationBinder() {
        // Binder key that identifies this module.
        return "customer-module";
    }

    @Override
    public List<HAContextMenuInfo<Customer>> loadContextMenuInfo(Customer selected, HAContextDataViewingComponent<Customer> dataViewer, TableContextManager<Customer> contextManager, AbstractDataManagementTableModel<Customer> model, HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {
        
        // A fresh menu list is built on every call, and the order of the adds below is the order
        // of the entries. Anonymous actions capture `selected`, so each entry acts on the customer
        // the menu was raised for.
        List<HAContextMenuInfo<Customer>> menuLists = new ArrayList<>();

        // The same details action is also returned by `loadDoubleClickedOperation`, so a
        // double-click and the first menu entry do the same thing.
        OpenCustomerDetailsAction openCust = new OpenCustomerDetailsAction(model, selected);
        menuLists.add(openCust.asContextMenuInfo());

        HAExtendedUIPluginAction<Customer> openSalesInvoices = new HAExtendedUIPluginAction<Customer>("Open Sales Invoices For Customer...", selected, "portfolio32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager<Customer> ops) {
                // Wraps a sales-ledger plugin scoped to this customer in a generic view component.
                // It then opens that component in the main panel, titled with the customer's name.
                CustomerSalesLedgerHAPlugin customerplug = new CustomerSalesLedgerHAPlugin(selected);
                HAGenericApplicationViewComponent<Sales> shopIncApp = new HAGenericApplicationViewComponent<>();
                shopIncApp.configurePlugin(customerplug);
                ops.openInMainPanel(L.say("Sales Invoices For #1", selected.getCustomerName()), this, shopIncApp);
            }
        };
        menuLists.add(openSalesInvoices.asContextMenuInfo());

        HAExtendedUIPluginAction<Customer> openAttributes = new HAExtendedUIPluginAction<Customer>("Open Attributes", selected, "portfolio32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager<Customer> ops) {
                CustomerAttributesTablePanel sales = new CustomerAttributesTablePanel();
                sales.setCustomer(selected);
                // The attributes panel for this customer is shown in a 600 by 500 view.
                ops.viewByMouseBeforeContinue(sales, 600, 500, false, true);
            }
        };
        menuLists.add(openAttributes.asContextMenuInfo());
        
        // Receives the `model` parameter rather than the `customerModel` field. Its `updateData`
        // call therefore updates the table that raised the menu.
        HAExtendedUIPluginAction switchAccType = new SwitchAccountTypeForCustomerAction("Switch Account Type...", "portfolio32.png", selected, model);
        menuLists.add(switchAccType.asContextMenuInfo());
        
        HAExtendedUIPluginAction<Customer> creditaction = new HAExtendedUIPluginAction<Customer>("Open Wallet Account...", selected, "cash32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager<Customer> ops) {
                CustomerCreditReportPanel creditReport = new CustomerCreditReportPanel();
                // Loads the selected customer into the credit report panel before it is displayed
                // at 1000 by 700.
                creditReport.updateCustomer(selected);
                ops.viewDataBeforeContinue(creditReport, 1000, 700, false);
            }
        };
        menuLists.add(creditaction.asContextMenuInfo());
        
        AddPictureFileToCustomerProfileAction addPic = new AddPictureFileToCustomerProfileAction(selected);
        menuLists.add(addPic.asContextMenuInfo());
        
        HAExtendedUIPluginAction<Customer> accountHistory = new HAExtendedUIPluginAction<Customer>("Customer Debt Journal", selected, "cash32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager<Customer> ops) {
                HAGenericApplicationViewComponent<ShopAccountChart> shopIncApp = new HAGenericApplicationViewComponent<>();
                // Shows the debt account journal by configuring a
                // `CustomerDebtAccountTableHAPlugin` for this customer inside a generic view
                // component.
                shopIncApp.configurePlugin(new CustomerDebtAccountTableHAPlugin(selected));
                ops.viewDataBeforeContinue(shopIncApp, 1000, 700, false);
            }
        };
        menuLists.add(accountHistory.asContextMenuInfo());
        
        SendCustomerReportAsEmailAction sendeport = new SendCustomerReportAsEmailAction(selected);
        menuLists.add(sendeport.asContextMenuInfo());
        
        HAExtendedUIPluginAction openPurchaseHistory = new HAExtendedUIPluginAction("Open History of Items Purchased", selected, "portfolio32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                // A second email action labelled "Send to Customer..." is created here and
                // attached as the report table's extra action. Users can therefore mail the
                // history straight from the table.
                SendCustomerReportAsEmailAction sendeport = new SendCustomerReportAsEmailAction("Send to Customer...", selected);
                // The history model is keyed by the customer's id, not by the customer object.
                CustomerHistoryTableModel cmodel = new CustomerHistoryTableModel(selected.getId());
                TableReportPlainPanel ttable = new TableReportPlainPanel(cmodel);
                ttable.setExtraAction(sendeport);
                ttable.setTableTitle("History of Items Purchased by Customer: " + selected.getCustomerName());
                ttable.setDefaultExtraLabel("Send to Customer...");
                ops.viewDataBeforeContinue(ttable, 1000, 700, false);
            }
        };
        menuLists.add(openPurchaseHistory.asContextMenuInfo());
        
        HAExtendedUIPluginAction<Customer> synchdata = new HAExtendedUIPluginAction<Customer>("Sync Data To Cloud", selected, "cloud32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager<Customer> ops) {
                // Runs a one-customer cloud sync as a background process plug through the dialog
                // manager.
                ops.runProcessAndClose(new SyncSingleCustomerDataSyncPlug(selected), false);
            }
        };
        menuLists.add(synchdata.asContextMenuInfo());

        ClearCustomerBonusAction clearBounce = new ClearCustomerBonusAction(selected);
        menuLists.add(clearBounce.asContextMenuInfo());
        
        // The delete and merge actions receive the `customerModel` field, so their refreshes act
        // on the plugin's own model rather than on the `model` parameter.
        HAExtendedUIPluginAction<Customer> delCust = new DeleteCustomerRecordAction("Remove customer account...", selected, customerModel);
        menuLists.add(delCust.asContextMenuInfo());
        
        HAExtendedUIPluginAction<Customer> mergeAccounts = new MergeDuplicatesAction("Merge customer account with...", "sync32.png", selected, customerModel);
        menuLists.add(mergeAccounts.asContextMenuInfo());
        
        return menuLists;
    }

    @Override
    public String getApplicationModuleTitle() {
        return L.say("Customer Management Panel", "");
    }

    @Override
    public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<Customer> dataTable, TableContextManager<Customer> contextManager, ContextTableModel<Customer> model) {
        // Every gesture is logged before the switch, including gestures the switch ignores.
        Global.log(this, "Gestures: " + gesture);
        switch (gesture) {
            // Only item selection has an effect: the table heading shows the gesture's
            // description. Every other gesture is logged and then ignored.
            case ITEM_SELECTION_GESTURE:
                dataTable.getHeadingLabel().setText(L.say("Selected #1", gesture.getGestureDesc()));
                break;
        }
    }

    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> gOptions, HABackgroundProcessPanel backProcessViewer,
            HAGenericViewControl viewControl, TableContextManager<Customer> contextManager, AbstractDataManagementTableModel<Customer> ccmodel, HADataTablePanel<Customer> dataTable) {
        // The caller must pass a `CustomerManagementTableModel`. Any other model type fails here
        // with a ClassCastException before any menu is built.
        CustomerManagementTableModel model = (CustomerManagementTableModel) ccmodel;
        // Starts from the superclass map so its default groups are kept. The three groups below
        // are then put into that same map.
        Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> menuMap = super.loadGlobalMenuOptionsInfo(gOptions, backProcessViewer, viewControl, contextManager, model, dataTable);

        List<HAExtendedUIPluginAction> actions3 = new ArrayList<>();

        // The "Add Record..." group holds two entries: a personal customer form and a business
        // customer form.
        HAGroupActionMenuKey key3 = new HAGroupActionMenuKey("Add Record...", "add16.png");

        HAExtendedUIPluginAction<Customer> addRecord = new AddANewRecordAction("Add A Record", "customer32.png", model);

        actions3.add(addRecord);
        
        HAExtendedUIPluginAction<Customer> addRecordb = new AddABusinessNewRecordAction("Add A Business Record", "customer32.png", model);
        actions3.add(addRecordb);
               
        menuMap.put(key3, actions3);

        List<HAExtendedUIPluginAction> actions = new ArrayList<>();

        // The "Lists/Reports.." group. Most of its actions swap the model's operation or report
        // data and set a credit report mode number.
        HAGroupActionMenuKey key1 = new HAGroupActionMenuKey("Lists/Reports..", "customer32.png");

        HAExtendedUIPluginAction<Customer> listAction = new ListAllCustomersReportAction("List Customers Records and break into pages", model);
        actions.add(listAction);
        
        HAExtendedUIPluginAction<Customer> listActionaa = new ListAllEveryCustomersReportAction("List All Customers Records", model);
        actions.add(listActionaa);
        
        HAExtendedUIPluginAction<Customer> listOweMeAction = new AnalyzeCustomerPurchasesOverPeriodAction("Customers Sales Report...", model);
        actions.add(listOweMeAction);

        HAExtendedUIPluginAction<Customer> listPerform = new ListCustomerPerformanceReportAction("Customers Sales Report With Threshold...", model);
        actions.add(listPerform);
        
        HAExtendedUIPluginAction<Customer> listAction2 = new ListCustomerFullReportAction("List Customers Debt/Credit Report", model);
        actions.add(listAction2);

        HAExtendedUIPluginAction<Customer> listCreditorsAction = new ListCustomerWithWalletDepositAction("List All Customers With Wallet Deposits", model);
        actions.add(listCreditorsAction);

        HAExtendedUIPluginAction<Customer> listDebtsAction = new ListCustomerWithUnpaidBalanceDepositAction("List All Customers With Debts", model);
        actions.add(listDebtsAction);
        
        HAExtendedUIPluginAction listNotVisitedCustomer = new ListAllCustomerNotVisitAction("List All Customers Not Visited Since...", model);
        actions.add(listNotVisitedCustomer);
        
        ListAllWholesaleCustomerNotVisitAction lwhole = new ListAllWholesaleCustomerNotVisitAction("List wholesale customer accounts", model);
        actions.add(lwhole);

        HAExtendedUIPluginAction<Customer> listBdayAction = new HAExtendedUIPluginAction<Customer>("List All Celebrating Customers", "birthday32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager<Customer> ops) {
                // Swaps in the birthday listing without calling `setCreditReportMode`, so
                // whichever report mode was active stays in effect.
                model.setOperation((AbstractReadListOperation) new ListCustomersBirthdayTodayOperation());
            }
        };
        actions.add(listBdayAction);

        HAExtendedUIPluginAction<Customer> listDuplicates = new HAExtendedUIPluginAction<Customer>("List Customers with duplicate mobile entries...", "mobile32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager<Customer> ops) {
                model.setOperation((AbstractReadListOperation) new ListCustomersWithDuplicateMobilesOperation());
            }
        };
        // Flagged to run in the AWT thread. The wholesale listing sets the same flag inside its
        // own constructor instead.
        listDuplicates.setRunInAwtThread(true);
        actions.add(listDuplicates);
        
        HAExtendedUIPluginAction<Customer> listBonusActive = new ListCustomerWithBonusAction("List Customers with loyalty rewards", "promotion24.png", model);
        listBonusActive.setRunInAwtThread(true);
        actions.add(listBonusActive);

        // Loyalty settings entry, added at the end of the lists group.
        ManageLoyaltySettingsAction manageLoyaltySettings = new ManageLoyaltySettingsAction();
        actions.add(manageLoyaltySettings);

        menuMap.put(key1, actions);
        
        List<HAExtendedUIPluginAction> actions2 = new ArrayList<>();

        // The "Tools..." group collects bulk, sync and import utilities.
        HAGroupActionMenuKey key2 = new HAGroupActionMenuKey("Tools...", "import32.png");
        
        CreateSMSToAllCustomerAction smsAll = new CreateSMSToAllCustomerAction("Send SMS To All Customers", "mobile32.png", model);
        actions2.add(smsAll);
        
        RollbackWalletDepositsOnDateAction rollwallet = new RollbackWalletDepositsOnDateAction("Rollback Wallet Transactions");
        actions2.add(rollwallet);
        
        // Created here but only appended after the online-sync action further down, which is where
        // it appears in the Tools list.
        CreateLoyaltyCodeImagesAction addLoyalcard = new CreateLoyaltyCodeImagesAction();
        
        HAExtendedUIPluginAction<Customer> genCodes = new GenerateIDNumbersForCustomersAction("Re-Generate Customer ID Card Numbers...", "atm32.png");
        actions2.add(genCodes);
        
        HAExtendedUIPluginAction<Customer> sync1 = new HAExtendedUIPluginAction<Customer>("Upload Store Customer To Cloud Account", "cloud32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager<Customer> ops) {
                ops.runProcessAndClose(new CustomerOneTimeDataSyncPlug(), false);
            }
        };
        actions2.add(sync1);

        HAExtendedUIPluginAction<Customer> sync2 = new HAExtendedUIPluginAction<Customer>("Download Customer Data From Cloud", "cloud32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager<Customer> ops) {
                ops.runProcessAndClose(new CloudCustomerDataImportPlug(false, false), false);
            }
        };
        actions2.add(sync2);

        HAExtendedUIPluginAction<Customer> sync3 = new HAExtendedUIPluginAction<Customer>("Download Customer and Wallet Data From Cloud", "cloud32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager<Customer> ops) {
                ops.runProcessAndClose(new CloudCustomerDataImportPlug(false, true), false);
            }
        };
        actions2.add(sync3);
        
        // One action class serves both directions. The type string, "discount" here and "normal"
        // below, goes into the confirmation text and is passed to `upgradeToLoyaltyFreshIds`.
        HAExtendedUIPluginAction<Customer> migrateAllLoyal = new BulkMigrateToDiscountForCustomersAction("Migrate accounts to discounts type...", "down32.png", "discount");
        actions2.add(migrateAllLoyal);
        
        HAExtendedUIPluginAction<Customer> downgradeAcc = new BulkMigrateToDiscountForCustomersAction("Downgrade accounts to normal price type...", "up32.png", "normal");
        actions2.add(downgradeAcc);

        HAExtendedUIPluginAction<Customer> syncCustomerAccount = new SyncAllCustomerRecordOnlineAction("Convert Accounts To Omni Channel Online", "sync32.png");
        actions2.add(syncCustomerAccount);
        
        actions2.add(addLoyalcard);

        HAExtendedUIPluginAction<Customer> importFromExcel = new ImportRecordFromExcelAction("Import Contacts From Excel", "excel32.png", model);
        actions2.add(importFromExcel);

        // The Bluetooth transfer action receives the table's heading label.
        BluetoothContactTransferAction addFromBlue = new BluetoothContactTransferAction(dataTable.getHeadingLabel());
        actions2.add(addFromBlue);
        
        menuMap.put(key2, actions2);
        
        // The table editing actions are created but not added to any menu
        HAExtendedUIPluginAction<Customer> switchToEdit = new HAExtendedUIPluginAction<Customer>("Make Table Editable", "edit32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager<Customer> ops) {
                customerModel.setTableDisplayMode(CustomerManagementTableModel.TABLE_EDIT_NORMAL);
            }
        };

        HAExtendedUIPluginAction<Customer> switchToReadOnly = new HAExtendedUIPluginAction<Customer>("Cancel Table Editing", "cancel32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager<Customer> ops) {
                customerModel.setTableDisplayMode(CustomerManagementTableModel.TABLE_DISPLAY_NORMAL);
                customerModel.fireTableDataChanged();
            }
        };

        // Returns the superclass map with the three groups above added.
        return menuMap;
    }

    @Override
    public HAExtendedUIPluginAction<Customer> loadDoubleClickedOperation(Customer selected, HAContextDataViewingComponent<Customer> dataViewer, TableContextManager<Customer> contextManager, AbstractDataManagementTableModel<Customer> model, HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {
        // A double-click opens the same customer details action that heads the context menu.
        OpenCustomerDetailsAction openCust = new OpenCustomerDetailsAction(model, selected);
        return openCust;
    }

    // Admin-only action. It is an inner class rather than a static one because it calls the
    // enclosing plugin's `customerModel`.
    @UIRole(roleName = KeyType.ADMIN_KEY)
    private class GenerateIDNumbersForCustomersAction extends HAExtendedUIPluginAction<Customer> {

        public GenerateIDNumbersForCustomersAction(String name, String iconRes) {
            super(name, iconRes);
            setLongRunningProcess(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager<Customer> ops) {
            // `askBeforeContinue` returns true only for the "Yes" choice; any other answer leaves
            // the IDs unchanged.
            boolean ok = ops.askBeforeContinue(L.say("This will alter your customer IDs and reset with new ones. Are you sure?", ""), L.say("Yes", ""), L.say("No", ""));
            if (ok) {
                customerModel.allocateFreshIds();
            }
        }

    }
    
    // Admin-only bulk account-type change. It is an inner class because it uses the enclosing
    // `customerModel`.
    @UIRole(roleName = KeyType.ADMIN_KEY)
    private class BulkMigrateToDiscountForCustomersAction extends HAExtendedUIPluginAction<Customer> {

        /**
         * Account type string given at construction; the menu passes "discount" or "normal".
         */
        private String accountType;
        
        public BulkMigrateToDiscountForCustomersAction(String name, String iconRes, String type) {
            super(name, iconRes);
            setLongRunningProcess(true);
            this.accountType = type;
        }

        @Override
        public void performAction(NiceDialogInteractionManager<Customer> ops) {
            // The action is logged before the confirmation question, so the log entry is written
            // even when the user answers No.
            logUserAction("Migrated account to discounted");
            boolean ok = ops.askBeforeContinue(L.say("This will migrate all accounts displayed to " + accountType + " accounts. Are you sure?", ""), L.say("Yes", ""), L.say("No", ""));
            if (ok) {
                // Only reached after a "Yes". The chosen type string is handed to the table model,
                // which performs the change.
                customerModel.upgradeToLoyaltyFreshIds(accountType);
            }
        }

    }
    
    
    // Admin-only rollback in three stages: choose a date range, preview the wallet entries in that
    // range, then revert them after a separate admin verification.
    @UIRole(roleName = KeyType.ADMIN_KEY)
    private static class RollbackWalletDepositsOnDateAction extends HAExtendedUIPluginAction<Customer> {

        public RollbackWalletDepositsOnDateAction(String name) {
            super(name);
            setLongRunningProcess(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager<Customer> ops) {
            // A null date dimension skips all three stages, leaving only the final `closeProgress`
            // call.
            DateDimension ccp = getDateDimension(ops);
            if (ccp != null) {
                CustomerCreditOperation.LoadAllWalletReportOnDate oop = new CustomerCreditOperation.LoadAllWalletReportOnDate(ccp.getStartDate(), ccp.getEndDate());
                // The preview model uses the same start and end dates as the listing operation it
                // wraps.
                CustomerWalletEntriesReportTableModel model = new CustomerWalletEntriesReportTableModel(ccp.getStartDate(), ccp.getEndDate(), (AbstractReadListOperation) oop);
                TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(model, true, false);
                generalDisplayTable.setTableTitle(L.say("Wallets transactions btw #1 and #2", ccp.getStartDate(), ccp.getEndDate()));
                // The preview is shown before the admin prompt, so the entries about to be
                // reverted are visible first.
                ops.viewDataBeforeContinue(generalDisplayTable, 600, 500, false);

                // `verifyAdmin` is a static check that is separate from the role tag on this
                // class. A false result ends the action without any rollback.
                boolean ask = NiceDialogInteractionManager.verifyAdmin(L.say("This will revert transactions made to wallets btw #1 and #2. Only Admin can authorize this", ccp.getStartDate(), ccp.getEndDate()));

                if (ask) {
                    CustomerCreditOperation.RollbackTransactionsOnCreditedOnDate ddops = new CustomerCreditOperation.RollbackTransactionsOnCreditedOnDate(ccp.getStartDate(), ccp.getEndDate());
                    // Forwards each progress message, with its maximum and present work counts, to
                    // the dialog's progress display while the rollback runs.
                    ddops.setNotifier(new OperationProgressMessageNotifier() {
                        @Override
                        public void putMessage(String message, int maxWork, int presWork) {
                            ops.progressOps(message, maxWork, presWork);
                        }
                    });
                    // `operate` reports success as a boolean, and that result chooses which of the
                    // two messages below is shown.
                    boolean ok = ddops.operate();
                    if (ok) {
                        ops.closeProgress();
                        // On success the preview model is told its data changed after progress
                        // closes.
                        model.fireTableDataChanged();
                        ops.notifyAndContinue("Rollback of wallet transactions completed");
                    } else {
                        ops.notifyAndContinue("Unable to complete wallet transactions.");
                    }
                }
            }
            // Reached on every path, including a cancelled date choice and a refused admin check.
            ops.closeProgress();
        }

    }

    @UIRole(roleName = KeyType.ADMIN_KEY)
    private static class ComputeDebitCreditReportAction2 extends HAExtendedUIPluginAction<Customer> {

        private final CustomerManagementTableModel model;

        public ComputeDebitCreditReportAction2(String name, CustomerManagementTableModel model) {
            super(name);
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager<Customer> ops) {
            final ComputeCustomersAccountsPlug ccp = new ComputeCustomersAccountsPlug();
            ops.runProcessAndClose(ccp, true);
            ops.notifyAndContinue("Report completed. Always generate to keep customer report updated");
        }

    }

    // Admin-only removal of the customer the menu was raised for.
    @UIRole(roleName = KeyType.ADMIN_KEY)
    private class DeleteCustomerRecordAction extends HAExtendedUIPluginAction {

        private final Customer selected;
        private final CustomerManagementTableModel model;

        public DeleteCustomerRecordAction(String name, Customer selected, CustomerManagementTableModel model) {
            super(name);
            this.selected = selected;
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // The warning text leaves the check for linked sales to the user. Deletion runs only
            // when "Yes, Delete" is chosen.
            boolean delete = ops.askBeforeContinue(L.say("Only delete customers without any sales connected to them. Are you sure?", ""), L.say("Yes, Delete", ""), L.say("No, Cancel", ""));
            if (delete) {
                RemoveCustomerOperation removeCust = new RemoveCustomerOperation(selected);
                boolean deleted = removeCust.operate();
                if (deleted) {
                    // The table is refreshed only when the remove operation returns true. A failed
                    // delete leaves the view unchanged.
                    model.fireTableDataChanged();
                }
            }
        }
    }

    // Restricted to the admin and manager roles together with the "ADMIN_can_access_sales_reports"
    // role key, like the other report actions tagged the same way.
    @UIRole(roleName = {KeyType.ADMIN_KEY,KeyType.MANAGER_KEY}, roleKeys = "ADMIN_can_access_sales_reports")
    private class ListCustomerPerformanceReportAction extends HAExtendedUIPluginAction {

        private final CustomerManagementTableModel model;

        public ListCustomerPerformanceReportAction(String name, CustomerManagementTableModel model) {
            super(name);
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            DateRangeInputWithThresholdSelectionForm dform = new DateRangeInputWithThresholdSelectionForm();
            // The form returns a `DateDimension`, or null when cancelled. The threshold is read
            // from the form itself after it closes.
            DateDimension dd = (DateDimension) ops.takeInputBeforeContinue(dform, 380, 300);
            if (dd != null) {
                Long threshHold = dform.getThresholdValue();
                // Sums cash per customer between the two dates, passing the threshold value. The
                // raw cast turns the result into a list of report beans.
                List<CustomerReportBean> custList = (List) new ListCustomerSpendingInfoOperation.SumAllCashForCustomersBtwDatesOperation(dd.getStartDate(), dd.getEndDate(), threshHold).operate();
                model.setCustomerReports(custList);
                // The prebuilt bean list is stored first, then mode 2 selects how the model
                // presents it.
                model.setCreditReportMode(2);
            }
        }
    }

    @UIRole(roleName = {KeyType.ADMIN_KEY,KeyType.MANAGER_KEY}, roleKeys = "ADMIN_can_access_sales_reports")
    private class ListCustomerFullReportAction extends HAExtendedUIPluginAction<Customer> {

        private final CustomerManagementTableModel model;

        public ListCustomerFullReportAction(String name, CustomerManagementTableModel model) {
            super(name);
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager<Customer> ops) {
            // Reuses the shared operation as it stands. Any where condition or paging set earlier
            // by another action still applies, and report mode 0 is selected.
            model.setOperation(customerIdOps);
            model.setCreditReportMode(0);
        }
    }

    @UIRole(roleName = {KeyType.ADMIN_KEY,KeyType.MANAGER_KEY}, roleKeys = "ADMIN_can_access_sales_reports")
    private class ListAllCustomersReportAction extends HAExtendedUIPluginAction<Customer> {

        private final CustomerManagementTableModel model;

        public ListAllCustomersReportAction(String name, CustomerManagementTableModel model) {
            super(name);
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager<Customer> ops) {
            // Writes the condition into the shared operation, not a copy. It therefore stays in
            // effect for later paging and for other actions that reuse `customerIdOps`.
            customerIdOps.setWhereCondition("c.customerName IS NOT NULL");
            model.setOperation(customerIdOps);
            model.setCreditReportMode(1);
        }
    }
    
    @UIRole(roleName = {KeyType.ADMIN_KEY,KeyType.MANAGER_KEY}, roleKeys = "ADMIN_can_access_sales_reports")
    private class ListAllEveryCustomersReportAction extends HAExtendedUIPluginAction<Customer> {

        private final CustomerManagementTableModel model;

        public ListAllEveryCustomersReportAction(String name, CustomerManagementTableModel model) {
            super(name);
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager<Customer> ops) {
            // Start index 0 with a total equal to the current customer count asks for every record
            // at once. For example, 1234 customers gives start 0 and total 1234. The where
            // condition is not touched, so one set earlier still filters the list.
            customerIdOps.setStartIndex(0);
            // The count operation returns a Long. intValue() keeps only the
            // low 32 bits of counts above Integer.MAX_VALUE.
            customerIdOps.setTotalCount((new CustomerManagement.CountCustomerDataOperation().operate()).intValue());
            model.setOperation(customerIdOps);
            model.setCreditReportMode(1);
        }
    }


    private static class ListAllCustomerDebtorAction extends HAExtendedUIPluginAction<Customer> {

        private final CustomerManagementTableModel model;

        public ListAllCustomerDebtorAction(String name, CustomerManagementTableModel model) {
            super(name);
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager<Customer> ops) {
            model.setOperation((AbstractReadListOperation) new ListCustomerOwingOperation());
            model.setCreditReportMode(0);
        }
    }

    @UIRole(roleName = {KeyType.ADMIN_KEY,KeyType.MANAGER_KEY}, roleKeys = "ADMIN_can_access_sales_reports")
    private static class AnalyzeCustomerPurchasesOverPeriodAction extends HAExtendedUIPluginAction<Customer> {

        private final CustomerManagementTableModel model;

        public AnalyzeCustomerPurchasesOverPeriodAction(String name, CustomerManagementTableModel model) {
            super(name);
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager<Customer> ops) {
            // `getDateDimension` yields null when no range is chosen, in which case nothing is
            // computed.
            DateDimension dd = getDateDimension(ops);
            System.out.println(dd);
            if (dd == null) {
                return;
            }
            SelectSalesReportGroupByCustomerOperation groupops = new SelectSalesReportGroupByCustomerOperation(dd.getStartDate(), dd.getEndDate());
            
            // Groups sales between the two dates by customer and then fills each group's
            // percentage across the returned list.
            List<SalesGroupingObject> reports = (List) groupops.operate();
            SalesGroupingObject.computePercentages(reports);

            // Mode 3 is set before the grouping reports are handed to the model.
            model.setCreditReportMode(3);
            model.setSalesGroupingObjectReports(reports);
        }
    }

    @UIRole(roleName = {KeyType.ADMIN_KEY,KeyType.MANAGER_KEY}, roleKeys = "ADMIN_can_access_sales_reports")
    private static class ListCustomerWithWalletDepositAction extends HAExtendedUIPluginAction<Customer> {

        private final CustomerManagementTableModel model;

        public ListCustomerWithWalletDepositAction(String name, CustomerManagementTableModel model) {
            super(name);
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager<Customer> ops) {

            // Tells the user how to refresh balances before swapping in the list of customers with
            // wallet deposits.
            ops.notifyAndContinue(L.sayInPlainHTML("To ensure the output of this action is up-to-date, choose <b>Generate Debt/Wallet Balance Report...</b>", ""));

            // Uses the nested owing operation rather than the plain debtor listing, and selects
            // report mode 0.
            model.setOperation((AbstractReadListOperation) new ListCustomerOwingOperation.ListAllCustomersIAmOwingOperation());
            model.setCreditReportMode(0);
        }
    }

    @UIRole(roleName = {KeyType.ADMIN_KEY,KeyType.MANAGER_KEY}, roleKeys = "ADMIN_can_access_sales_reports")
    private static class ListCustomerWithUnpaidBalanceDepositAction extends HAExtendedUIPluginAction<Customer> {

        private final CustomerManagementTableModel model;

        public ListCustomerWithUnpaidBalanceDepositAction(String name, CustomerManagementTableModel model) {
            super(name);
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager<Customer> ops) {

            // The same refresh notice as the wallet listing is shown before the debtor list is
            // loaded.
            ops.notifyAndContinue(L.sayInPlainHTML("To ensure the output of this action is up-to-date, choose <b>Generate Debt/Wallet Balance Report...</b>", ""));

            // Plain owing operation in mode 0, the same operation and mode used by the debtor
            // action above.
            model.setOperation((AbstractReadListOperation) new ListCustomerOwingOperation());
            model.setCreditReportMode(0);
            
        }
    }

    private static class ListAllCustomerNotVisitAction extends HAExtendedUIPluginAction {

        private final CustomerManagementTableModel model;

        public ListAllCustomerNotVisitAction(String name, CustomerManagementTableModel model) {
            super(name);
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Asks for a single last-visited date. A cancelled input returns null and leaves the
            // table as it was.
            SimpleDateInputField selectDates = new SimpleDateInputField();
            selectDates.setQuestion("Choose Last Visited Date...");
            Date dd = (Date) ops.takeInputBeforeContinue(selectDates, 400, 340);

            if (dd != null) {
                // Lists customers without a credit event for the chosen date. The report mode is
                // left as it was.
                model.setOperation((AbstractReadListOperation) new ListCustomerSpendingInfoOperation.ListAllCustomersWithoutCreditEventForDateOperation(dd));
            }
        }
    }
    
    private static class ListAllWholesaleCustomerNotVisitAction extends HAExtendedUIPluginAction {

        private final CustomerManagementTableModel model;

        public ListAllWholesaleCustomerNotVisitAction(String name, CustomerManagementTableModel model) {
            super(name);
            // Sets its AWT-thread flag in the constructor, so every instance carries it.
            setRunInAwtThread(true);
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Filters on the field "accountType" with the value "Wholesale", which is one of the
            // two values the switch-account-type action can store.
            model.setOperation((AbstractReadListOperation) new CustomerManagement.ListCustomerWithTypeOperation(Integer.MAX_VALUE, "accountType", "Wholesale"));

        }
    }
    
    @UIRole(roleName = {KeyType.ADMIN_KEY,KeyType.MANAGER_KEY}, roleKeys = "ADMIN_can_access_sales_reports")
    private static class ListCustomerWithBonusAction extends HAExtendedUIPluginAction<Customer> {

        private final CustomerManagementTableModel model;

        public ListCustomerWithBonusAction(String name, String iconRes, CustomerManagementTableModel model) {
            super(name, iconRes);
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager<Customer> ops) {
            // The reward threshold comes from the "customer.reward.max.points" setting, defaulting
            // to 0. It is read with `getInt`, unlike the per-user page size.
            int customerBonusMax = HADataBinder.getInt("customer.reward.max.points", 0);
            model.setOperation((AbstractReadListOperation) new CustomerBonusOperations.ListCustomersWithReadyBonusOperation(customerBonusMax));
            model.setCreditReportMode(0);
        }
        
        @Override
        public LINType.LINTAccount getPermittedLicenseType() {
            return LINType.LINTAccount.CLASSIC;
        }
        
    }

    private static class CreateSMSToAllCustomerAction extends HAExtendedUIPluginAction<Customer> {

        private final CustomerManagementTableModel model;

        public CreateSMSToAllCustomerAction(String name, String iconRes, CustomerManagementTableModel model) {
            super(name, iconRes);
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager<Customer> ops) {
            QuickBasicSMSPanel cWin = new QuickBasicSMSPanel();
            // The SMS panel receives the model's current data list, the customers the table holds
            // now.
            List<Customer> customers = model.getDataList();
            cWin.setCustomers(customers);

            ops.viewDataBeforeContinue(cWin, 400, 600, false);
        }
    }

    
    private static class AddANewRecordAction extends HAExtendedUIPluginAction<Customer> {

        private final CustomerManagementTableModel model;

        public AddANewRecordAction(String name, String iconRes, CustomerManagementTableModel model) {
            super(name, iconRes);
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager<Customer> ops) {
            SalesPointQuickCustomerForm updateRec = new SalesPointQuickCustomerForm();
            // A new, empty `Customer` is edited. The form is given the model so it can update the
            // table itself.
            updateRec.setCurrentCustomer(new Customer());
            updateRec.setModelToUpdate(model);
            ops.viewDataBeforeContinue(updateRec, 400, 650, false);
        }
    }
    
    private class AddABusinessNewRecordAction extends HAExtendedUIPluginAction<Customer> {

        private final CustomerManagementTableModel model;

        public AddABusinessNewRecordAction(String name, String iconRes, CustomerManagementTableModel model) {
            super(name, iconRes);
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager<Customer> ops) {
            // Same flow as the personal form, but with the business form at a slightly taller 660
            // pixels.
            SalesPointQuickBusinessForm updateRec = new SalesPointQuickBusinessForm();
            updateRec.setCurrentCustomer(new Customer());
            updateRec.setModelToUpdate(model);
            ops.viewDataBeforeContinue(updateRec, 400, 660, false);
            // After the form closes, the shared operation is reset to start 0 with a fresh total
            // count. The model is then reloaded in mode 1, so the table lists all customers again.
            customerIdOps.setStartIndex(0);
            customerIdOps.setTotalCount((new CustomerManagement.CountCustomerDataOperation().operate()).intValue());
            model.setOperation(customerIdOps);
            model.setCreditReportMode(1);
        }
    }
    
    private static class SyncAllCustomerRecordOnlineAction extends HAExtendedUIPluginAction<Customer> {

        public SyncAllCustomerRecordOnlineAction(String name, String iconRes) {
            super(name, iconRes);
        }

        @Override
        public void performAction(NiceDialogInteractionManager<Customer> ops) {
            // Loads every customer record first, then hands the whole list to the upload plug as
            // one background process.
            List<Customer> cids = (List) new ListCustomerOperation.ListCustomerRecordsOperation().operate();
            CustomerCreditDataUploadSyncPlug p = new CustomerCreditDataUploadSyncPlug(cids);
            ops.runProcessAndClose(p, false);
        }
    }
    
    private static class MergeDuplicatesAction extends HAExtendedUIPluginAction {

        private CustomerManagementTableModel model;
        private Customer parent;

        public MergeDuplicatesAction(String name, String iconRes, Customer parent, CustomerManagementTableModel model) {
            super(name, iconRes);
            this.model = model;
            this.parent = parent;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // A second model over the main table's current operation. The merge panel can then
            // list the same records without replacing the main table's model.
            CustomerManagementTableModel dd = new CustomerManagementTableModel(model.getCurrentOperation());
            DefaultRecordMergeTablePanel<Customer> dmerge = new DefaultRecordMergeTablePanel<>(dd);
            // Adds `Customer` as the merge panel's search domain.
            dmerge.addSearchDomain(Customer.class);
            // The returned list holds the records to fold into `parent`; null means the panel was
            // cancelled.
            List<Customer> itemss = (List) ops.takeInputBeforeContinue(dmerge, 900, 600);

            if (itemss != null) {
                // The confirmation shows the number of chosen records and the target's name,
                // mobile and reference number.
                boolean mergeyes = ops.askBeforeContinue(L.say("Are you sure you want to merge  #1 selected records with record: #2, Mobile: #3, ID: #4? Cannot be undone!", itemss.size(), parent.getCustomerName(), parent.getMobilePhone(), parent.getReferenceNo()), "Yes. merge", "No, cancel");
                if (mergeyes) {
                    MergeCustomerAccountPlug plug = new MergeCustomerAccountPlug(parent, itemss);
                    // The merge runs as a background plug through the dialog manager.
                    ops.runProcessAndClose(plug, true);
                }
                ops.notifyBeforeClosing(L.say("Customer record merge has completed. Please refresh accounts to verify", ""));
                // Reloads the main model after the closing notice.
                model.reloadModel();
            }
        }

    }

    // Moves each chosen account's sales into `parent`, one account at a time.
    private static class MergeCustomerAccountPlug extends AbstractSpikeActivityPlug {

        private final Customer parent;
        private final List<Customer> accounts;

        public MergeCustomerAccountPlug(Customer parent, List<Customer> accounts) {
            // The boolean passed to the plug base class is false.
            super(false);
            this.parent = parent;
            this.accounts = accounts;
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
            // Marked started before the loop and complete after it, with the message updated as
            // accounts are processed.
            setStarted(true);
            setMessage("Merging selected accounts into..." + parent.getCustomerName());
            for (Customer account : accounts) {
                // Each transfer runs separately. A false result leaves the message unchanged and
                // the loop moves on to the next account.
                TransferSalesToAnotherCustomerOperation tp = new TransferSalesToAnotherCustomerOperation(account, parent, true, false);
                boolean ok = tp.operate();
                if (ok) {
                    setMessage("Successfully added accounts into..." + parent.getCustomerName());
                }
            }
            setComplete(true);
            // Once complete, the plug is removed from the event view, passing 3 to
            // `removeFromEventView`.
            removeFromEventView(3);
        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("settings32.png");
        }
    }
    
    private static class ImportRecordFromExcelAction extends HAExtendedUIPluginAction<Customer> {

        private final CustomerManagementTableModel model;

        public ImportRecordFromExcelAction(String name, String iconRes, CustomerManagementTableModel model) {
            // Unlike the other actions, the model is also handed to the superclass constructor,
            // between the name and the icon.
            super(name,model, iconRes);
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager<Customer> ops) {
            CustomerExcelPanelUI excelInport = new CustomerExcelPanelUI();
            // The Excel import panel is given the table model before it is shown.
            excelInport.setCustomerModel(model);
            ops.viewDataBeforeContinue(excelInport, 440, 590);
        }
    }
    
    
    @UIRole(roleName = {KeyType.ADMIN_KEY,KeyType.MANAGER_KEY}, roleKeys = "ADMIN_can_access_sales_reports")
    private static class SwitchAccountTypeForCustomerAction extends HAExtendedUIPluginAction {

        private final Customer selected;
        private final AbstractDataManagementTableModel<Customer> model;

        public SwitchAccountTypeForCustomerAction(String name, String iconRes, Customer selected, AbstractDataManagementTableModel<Customer> model) {
            super(name, iconRes);
            this.selected = selected;
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            
            // Offers exactly two types, "Personal" and "Wholesale". A cancelled choice returns
            // null and changes nothing.
            SimpleComboListChoiceInputPanel choosetype = new SimpleComboListChoiceInputPanel();
            choosetype.setQuestion("Choose account type for customer. Note: this could affect the pricing options for the account");
            choosetype.setModels(new String[] {"Personal", "Wholesale"});
            String option = (String) ops.takeInputBeforeContinue(choosetype, 400, 250);
            
            if(option != null) {
                // The new type is set on the selected object before the update operation writes
                // it.
                selected.setAccountType(option);
                boolean ok = new DefaultUpdateDataOperation(selected).operate();
                if(ok) {
                    ops.notifyAndContinue("Customer updated!");
                    // On success the table model receives the updated object, after the "Customer
                    // updated!" notice.
                    model.updateData(selected);
                }
            }
        }
    }

}
