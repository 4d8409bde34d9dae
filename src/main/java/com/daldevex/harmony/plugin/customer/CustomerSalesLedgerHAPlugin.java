/*
 * Shows one customer's sales invoices as a table and attaches the actions, search, title and date
 * query around it. The constructor builds a single date-based read operation for that customer,
 * and that one instance is shared by the lazily built table model, the detail report action and
 * the date query action. The date query changes that shared operation's start and end dates, so
 * any later read through it covers the new range. The table model exists only after
 * lazyLoadDataTableModel has run, and the drill-down panel and the return action read it from the
 * field, so that call must come first.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.data.operations.Operation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.basic.BuildDetailSalesReportAction;
import com.daldevex.harmony.actions.basic.SimpleDateBaseQueryAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.harmony.plugin.accounts.SalesAccountTableModel;
import com.daldevex.harmony.plugin.accounts.actions.PaymentMethodAction;
import com.daldevex.harmony.plugin.accounts.sales.DetailedSalesBreakdownReportTableModel;
import com.daldevex.harmony.plugin.accounts.sales.SalesDetailsDrillDownPanel;
import com.daldevex.harmony.plugin.accounts.sales.ShopSalesLedgerHAPlugin;
import com.daldevex.harmony.plugin.audit.DirectSalesPackTableModel;
import com.daldevex.harmony.salespoint.actions.EmailSalesReceiptAction;
import com.daldevex.harmony.salespoint.actions.LoadReceiptModelForSalesAction;
import com.daldevex.harmony.salespoint.actions.RepeatSalesInvoicetModelForSalesAction;
import com.daldevex.harmony.salespoint.returnitems.ReturnItemAction;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.TransferSalesToAnotherStoreAction;
import com.daldevex.salespoint.operations.accounts.BalanceCustomerOutstandingsOperation;
import com.daldevex.salespoint.operations.customer.ListSalesTaggedWithCustomerOperation;
import com.daldevex.salespoint.operations.sales.CorrectSalesInvoiceOperation;
import com.daldevex.salespoint.search.ListSalesTransactionForCustomerIntelligence;

import ha.lang.L;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@UIRole(roleName = {KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY, KeyType.SALES_KEY}, roleKeys = {"ACCOUNTS_can_do_accounts"})
public class CustomerSalesLedgerHAPlugin extends AbstractHarmonyApplicationPlugin<Sales> {


    // The modes a sale can be handled in; this class only ever sets NORMAL_MODE.
    public enum SalesMode {RETURN_MODE, UPDATE_BALANCE_MODE, NORMAL_MODE, ONLINE_CHECKOUT_MODE}
    // The customer whose sales are listed; it feeds the read operation, the search entry and the
    // table title.
    private Customer customer;
    private SalesMode saleMode = SalesMode.NORMAL_MODE;
    // The one read operation shared by the table model, detailAction and the date query, so its
    // date range is common to all three.
    private DateBasedQueryOperation<Sales> readSalesOps;
    private String titleFromSales;
    // Null until lazyLoadDataTableModel first runs, then reused on every later call.
    private SalesAccountTableModel salesTableModel;
    private BuildDetailSalesReportAction detailAction;

    // Builds the read operation before detailAction so the action can be handed the same instance
    // the table will read from.
    public CustomerSalesLedgerHAPlugin(Customer customer) {
        this.customer = customer;

        readSalesOps = new ListSalesTaggedWithCustomerOperation(customer);

        detailAction = new BuildDetailSalesReportAction();
        detailAction.setSalesOps(readSalesOps);

    }

    @Override
    public String getApplicationModuleTitle() {
        return L.say("Customer Sales Invoices Records", "");
    }

    @Override
    public AbstractDataManagementTableModel<Sales> lazyLoadDataTableModel() {
        if (salesTableModel == null) {
            salesTableModel = new SalesAccountTableModel(readSalesOps);
        }
        return salesTableModel;
    }

    @Override
    public HAContextDataViewingComponent<Sales> getHAContextDataViewingComponent() {
        return new SalesDetailsDrillDownPanel(salesTableModel) {
            @Override
            public HAExtendedUIPluginAction getControlButtonAction(Sales selected) {
                return new LoadReceiptModelForSalesAction(selected);
            }
        };
    }

    @Override
    public List<HAContextMenuInfo<Sales>> loadContextMenuInfo(Sales selected,
                                                              HAContextDataViewingComponent<Sales> dataViewer,
                                                              TableContextManager<Sales> contextManager,
                                                              AbstractDataManagementTableModel<Sales> model,
                                                              HAGenericViewControl viewControl,
                                                              HABackgroundProcessPanel backProcessViewer) {

        List<HAContextMenuInfo<Sales>> contextItems = new ArrayList<>();
        contextItems.add(new EmailSalesReceiptAction(selected).asContextMenuInfo());
        contextItems.add(new TransferSalesToAnotherStoreAction(selected, model).asContextMenuInfo());
        // A sale with balance 250 gets the receipt entry; one with balance 0 or below does not.
        if (selected.getBalance() > 0) {

            contextItems.add(new LoadReceiptModelForSalesAction(selected).asContextMenuInfo());

        }
        // The return action is given the salesTableModel field rather than the model parameter
        // passed in.
        contextItems.add(new ReturnItemAction(viewControl, salesTableModel, selected).asContextMenuInfo());
        contextItems.add(new ShopSalesLedgerHAPlugin.SendSalesDocumentToPrinterAction(L.say("Print Receipt Document", ""), selected).asContextMenuInfo());


        // Opens a read-only pack table for the selected sale in a 1000 by 500 dialog.
        HAExtendedUIPluginAction detailsAction1 = new HAExtendedUIPluginAction("View Transaction Details #1", "cart1_32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {

                // Runs the balance operation on the sale first, so the pack table below is built
                // only after it has finished.
                new BalanceCustomerOutstandingsOperation(selected).operate();

                DirectSalesPackTableModel salesPackModel = new DirectSalesPackTableModel(selected);
                PlainTableReportPlainPanel reportPanel = new PlainTableReportPlainPanel();
                reportPanel.configureModel(salesPackModel);
                ops.viewDataBeforeContinue(reportPanel, 1000, 500, false);
            }
        };
        contextItems.add(detailsAction1.asContextMenuInfo());


        // Shared by the journal correction button below; it shows whatever the operation returns
        // after the text "Operations executed: ".
        PlainTableReportPlainPanel.ResultInterpreter resultInterpreter = new PlainTableReportPlainPanel.ResultInterpreter() {
            @Override
            public void intepret(Object result) {
                NiceDialogInteractionManager.alertInfo("Operations executed: " + result);
            }
        };

        // Shows a breakdown of just the selected sale in a 1000 by 600 dialog, with a button that
        // runs the correction operation on that sale.
        HAExtendedUIPluginAction detailsAction2 = new HAExtendedUIPluginAction("View Transaction Details #2", "cart1_32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {

                PlainTableReportPlainPanel reportPanel = new PlainTableReportPlainPanel();
                // The breakdown model takes a list, so the single selection is wrapped in one; the
                // title therefore always reads "Sales Report For 1 selected transactions".
                List<Sales> selectedSales = new ArrayList<>();
                selectedSales.add(selected);
                DetailedSalesBreakdownReportTableModel breakdownModel = new DetailedSalesBreakdownReportTableModel(selectedSales);
                CorrectSalesInvoiceOperation correctOperation = new CorrectSalesInvoiceOperation(selected);

                // The cast lets the correction operation be passed as a plain Operation; its
                // result goes to resultInterpreter.
                reportPanel.addOperationAction("Correct from journal", (Operation) correctOperation, resultInterpreter);
                reportPanel.configureModel("Sales Report For " + selectedSales.size() + " selected transactions", breakdownModel);

                ops.viewDataBeforeContinue(reportPanel, 1000, 600);
            }
        };
        contextItems.add(detailsAction2.asContextMenuInfo());

        contextItems.add(new RepeatSalesInvoicetModelForSalesAction(selected).asContextMenuInfo());

        PaymentMethodAction paymentMethodAction = new PaymentMethodAction(model, selected);
        contextItems.add(paymentMethodAction.asContextMenuInfo());

        return contextItems;
    }

    @Override
    public List<SearchIntelligence<Sales>> fillSearchIntels(List<SearchIntelligence<Sales>> registry) {
        registry.add(new ListSalesTransactionForCustomerIntelligence(customer));
        return registry;
    }

    @Override
    public HAExtendedUIPluginAction<Sales> loadDoubleClickedOperation(Sales selected,
                                                                      HAContextDataViewingComponent<Sales> dataViewer,
                                                                      TableContextManager<Sales> contextManager,
                                                                      AbstractDataManagementTableModel<Sales> model,
                                                                      HAGenericViewControl viewControl,
                                                                      HABackgroundProcessPanel backProcessViewer) {
        // A double-click on any row opens the receipt for that sale, whatever its balance.
        return new LoadReceiptModelForSalesAction(selected);
    }

    @Override
    public String getApplicationPluginTableTitle() {
        // L.say puts the customer's name in place of #1 and the mobile number in place of #2.
        return L.say("Sales Transaction Breakdown Report For #1, Mobile No:  #2", customer.getCustomerName(), customer.getMobilePhone());
    }



    @Override
    public String getApplicationBinder() {
        return "binder-incometable";
    }

    @Override
    public String getPluginAbout() {
        return "This is a listing of all your Sales for which customers have initiated when they products were delivered to them or taken by them. <br/>"
                + "Whether partial or complete Sales, as soon as sales are made, They are listed here. You can select an item and right click for more options";
    }

    @Override
    public void onUserInteractionGesture(HAGesture gesture,
                                         HADataTablePanel<Sales> dataTable,
                                         TableContextManager<Sales> contextManager,
                                         ContextTableModel<Sales> model) {
        // Rewrites the table heading to match the gesture; the gesture description is text for the
        // two search gestures, a List of sales for a block selection, and a single Sales for one
        // selection.
        switch (gesture) {
            case SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText("Report of Sales Based on The Query of Transactions " + gesture.getGestureDesc());
                break;
            case DATE_SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText("Report of Sales Based on The Query of Transactions Btw " + gesture.getGestureDesc());
                break;

            case ITEM_BLOCKING_SELECTION_GESTURE:
                // The cast relies on a block selection carrying a List; picking 3 rows gives
                // "Selected 3 Transactions".
                dataTable.getHeadingLabel().setText(L.say("Selected #1 Transactions", ((List<Sales>) gesture.getGestureDesc()).size()));
                break;
            case ITEM_SELECTION_GESTURE:
                Sales s = (Sales) gesture.getGestureDesc();
                String mess = "";
                // The note is added only when the origin time and the sales time differ; otherwise
                // mess stays empty and only the customer info shows.
                if (!s.getSalesOriginTime().equals(s.getSalesTime())) {
                    mess = "This Transaction Was Brought Forward After Being Edited Due To Balance Post or Return Sales.";
                }
                dataTable.getHeadingLabel().setText(L.say("Selected Transaction Made by #1; #2", s.getCustomerInfo(), mess));
                break;
            default:
                // Any other gesture puts the heading back to the customer title.
                dataTable.getHeadingLabel().setText(getApplicationPluginTableTitle());
                break;
        }

    }

    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal,
                                                                                               HABackgroundProcessPanel backProcessViewer,
                                                                                               HAGenericViewControl viewControl,
                                                                                               TableContextManager<Sales> contextManager,
                                                                                               AbstractDataManagementTableModel<Sales> model,
                                                                                               HADataTablePanel<Sales> dataTable) {
        List<HAExtendedUIPluginAction> queryGroup = new LinkedList<>();

        SimpleDateBaseQueryAction basicQuery = new SimpleDateBaseQueryAction("Query Customer Sales Invoices By Date...", model) {
            @Override
            public AbstractReadListOperation compileOperation(DateDimension dataCaptured) {
                readSalesOps.setStartDate(dataCaptured.getStartDate());
                readSalesOps.setEndDate(dataCaptured.getEndDate());
                return readSalesOps;
            }
        };
        queryGroup.add(basicQuery);

        loadGlobal.put(new HAGroupActionMenuKey("Queries", "time32.png"), queryGroup);
        return loadGlobal;
    }

}
