/*
 * Supplies a desktop module that lists StoreSupply purchase documents in a table and attaches the
 * actions a user can run on them. The host framework calls these overrides. The table model is
 * built once from a list-all-purchase-invoices operation and cached. Searches add one
 * purchase-invoice search, and gesture callbacks retitle the table heading. Per-row context menus
 * depend on whether the selected document is already posted to inventory. Global menus add a
 * new-purchase action and two queries, and each query hands the model a filtered read operation
 * through updateModel.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.basic.SimpleDateBaseQueryAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.harmony.plugin.accounts.TrialBalanceAccountPanel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateTimeRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputWithDatePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.inventory.suppliers.CreatePurchaseOrderOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.SearchPurchaseInvoiceDataOperation;

import ha.lang.L;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.event.TableModelEvent;

@UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"ACCOUNTS_can_do_accounts"})
public class PurchasesMiniManagementPlugin extends AbstractHarmonyApplicationPlugin<StoreSupply> {

    // Cached table model, null until the first lazyLoadDataTableModel call; every later call
    // returns this same instance instead of building a new one.
    private PurchaseMiniInfoSupplierOrderManagementModel imodel = null;

    @Override
    public AbstractDataManagementTableModel<StoreSupply> lazyLoadDataTableModel() {
        if (imodel == null) {
            // The initial read operation is the plain list-all one, with no date or supplier
            // filter; the queries further down pass filtered operations to the model later.
            ListAllPurchaseInvoicesOperation listOrders = new ListAllPurchaseInvoicesOperation();
            imodel = new PurchaseMiniInfoSupplierOrderManagementModel(listOrders);
        }
        return imodel;
    }

    @Override
    public HAContextDataViewingComponent<StoreSupply> getHAContextDataViewingComponent() {
        // A new summary panel is created on each call, so no viewer state is kept here between
        // calls.
        return new PurchaseOderSummaryPanel();
    }

    @Override
    public String getApplicationModuleTitle() {
        return L.say("Purchases", "");
    }

    @Override
    public List<SearchIntelligence<StoreSupply>> fillSearchIntels(List<SearchIntelligence<StoreSupply>> intels) {
        // Appends to the caller's list and returns that same list, so search options already in it
        // stay in place.
        intels.add(new SearchPurchaseInvoiceDataOperation());
        return intels;
    }

    @Override
    public String getApplicationPluginTableTitle() {
        return "List of Purchases";
    }

    @Override
    public void onTableModelUpdated(TableModelEvent e) {
        System.out.println("Model updated..");
        super.onTableModelUpdated(e);
    }

    @Override
    public String getApplicationBinder() {
        return "binder-purchasesupplytable";

    }

    @Override
    public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<StoreSupply> dataTable, TableContextManager<StoreSupply> contextManager, ContextTableModel<StoreSupply> model) {
        // Only the heading label changes here, and the gesture description fills its tail: a date
        // search reads "List of Supplies Recorded Btw " followed by getGestureDesc(), and any
        // other gesture outside the two named cases shows the description alone.
        switch (gesture) {
            case SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText("List of Supplies Based on The Query of entries " + gesture.getGestureDesc() + "");
                break;
            case DATE_SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText("List of Supplies Recorded Btw " + gesture.getGestureDesc() + "");
                break;
            default:
                dataTable.getHeadingLabel().setText("" + gesture.getGestureDesc() + "");

        }

    }

    // Context-menu action that opens a report of the line items under one purchase document; the
    // supply is captured at construction, so the action reports on the row it was built for.
    public static class OpenInventorySupplyItemsWindow extends HAExtendedUIPluginAction {

        private StoreSupply supply;

        public OpenInventorySupplyItemsWindow(StoreSupply supply) {
            super("View purchase order...", "cartn16.png");
            this.supply = supply;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            // The item-listing operation for this supply feeds a report table model, which backs a
            // plain report panel shown in a 1000 by 600 dialog.
            ListAllItemsUnderPurchaseOrderOperation itemsrec = new ListAllItemsUnderPurchaseOrderOperation(supply);
            DirectMiniNewStockReportTableModel dstock = new DirectMiniNewStockReportTableModel(supply, itemsrec);
            TableReportPlainPanel cashierReportTable = new TableReportPlainPanel(dstock);
            ops.viewDataBeforeContinue(cashierReportTable, 1000, 600, false);

        }
    }

    @Override
    public List<HAContextMenuInfo<StoreSupply>> loadContextMenuInfo(StoreSupply selected, HAContextDataViewingComponent<StoreSupply> dataViewer, TableContextManager<StoreSupply> contextManager,
            AbstractDataManagementTableModel<StoreSupply> model, HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {
        // Starts from the base class's actions so inherited entries come first, then appends in a
        // fixed order; the selected row is dereferenced straight away, so it must not be null.
        List<HAContextMenuInfo<StoreSupply>> actions = super.loadContextMenuInfo(selected, dataViewer, contextManager, model, viewControl, backProcessViewer);
        // Unposted documents can still be posted, edited or deleted; once posted to inventory
        // those three are withheld and only a payment action is offered in their place.
        if (!selected.getPostedToInventory()) {
            actions.add(new PostPurchaseOrderToInventoryAction(selected, null).asContextMenuInfo());
            actions.add(new EditPurchaseDocumentAction(selected, model).asContextMenuInfo());
            actions.add(new HAExtendedUIPluginAction<StoreSupply>("Delete this purchase document", "") {

                @Override
                public void performAction(NiceDialogInteractionManager<StoreSupply> ops) {
                    // Nothing is deleted unless the user confirms; when the delete operation
                    // returns false no message is shown and the table is not refreshed.
                    boolean sure = ops.askBeforeContinue("Are you sure you want to delete this document?", "Yes, Delete", "No,Cancel");
                    if (sure) {
                        boolean del = new CreatePurchaseOrderOperation.DeletePurchaseOrderOperation(selected).operate();
                        if (del) {
                            ops.notifyBeforeClosing("Purchase document deleted!");
                            // Fires a data-changed event on the model so the table redraws after
                            // the delete.
                            model.fireTableDataChanged();
                        }
                    }
                }
            }.asContextMenuInfo());

        } else {
            actions.add(new PostNewPaymentIntoPOAction(selected, model).asContextMenuInfo());

        }

        // This entry and the two after it are added for every row, posted or not.
        actions.add(new OpenInventorySupplyItemsWindow(selected).asContextMenuInfo());
        actions.add(new HAExtendedUIPluginAction<StoreSupply>("Re-use this document", "") {

            @Override
            public void performAction(NiceDialogInteractionManager<StoreSupply> ops) {
                // Re-use opens a new purchase invoice form prefilled from the selected order, with
                // a blank Supplier whose register date is now, and hands the form the table model.
                PostNewPurchaseInvoiceForm updateForm = new PostNewPurchaseInvoiceForm();
                Supplier s = new Supplier();
                s.setRegisterDate(new Date());
                updateForm.setSupplier(s);
                updateForm.setFromExistingOrder(selected);
                updateForm.setPurchaseOrderModel(model);
                ops.viewDataBeforeContinue(updateForm, 1000, 600, false);

            }

        }.asContextMenuInfo());

        HAExtendedUIPluginAction showAccounts = new HAExtendedUIPluginAction("Show journal logs for record...", "audit32.png") {

            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                TrialBalanceAccountPanel tBalance = new TrialBalanceAccountPanel();
                // The journal view is keyed on the supply reference, which is both substituted
                // into the "#1" title template and passed as the second argument to configure.
                tBalance.configure(L.say("#1", selected.getSupplyReference()), selected.getSupplyReference());
                ops.viewDataBeforeContinue(tBalance, 940, 700, false);
                Global.log(this, "Table Openng");
            }
        };
        actions.add(showAccounts.asContextMenuInfo());
        if (selected.getPostedToInventory()) {
        }
        return actions;
    }

    @Override
    public HAExtendedUIPluginAction<StoreSupply> loadDoubleClickedOperation(StoreSupply selected, HAContextDataViewingComponent<StoreSupply> dataViewer, TableContextManager<StoreSupply> contextManager,
            AbstractDataManagementTableModel<StoreSupply> model, HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {
        // No double-click action is supplied for any row; null is returned every time.
        return null;
    }

    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal, HABackgroundProcessPanel backProcessViewer,
            HAGenericViewControl viewControl, TableContextManager<StoreSupply> contextManager, AbstractDataManagementTableModel<StoreSupply> model, HADataTablePanel<StoreSupply> dataTable) {

        // Group one, "Purchase...", holds only the new-purchase-order action, bound to the current
        // model.
        List<HAExtendedUIPluginAction> globalOptions = new LinkedList<HAExtendedUIPluginAction>();
        globalOptions.add(new PostNewPurchaseOrderAction(model));
        loadGlobal.put(new HAGroupActionMenuKey("Purchase...", "inventory_add32.png"), globalOptions);

        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        Supplier s = new Supplier();
        s.setRegisterDate(new Date());
        updateForm.setSupplier(s);

        HAExtendedUIPluginAction loadOrdersForSupplierAction
                = new HAExtendedUIPluginAction("Show purchases from supplier...", "") {

                    @Override
                    public void performAction(NiceDialogInteractionManager ops) {
                        List<Supplier> suppliers = new ListSupplierOperation().operate();
                        SimpleJListChoiceInputWithDatePanel<Supplier> supForm = new SimpleJListChoiceInputWithDatePanel<Supplier>();
                        supForm.setModels(suppliers);
                        supForm.setQuestion(L.say("Choose a supplier record...", ""));
                        // The chosen supplier comes back as the dialog's result; a null result
                        // skips the query entirely and leaves the table as it was.
                        Supplier supplier = (Supplier) ops.takeInputBeforeContinue(supForm, 670, 500);

                        if (supplier != null) {
                            // The date range is read from the same form after it closes, so one
                            // dialog yields both the supplier and the range.
                            DateDimension dd = supForm.getDateRange();
                            ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierByDateOperation pos
                                    = new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierByDateOperation(supplier, dd.getStartDate(), dd.getEndDate());
                            // The cast requires the model passed in to be a
                            // PurchaseInvoiceManagementModel, otherwise a ClassCastException is
                            // thrown; updateModel then receives the supplier-and-date operation.
                            PurchaseInvoiceManagementModel pmodel = (PurchaseInvoiceManagementModel) model;
                            pmodel.updateModel(pos);
                        }
                    }
                };

        HAExtendedUIPluginAction queryDate = new HAExtendedUIPluginAction("Query...", "") {

            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                DateTimeRangeInputSelectionForm selector = new DateTimeRangeInputSelectionForm();
                // Same pattern as the supplier query but with only a start and end date; a null
                // result leaves the table unchanged.
                DateDimension dataCaptured = (DateDimension) ops.takeInputBeforeContinue(selector, 342, 241);
                if (dataCaptured != null) {
                    Date start = dataCaptured.getStartDate();
                    Date end = dataCaptured.getEndDate();
                    ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersByDateOperation llop = new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersByDateOperation(start, end);
                    PurchaseInvoiceManagementModel pmodel = (PurchaseInvoiceManagementModel) model;
                    pmodel.updateModel(llop);
                }
            }
        };

        SimpleDateBaseQueryAction queryAllUnpostedOperation = new SimpleDateBaseQueryAction("Query Supplies By Date...", model) {

            @Override
            public AbstractReadListOperation compileOperation(DateDimension dataCaptured) {
                Date start = dataCaptured.getStartDate();
                Date end = dataCaptured.getEndDate();
                return new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersByDateOperation(start, end);
            }
        };
        // Group two, "Queries...", holds the date query first and the supplier query second.
        List<HAExtendedUIPluginAction> queriesLIst = new LinkedList<HAExtendedUIPluginAction>();
        queriesLIst.add(queryDate);
        queriesLIst.add(loadOrdersForSupplierAction);
        loadGlobal.put(new HAGroupActionMenuKey("Queries...", "time32.png"), queriesLIst);

        // Returns the caller's map with both groups added.
        return loadGlobal;
    }

}
