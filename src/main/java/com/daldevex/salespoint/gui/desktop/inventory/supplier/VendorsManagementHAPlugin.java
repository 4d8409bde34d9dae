/*
 * Provides the supplier management module: the table model, drill-down viewer, search, and the
 * actions available on a selected supplier row and in the module's global menu. The table model is
 * created on the first call to lazyLoadDataTableModel and kept in the imodel field, so the table
 * and the balance B/F action share one instance once that call has run. Each context action
 * captures the selected Supplier when the menu is built and uses it at click time. These actions
 * either open another plugin or report inside a generic view component, or run a write operation
 * through the interaction manager and then refresh the model or notify the user. The nested action
 * classes carry the heavier flows: batched invoice payments, payable and payment reports, removal
 * of an unused supplier, and merging one supplier into another.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.basic.HADataInputAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.harmony.plugin.accounts.SupplierReportBookTablePlugin;
import com.daldevex.harmony.plugin.accounts.SupplierWalletReportBookTablePlugin;
import com.daldevex.harmony.plugin.accounts.expenses.PaymentGroup;
import com.daldevex.harmony.processplugs.datasync.StoreExpensesSyncPlug;
import com.daldevex.harmony.processplugs.datasync.SupplierProfileSyncPlug;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableInputCustomizablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.suppliers.AddSupplierToItemEntryOperation;
import com.daldevex.salespoint.inventory.suppliers.DeleteUnusedSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.MergeSupplierAccountOperations;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.event.TableModelEvent;

/**
 * This plug manages the list of vendors/suppliers the store works with.
 *
 */
@UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},
        roleKeys = "ACCOUNTS_can_do_accounts")
public class VendorsManagementHAPlugin extends AbstractHarmonyApplicationPlugin<Supplier> {

    // Holds the one table model for this plugin instance; it stays null until
    // lazyLoadDataTableModel runs, and loadGlobalMenuOptionsInfo passes the field to the balance
    // B/F action as it stands at that moment.
    private InventorySupplierTableModel imodel;

    @Override
    public AbstractDataManagementTableModel<Supplier> lazyLoadDataTableModel() {
        // The null check means every later call returns the same instance, so table events and
        // actions all act on one model.
        if (imodel == null) {
            imodel = new InventorySupplierTableModel();
        }
        return imodel;
    }

    @Override
    public HAContextDataViewingComponent<Supplier> getHAContextDataViewingComponent() {
        // A new drill-down panel is built on each call rather than cached.
        return new VendorDetailsDrillDownPanel();
    }

    @Override
    public String getApplicationModuleTitle() {
        return L.say("Inventory Supplier Management","");
    }

    @Override
    public List<SearchIntelligence<Supplier>>  fillSearchIntels(List<SearchIntelligence<Supplier>> intels) {
        // Appends to the caller's list and returns that same list, so any entries already in it
        // are kept.
        intels.add(new InventorySupplierSearchByUserInfoIntelligence());
        return intels;
    }

    @Override
    public void onTableModelUpdated(TableModelEvent e) {
        System.out.println("Model updated..");
        // The superclass handling still runs after the console message, so the base refresh
        // behaviour is kept.
        super.onTableModelUpdated(e);
    }

    @Override
    public String getApplicationPluginTableTitle() {
        return "List of Vendors/Suppliers";
    }

    @Override
    public String getApplicationBinder() {
        return "binder-suppliertable";
    }

    @Override
    public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<Supplier> dataTable,
            TableContextManager<Supplier> contextManager, ContextTableModel<Supplier> model) {
        // The heading is built from the gesture description; for example, a DATE_SEARCH_GESTURE
        // whose description is "Jan to Mar" gives "List of Suppliers To Your Stock Recorded Btw
        // Jan to Mar".
        switch(gesture) {
            case SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText( "List of Suppliers To Your Stock Based on The Query of entries " + gesture.getGestureDesc() + "");
                break;
            case DATE_SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText( "List of Suppliers To Your Stock Recorded Btw " + gesture.getGestureDesc() + "");
                break;
            default:
                dataTable.getHeadingLabel().setText("" + gesture.getGestureDesc() + "");
                break;
        }
    }



    @Override
    public List<HAContextMenuInfo<Supplier>> loadContextMenuInfo(final Supplier selected, HAContextDataViewingComponent<Supplier> dataViewer,
            TableContextManager<Supplier> contextManager, AbstractDataManagementTableModel<Supplier> model, HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {

        // Starts from the superclass entries and appends to them, so the base items come first and
        // the order of the add calls below sets the menu order.
        List<HAContextMenuInfo<Supplier>> actions = super.loadContextMenuInfo(selected, dataViewer, contextManager, model, viewControl, backProcessViewer);

        // The edit form is preloaded with the selected supplier, so the edit entry works on that
        // row's entity against the same table model.
        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        updateForm.setSupplier(selected);

        HADataInputAction<Supplier> addExpense = new HADataInputAction<>(updateForm, model,true);
        actions.add(new HAContextMenuInfo(addExpense)); //edit
        
        // Built here but added to the menu only after the purchase list and payment tracking
        // entries.
        HAExtendedUIPluginAction<Supplier> payasupplieraction = new PostSupplierPaymentAction(selected);

        // The anonymous action reads the final selected parameter when clicked, so it always opens
        // the invoices of the row the menu was built for.
        HAExtendedUIPluginAction loadOrdersForSupplierAction = new HAExtendedUIPluginAction("List purchases from supplier...","") {

            @Override
            public void performAction(NiceDialogInteractionManager ops) {

                // The per-supplier invoice plugin is wrapped in a generic view component before it
                // is opened as a main panel tab titled with the business name.
                PurchaseInvoicePerSupplierManagementPlugin ss = new PurchaseInvoicePerSupplierManagementPlugin(selected);
                HAGenericApplicationViewComponent<StoreSupply> shopIncApp = new HAGenericApplicationViewComponent<>();
                shopIncApp.configurePlugin(ss);
                ops.openInMainPanel(L.say("Invoices of #1", selected.getBusinessName()),this, shopIncApp);

            }
        };

        actions.add(loadOrdersForSupplierAction.asContextMenuInfo());
        actions.add(new DisplayVendorPaymentsForSelectedSupplierAction(selected).asContextMenuInfo());

        actions.add(payasupplieraction.asContextMenuInfo());
        // The generator entry is offered only when the stored account number is an empty string;
        // suppliers that already have one do not see it.
        if(selected.getStoreAccountNo().isEmpty()) {
            HAExtendedUIPluginAction<Supplier> generateAccNoAct = new HAExtendedUIPluginAction<Supplier>("Generate internal account no if missing","") {

                @Override
                public void performAction(NiceDialogInteractionManager ops) {
                    // A short transaction number of the supplier account type is set on the entity
                    // and persisted with an update. The model is then fired so the new number
                    // shows in the table.
                    String localharmonyAcc = UIContext.get().createTransactionNoShort(ShopAccountType.SUPPLIER_ACCOUNT);
                    selected.setStoreAccountNo(localharmonyAcc);
                    new DefaultUpdateDataOperation(selected).operate();
                    model.fireTableDataChanged();
                }
            };
            actions.add(generateAccNoAct.asContextMenuInfo());
        }

        new PostNewPaymentForSupplierAction(selected, model);
        
        
        // Items supplied by this supplier are loaded first; the date range is asked afterwards and
        // drives the reorder report engine.
        HAExtendedUIPluginAction<Supplier> showlowstock = new HAExtendedUIPluginAction<Supplier>("Show Supplier Stock Report...","audit32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                ListAllItemsUnderPurchaseOrderOperation.ListAllShopItemsUnderSupplierOperation all = new ListAllItemsUnderPurchaseOrderOperation.ListAllShopItemsUnderSupplierOperation(selected.getId());
                // The operation's result is cast through a raw List to reach the ShopItemView
                // element type.
                List<ShopItemView> items = (List) all.operate();

                GenericInventoryTableModel imodel = new GenericInventoryTableModel(items);
                imodel.setReportTitle("Supplier Stock Report " + selected.getBusinessName());
                // The start and end dates of the chosen range become the bounds of the reorder
                // engine that computes the report columns.
                DateDimension datesdim = ops.askForDateRange();
                imodel.setInventoryModelEngine(new SupplierReorderInventoryReportModelEngine(datesdim.getStartDate(), datesdim.getEndDate()));
                TableReportPlainPanel sppview = new TableReportPlainPanel(imodel);
                sppview.setTableTitle("Supplier Stock Report " + selected.getBusinessName());
                ops.openInMainPanel(this, sppview);

            }
        };
        actions.add(showlowstock.asContextMenuInfo());

        // The supplier's business name is fixed into the label when the menu is built, not when
        // the entry is clicked.
        HAExtendedUIPluginAction<Supplier> showlowstocks = new HAExtendedUIPluginAction<Supplier>("Show " + selected.getBusinessName() + " Inventory Report...","audit32.png") {

            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                ListAllItemsUnderPurchaseOrderOperation.ListAllShopItemsUnderSupplierOperation all = new ListAllItemsUnderPurchaseOrderOperation.ListAllShopItemsUnderSupplierOperation(selected.getId());
                List<ShopItemView> items = (List) all.operate();

                GenericInventoryTableModel imodel = new GenericInventoryTableModel(items);
                imodel.setReportTitle("List of Inventory Supplied By " + selected.getBusinessName());
                imodel.setReportTitle(L.say("Vendor Supplies for #1", selected.getBusinessName()));
                // This engine is given the whole supplier instead of a date range, so no date
                // dialog appears for this report.
                imodel.setInventoryModelEngine(new SupplierInventoryReportModelEngine(selected));

                TableReportPlainPanel sppview = new TableReportPlainPanel(imodel);
                sppview.setTableTitle("List of Inventory Supplied By " + selected.getBusinessName());
                ops.openInMainPanel(this, sppview);

            }
        };
        actions.add(showlowstocks.asContextMenuInfo());

        // MergeSupplierDataAction is an inner class, so each instance is tied to this plugin
        // object.
        HAExtendedUIPluginAction mergesupplierwith = new MergeSupplierDataAction("Merge this supplier with another...","",selected);
        actions.add(mergesupplierwith.asContextMenuInfo());

        // Opens the supplier's account book plugin; the wallet entry below follows the same steps
        // with the wallet plugin.
        HAExtendedUIPluginAction showAccounts = new HAExtendedUIPluginAction(L.say("Open supplier account statement...",""),"audit32.png") {

            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                
                SupplierReportBookTablePlugin productDetails = new SupplierReportBookTablePlugin(selected);
                HAGenericApplicationViewComponent<ShopAccountChart> shopIncApp = new HAGenericApplicationViewComponent<>();
                shopIncApp.configurePlugin(productDetails);
                ops.openInMainPanel(L.say("Account Statement: #1",selected.getBusinessName()),this, shopIncApp);
            }
        };
        actions.add(showAccounts.asContextMenuInfo());

        HAExtendedUIPluginAction showAccountsWallet = new HAExtendedUIPluginAction(L.say("Open supplier wallet account...",""),"audit32.png") {

            @Override
            public void performAction(NiceDialogInteractionManager ops) {

                SupplierWalletReportBookTablePlugin productDetails = new SupplierWalletReportBookTablePlugin(selected);
                HAGenericApplicationViewComponent<ShopAccountChart> shopIncApp = new HAGenericApplicationViewComponent<>();
                shopIncApp.configurePlugin(productDetails);
                ops.openInMainPanel(L.say("Supplier Wallet: #1",selected.getBusinessName()),this, shopIncApp);
            }
        };
        actions.add(showAccountsWallet.asContextMenuInfo());

        
        HAExtendedUIPluginAction<Supplier> syncdetails = new HAExtendedUIPluginAction<Supplier>("Upload supplier information to cloud...","cloudon32.png") {

            @Override
            public void performAction(NiceDialogInteractionManager ops) {

               // The profile sync process runs through the interaction manager for the selected
               // supplier only.
               ops.runProcessAndClose(new SupplierProfileSyncPlug(selected), false);
            }

        };
        actions.add(syncdetails.asContextMenuInfo());        
        
        // The removal entry is added last, so it ends the context menu.
        HAExtendedUIPluginAction setAsDef = new RemoveUsedSupplierAction(selected);
        actions.add(setAsDef.asContextMenuInfo());
        return actions;
    }

    @Override
    public HAExtendedUIPluginAction<Supplier> loadDoubleClickedOperation(final Supplier selected, HAContextDataViewingComponent<Supplier> dataViewer,
            TableContextManager<Supplier> contextManager, AbstractDataManagementTableModel<Supplier> model, HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {
        // Double-click opens the same edit form as the context menu edit entry, bound to the same
        // model.
        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        updateForm.setSupplier(selected);

        return new HADataInputAction<>(updateForm, model,true);
    }

    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> testval, HABackgroundProcessPanel backProcessViewer, HAGenericViewControl viewControl,
            TableContextManager<Supplier> contextManager, AbstractDataManagementTableModel<Supplier> model, HADataTablePanel<Supplier> dataTable) {

        List<HAExtendedUIPluginAction> globalOptions = new LinkedList<>();
        // Passing the model to the action's constructor ties the add dialog to this table.
        HAExtendedUIPluginAction addsupp = new HAExtendedUIPluginAction("Add New...", model, "inventory_add32.png") {

            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
                // A fresh supplier gets the current time as its register date and no id, which the
                // save check below relies on.
                Supplier s = new Supplier();
                s.setRegisterDate(new Date());
                updateForm.setSupplier(s);
                // The dialog is 432 by 620; made is null when no supplier comes back from the
                // form, and then nothing is saved.
                Supplier made = (Supplier) ops.takeInputBeforeContinue(updateForm, 432, 620);

                if (made != null) {
                    //save supplier here
                    if (made.getId() == null) {
                        // The save result chooses between a refresh with a success notice and the
                        // failure notice about email or mobile numbers.
                        boolean saved = new DefaultSaveDataOperation(made).operate();
                        if (saved) {
                            ops.notifyAndContinue("Supplier added!");
                            model.fireTableDataChanged();
                        } else {
                            ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");
                        }
                    }
                }

            }
        };
        
                
        // Unlike the row action, this bulk payment action is built without a selected supplier.
        HAExtendedUIPluginAction<Supplier> payasupplieraction = new PostPaymentsInBulkForSupplierAction("Pay a supplier...","");
        
        globalOptions.add(addsupp);
        globalOptions.add( payasupplieraction);
        // Receives the imodel field, so it gets the shared table model only if
        // lazyLoadDataTableModel has already created it.
        globalOptions.add( new PostBalanceBFForSuppliersAction("Adjust suppliers balances B/F", "inventory_add32.png", imodel));
        
        // All three options go under one group key; by the Map contract, any list already stored
        // under an equal key is replaced.
        testval.put(new HAGroupActionMenuKey("Options...", "inventory_add32.png"), globalOptions);
        return testval;
    }

    /**
     * Switches the supplier table to displaying payable balances.
     *
     */
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts", getMinimumAccount = LINType.LINTAccount.CLASSIC)
    public static class DisplayVendorPayablesAction extends HAExtendedUIPluginAction {

        // The table model whose balance display flag this action switches on.
        private InventorySupplierTableModel model;

        public DisplayVendorPayablesAction(InventorySupplierTableModel model) {
            super(L.say("Open Payable Report", ""), "cash32.png");
            this.model =  model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
           // Setting the flag to true shows balances; DisplayRecordsAction sets the same flag back
           // to false.
           model.setBalanceinfo(true);
        }
    }

    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts", getMinimumAccount = LINType.LINTAccount.CLASSIC)
    public static class DisplayRecordsAction extends HAExtendedUIPluginAction {

        private InventorySupplierTableModel model;

        public DisplayRecordsAction(InventorySupplierTableModel model) {
            super(L.say("Display records", ""), "cash32.png");
            this.model =  model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Returns the shared model to its plain record view after a payable report.
            model.setBalanceinfo(false);
        }
    }

    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"ACCOUNTS_can_do_accounts","INVENTORY_can_approve_purchases"}, getMinimumAccount = LINType.LINTAccount.CLASSIC)
    public static class DisplayVendorPayablesByDateAction extends HAExtendedUIPluginAction {

        public DisplayVendorPayablesByDateAction() {
            super(L.say("Query payable report by period...", ""), "cash32.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            // A null date dimension means no range was given, and no report is shown.
            DateDimension dd = getDateDimension(ops);

            if (dd != null) {

                Date start = dd.getStartDate();
                Date end = dd.getEndDate();
                // The balances model covers only the chosen start to end period.
                SupplierAccountBalancesModel smodel = new SupplierAccountBalancesModel(start, end);
                TableReportPlainPanel sppview = new TableReportPlainPanel(smodel);
                sppview.setTableTitle("Uncleared Payments for suppliers ");
                // Shown as an 800 by 500 dialog with the extra false flag; the dated payment
                // report below uses the two-size form.
                ops.viewDataBeforeContinue(sppview, 800, 500, false);

            }
        }
    }

    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"ACCOUNTS_can_do_accounts","INVENTORY_can_approve_purchases"}, getMinimumAccount = LINType.LINTAccount.CLASSIC)
    public static class DisplayVendorPaymentsAction extends HAExtendedUIPluginAction {

        public DisplayVendorPaymentsAction() {
            super(L.say("Open payment report", ""), "cash32.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            // The no-argument model has no date bounds, unlike the dated variant in
            // DisplayVendorPaymentsByDateAction.
            SupplierPaymentsTableModel smodel = new SupplierPaymentsTableModel();
            TableReportPlainPanel sppview = new TableReportPlainPanel(smodel);
            sppview.setTableTitle("Payments to suppliers ");

            ops.viewDataBeforeContinue(sppview, 800, 500, false);

        }
    }

    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts", getMinimumAccount = LINType.LINTAccount.CLASSIC)
    public static class DisplayVendorPaymentsByDateAction extends HAExtendedUIPluginAction {

        public DisplayVendorPaymentsByDateAction() {
            super(L.say("Query payment report by date...", ""), "cash32.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            // As in the payables query, a null range ends the action without a report.
            DateDimension dd = getDateDimension(ops);

            if (dd != null) {
                Date start = dd.getStartDate();
                Date end = dd.getEndDate();
                SupplierPaymentsTableModel smodel = new SupplierPaymentsTableModel(start, end);
                TableReportPlainPanel sppview = new TableReportPlainPanel(smodel);
                // The title carries the range as its short text form, so it matches the period the
                // model was built with.
                sppview.setTableTitle("Payments to suppliers btw " + dd.toExpressString());
                ops.viewDataBeforeContinue(sppview, 800, 500);
            }
        }
    }

    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts", getMinimumAccount = LINType.LINTAccount.CLASSIC)
    public static class DisplayVendorPaymentsForSelectedSupplierAction extends HAExtendedUIPluginAction {
        // The supplier whose payments are tracked, fixed when the context menu is built.
        private final Supplier selected;

        public DisplayVendorPaymentsForSelectedSupplierAction(Supplier selected) {
            super(L.say("Track payments to supplier...", ""), "cash32.png");
            this.selected =selected;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
           
            // The tracking plugin is scoped to this one supplier and opened as a main panel tab.
            SupplierPaymentTrackingHAPlugin smodel = new SupplierPaymentTrackingHAPlugin(selected);
            HAGenericApplicationViewComponent<ShopExpense> shopIncApp = new HAGenericApplicationViewComponent<>();
            shopIncApp.configurePlugin(smodel);
            ops.openInMainPanel(L.say("Payments to #1", selected.getBusinessName()),this, shopIncApp);
        }
    }

    /**
     * Post payments for the selected supplier against the purchase invoices
     * chosen in the payment table.
     */
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts", getMinimumAccount = LINType.LINTAccount.CLASSIC)
    private static class PostSupplierPaymentAction extends HAExtendedUIPluginAction {

        // Every payment posted by this action is made against invoices of this supplier.
        private final Supplier supplier;

        public PostSupplierPaymentAction(Supplier selected) {
            super(L.say("Post payment for supplier invoice...", ""), "cash32.png");
            this.supplier = selected;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // The executing user is read before any dialog, and the same key is written into each
            // posting.
            UserKeys userKey = getActionExecutedBy();
            // The sales currency supplies the fallback currency code for payment groups that carry
            // none.
            Money money = UIContext.get().getSalesCurrency();

            SupplierPaymentsInputFormPanel spaymentsinput = new SupplierPaymentsInputFormPanel();
            // The same payment model is given to both the form panel and the table input, so the
            // form panel can total and finalize the rows chosen in the table.
            PaymentsToPurchaseInvoiceTableModel pmodel = new PaymentsToPurchaseInvoiceTableModel(supplier);
            spaymentsinput.setPmodel(pmodel);

            SimpleTableInputCustomizablePanel tinput = new SimpleTableInputCustomizablePanel();

            tinput.setQuestion("Supplier Payment management for: Supplier - " + supplier.getBusinessName() + " ID: " + supplier.getStoreAccountNo());
            tinput.setModels("Add Payments", pmodel);
            tinput.addActionPanel("Finalize Payments", spaymentsinput);
            tinput.setApproveButtonMessage("Post All Invoice Payments Now");

            // The input returns the chosen payment groups, or null when the dialog yields none, in
            // which case nothing is posted.
            List<PaymentGroup> paymentitems = (List) ops.takeInputBeforeContinue(tinput, 750, 500);
            System.out.println("paymentitems: " + paymentitems);
            if (paymentitems != null) {
                // The total comes from the form panel and is used only in the confirmation text.
                Long totalPostedamount = spaymentsinput.getTotalPosted();

                // For example, three groups totalling 150000 give a prompt with a count of 3 and
                // the amount formatted for display; declining returns before any operation is
                // built.
                boolean confirm = ops.askBeforeContinue(L.say("Post #1 paymens totalling #2 now to supplier?", paymentitems.size(), CommonMathsUtil.formatToOrdinaryViewable(totalPostedamount)), "Yes, Post All", "No, Cancel");
                if (!confirm) {
                    return ;
                }

                // Operations are collected first and written together later, so nothing is saved
                // before writeAll.
                List<AbstractWriteDataOperation> writes = new ArrayList<>();

                // One expense issue type, taken from the form, applies to every payment in the
                // batch.
                ShopExpense.ExpenseIssueType exptype = spaymentsinput.getExpType();
                for (PaymentGroup paymentitem : paymentitems) {
                    StoreSupply supply = paymentitem.getSupply();

                    Long localamount = paymentitem.getTotalLocalValue();

                    Date expenseTime = paymentitem.getDate();
                    BankAccount acc = paymentitem.getBank();

                    // Each payment group becomes one posting against its own supply, with its own
                    // amount, bank, date and exchange rate. Its currency falls back to the sales
                    // currency code when the group's optional currency is empty.
                    AccountsManager.PostPaymentToStoreSupplyOperation post = new AccountsManager.PostPaymentToStoreSupplyOperation(
                            exptype,
                            localamount, acc, expenseTime, supply, userKey,paymentitem.getCurr().orElse(money.getCcCode()), paymentitem.getExchRate());
                    //payment to supplier taken..
                    ((List) writes).add(post);
                }

                // Batch mode is switched on before writeAll so that all the postings go through
                // the bridge together.
                AbstractBridgeOperation db = new AbstractBridgeOperation();
                db.setBatchMode(true);

                // The expense sync process runs only when writeAll reports success, and it is
                // given the current time.
                boolean saved = db.writeAll(writes);
                if (saved) {
                    ops.runProcessAndClose(new StoreExpensesSyncPlug(new Date()), false);
                    ops.notifyAndContinue("All posted successfully!");
                } else {
                    ops.notifyAndContinue("Could not complete the posting of the above transactions!");
                }
            }

        }
    }
    
    
    // Links items picked from the inventory table to the supplier given to the constructor.
    private static class SetSupplierAsDefaultSupplierForItemsAction extends HAExtendedUIPluginAction {

        private final Supplier selected;

        public SetSupplierAsDefaultSupplierForItemsAction(String name, String iconRes, Supplier selected) {
            super(name,iconRes);
            this.selected=selected;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            
            InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();
             // The pick panel opens at 900 by 450; a null result ends the action without changes.
             List<ShopItemView> viewList = (List) ops.takeInputBeforeContinue(ipick, 900, 450);
             
             if(viewList != null) {
                 //map the items with the selected supplier.
                 AddSupplierToItemEntryOperation.AddSupplierForItemsEntryOperation  addsups = new AddSupplierToItemEntryOperation.AddSupplierForItemsEntryOperation(selected.getId(), viewList);
                 // The operation links every picked item to the supplier id; only success is
                 // reported, and a false status ends silently.
                 Boolean status = addsups.operate();
                 if(status) {
                    ops.notifyAndContinue("Items set to be supplied by "+ selected.getBusinessName());
                 } 
                 
                 
             } 
            
        }

    }
    
    
    
    
         // Deletes a supplier only when the delete operation reports success, and tells the user
         // the outcome either way.
         @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts", getMinimumAccount = LINType.LINTAccount.CLASSIC)
    private static class RemoveUsedSupplierAction extends HAExtendedUIPluginAction {

        private final Supplier selected;

        public RemoveUsedSupplierAction(Supplier selected) {
            super(L.say("Remove supplier account...", ""), "cancel24.png");
            this.selected=selected;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            // Nothing is deleted unless the user answers Yes.
            boolean ok =  ops.askBeforeContinue(L.say("This will attempt to cancel the supplier account if it has not been used for receiving invoices or transactions. Are you sure?",""), L.say("Yes",""), L.say("No",""));
            if(ok) {
            // The operation works from the supplier id alone, and its boolean result chooses the
            // message shown.
            DeleteUnusedSupplierOperation createSup = new DeleteUnusedSupplierOperation(selected.getId());
            if(createSup.operate()) {
                ops.notifyBeforeClosing(L.say("Supplier account #1 remove successfully", selected.getBusinessName()));
            } else {
                ops.notifyBeforeClosing(L.say("Could not immediately remove the Supplier account #1. If supplier account has generated transactions. this will fail.", selected.getBusinessName()));
            }
            }
        }
    }
    
    // Moves all records of the selected supplier into another chosen supplier and removes the
    // selected one.
    private class MergeSupplierDataAction extends HAExtendedUIPluginAction {

        private final Supplier selected;

        public MergeSupplierDataAction(String name, String icon, Supplier selected) {
            super(name, icon);
            this.selected=selected;
            // Marked long-running, because the merge touches all records of the account.
            setLongRunningProcess(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
             // The first confirmation guards even the loading of the supplier list.
             boolean ask = ops.askBeforeContinue(L.say("Note: This process will remove this account totally and join all its records with the account you are about to select. Continue?",""), L.say("Yes, Continue", ""),L.say("No, Cancel", ""));
             if(ask) {
                 Supplier fromAccount = selected;
                 // The choice list is filled from the supplier list operation through a raw List
                 // cast.
                 ListSupplierOperation listSuppliers = new ListSupplierOperation();
                 SimpleJListChoiceInputPanel<Supplier> lsitj = new SimpleJListChoiceInputPanel<>();
                 lsitj.setModels((List) listSuppliers.operate());
                 lsitj.setQuestion(L.say("Select supplier to merge #1 into...",selected.getBusinessName()));
                 lsitj.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<Supplier>() {
                                @Override
                                public String renderItem(Supplier o) {
                                   // Each entry shows the business name and order email in bold,
                                   // then the mobile line and store account number.
                                   return  "<b>"+o.getBusinessName() + "("+o.getSalesOrderEmail()+")</b><br/>Mobile No:"+o.getSalesOrderMobileLine() + " | " + o.getStoreAccountNo();
                                }
                            });
                 lsitj.setButtonText(L.say("Merge #1 into...",selected.getBusinessName()));
                 // The list opens at 500 by 480; a null choice ends the merge with no change.
                 Supplier toAccount = (Supplier) ops.takeInputBeforeContinue(lsitj, 500,480);
                 if(toAccount != null) {
                     // The user action is logged as soon as a target is chosen, before the second
                     // confirmation, so a cancelled merge is still logged.
                     logUserAction(L.say("Merging of supplier data from #1 to #2",fromAccount.getBusinessName(),toAccount.getBusinessName()));
                     boolean ask2 = ops.askBeforeContinue(L.say("Continue to merge records of #1 into #2 and remove #1",fromAccount.getBusinessName(),toAccount.getBusinessName()), L.say("Yes, Continue", ""),L.say("No, Cancel", ""));
                     if(ask2) {
                         // The merge goes from the selected supplier into the chosen target, and
                         // its boolean result chooses the closing message.
                         MergeSupplierAccountOperations msuppliers = new MergeSupplierAccountOperations(fromAccount, toAccount);
                         boolean processed = msuppliers.operate();
                         if(processed) {
                             ops.notifyBeforeClosing(L.say("Supplier data merged",""));
                         } else {
                             ops.notifyBeforeClosing(L.say("Could not successfully merge supplier data",""));
                         }
                     }
                 }
            }
        }

    }
}
