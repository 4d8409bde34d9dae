/*
 * Lists sales invoices in a table-driven ledger screen and hangs every per-sale and per-period
 * action off it. Each constructor picks one DateBasedQueryOperation in readSalesOps, which decides
 * which sales are listed, and hands that same operation to detailAction so the detail report reads
 * what the table reads. The table model is built lazily into imodel; the drill-down panel, return
 * actions and branch and staff queries read imodel as it stands, so they get null unless
 * lazyLoadDataTableModel has already run. The SalesMode fixed at construction steers the
 * double-click action, the drill-down button, the context-menu entries and which global menu
 * groups get registered. Nested action classes open grouped reports, queue an SMS summary, print
 * receipts and show journal logs.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.basic.BuildDetailSalesReportAction;
import com.daldevex.harmony.actions.basic.DateBasedQueryAction;
import com.daldevex.harmony.actions.basic.SimpleAbstractFormQueryAction;
import com.daldevex.harmony.actions.basic.SimpleDateBaseQueryAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.orders.ListSalesConnectedWithOrderOperation;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.harmony.plugin.accounts.SalesAccountTableModel;
import com.daldevex.harmony.plugin.accounts.TrialBalanceAccountPanel;
import com.daldevex.harmony.plugin.accounts.actions.ListDormantSalesAction;
import com.daldevex.harmony.plugin.accounts.actions.ListIncompleteAction;
import com.daldevex.harmony.plugin.accounts.actions.MarkAsDormantAction;
import com.daldevex.harmony.plugin.accounts.actions.PaymentMethodAction;
import com.daldevex.harmony.plugin.accounts.actions.TransferSalesAction;
import com.daldevex.harmony.plugin.audit.DirectSalesPackTableModel;
import com.daldevex.harmony.plugin.audit.PaymentByBanksGroupingReportTableModel;
import com.daldevex.harmony.plugin.audit.PaymentByCashierGroupingReportTableModel;
import com.daldevex.harmony.plugin.audit.PaymentGroupingReportTableModel;
import com.daldevex.harmony.plugin.audit.SalesItemGroupingTableModel;
import com.daldevex.harmony.processplugs.automanager.MReportSMSBuilder;
import com.daldevex.harmony.processplugs.datasync.SalesItemPostOnlineSyncCallPlug;
import com.daldevex.harmony.salespoint.actions.EmailSalesReceiptAction;
import com.daldevex.harmony.salespoint.actions.LoadReceiptModelForSalesAction;
import com.daldevex.harmony.salespoint.actions.RepeatSalesInvoicetModelForSalesAction;
import com.daldevex.harmony.salespoint.dataexport.ExportHarmonyBusinessData;
import com.daldevex.harmony.salespoint.dataexport.ImportMigratedSalesDataFromCloudAction;
import com.daldevex.harmony.salespoint.returnitems.ReturnItemAction;
import com.daldevex.harmony.spike.BroadcastScheduleManager;
import com.daldevex.salespoint.HAXMLNode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.charts.ChartableByDate;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateAndObjectInputBean;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputWithListChoiceForm;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListWithDateChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainMultiModelTableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportNoOptionsPlainPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.TransferSalesToAnotherStoreAction;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.SalesAggregateViewInventoryModelEngine;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.salespoint.operations.accounts.BalanceCustomerOutstandingsOperation;
import com.daldevex.salespoint.operations.customer.ListSalesTagWithCustomerGSMOperation;
import com.daldevex.salespoint.operations.customer.ListSalesTaggedWithCustomerOperation;
import com.daldevex.salespoint.operations.sales.CorrectSalesInvoiceOperation;
import com.daldevex.salespoint.operations.sales.ListAllItemsSoldTodayBroupByItemsOperation;
import com.daldevex.salespoint.operations.sales.ListSalesAccountForDateOperation;
import com.daldevex.salespoint.operations.sales.ListSalesForUserAccountForDateOperation;
import com.daldevex.salespoint.operations.sales.ListSalesItemsForSalesListOperation;
import com.daldevex.salespoint.operations.sales.ListSalesOriginatedOnDateForUserRangeOperation;
import com.daldevex.salespoint.operations.sales.ListSalesOriginatedOnDateRangeOperation;
import com.daldevex.salespoint.operations.sales.ListSalesReportComplexOperation;
import com.daldevex.salespoint.operations.sales.ListUnbalancedSalesOperation;
import com.daldevex.salespoint.operations.sales.SalesGroupingObject;
import com.daldevex.salespoint.operations.sales.SearchSalesByValueOperation;
import com.daldevex.salespoint.operations.sales.SearchSalesDataOperation;
import com.daldevex.salespoint.operations.sales.SelectSalesReportGroupByCustomerLoyaltyOperation;
import com.daldevex.salespoint.operations.sales.SelectSalesReportGroupByCustomerOperation;
import com.daldevex.salespoint.operations.sales.SelectSalesReportGroupByUserOperation;
import com.daldevex.salespoint.operations.sales.SumPaymentsForSaleForDateOperation;
import com.daldevex.salespoint.operations.sales.reports.ListPaymentReportsByGroupsForStaffOperation;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.time.DateUtils;

/**
 * The plugin carries four KeyType role names and the ACCOUNTS_can_do_accounts key. Several nested
 * report actions below declare their own UIRole with a narrower set of ADMIN_KEY and MANAGER_KEY.
 */
@UIRole(roleName = {KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY, KeyType.SALES_KEY}, roleKeys = "ACCOUNTS_can_do_accounts")
public class ShopSalesLedgerHAPlugin extends AbstractHarmonyApplicationPlugin<Sales> implements ChartableByDate {

    // Used as a switch key in the constructors, the drill-down button, the context menu, the
    // double-click handler and the global menus. RETURN_MODE and REPORT have no case in the mode
    // constructors, so they fall to the default query there. REPORT is set only by the
    // single-operation constructor.
    public enum SalesMode {

        RETURN_MODE, UPDATE_BALANCE_MODE, NORMAL_MODE, ONLINE_CHECKOUT_MODE, REPORT
    }
    // Set by the customer constructors. When non-null it supplies the table title and stops the
    // query, report and data menu groups from being built.
    private Customer customer;
    // Starts as NORMAL_MODE, so every constructor that does not set a mode gets the full context
    // menu and all four global menu groups.
    private SalesMode saleMode = SalesMode.NORMAL_MODE;
    // The query that feeds the table model, detailAction and NarrowQueryBasedOnDateAction. It is
    // assigned once per constructor and never replaced afterwards by shown code.
    private DateBasedQueryOperation<Sales> readSalesOps;
    // When non-null this title wins over the order and customer titles in
    // getApplicationPluginTableTitle.
    private String titleFromSales;
    // Set by the order constructor. It gives the table title and, like customer and user, stops
    // the global menu groups from being built.
    private SalesDeposit order;
    // Stays null until lazyLoadDataTableModel runs. Anything that captures imodel before that call
    // holds null.
    private SalesAccountTableModel imodel;
    // Written by the ChartableByDate setter with a log line. The constructors that take start and
    // end dates pass them to the query and leave this field untouched.
    private Date startDate;
    private Date endDate;
    // Shares readSalesOps with the table, and is added to the Reports group in
    // loadGlobalMenuOptionsInfo.
    private BuildDetailSalesReportAction detailAction;

    // Lists sales originated from today's date. No mode or title is set, so the table title falls
    // through to the generic breakdown title.
    public ShopSalesLedgerHAPlugin() {
        readSalesOps = new ListSalesOriginatedOnDateRangeOperation(new Date());
        detailAction = new BuildDetailSalesReportAction();
        detailAction.setSalesOps(readSalesOps);
    }

    // Sets the user field, which stops the global query and report menus from being built. The
    // title uses the user's full name and GSM number, and it outranks any later order or customer
    // title.
    public ShopSalesLedgerHAPlugin(UserKeys user) {
        this.user = user;
        readSalesOps = new ListSalesOriginatedOnDateForUserRangeOperation(new Date(), user);
        detailAction = new BuildDetailSalesReportAction();
        detailAction.setSalesOps(readSalesOps);
        titleFromSales = L.say("Sales invoices reports from #1 #2", new String[]{user.getFullname(), user.getGsmNumber()});
    }

    // Delegates to the operation-plus-customer constructor with a query for sales tagged with this
    // customer.
    public ShopSalesLedgerHAPlugin(Customer customer) {
        this(new ListSalesTaggedWithCustomerOperation(customer), customer);
    }

    // Takes any date-based query and a customer. The customer supplies the title, because
    // titleFromSales stays null here.
    public ShopSalesLedgerHAPlugin(DateBasedQueryOperation<Sales> ops, Customer customer) {
        this.customer = customer;
        readSalesOps = ops;
        detailAction = new BuildDetailSalesReportAction();
        detailAction.setSalesOps(readSalesOps);
    }

    // Maps the mode to a query. ONLINE_CHECKOUT_MODE lists unbalanced checkout sales and
    // UPDATE_BALANCE_MODE lists unbalanced sales. NORMAL_MODE and every other mode, RETURN_MODE
    // and REPORT included, list the sales account for today.
    public ShopSalesLedgerHAPlugin(SalesMode saleMode, String titleFromSales) {
        this.saleMode = saleMode;
        this.titleFromSales = titleFromSales;
        switch (saleMode) {
            case ONLINE_CHECKOUT_MODE:
                readSalesOps = new ListUnbalancedSalesOperation.ListUnbalancedCheckoutSalesOperation();
                break;
            case NORMAL_MODE:
                readSalesOps = new ListSalesAccountForDateOperation(new Date());
                break;
            case UPDATE_BALANCE_MODE:
                readSalesOps = new ListUnbalancedSalesOperation();
                break;
            default:
                readSalesOps = new ListSalesAccountForDateOperation(new Date());
                break;
        }
        detailAction = new BuildDetailSalesReportAction();
        detailAction.setSalesOps(readSalesOps);
    }

    // Uses the same mode mapping, but the date range reaches only the NORMAL_MODE and default
    // queries. The two unbalanced-sales queries ignore start and end, and the dates are not copied
    // into the startDate and endDate fields.
    public ShopSalesLedgerHAPlugin(SalesMode saleMode, String titleFromSales, Date start, Date end) {
        this.saleMode = saleMode;
        this.titleFromSales = titleFromSales;
        switch (saleMode) {
            case ONLINE_CHECKOUT_MODE:
                readSalesOps = new ListUnbalancedSalesOperation.ListUnbalancedCheckoutSalesOperation();
                break;
            case NORMAL_MODE:
                readSalesOps = new ListSalesAccountForDateOperation(start, end);
                break;
            case UPDATE_BALANCE_MODE:
                readSalesOps = new ListUnbalancedSalesOperation();
                break;
            default:
                readSalesOps = new ListSalesAccountForDateOperation(start, end);
                break;
        }
        detailAction = new BuildDetailSalesReportAction();
        detailAction.setSalesOps(readSalesOps);
    }

    // Lists sales tagged with a GSM number. Customer, user and order all stay null, so the full
    // NORMAL_MODE global menus are still registered.
    public ShopSalesLedgerHAPlugin(String gsmNumber) {
        readSalesOps = new ListSalesTagWithCustomerGSMOperation(gsmNumber);
        detailAction = new BuildDetailSalesReportAction();
        detailAction.setSalesOps(readSalesOps);
    }

    // The order must be non-null, because its deposit id is read at once to build the query. Its
    // presence later drives the title and suppresses the global menu groups.
    public ShopSalesLedgerHAPlugin(SalesDeposit order) {
        this.order = order;
        readSalesOps = new ListSalesConnectedWithOrderOperation(order.getDepositId());
        detailAction = new BuildDetailSalesReportAction();
        detailAction.setSalesOps(readSalesOps);
    }

    // The only constructor that sets REPORT mode. REPORT reaches the default branch of the
    // context-menu and double-click switches, and it registers no global menu group.
    public ShopSalesLedgerHAPlugin(DateBasedQueryOperation<Sales> readops) {
        
        this.readSalesOps = readops;
        detailAction = new BuildDetailSalesReportAction();
        detailAction.setSalesOps(readSalesOps);
        saleMode = SalesMode.REPORT;
    }

    @Override
    public String getApplicationModuleTitle() {
        return L.say("Sales Invoices Records", "");
    }

    @Override
    public AbstractDataManagementTableModel<Sales> lazyLoadDataTableModel() {
        if (imodel == null) {
            imodel = new SalesAccountTableModel(readSalesOps);
        }
        return imodel;
    }

    @Override
    public HAContextDataViewingComponent<Sales> getHAContextDataViewingComponent() {
        return new SalesDetailsDrillDownPanel(imodel) {
            @Override
            public HAExtendedUIPluginAction getControlButtonAction(Sales selected) {
                switch (saleMode) {
                    case ONLINE_CHECKOUT_MODE:
                        return new ConfirmPaymentForBalanceAction(selected, imodel);

                    case UPDATE_BALANCE_MODE:
                        return new LoadReceiptModelForSalesAction(selected);

                    case RETURN_MODE:
                        return new ReturnItemAction(null, imodel, selected);

                    default:
                        return new LoadReceiptModelForSalesAction(selected);
                }
            }

        };

    }

    @Override
    public List<HAContextMenuInfo<Sales>> loadContextMenuInfo(final Sales selected,
            HAContextDataViewingComponent<Sales> dataViewer,
            TableContextManager<Sales> contextManager,
            final AbstractDataManagementTableModel<Sales> model,
            HAGenericViewControl viewControl,
            HABackgroundProcessPanel backProcessViewer) {
        // The "Open Associated Customer Details..." entry is created first because each mode
        // branch below puts it at the head of its list.
        List<HAContextMenuInfo<Sales>> contextItems = new ArrayList<HAContextMenuInfo<Sales>>();
        OpenCustomerForSalessAction opendetails = new OpenCustomerForSalessAction(selected);
        HAContextMenuInfo<Sales> tSalesMenus1 = new HAContextMenuInfo(L.say("Open Associated Customer Details...", ""), opendetails);

        // ONLINE_CHECKOUT_MODE has no statement of its own and falls through into
        // UPDATE_BALANCE_MODE, so both modes build the same short menu.
        switch (saleMode) {
            case ONLINE_CHECKOUT_MODE:

            case UPDATE_BALANCE_MODE:
                contextItems.add(tSalesMenus1);

                // The extra entries appear only for an outstanding balance. For example, a balance
                // of 2500 adds receipt loading and a transaction view, while a balance of 0 leaves
                // just the customer entry.
                if (selected.getBalance() > 0) {
                    contextItems.add(new LoadReceiptModelForSalesAction(selected).asContextMenuInfo());
                    // Unlike the default-branch entry with the same label, this view does not run
                    // BalanceCustomerOutstandingsOperation before it builds the pack table.
                    HAExtendedUIPluginAction exe = new HAExtendedUIPluginAction("View Transaction Details #1", "cart1_32.png") {
                        public void performAction(NiceDialogInteractionManager ops) {
                            DirectSalesPackTableModel dsales = new DirectSalesPackTableModel(selected);
                            PlainTableReportPlainPanel ppp = new PlainTableReportPlainPanel();
                            ppp.configureModel(dsales);
                            ops.viewDataBeforeContinue(ppp, 1000, 500, false);
                        }
                    };
                    contextItems.add(exe.asContextMenuInfo());
                }

                return contextItems;

            // Return mode offers the customer entry and ReturnItemAction, which is wired to the
            // caller's viewControl and to the imodel field.
            case RETURN_MODE:
                contextItems.add(tSalesMenus1);
                contextItems.add(new ReturnItemAction(viewControl, imodel, selected).asContextMenuInfo());
                return contextItems;

            // Covers NORMAL_MODE and REPORT. The entries are added in a fixed order, and that
            // order is the order of the menu.
            default:
                contextItems.add(tSalesMenus1);
                TransferSalesAction transferSales = new TransferSalesAction(model, selected);
                HAContextMenuInfo<Sales> tSalesMenu = new HAContextMenuInfo(L.say("Transfer Sales To Another Customer", ""), transferSales);
                contextItems.add(tSalesMenu);
                contextItems.add(new EmailSalesReceiptAction(selected).asContextMenuInfo());

                contextItems.add(new TransferSalesToAnotherStoreAction(selected, model).asContextMenuInfo());

                // Receipt loading is offered only while the sale still has a positive balance.
                // Sales with a zero or negative balance skip this entry.
                if (selected.getBalance() > 0) {
                    contextItems.add(new LoadReceiptModelForSalesAction(selected).asContextMenuInfo());
                }
                contextItems.add(new ReturnItemAction(viewControl, imodel, selected).asContextMenuInfo());
                contextItems.add(new SendSalesDocumentToPrinterAction(L.say("Print Receipt Document", ""), selected).asContextMenuInfo());
                HAExtendedUIPluginAction exe = new HAExtendedUIPluginAction("View Transaction Details #1", "cart1_32.png") {
                    @Override
                    public void performAction(NiceDialogInteractionManager ops) {
                        // The balancing operation runs synchronously, and the pack table model is
                        // built from selected after it has returned.
                        new BalanceCustomerOutstandingsOperation(selected).operate();
                        DirectSalesPackTableModel dsales = new DirectSalesPackTableModel(selected);
                        PlainTableReportPlainPanel ppp = new PlainTableReportPlainPanel();
                        ppp.configureModel(dsales);
                        ops.viewDataBeforeContinue(ppp, 1000, 500, false);
                    }

                };
                contextItems.add(exe.asContextMenuInfo());
                // The interpreter receives the result of the journal correction and shows it in an
                // info alert prefixed with "Operations executed: ".
                PlainTableReportPlainPanel.ResultInterpreter ii = new PlainTableReportPlainPanel.ResultInterpreter() {
                    @Override
                    public void intepret(Object result) {
                        NiceDialogInteractionManager.alertInfo("Operations executed: " + result);
                    }
                };
                // Builds a one-row breakdown for the chosen sale, with a "Correct from journal"
                // action that runs CorrectSalesInvoiceOperation on it. vis.size() is 1 here, so
                // the title reads "Sales Report For 1 selected transactions".
                HAExtendedUIPluginAction aas = new HAExtendedUIPluginAction("View Transaction Details #2", "cart1_32.png") {
                    @Override
                    public void performAction(NiceDialogInteractionManager ops) {
                        PlainTableReportPlainPanel ptable = new PlainTableReportPlainPanel();
                        List<Sales> vis = new ArrayList<Sales>();
                        vis.add(selected);
                        DetailedSalesBreakdownReportTableModel dmodel = new DetailedSalesBreakdownReportTableModel(vis);
                        CorrectSalesInvoiceOperation correct = new CorrectSalesInvoiceOperation(selected);
                        ptable.addOperationAction("Correct from journal", correct, ii);
                        ptable.configureModel("Sales Report For " + vis.size() + " selected transactions", dmodel);
                        ops.viewDataBeforeContinue(ptable, 1000, 600);
                    }

                };
                contextItems.add(aas.asContextMenuInfo());
                contextItems.add(new RepeatSalesInvoicetModelForSalesAction(selected).asContextMenuInfo());
                // Opens the journal logs for this sale through DisplayJournalLogsForSalesAction,
                // defined at the end of this class.
                HAExtendedUIPluginAction showAccounts = new DisplayJournalLogsForSalesAction("Show journal logs for record...", "audit32.png", selected);

                contextItems.add(showAccounts.asContextMenuInfo());

                // built but not added to the menu
                HAExtendedUIPluginAction postPayments = new HAExtendedUIPluginAction("Post balance from payment audit...", "cash32.png") {
                    @Override
                    public void performAction(NiceDialogInteractionManager ops) {
                        // Sums the recorded payments for this one sale and compares that total
                        // with the paid figure stored on the invoice.
                        SumPaymentsForSaleForDateOperation.SumPaymentsForSaleOperation sumOp = new SumPaymentsForSaleForDateOperation.SumPaymentsForSaleOperation(selected);
                        Long totalpay = sumOp.operate();
                        Long recordBalance = selected.getBalance();
                        Long totalPaidReceived = selected.getTotalAmountPaid();
                        System.out.println("Total Pay: " + totalpay);
                        System.out.println("Total Bal: " + recordBalance);
                        // Long.equals compares values, so two equal totals above the small
                        // boxed-Long cache still match. A null stored paid total would throw at
                        // this call.
                        if (totalPaidReceived.equals(totalpay)) {
                            ops.notifyBeforeClosing(L.say("Invoice is in order", ""));
                        } else {
                            boolean confirmBalance = ops.askBeforeContinue(L.say("Total payment received is : #1, post now to invoice account?",
                                    new String[]{CommonMathsUtil.formatToOrdinaryViewable(totalpay)}), "Approve", "Cancel");
                            if (confirmBalance) {
                                // The payable value is the aggregate minus the discount, and the
                                // new balance is that value minus the summed payments. For
                                // example, aggregate 10000, discount 500 and payments 7000 give a
                                // paid figure of 7000 and a balance of 2500.
                                Long realValue = selected.getSalesAggregate() - selected.getTotalDiscount();
                                Long nBalance = realValue - totalpay;
                                selected.setTotalAmountPaid(totalpay);
                                selected.setBalance(nBalance);
                                // If the update returns false, nothing is reloaded or reported,
                                // although selected already holds the new paid and balance figures
                                // in memory.
                                boolean saved = new DefaultUpdateDataOperation(selected).operate();
                                if (saved) {
                                    model.reloadModel();
                                    ops.notifyBeforeClosing("Payments posted!");
                                }
                            }

                        }
                    }

                };
                // Payment-method and dormant-marking actions both take the table model so they can
                // act on the listed data.
                PaymentMethodAction payMethodLoad = new PaymentMethodAction(model, selected);
                contextItems.add(payMethodLoad.asContextMenuInfo());
                MarkAsDormantAction makeDormant = new MarkAsDormantAction(model, selected);
                contextItems.add(makeDormant.asContextMenuInfo());

                // built but not added to the menu
                HAExtendedUIPluginAction exportSales = new HAExtendedUIPluginAction(L.say("Export Sale To Parent Store...", ""), "xml32.png") {
                    @Override
                    public void performAction(NiceDialogInteractionManager ops) {
                        // An empty push code stops the export before any connection is looked up.
                        // Otherwise the code resolves a ShopConnection, the one sale is converted
                        // to an XML node, and the result is printed and then offered for saving
                        // with the .hbml extension.
                        String pushCode = HADataBinder.get("mother.point.push.code", "");
                        if (pushCode.isEmpty()) {
                            ops.notifyBeforeClosing(L.say("Please Set Your Mother Point From Under Partners/Branches", ""));
                            return;
                        }
                        LoadShopConnectionViaPushOperation connet = new LoadShopConnectionViaPushOperation(pushCode);
                        ShopConnection shopConnect = connet.operate();
                        ExportHarmonyBusinessData exportData = new ExportHarmonyBusinessData(shopConnect);
                        HAXMLNode xnode = exportData.convertToHAXML(ops, selected);
                        System.out.println(xnode.xmlOut());
                        ops.saveData(xnode.xmlOut(), ".hbml");
                    }
                };
                
                HAExtendedUIPluginAction syncSalesCloud = new HAExtendedUIPluginAction(L.say("Sync this sales to cloud...", ""), "xml32.png") {
                    @Override
                    public void performAction(NiceDialogInteractionManager ops) {
                        // All three notification flags are set to FALSE, so this sync is asked to
                        // send no admin receipt, email or SMS for the sale.
                        SalesItemPostOnlineSyncCallPlug.SalesSyncOptions options = new SalesItemPostOnlineSyncCallPlug.SalesSyncOptions();
                        options.setSendAdminReceipt(Boolean.FALSE);
                        options.setSendReceiptEmail(Boolean.FALSE);
                        options.setSendReceiptSMS(Boolean.FALSE);
                        SalesItemPostOnlineSyncCallPlug plugsales = new SalesItemPostOnlineSyncCallPlug(selected,options);
                        // The sync plug is handed to the dialog manager as a process, with the
                        // flag passed as false.
                        ops.runProcessAndClose(plugsales,false);                       
                    }
                };
                
                contextItems.add(syncSalesCloud.asContextMenuInfo());
                return contextItems;
        }
    }

    @Override
    public List<SearchIntelligence<Sales>> fillSearchIntels(List<SearchIntelligence<Sales>> registry) {
        // Appends two search strategies to the caller's registry and returns that same list rather
        // than a copy.
        registry.add(new SearchSalesDataOperation());
        registry.add(new SearchSalesByValueOperation());
        return registry;
    }

    @Override
    public HAExtendedUIPluginAction<Sales> loadDoubleClickedOperation(final Sales selected,
            HAContextDataViewingComponent<Sales> dataViewer,
            TableContextManager<Sales> contextManager,
            final AbstractDataManagementTableModel<Sales> model,
            HAGenericViewControl viewControl,
            HABackgroundProcessPanel backProcessViewer) {
        // A sale whose return flag is explicitly false gets no double-click action at all, in
        // every mode. A null flag is treated like true and falls through to the mode switch.
        if (selected.getCanInitiateReturn() != null) {
            if (selected.getCanInitiateReturn() == false) {
                return null;
            }
        }
        // ONLINE_CHECKOUT_MODE confirms payment against the model passed in, whereas RETURN_MODE
        // uses the imodel field. Every other mode opens the receipt model.
        switch (saleMode) {

            case ONLINE_CHECKOUT_MODE:
                return new ConfirmPaymentForBalanceAction(selected, model);

            case UPDATE_BALANCE_MODE:
                return new LoadReceiptModelForSalesAction(selected);

            case RETURN_MODE:
                return new ReturnItemAction(viewControl, imodel, selected);

            default:
                return new LoadReceiptModelForSalesAction(selected);
        }
    }

    @Override
    public String getApplicationPluginTableTitle() {

        // The titles are checked in precedence order: explicit title, then order, then customer,
        // then the generic title. A user-built plugin therefore shows its user title even though
        // it has no order or customer.
        if (titleFromSales != null) {
            return titleFromSales;

        }

        if (order != null) {
            return L.say("List of Shipments/Sales For Order #1", new String[]{order.getDepositId()});
        }

        if (customer != null) {
            return L.say("Sales Transaction Breakdown Report For #1, Mobile No:  #2", new String[]{customer.getCustomerName(), customer.getMobilePhone()});
        }

        return L.say("Sales Transaction Breakdown Report", "");

    }

    @Override
    public String getApplicationBinder() {
        return "binder-incometable";
    }

    @Override
    public void commitChanges() {
    }

    @Override
    public String getPluginAbout() {
        return "This is a listing of all your Sales for which customers have initiated when they products were delivered to them or taken by them. <br/>Whether partial or complete Sales, as soon as sales are made, They are listed here. You can select an item and right click for more options";
    }

    @Override
    public void setEndDate(Date endDate) {
        // Logs and stores the end date passed in by the chart callback.
        Global.log(this, "Setting End Date: " + endDate);
        this.endDate = endDate;
    }

    @Override
    public void setStartDate(Date startDate) {
        // Logs and stores the start date passed in by the chart callback.
        Global.log(this, "Setting Start Date: " + startDate);
        this.startDate = startDate;
    }

    @Override
    public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<Sales> dataTable,
            TableContextManager<Sales> contextManager, ContextTableModel<Sales> model) {
        // Each gesture rewrites the heading label above the table. Gestures that are not listed
        // restore the plugin's table title.
        switch (gesture) {

            case SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText("Report of Sales Based on The Query of Transactions " + gesture.getGestureDesc());
                break;

            case DATE_SEARCH_GESTURE:
                // String.valueOf turns a null description into "null" instead of throwing. A
                // description already built by getGesture starts with the report phrase and is
                // kept as it is. Any other description, such as "A And B", becomes "Report of
                // Sales Based on The Query of Transactions Btw A And B".
                String dateDesc = String.valueOf(gesture.getGestureDesc());
                dataTable.getHeadingLabel().setText(dateDesc.startsWith("Report of Sales Based on The Query of Transactions")
                        ? dateDesc : "Report of Sales Based on The Query of Transactions Btw " + dateDesc);
                break;

            case ITEM_BLOCKING_SELECTION_GESTURE:
                // For this gesture the description is cast to a list of sales, and only its size
                // is shown, for example "Selected 3 Transactions".
                dataTable.getHeadingLabel().setText(L.say("Selected #1 Transactions",
                        new Object[]{((List<Sales>) gesture.getGestureDesc()).size()}));
                break;

            case ITEM_SELECTION_GESTURE:
                // For a single selection the description is cast to a Sales record. A differing
                // origin time and sales time adds the brought-forward note, and a null origin time
                // would throw at the equals call.
                Sales s = (Sales) gesture.getGestureDesc();
                String mess = "";

                if (!s.getSalesOriginTime().equals(s.getSalesTime())) {
                    mess = "This Transaction Was Brought Forward After Being Edited Due To Balance Post or Return Sales.";
                }

                dataTable.getHeadingLabel().setText(L.say("Selected Transaction Made by #1; #2",
                        new String[]{s.getCustomerInfo(), mess}));
                break;

            default:
                dataTable.getHeadingLabel().setText(getApplicationPluginTableTitle());
                break;

        }

    }
    // A single summary action is created per plugin. It is registered as a chartable view on the
    // staff query each time the global menus load, next to the plugin itself.
    private OpenSalesSummaryAction salesSummary = new OpenSalesSummaryAction();
    // Set only by the user constructor. Its presence suppresses the global query, report and data
    // groups.
    private UserKeys user;
    private DateBasedQueryAction narrowByDateAction;

    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal,
            HABackgroundProcessPanel backProcessViewer,
            HAGenericViewControl viewControl,
            TableContextManager<Sales> contextManager,
            final AbstractDataManagementTableModel<Sales> model, HADataTablePanel<Sales> dataTable) {

        List<HAExtendedUIPluginAction> queryGroup = new LinkedList<HAExtendedUIPluginAction>();
        List<HAExtendedUIPluginAction> reportGroup = new LinkedList<HAExtendedUIPluginAction>();
        List<HAExtendedUIPluginAction> dataGroup = new LinkedList<HAExtendedUIPluginAction>();
        List<HAExtendedUIPluginAction> dataGroup3 = new LinkedList<HAExtendedUIPluginAction>();

        if (user != null || customer != null || order != null) {
            // filtered ledgers get no query, report or data menus
        } else {

            // Passes the dialog's start and end dates straight to the complex report query, with
            // no field filter.
            SimpleDateBaseQueryAction basicQuery = new SimpleDateBaseQueryAction("Sales Invoices By Date...", model) {
                @Override
                public AbstractReadListOperation compileOperation(DateDimension dataCaptured) {
                    return new ListSalesReportComplexOperation(dataCaptured.getStartDate(), dataCaptured.getEndDate());
                }
            };

            queryGroup.add(basicQuery);

            // Filters on a lastEvent value of BAL and names lastUpdatedTime as the date field to
            // match, instead of the query's default date field.
            SimpleDateBaseQueryAction basicQueryu2 = new SimpleDateBaseQueryAction("Updated Sales Invoices For Date...", model) {
                @Override
                public AbstractReadListOperation compileOperation(DateDimension dataCaptured) {
                    Map<String, Object> queryPack = new HashMap<String, Object>();
                    queryPack.put("lastEvent", "BAL");
                    return new ListSalesReportComplexOperation(dataCaptured.getStartDate(),
                            dataCaptured.getEndDate(), queryPack, "lastUpdatedTime");
                }
            };

            queryGroup.add(basicQueryu2);

            // Restricts the date-range query to sales whose salesType is WEB, with no operator map
            // supplied.
            SimpleDateBaseQueryAction basicQuery1 = new SimpleDateBaseQueryAction("Web Sales Invoices By Date...", model) {
                @Override
                public AbstractReadListOperation compileOperation(DateDimension dataCaptured) {
                    Map<String, Object> queryPack = new HashMap<String, Object>();
                    queryPack.put("salesType", "WEB");
                    return new ListSalesReportComplexOperation(dataCaptured.getStartDate(),
                            dataCaptured.getEndDate(),queryPack);
                }
            };

            queryGroup.add(basicQuery1);

            // The value map and the operator map share the key balance, pairing the value 0 with
            // ">" for that field.
            SimpleDateBaseQueryAction basicQuery2 = new SimpleDateBaseQueryAction("Sales with unpaid balance by date...", model) {
                @Override
                public AbstractReadListOperation compileOperation(DateDimension dataCaptured) {
                    Map<String, Object> queryPack = new HashMap<String, Object>();
                    queryPack.put("balance", new Long(0));
                    Map<String, String> operansMap = new HashMap<String, String>();
                    operansMap.put("balance", ">");
                    return new ListSalesReportComplexOperation(dataCaptured.getStartDate(),
                            dataCaptured.getEndDate(), queryPack, operansMap);
                }
            };

            queryGroup.add(basicQuery2);

            
            
            // The form lists all user keys, fetched each time the form is built. The chosen user
            // is matched with "=" on salesPerson. The local user variable shadows the plugin's
            // user field.
            SimpleAbstractFormQueryAction<DateAndObjectInputBean<UserKeys>> basicQueryStaff2 = new SimpleAbstractFormQueryAction<DateAndObjectInputBean<UserKeys>>
                    ("Sales posted by cashier account...", model) {
                @Override
                public AbstractReadListOperation compileOperation(DateAndObjectInputBean<UserKeys> dataCapturedObj) {
                    DateDimension dataCaptured = dataCapturedObj.getDate();
                    UserKeys user = dataCapturedObj.getObject();
                    Map<String, Object> queryPack = new HashMap<String, Object>();
                    queryPack.put("salesPerson", user);
                    Map<String, String> operansMap = new HashMap<String, String>();
                    operansMap.put("salesPerson", "=");
                    return new ListSalesReportComplexOperation(dataCaptured.getStartDate(),
                            dataCaptured.getEndDate(), queryPack, operansMap);
                }

                @Override
                public DataCapturingComponent<DateAndObjectInputBean<UserKeys>> getQueryForm() {
                    ListUserKeysOperation list = new ListUserKeysOperation();
                    List<UserKeys> userList = list.operate();
                    DateRangeInputWithListChoiceForm<UserKeys> selector = new DateRangeInputWithListChoiceForm<UserKeys>();
                    selector.setModels(userList);
                    return selector;
                }
            };

            queryGroup.add(basicQueryStaff2);
            
             // Same form and flow as the cashier query, but the chosen user is matched with "=" on
             // attendantStaff.
             SimpleAbstractFormQueryAction<DateAndObjectInputBean<UserKeys>> basicattedQueryStaff2 = new SimpleAbstractFormQueryAction<DateAndObjectInputBean<UserKeys>>
                    ("Sales attended to by staff...", model) {
                @Override
                public AbstractReadListOperation compileOperation(DateAndObjectInputBean<UserKeys> dataCapturedObj) {
                    DateDimension dataCaptured = dataCapturedObj.getDate();
                    UserKeys user = dataCapturedObj.getObject();
                    Map<String, Object> queryPack = new HashMap<String, Object>();
                    queryPack.put("attendantStaff", user);
                    Map<String, String> operansMap = new HashMap<String, String>();
                    operansMap.put("attendantStaff", "=");
                    return new ListSalesReportComplexOperation(dataCaptured.getStartDate(),
                            dataCaptured.getEndDate(), queryPack, operansMap);
                }

                @Override
                public DataCapturingComponent<DateAndObjectInputBean<UserKeys>> getQueryForm() {
                    ListUserKeysOperation list = new ListUserKeysOperation();
                    List<UserKeys> userList = list.operate();
                    DateRangeInputWithListChoiceForm<UserKeys> selector = new DateRangeInputWithListChoiceForm<UserKeys>();
                    selector.setModels(userList);
                    return selector;
                }
            };

            queryGroup.add(basicattedQueryStaff2);
            
            // Branch and staff queries are wired to imodel rather than the model parameter, so
            // they hold whatever imodel is when the menus load.
            QuerySalesByBranchDateAction qstore = new QuerySalesByBranchDateAction(imodel);
            queryGroup.add(qstore);
            // The query operation is null at construction. QuerySalesByStaffByDateAction supplies
            // a staff-specific operation once a staff member is picked. Both the summary action
            // and this plugin are registered as chartable views.
            DateBasedQueryAction queryByStaffIncome1 = new QuerySalesByStaffByDateAction(L.say("Query Updated Sales By Staff By Date...", ""), imodel, null, false);
            queryByStaffIncome1.addChartableView(salesSummary);
            queryByStaffIncome1.addChartableView(this);

            queryGroup.add(queryByStaffIncome1);
            queryGroup.add(new ListDormantSalesAction(model));
            reportGroup.add(detailAction);
            // Reads the model's current item list when clicked, so the SKU aggregate covers
            // whatever the last query loaded. The sale count is passed in for the title.
            HAExtendedUIPluginAction aggregates = new HAExtendedUIPluginAction("Open List of Products Sold under listed Sales...", "cart1_32.png") {
                public void performAction(NiceDialogInteractionManager ops) {
                    PlainTableReportPlainPanel ptable = new PlainTableReportPlainPanel();
                    List<Sales> vis = model.getCurrentItemList();
                    ListAllItemsSoldTodayBroupByItemsOperation.ListItemsAggregateInSalesListOperations agg = new ListAllItemsSoldTodayBroupByItemsOperation.ListItemsAggregateInSalesListOperations(vis);
                    GenericInventoryTableModel model1 = new GenericInventoryTableModel();
                    model1.setInventoryModelEngine(new SalesAggregateViewInventoryModelEngine());
                    model1.setOperation(agg);
                    ptable.configureModel(L.say("Record Of Aggregates by SKUs for listed #1 sales", vis.size()), model1);
                    ops.viewDataBeforeContinue(ptable, 900, 500);
                }
            };

            reportGroup.add(aggregates);
            // Builds the detailed breakdown over the model's current item list, with the count in
            // the title.
            HAExtendedUIPluginAction invoiceDetails = new HAExtendedUIPluginAction("Open details of sales invoices...", "cart1_32.png") {
                public void performAction(NiceDialogInteractionManager ops) {
                    PlainTableReportPlainPanel ptable = new PlainTableReportPlainPanel();
                    List<Sales> vis = model.getCurrentItemList();
                    DetailedSalesBreakdownReportTableModel dmodel = new DetailedSalesBreakdownReportTableModel(vis);
                    ptable.configureModel("Sales Report For " + vis.size() + " selected transactions", dmodel);
                    ops.viewDataBeforeContinue(ptable, 1000, 600);
                }

            };

            reportGroup.add(invoiceDetails);
            // Starts an empty breakdown model, so this view opens with no preloaded sales list.
            HAExtendedUIPluginAction queryDetails = new HAExtendedUIPluginAction("Query Transaction Details...", "cart1_32.png") {
                public void performAction(NiceDialogInteractionManager ops) {
                    PlainTableReportPlainPanel ptable = new PlainTableReportPlainPanel();

                    DetailedSalesBreakdownReportTableModel dmodel = new DetailedSalesBreakdownReportTableModel();
                    ptable.configureModel("Details of Sales Report", dmodel);
                    ops.viewDataBeforeContinue(ptable, 1000, 600);
                }

            };
            reportGroup.add(queryDetails);
            OpenSalesAggregatesByCashierStaffGroups staffGroups = new OpenSalesAggregatesByCashierStaffGroups();
            reportGroup.add(staffGroups);
            OpenSalesAggregatesByAttendStaffGroups attendStaffGroups = new OpenSalesAggregatesByAttendStaffGroups();
            reportGroup.add(attendStaffGroups);
            OpenSalesAggregatesByCustomerGroups customerGroups = new OpenSalesAggregatesByCustomerGroups();
            reportGroup.add(customerGroups);
            OpenSalesAggregatesByCustomerLoyaltyGroups customerloyalGroups = new OpenSalesAggregatesByCustomerLoyaltyGroups();
            reportGroup.add(customerloyalGroups);
            OpenSalesReportByDateGroups dateGroups = new OpenSalesReportByDateGroups();
            reportGroup.add(dateGroups);

            // Both migration actions take the table model. They are added to the group registered
            // under the Import key.
            HAExtendedUIPluginAction dumpPeriodSaleXMl = new MigrateSalesDataByDateAction(model);

            HAExtendedUIPluginAction dumpSaleXMl = new MigrateAcrossStoresAction(model);

            dataGroup3.add(dumpPeriodSaleXMl);
            dataGroup3.add(dumpSaleXMl);

            // These import actions are flagged as long-running processes before they are added to
            // their groups.
            HAExtendedUIPluginAction sameStoreSales = new ImportMigratedSalesDataAction();
            sameStoreSales.setLongRunningProcess(true);
            dataGroup.add(sameStoreSales);

            ImportMigratedSalesDataFromCloudAction fromcloud = new ImportMigratedSalesDataFromCloudAction();
            fromcloud.setLongRunningProcess(true);
            dataGroup3.add(fromcloud);

            HAExtendedUIPluginAction importSalesXML = new ImportMigratedSalesForStoreAction();
            
            importSalesXML.setLongRunningProcess(true);
            dataGroup.add(importSalesXML);

            // Only NORMAL_MODE registers all four groups built above. The other modes put a fresh
            // single-entry Queries list under the same key, and the lists built above are left out
            // of the map.
            if (saleMode == SalesMode.NORMAL_MODE) {
                loadGlobal.put(new HAGroupActionMenuKey("Queries", "time32.png"), queryGroup);
                loadGlobal.put(new HAGroupActionMenuKey("Reports", "today_report32.png"), reportGroup);
                loadGlobal.put(new HAGroupActionMenuKey("Export...", "database32.png"), dataGroup);
                loadGlobal.put(new HAGroupActionMenuKey("Import...", "cloud32.png"), dataGroup3);

            }

            // Pending invoices here use the same balance-above-zero value and operator pair as the
            // unpaid-balance query.
            if (saleMode == SalesMode.UPDATE_BALANCE_MODE) {
                List<HAExtendedUIPluginAction> queryGroup2 = new LinkedList<HAExtendedUIPluginAction>();
                SimpleDateBaseQueryAction basicQuery1x = new SimpleDateBaseQueryAction("Pending Sales Invoices By Date...", model) {
                    @Override
                    public AbstractReadListOperation compileOperation(DateDimension dataCaptured) {
                        Map<String, Object> queryPack = new HashMap<String, Object>();
                        queryPack.put("balance", new Long(0));
                        Map<String, String> operansMap = new HashMap<String, String>();
                        operansMap.put("balance", ">");
                        return new ListSalesReportComplexOperation(dataCaptured.getStartDate(),
                                dataCaptured.getEndDate(), queryPack, operansMap);
                    }
                };

                queryGroup2.add(basicQuery1x);

                loadGlobal.put(new HAGroupActionMenuKey("Queries", "time32.png"), queryGroup2);
            }

            // Online checkout mode offers just the WEB salesType date query.
            if (saleMode == SalesMode.ONLINE_CHECKOUT_MODE) {
                List<HAExtendedUIPluginAction> queryGroup2 = new LinkedList<HAExtendedUIPluginAction>();
                SimpleDateBaseQueryAction basicQuery1x = new SimpleDateBaseQueryAction("Web Sales Invoices By Date...", model) {
                    @Override
                    public AbstractReadListOperation compileOperation(DateDimension dataCaptured) {
                        Map<String, Object> queryPack = new HashMap<String, Object>();
                        queryPack.put("salesType", "WEB");
                        return new ListSalesReportComplexOperation(dataCaptured.getStartDate(),
                                dataCaptured.getEndDate(),queryPack);
                    }
                };

                queryGroup2.add(basicQuery1x);

                loadGlobal.put(new HAGroupActionMenuKey("Queries", "time32.png"), queryGroup2);
            }            

            // Return mode offers a plain date-range query with no field filter.
            if (saleMode == SalesMode.RETURN_MODE) {
                List<HAExtendedUIPluginAction> queryGroup2 = new LinkedList<HAExtendedUIPluginAction>();
                SimpleDateBaseQueryAction basicQueryx = new SimpleDateBaseQueryAction("Query Sales Invoices By Date...", model) {
                    @Override
                    public AbstractReadListOperation compileOperation(DateDimension dataCaptured) {
                        return new ListSalesReportComplexOperation(dataCaptured.getStartDate(), dataCaptured.getEndDate());
                    }
                };

                queryGroup2.add(basicQueryx);

                loadGlobal.put(new HAGroupActionMenuKey("Queries", "time32.png"), queryGroup2);
            }

            // REPORT mode adds nothing to loadGlobal.
            if (saleMode == SalesMode.REPORT) {
            }

        }

        if (customer != null) {
            queryGroup.add(new ListIncompleteAction(customer, model));
        }
        queryGroup.add(new SendSMSReportToAdminMobileAction("Send SMS Report To Admin", "mobile32.png"));
        return loadGlobal;
    }

    // Asks for its own date range on each run. startdate and enddate, set by the chart callbacks,
    // are stored but not used in performAction. charted turns true on commitChanges and false
    // after each summary is shown.
    private static class OpenSalesSummaryAction extends HAExtendedUIPluginAction implements ChartableByDate {

        private Date startdate;
        private Date enddate;
        private boolean charted;

        public OpenSalesSummaryAction() {
            super(L.say("Sales Summary...", ""), "cart1_32.png");
        }

        public void performAction(NiceDialogInteractionManager ops) {
            DateRangeInputSelectionForm selector = new DateRangeInputSelectionForm();
            // A null result from the range form ends the action with nothing shown.
            DateDimension dateDim = (DateDimension) ops.takeInputBeforeContinue(selector, 350, 350);
            Global.log(this, "Dates: " + dateDim);
            if (dateDim == null) {
                return;
            }
            Date startDate = dateDim.getStartDate();
            Date endDate = dateDim.getEndDate();

            // Three steps: list the sales originated in the range, list the shop items in those
            // sales, then group the items into the summary table for the same dates.
            ListSalesOriginatedOnDateRangeOperation ops1 = new ListSalesOriginatedOnDateRangeOperation(startDate, endDate);
            List<Sales> sales = ops1.operate();
            ListSalesItemsForSalesListOperation.ListShopItemsInSalesOperation itemOps = new ListSalesItemsForSalesListOperation.ListShopItemsInSalesOperation(sales);
            SalesItemGroupingTableModel salesGroupModel = new SalesItemGroupingTableModel(itemOps, startDate, endDate);
            TableReportPlainPanel plainTable = new TableReportPlainPanel(salesGroupModel);
            plainTable.setTableTitle(L.say("Summary of Sales Between #1 and #2", new String[]{CommonDateUtils.formatDate3(startDate), CommonDateUtils.formatDate3(endDate)}));
            ops.viewDataBeforeContinue(plainTable, 1020, 740, false);
            charted = false;
        }

        @Override
        public void setStartDate(Date startDate) {
            startdate = startDate;
        }

        @Override
        public void setEndDate(Date endDate) {
            enddate = endDate;
        }

        @Override
        public void commitChanges() {
            charted = true;
        }
    }

    // Starts without a query. getDateDimension installs a staff-specific operation before it
    // returns a range.
    private class QuerySalesByStaffByDateAction extends DateBasedQueryAction {

        public QuerySalesByStaffByDateAction(String queryTitle, ContextTableModel relatedModel, DateBasedQueryOperation operation,
                boolean ignoreDialog) {
            super(queryTitle, relatedModel, operation, ignoreDialog);
        }

        @Override
        public DateDimension getDateDimension(NiceDialogInteractionManager ops) {
            // Lists all user keys, lets the operator pick one, and reads the range from the same
            // panel. A pick swaps in the chosen user's sales query, while no pick returns null.
            ListUserKeysOperation list = new ListUserKeysOperation();
            List<UserKeys> userList = list.operate();
            SimpleJListWithDateChoiceInputPanel<UserKeys> jlistdate = new SimpleJListWithDateChoiceInputPanel<UserKeys>();
            jlistdate.setQuestion(L.say("Please Choose The Staff You Want To Query Their Sales", ""));
            jlistdate.setModels(userList);
            UserKeys userSel = (UserKeys) ops.takeInputBeforeContinue(jlistdate, 630, 400);
            DateDimension dateDim = jlistdate.getDateRange();
            if (userSel != null) {
                DateBasedQueryOperation<Sales> staffSales = new ListSalesForUserAccountForDateOperation(userSel, new Date());
                setDateOperation(staffSales);
                return dateDim;
            }
            return null;
        }

        @Override
        public HAGesture getGesture() {
            // DATE_SEARCH_GESTURE is an enum constant, so setting its description changes state
            // shared by every caller of that gesture. DateUtils.isSameDay throws
            // IllegalArgumentException when either date is null.
            HAGesture gesture = HAGesture.DATE_SEARCH_GESTURE;
            if (DateUtils.isSameDay(getStartDate(), getEndDate())) {
                // A single-day range gives "...On <date>" and any other range gives "...Btw
                // <start> And <end>". Both texts start with the report phrase, so
                // onUserInteractionGesture shows them unchanged.
                gesture.setGestureDesc("Report of Sales Based on The Query of Transactions On " + CommonDateUtils.formatDate(getStartDate()));
            } else {
                gesture.setGestureDesc("Report of Sales Based on The Query of Transactions Btw "
                        + CommonDateUtils.formatDate(getStartDate()) + " And " + CommonDateUtils.formatDate(this.getEndDate()));
            }
            return gesture;
        }
    }

    // Asks for a range, builds the mobile report text, and queues it only after the operator
    // confirms.
    private class SendSMSReportToAdminMobileAction extends HAExtendedUIPluginAction {

        public SendSMSReportToAdminMobileAction(String name, String iconRes) {
            super(name, iconRes);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            DateDimension dd = getDateDimension(ops);
            if (dd == null) {
                return;
            }

            String summaryStr = new MReportSMSBuilder(dd.getStartDate(), dd.getEndDate()).getMobileReportMessage();
            boolean confirmed = ops.askBeforeContinue(summaryStr, "Send Now", "Cancel");
            if (confirmed) {
                LINT l = UIContext.get().getLicense();
                StringBuilder bufd = new StringBuilder();
                // The recipient dump is the configured extra numbers, a comma, then the account
                // mobile. With no extra numbers it is "," followed by the mobile, and
                // filterGsmFromDump receives that string to pull out the numbers.
                String additionalNum = HADataBinder.get("notification.reports.othernumbers", "");
                bufd.append(additionalNum).append(",");
                bufd.append(l.getAccountMobile());

                HarmonyWebService webService = UIContext.get().getHarmonyService();
                // Each broadcast gets a fresh random UUID code, and its title carries the start
                // date of the range.
                String code = CommonRandomNoUtils.getRandomUUID();
                BroadcastScheduleManager scman = new BroadcastScheduleManager("mReport", summaryStr,
                        CommonDataUtils.filterGsmFromDump(bufd.toString()), dd.getStartDate(), "MREPORT: " + CommonDateUtils.formatDate2(dd.getStartDate()), code);
                scman.attemptToSendOrSave(webService);
                ops.notifyBeforeClosing(L.say("Message Sent To Queue", ""));

            }
        }

        /**
         * Returns an empty list when the form is cancelled, otherwise a one-element list holding
         * the chosen range.
         */
        public List<DateDimension> getDatePeriods(NiceDialogInteractionManager ops) {
            List<DateDimension> dateRange = new ArrayList<DateDimension>();
            com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm selector = new DateRangeInputSelectionForm();
            DateDimension dateDim = (DateDimension) ops.takeInputBeforeContinue(selector, 350, 350);
            Global.log(this, "Dates: " + dateDim);
            if (dateDim == null) {
                return dateRange;
            }
            dateRange.add(dateDim);
            return dateRange;
        }
    }

    // Like the single-sale export in the context menu, but it converts the model's whole data list
    // and passes the XML to ops.inData instead of saving a file.
    private static class ExportListedSalesToParentStoreAction extends HAExtendedUIPluginAction {

        private final AbstractDataManagementTableModel<Sales> model;

        public ExportListedSalesToParentStoreAction(String name, String iconRes, AbstractDataManagementTableModel<Sales> model) {
            super(name, iconRes);
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            String pushCode = HADataBinder.get("mother.point.push.code", "");
            if (pushCode.isEmpty()) {
                ops.notifyBeforeClosing(L.say("Please Set Your Mother Point From Under Partners/Branches", ""));
                return;
            }
            LoadShopConnectionViaPushOperation connet = new LoadShopConnectionViaPushOperation(pushCode);
            ShopConnection shopConnect = connet.operate();
            ExportHarmonyBusinessData exportData = new ExportHarmonyBusinessData(shopConnect);
            List<Sales> openSales = model.getDataList();
            HAXMLNode xnode = exportData.convertToHAXML(ops, openSales);
            System.out.println(xnode.xmlOut());
            ops.inData(xnode.xmlOut());

        }

    }

    // Narrowing by date reruns the plugin's own readSalesOps, so it filters the same kind of sales
    // the ledger was built for.
    private class NarrowQueryBasedOnDateAction extends DateBasedQueryAction {

        public NarrowQueryBasedOnDateAction(ContextTableModel relatedModel) {
            super(relatedModel);
        }

        @Override
        public DateBasedQueryOperation getDateOperation() {
            return readSalesOps;
        }

        @Override
        public HAGesture getGesture() {
            HAGesture gesture = HAGesture.DATE_SEARCH_GESTURE;
            if (DateUtils.isSameDay(getStartDate(), getEndDate())) {
                gesture.setGestureDesc("Report of Sales Based on The Query of Transactions On " + CommonDateUtils.formatDate(getStartDate()));
            } else {
                gesture.setGestureDesc("Report of Sales Based on The Query of Transactions Btw "
                        + CommonDateUtils.formatDate(getStartDate()) + " And " + CommonDateUtils.formatDate(this.getEndDate()));
            }
            return gesture;
        }
    }

    // Takes its query operation from the caller. Its gesture text follows the same same-day and
    // range rule as the other date queries.
    private class QueryAllSalesByStaffByDateAction extends DateBasedQueryAction {

        public QueryAllSalesByStaffByDateAction(String queryTitle, ContextTableModel relatedModel,
                DateBasedQueryOperation operation,
                boolean ignoreDialog) {
            super(queryTitle, relatedModel, operation, ignoreDialog);

        }

        @Override
        public HAGesture getGesture() {
            HAGesture gesture = HAGesture.DATE_SEARCH_GESTURE;
            if (DateUtils.isSameDay(getStartDate(), getEndDate())) {
                gesture.setGestureDesc("Report of Sales Based on The Query of Transactions On " + CommonDateUtils.formatDate(getStartDate()));
            } else {
                gesture.setGestureDesc("Report of Sales Based on The Query of Transactions Btw "
                        + CommonDateUtils.formatDate(getStartDate()) + " And " + CommonDateUtils.formatDate(this.getEndDate()));
            }
            return gesture;
        }
    }

    // Builds a full sales report model over the chosen range. A cancelled range dialog returns
    // before any model is created.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},
    roleKeys = "ADMIN_can_access_sales_reports")
    public static class OpenSalesReportByDateGroups extends HAExtendedUIPluginAction {

        public OpenSalesReportByDateGroups() {
            super("Group sales by dates...", "time16.png");
        }

        public void performAction(NiceDialogInteractionManager ops) {
            DateDimension dd = getDateDimension(ops);
            if (dd == null) {
                return;
            }
            System.out.println(dd);
            FullSalesReportTableModel rpTable = new FullSalesReportTableModel(dd.getStartDate(), dd.getEndDate());
            PlainTableReportPlainPanel tableRep = new PlainTableReportPlainPanel();
            tableRep.configureModel(L.say("Record Of Sales Btw #1 and #2", new Object[]{dd.getStartDate(), dd.getEndDate()}), rpTable);
            ops.viewDataBeforeContinue(tableRep, 900, 500);

        }

        public List<DateDimension> getDatePeriods(NiceDialogInteractionManager ops) {
            List<DateDimension> dateRange = new ArrayList<DateDimension>();
            DateRangeInputSelectionForm selector = new DateRangeInputSelectionForm();
            DateDimension dateDim = (DateDimension) ops.takeInputBeforeContinue(selector, 350, 350);
            Global.log(this, "Dates: " + dateDim);
            if (dateDim == null) {
                return dateRange;
            }
            dateRange.add(dateDim);
            return dateRange;
        }
    }

    // Shows three payment views in one panel: by payment mode, by bank account and by cashier. The
    // first two are scoped to the user returned by getActionExecutedBy, and the third iterates all
    // user keys.
    public static class OpenPaymentAggregatesByDateGroups extends HAExtendedUIPluginAction {

        public OpenPaymentAggregatesByDateGroups() {
            super("Payments Summary...", "cash16.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            DateDimension dd = getDateDimension(ops);
            if (dd == null) {
                return;
            }
            System.out.println(dd);
            ListPaymentReportsByGroupsForStaffOperation listallpayments = new ListPaymentReportsByGroupsForStaffOperation(getActionExecutedBy(), dd.getStartDate(), dd.getEndDate(), true);
            PaymentGroupingReportTableModel paymodel = new PaymentGroupingReportTableModel(listallpayments, dd.getStartDate(), dd.getEndDate());

            ListPaymentReportsByGroupsForStaffOperation.ListPaymentReportsByBankAccountsForStaffOperation bybankslist = new ListPaymentReportsByGroupsForStaffOperation.ListPaymentReportsByBankAccountsForStaffOperation(getActionExecutedBy(),
                    dd.getStartDate(), dd.getEndDate(), true);
            PaymentByBanksGroupingReportTableModel paymodel2 = new PaymentByBanksGroupingReportTableModel(bybankslist, dd.getStartDate(), dd.getEndDate());
            AbstractReadListOperation<UserKeys> uops = new ListUserKeysOperation();
            PaymentByCashierGroupingReportTableModel cashierPays = new PaymentByCashierGroupingReportTableModel(uops, dd.getStartDate(), dd.getEndDate());

            PlainMultiModelTableReportPlainPanel paymentAggregateSummary = new PlainMultiModelTableReportPlainPanel();
            paymentAggregateSummary.setModel("By Mode", L.say("Payments/Cash Report Btw #1 and #2", new Object[]{dd.getStartDate(), dd.getEndDate()}), paymodel);
            paymentAggregateSummary.addOneModel("By Accounts", paymodel2);
            paymentAggregateSummary.addOneModel("Staff Breakdown", cashierPays);
            ops.viewDataBeforeContinue(paymentAggregateSummary, 900, 500);

        }

        public List<DateDimension> getDatePeriods(NiceDialogInteractionManager ops) {
            List<DateDimension> dateRange = new ArrayList<DateDimension>();
            DateRangeInputSelectionForm selector = new DateRangeInputSelectionForm();
            DateDimension dateDim = (DateDimension) ops.takeInputBeforeContinue(selector, 350, 350);
            Global.log(this, "Dates: " + dateDim);
            if (dateDim == null) {
                return dateRange;
            }
            dateRange.add(dateDim);
            return dateRange;
        }
    }

    // Opens SKU aggregates for the chosen range and offers SKU and Group query flags to switch the
    // grouping.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},
    roleKeys = "ADMIN_can_access_sales_reports")
    public static class OpenSalesAggregatesByDateGroups extends HAExtendedUIPluginAction {

        public OpenSalesAggregatesByDateGroups() {
            super("Sales Aggregates...", "time16.png");
        }

        public void performAction(NiceDialogInteractionManager ops) {
            DateDimension dd = getDateDimension(ops);
            if (dd == null) {
                return;
            }
            PlainTableReportPlainPanel tableRep = new PlainTableReportPlainPanel();
            tableRep.addQueryFlags("SKU", "Group");
            GenericInventoryTableModel model = new GenericInventoryTableModel() {
                @Override
                public void updateModelByParameters(Date start, Date end, Object parameterObj) {
                    Global.log(this, "parameterObj: " + parameterObj);
                    if (parameterObj != null && parameterObj.toString().equalsIgnoreCase("Group")) {
                        this.setOperation(new ListAllItemsSoldTodayBroupByItemsOperation.ListItemsExitedByGroupOfStylesOperations(start, end, AuditTypes.SOLD));
                        tableRep.setTitle(L.say("Record Of Aggrgates by Product Groups Btw #1 and #2", new Object[]{start, end}));
                    } else {
                        this.setOperation(new ListAllItemsSoldTodayBroupByItemsOperation.ListItemsExitedByGroupOperations(start, end, AuditTypes.SOLD));
                        tableRep.setTitle(L.say("Record Of Aggrgates by SKUs Btw #1 and #2", new Object[]{start, end}));
                    }
                }
            };
            model.setInventoryModelEngine(new SalesAggregateViewInventoryModelEngine(dd.getStartDate(), dd.getEndDate()));
            model.setOperation(new ListAllItemsSoldTodayBroupByItemsOperation.ListItemsExitedByGroupOperations(dd.getStartDate(), dd.getEndDate(), AuditTypes.SOLD));
            tableRep.configureModel(L.say("Record Of Aggrgates by SKUs Btw #1 and #2", new Object[]{dd.getStartDate(), dd.getEndDate()}), model);
            ops.viewDataBeforeContinue(tableRep, 900, 500);

        }

        public List<DateDimension> getDatePeriods(NiceDialogInteractionManager ops) {
            List<DateDimension> dateRange = new ArrayList<DateDimension>();
            DateRangeInputSelectionForm selector = new DateRangeInputSelectionForm();
            DateDimension dateDim = (DateDimension) ops.takeInputBeforeContinue(selector, 350, 350);
            Global.log(this, "Dates: " + dateDim);
            if (dateDim == null) {
                return dateRange;
            }
            dateRange.add(dateDim);
            return dateRange;
        }
    }

    // Groups sales in the range by attendantStaff.id. Percentages are computed over the groups
    // before the staff model is built.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},
    roleKeys = "ADMIN_can_access_sales_reports")
    public static class OpenSalesAggregatesByAttendStaffGroups extends HAExtendedUIPluginAction {

        public OpenSalesAggregatesByAttendStaffGroups() {
            super("Sales attendants performance reports...", "time16.png");
        }

        public void performAction(NiceDialogInteractionManager ops) {
            DateDimension dd = getDateDimension(ops);
            if (dd == null) {
                return;
            }
            System.out.println(dd);

            SelectSalesReportGroupByUserOperation groupops = new SelectSalesReportGroupByUserOperation(dd.getStartDate(), dd.getEndDate()) {
                public String getGroupingId() {
                    return "attendantStaff.id";
                }
            };

            List<SalesGroupingObject> reports = groupops.operate();
            SalesGroupingObject.computePercentages(reports);
            StaffSalesSummaryReportModel model = new StaffSalesSummaryReportModel(reports);

            PlainTableReportNoOptionsPlainPanel tableRep = new PlainTableReportNoOptionsPlainPanel();
            tableRep.configureModel(L.say("Report For Staff sales performance Btw #1 and #2", new Object[]{dd.getStartDate(), dd.getEndDate()}), model);
            ops.viewDataBeforeContinue(tableRep, 900, 500);
        }
    }

    // Same flow as the attendant report, but it groups by salesPerson.id.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},
    roleKeys = "ADMIN_can_access_sales_reports")
    public static class OpenSalesAggregatesByCashierStaffGroups extends HAExtendedUIPluginAction {

        public OpenSalesAggregatesByCashierStaffGroups() {
            super("Sales cashier performance reports...", "time16.png");
        }

        public void performAction(NiceDialogInteractionManager ops) {
            DateDimension dd = getDateDimension(ops);
            if (dd == null) {
                return;
            }
            System.out.println(dd);
            SelectSalesReportGroupByUserOperation groupops = new SelectSalesReportGroupByUserOperation(dd.getStartDate(), dd.getEndDate()) {
                public String getGroupingId() {
                    return "salesPerson.id";
                }
            };

            List<SalesGroupingObject> reports = groupops.operate();
            SalesGroupingObject.computePercentages(reports);
            StaffSalesSummaryReportModel model = new StaffSalesSummaryReportModel(reports);

            PlainTableReportNoOptionsPlainPanel tableRep = new PlainTableReportNoOptionsPlainPanel();
            tableRep.configureModel(L.say("Report For Staff sales performance Btw #1 and #2", new Object[]{dd.getStartDate(), dd.getEndDate()}), model);
            ops.viewDataBeforeContinue(tableRep, 900, 500);
        }
    }

    // Groups sales in the range by customer and computes percentages before building the customer
    // table.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},
    roleKeys = "ADMIN_can_access_sales_reports")
    public static class OpenSalesAggregatesByCustomerGroups extends HAExtendedUIPluginAction {

        public OpenSalesAggregatesByCustomerGroups() {
            super("Sales Aggregates By Customers...", "users16.png");
        }

        public void performAction(NiceDialogInteractionManager ops) {
            DateDimension dd = getDateDimension(ops);
            if (dd == null) {
                return;
            }
            System.out.println(dd);
            SelectSalesReportGroupByCustomerOperation groupops = new SelectSalesReportGroupByCustomerOperation(dd.getStartDate(), dd.getEndDate());
            List<SalesGroupingObject> reports = groupops.operate();
            SalesGroupingObject.computePercentages(reports);
            SalesCustomerGroupingTableModel1 model = new SalesCustomerGroupingTableModel1(reports);
            PlainTableReportNoOptionsPlainPanel tableRep = new PlainTableReportNoOptionsPlainPanel();
            tableRep.configureModel(L.say("Aggregate Report For Customers Btw #1 and #2", new Object[]{dd.getStartDate(), dd.getEndDate()}), model);
            ops.viewDataBeforeContinue(tableRep, 900, 500);

        }
    }

    // Groups by loyalty card and uses computePercentagesByStringIds, which the other grouped
    // reports do not call.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},
    roleKeys = "ADMIN_can_access_sales_reports")
    public static class OpenSalesAggregatesByCustomerLoyaltyGroups extends HAExtendedUIPluginAction {

        public OpenSalesAggregatesByCustomerLoyaltyGroups() {
            super("Sales By Customers Loyalty Cards...", "users16.png");
        }

        public void performAction(NiceDialogInteractionManager ops) {
            DateDimension dd = getDateDimension(ops);
            if (dd == null) {
                return;
            }
            System.out.println(dd);
            SelectSalesReportGroupByCustomerLoyaltyOperation groupops = new SelectSalesReportGroupByCustomerLoyaltyOperation(dd.getStartDate(), dd.getEndDate());
            List<SalesGroupingObject> reports = groupops.operate();
            SalesGroupingObject.computePercentagesByStringIds(reports);
            SalesCustomerLoyaltyGroupingTableModel1 model = new SalesCustomerLoyaltyGroupingTableModel1(reports);
            PlainTableReportNoOptionsPlainPanel tableRep = new PlainTableReportNoOptionsPlainPanel();
            tableRep.configureModel(L.say("Loyalty Card Report For Customers Btw #1 and #2", new Object[]{dd.getStartDate(), dd.getEndDate()}), model);
            ops.viewDataBeforeContinue(tableRep, 900, 500);
        }
    }

    // Printing delegates to LoadReceiptModelForSalesAction with the same dialog manager, so it
    // runs the same receipt flow as the receipt menu entry.
    @UIRole(roleName =
    KeyType.ADMIN_KEY, roleKeys = "MANAGER_can_access_sales_report")
    public static class SendSalesDocumentToPrinterAction extends HAExtendedUIPluginAction<Sales> {

        private final Sales selected;

        public SendSalesDocumentToPrinterAction(String name, Sales selected) {
            super(name, "print32.png");
            this.selected = selected;
        }

        public void performAction(NiceDialogInteractionManager<Sales> ops) {
            LoadReceiptModelForSalesAction exe = new LoadReceiptModelForSalesAction(selected);
            exe.performAction(ops);
        }
    }

    // Opens a trial-balance panel configured with the sale's cart number, passed as both the title
    // text and the lookup value.
    @UIRole(roleName =
    {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ADMIN_can_access_sales_reports")
    public static class DisplayJournalLogsForSalesAction extends HAExtendedUIPluginAction {

        private final Sales selected;

        public DisplayJournalLogsForSalesAction(String name, String iconRes, Sales selected) {
            super(name, iconRes);
            this.selected = selected;
        }

        public void performAction(NiceDialogInteractionManager ops) {
            TrialBalanceAccountPanel tBalance = new TrialBalanceAccountPanel();
            tBalance.configure(L.say("#1", new String[]{selected.getCartNumber()}), selected.getCartNumber());
            ops.viewDataBeforeContinue(tBalance, 940, 700, false);
            Global.log(this, "Table Openng");
        }
    }
}
