/*
 * Presents customer invoices as a table-backed plugin with context-menu, double-click and
 * global-menu actions. The table model and the list operation feeding it are built lazily or
 * swapped by the customer, reset and today methods, and the model must exist before refreshView,
 * reset, onSalesSuccessful or any propagated invoice alert touches it. Each nested action captures
 * the selected invoice, and often the table model, at menu-build time and runs its work through a
 * NiceDialogInteractionManager that collects input and shows notices. Guards on closed, sold,
 * approved, treated and delegation flags decide whether an action goes ahead or stops with a
 * message.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.basic.DateBasedQueryAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.harmony.plugin.accounts.PaymentTrackInputRecordForm;
import com.daldevex.harmony.plugin.audit.SalesItemSimpleDetailsTableModel;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.actions.LoadInvoiceForSalesAction;
import com.daldevex.harmony.salespoint.actions.LoadReceiptModelForSalesAction;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableDataWithApprovalButtonPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableInputPanel;
import com.daldevex.salespoint.gui.desktop.components.printing.ReportXViewerPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;
import com.daldevex.salespoint.operations.invoicing.CloneInvoiceForAnotherCustomerOperation;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerOperation;
import com.daldevex.salespoint.operations.invoicing.CreateWayBillForInvoiceOperation;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.invoicing.ListItemsUnderInvoiceOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.swing.SwingUtilities;

/**
 * Plugin-level access: sales, admin and manager roles; several nested actions narrow this further
 * with their own UIRole role names and role keys.
 */
@UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY})
public class InvoiceManagementHAPlugin extends AbstractHarmonyApplicationPlugin<CustomerInvoice> implements PostSalesListener, InvoiceProcessingObject {

    // The query currently feeding the table; lazyLoadDataTableModel, setCustomer, reset and
    // listTodayInvoices replace it, and refreshView reloads from whatever it holds.
    private AbstractReadListOperation<CustomerInvoice> listOrders;
    // Created by lazyLoadDataTableModel or listTodayInvoices; stays null until one of them runs,
    // and refreshView, reset, onSalesSuccessful and the alert callback all dereference it.
    private InvoiceMiniManagementModel model;
    // Stored by setInvoiceProcessor; the methods here do not read it.
    private InvoiceProcessingObject invoiceProcessor;
    // When set, the first lazy load lists only this customer's invoices instead of listing
    // invoices by date.
    private Customer customer;

    // Registers this instance under INVOICE_ALERT with the shared UI context; the customer
    // constructor below does not register, so only plugins built this way are entered for alerts.
    public InvoiceManagementHAPlugin() {
        UIContext.get().registerPropagationEvent(UIPropagationMode.INVOICE_ALERT, this);
    }

    // Null invoices are ignored. The update is queued with invokeLater so the table model is
    // changed and repainted on the Swing event thread, not on the thread that raised the alert.
    @Override
    public void onUIEventPropagated(final CustomerInvoice elementId, final UIPropagationMode mode) {
        if (elementId != null) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    model.updateData(elementId);
                    model.fireTableDataChanged();
                }
            });
        }
    }

    // The operation is chosen once, when the model is first built: customer-scoped if a customer
    // is set, otherwise by date. Later calls return the same model; setCustomer and reset change
    // the query by swapping the operation on it.
    @Override
    public AbstractDataManagementTableModel<CustomerInvoice> lazyLoadDataTableModel() {
        if (model == null) {
            if (customer != null) {
                listOrders = new CreateInvoiceForCustomerOperation.ListInvoicesForCustomerOperation(customer);
            } else {
                listOrders = new InvoiceOperations.ListInvoiceByDateOperation();
            }
            model = new InvoiceMiniManagementModel(listOrders);
        }
        return model;
    }

    public void setInvoiceProcessor(InvoiceProcessingObject invoiceProcessor) {
        this.invoiceProcessor = invoiceProcessor;
    }

    // Logs the model and operation, then reloads the model from listOrders; model must already
    // exist.
    public void refreshView() {
        Global.log(this, model);
        Global.log(this, listOrders);
        model.updateModel(listOrders);
    }

    // Scopes the plugin to one customer for the first lazy load; this constructor skips the alert
    // registration done by the no-argument one.
    public InvoiceManagementHAPlugin(Customer customer) {
        this.customer = customer;
    }

    public Customer getCustomer() {
        return customer;
    }

    // Always rebuilds the customer-scoped operation; if the model does not exist yet, the next
    // lazy load builds its own operation from the stored customer.
    public void setCustomer(Customer customer) {
        this.customer = customer;
        listOrders = new CreateInvoiceForCustomerOperation.ListInvoicesForCustomerOperation(customer);
        if (model != null) {
            model.setOperation(listOrders);
        }
    }

    // Switches the table to invoices ordered by due date; requires the model to have been created.
    public void reset() {
        listOrders = new InvoiceOperations.ListInvoiceOrderDueDateOperation();
        model.setOperation(listOrders);
    }

    // After the first block model is never null, so the second block always runs. When the model
    // already existed, it re-applies whatever operation listOrders holds at that moment rather
    // than a fresh by-date one.
    public void listTodayInvoices() {
        if (model == null) {
            listOrders = new InvoiceOperations.ListInvoiceByDateOperation();
            model = new InvoiceMiniManagementModel(listOrders);
        }
        if (model != null) {
            model.setOperation(listOrders);
        }
    }

    // A new drill-down panel is created on every call.
    @Override
    public HAContextDataViewingComponent<CustomerInvoice> getHAContextDataViewingComponent() {
        return new InvoiceDetailsDrillDownPanel();
    }

    @Override
    public List<SearchIntelligence<CustomerInvoice>> fillSearchIntels(List<SearchIntelligence<CustomerInvoice>> intels) {
        intels.add(new InvoiceSearchIntelligence());
        return intels;
    }

    @Override
    public String getApplicationPluginTableTitle() {
        return L.say("List Of Invoices", "");
    }

    @Override
    public String getApplicationBinder() {
        return "invoice-plugin";
    }

    @Override
    public String getApplicationModuleTitle() {
        return L.say("Invoice Management", "");
    }

    // Menu entries follow the superclass entries in the order added below. The model parameter
    // shadows the field, so each action receives the table model the caller passes in, which is
    // the one they reload or edit through.
    @Override
    public List<HAContextMenuInfo<CustomerInvoice>> loadContextMenuInfo(CustomerInvoice selected, HAContextDataViewingComponent<CustomerInvoice> dataViewer,
            TableContextManager<CustomerInvoice> contextManager, AbstractDataManagementTableModel<CustomerInvoice> model, HAGenericViewControl viewControl,
            HABackgroundProcessPanel backProcessViewer) {

        List<HAContextMenuInfo<CustomerInvoice>> contexts = super.loadContextMenuInfo(selected, dataViewer, contextManager, model, viewControl, backProcessViewer);

        // Passes this plugin as the post-sales listener so a completed sale reaches
        // onSalesSuccessful.
        LoadInvoiceForSalesAction createRec = new LoadInvoiceForSalesAction(selected, this, model, UIContext.get().getGeneralSalesSettings());
        contexts.add(createRec.asContextMenuInfo());

        // The edit and delete actions carry their own UIRole annotations, narrower than the
        // plugin's roles.
        HAExtendedUIPluginAction updateInvoice = new EditInvoiceAction("Edit Invoice Item", "invoicefile32.png", selected, model);
        contexts.add(updateInvoice.asContextMenuInfo());

        HAExtendedUIPluginAction copyOver = new CloneInvoiceForAnotherCustomerAction(L.say("Clone invoice for another client...", "", "customer32.png"), selected, model);
        contexts.add(copyOver.asContextMenuInfo());

        ApproveCustomerInvoiceInfoAction iprintInv = new ApproveCustomerInvoiceInfoAction("check32.png", selected, model);
        contexts.add(iprintInv.asContextMenuInfo());

        PreviewPrintInvoiceAction printInvev = new PreviewPrintInvoiceAction(selected);
        contexts.add(printInvev.asContextMenuInfo());

        PrintInvoiceAction printInv = new PrintInvoiceAction(selected);
        contexts.add(printInv.asContextMenuInfo());

        HAExtendedUIPluginAction sendEmailAction = new SendInvoiceAsEmailAction(L.say("Send Invoice As Email", ""), "email32.png", selected);
        contexts.add(sendEmailAction.asContextMenuInfo());

        HAExtendedUIPluginAction syncAction = new SyncInvoiceAsEmailAction(L.say("Sync Invoice To Cloud", ""), "cloud32.png", selected);
        contexts.add(syncAction.asContextMenuInfo());

        HAExtendedUIPluginAction syncOrderAction = new SyncInvoiceAsOrderAction(L.say("Send Invoice to Cloud Order", ""), "cloud32.png", selected);
        contexts.add(syncOrderAction.asContextMenuInfo());

        HAExtendedUIPluginAction syncAction2 = new AskApprovalInvoiceAsEmailAction(L.say("Request Invoice Remote Approval...", ""), "cloud32.png", selected);
        contexts.add(syncAction2.asContextMenuInfo());

        HAExtendedUIPluginAction delInvoice = new DeleteInvoiceAction("Delete Invoice Item", "cancel32.png", selected, model);
        contexts.add(delInvoice.asContextMenuInfo());

        HAExtendedUIPluginAction inputTableInvoice = new CreateDeliveryWayBillAction("Create Delivery WayBill", "trip32.png", selected);
        contexts.add(inputTableInvoice.asContextMenuInfo());

        return contexts;
    }

    // Used for double-click. Its constructor marks it as long-running before the dialog manager
    // runs it.
    public static final class ConvertInvoiceAction extends HAExtendedUIPluginAction<CustomerInvoice> {

        private final CustomerInvoice selected;
        private PostSalesListener salesEvent;

        public ConvertInvoiceAction(CustomerInvoice selected, PostSalesListener salesEvent) {
            super("Sell Invoice...");
            this.selected = selected;
            this.salesEvent = salesEvent;
            setLongRunningProcess(true);
        }

        /**
         * A closed invoice is reloaded as a receipt model; an open one is loaded into the sales
         * point with the listener so the sale can complete. Only the closed path catches
         * exceptions, reports them and stops; failures on the open path propagate.
         */
        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            if (selected.getInvoiceClosed()) {
                try {
                    LoadReceiptModelForSalesAction action = new LoadReceiptModelForSalesAction(selected);
                    action.performAction(ops);
                } catch (Exception e) {
                    Global.log(this, e);
                    ops.notifyAndContinue("Unfortunately a fatal error has occured with the selected invoice. Please recreate");
                    e.printStackTrace();
                    return;
                }
            } else {
                LoadInvoiceForSalesAction action = new LoadInvoiceForSalesAction(selected, salesEvent, UIContext.get().getGeneralSalesSettings());
                action.performAction(ops);
            }
        }
    };

    @Override
    public void processAsyncInvoiceItem(Map<Long, SalesPackBean> allcartsMap, LinkedList<Long> barcodeTagList, CustomerInvoice invoice, Customer customer, InvoiceProcessType iType) {
    }

    @Override
    public void processInvoiceItem(CustomerInvoice invoice, InvoiceProcessType iType) {
    }

    // Returns the conversion action with this plugin as listener, so a sale completed from a
    // double-click triggers onSalesSuccessful.
    @Override
    public HAExtendedUIPluginAction<CustomerInvoice> loadDoubleClickedOperation(CustomerInvoice selected, HAContextDataViewingComponent<CustomerInvoice> dataViewer,
            TableContextManager<CustomerInvoice> contextManager, AbstractDataManagementTableModel<CustomerInvoice> model, HAGenericViewControl viewControl,
            HABackgroundProcessPanel backProcessViewer) {
        return new ConvertInvoiceAction(selected, this);
    }

    // Adds two groups to the supplied map, each under a newly built key, and returns the same map.
    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> gOptions,
            HABackgroundProcessPanel backProcessViewer, HAGenericViewControl viewControl, TableContextManager<CustomerInvoice> contextManager,
            AbstractDataManagementTableModel<CustomerInvoice> model, HADataTablePanel<CustomerInvoice> dataTable) {

        List<HAExtendedUIPluginAction> invActions = new ArrayList<>();

        CreateInvoiceAction createInvoice = new CreateInvoiceAction(L.say("Create An Invoice", ""), "income32.png", model);
        invActions.add(createInvoice);

        gOptions.put(new HAGroupActionMenuKey("Create...", "invoicefile24.png"), invActions);

        List<HAExtendedUIPluginAction> globalOptions2 = new LinkedList<>();

        // Each query action gets its own new by-date operation rather than sharing listOrders.
        DateBasedQueryAction queryExp = new DateBasedQueryAction(model, new InvoiceOperations.ListInvoiceByDateOperation());

        // Differs from the previous action only by its label and the trailing true flag.
        DateBasedQueryAction todayExp = new DateBasedQueryAction(L.say("Today Reports", ""), model, new InvoiceOperations.ListInvoiceByDateOperation(), true);

        globalOptions2.add(queryExp);
        globalOptions2.add(todayExp);

        gOptions.put(new HAGroupActionMenuKey("Query", "time32.png"), globalOptions2);

        return gOptions;
    }

    @Override
    public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<CustomerInvoice> dataTable, TableContextManager<CustomerInvoice> contextManager, ContextTableModel<CustomerInvoice> model) {
        // Only the heading label changes. A date search leaves the current heading as it is, and
        // unlisted gestures fall back to the plugin title.
        switch (gesture) {
            case SEARCH_GESTURE:
                // The gesture description is passed as the message argument after the text.
                dataTable.getHeadingLabel().setText(L.say("List Of Invoices That Are Returned From Search Query: ", gesture.getGestureDesc()));
                break;
            case DATE_SEARCH_GESTURE:
                break;
            case ITEM_BLOCKING_SELECTION_GESTURE:
                dataTable.getHeadingLabel().setText(L.say("Selected Invcoice", ""));
                break;
            case ITEM_SELECTION_GESTURE:
                // The cast assumes the description of a selection gesture holds a CustomerInvoice;
                // any other object throws ClassCastException.
                CustomerInvoice abean = (CustomerInvoice) gesture.getGestureDesc();
                dataTable.getHeadingLabel().setText(L.say("Selected Item With Invoice ID #1", abean.getInvoiceReference()));
                break;
            default:
                dataTable.getHeadingLabel().setText(getApplicationPluginTableTitle());

                break;
        }
    }

    // Repaints the table from the model's current rows without re-running the query; model must
    // exist.
    @Override
    public void onSalesSuccessful(TransactionType salesObject, PostSalesOuput feedback, String transactId, Date transactionTime, Long amountReceived) {
        model.fireTableDataChanged();
    }

    // Static, so it keeps no reference to the plugin; the model goes to the superclass
    // constructor.
    private static class CloneInvoiceForAnotherCustomerAction extends HAExtendedUIPluginAction {

        private final CustomerInvoice selected;

        public CloneInvoiceForAnotherCustomerAction(String name, CustomerInvoice selected, AbstractDataManagementTableModel<CustomerInvoice> model) {
            super(name, model);
            this.selected = selected;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            System.out.println("selected.getDelegationInvoice(): " + selected);
            // Delegation invoices are refused before any customer is picked.
            if (selected.getDelegationInvoice()) {
                ops.notifyBeforeClosing(L.say("You may not clone a delegate invoice. Please use the delegation tool instead", ""));
                return;
            }
            CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
            // The user picks a customer in a 700x700 table; a null result means nothing was chosen
            // and the method ends silently.
            final Customer cc = (Customer) ops.takeInputBeforeContinue(qt, 700, 700);
            System.out.println("Selected customer: " + cc);
            if (cc != null) {
                // Clones by id, stamping the copy with the current time; the table is not reloaded
                // afterward.
                CloneInvoiceForAnotherCustomerOperation clone = new CloneInvoiceForAnotherCustomerOperation(selected.getId(), cc.getId(), new Date());
                boolean ok = clone.operate();
                if (ok) {
                    ops.notifyAndContinue("Invoice successfully cloned for " + cc.getCustomerName());
                } else {
                    ops.notifyAndContinue("Could not clone invoice for " + cc.getCustomerName());
                }
            }
        }
    }

    // A non-static inner class, so each instance is tied to the enclosing plugin.
    private class PostPaymentDepositForAnInvoiceAction extends HAExtendedUIPluginAction {

        private final CustomerInvoice selected;

        public PostPaymentDepositForAnInvoiceAction(String name, String iconRes, CustomerInvoice selected) {
            super(name, iconRes);
            this.selected = selected;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // The form is built from the invoice; the reference is read up front for use as the
            // remarks text and the posting transaction id.
            PaymentTrackInputRecordForm payTrack = new PaymentTrackInputRecordForm(selected);
            String transactionId = selected.getInvoiceReference();
            // Null means the form was dismissed; nothing is saved or posted.
            PaymentTrack paymentTrack = (PaymentTrack) ops.takeInputBeforeContinue(payTrack, 533, 650);
            if (paymentTrack == null) {
                return;
            }
            paymentTrack.setStaff(getActionExecutedBy());
            // Held in a final local so the anonymous save operation can set the staff again after
            // the superclass save step.
            final UserKeys user = getActionExecutedBy();
            boolean saved = new DefaultSaveDataOperation<PaymentTrack>(paymentTrack) {
                @Override
                public void performBusiness(EntityManager em) throws Exception {
                    PaymentTrack tr = getObject();
                    super.performBusiness(em);
                    tr.setStaff(user);
                }
            }.operate();
            String remarks = L.say("Payment Depost For Invoice #1", transactionId);
            if (saved) {
                // Debit side: bank cheques and e-card payments debit the bank account only when
                // confirmed, cash always debits the cash account with "CASH" where the bank id
                // goes, and any other payment type posts no debit.
                switch (paymentTrack.getPaymentType()) {
                    case BANK_CHECK:
                        if (paymentTrack.isConfirmed()) {
                            AccountsPostingOperation abank = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, paymentTrack.getAmountValid(), AccountsManager.AccountMode.DEBIT, remarks,
                                    CustomerInvoice.class, selected.getId(), paymentTrack.getLodgmentBankId(), paymentTrack.getLodgementTime(), getActionExecutedBy(), transactionId);
                            saved = abank.operate();
                        }
                        break;
                    case CASH:
                        AccountsPostingOperation acash = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT, paymentTrack.getAmountValid(), AccountsManager.AccountMode.DEBIT, remarks,
                                CustomerInvoice.class, selected.getId(), "CASH", paymentTrack.getLodgementTime(), getActionExecutedBy(), transactionId);
                        saved = acash.operate();
                        break;
                    case ECARD:
                        if (paymentTrack.isConfirmed()) {
                            AccountsPostingOperation abank = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, paymentTrack.getAmountValid(), AccountsManager.AccountMode.DEBIT, remarks,
                                    CustomerInvoice.class, selected.getId(), paymentTrack.getLodgmentBankId(), paymentTrack.getLodgementTime(), getActionExecutedBy(), transactionId);
                            saved = abank.operate();
                        }
                        break;
                }
                // Credit side, posted after every successful save whatever the payment type. For a
                // cash payment with a valid amount of 5000, CASH_ACCOUNT is debited 5000 and
                // INVOICE_PAID_UNDELIVERED is credited 5000 under the invoice reference.
                AccountsPostingOperation acash = new AccountsPostingOperation(ShopAccountType.INVOICE_PAID_UNDELIVERED, paymentTrack.getAmountValid(), AccountsManager.AccountMode.CREDIT, remarks,
                        CustomerInvoice.class, selected.getId(), selected.getInvoiceReference(), paymentTrack.getLodgementTime(), getActionExecutedBy(), transactionId);
                saved = acash.operate();
            }
            // The final notice depends on the credit posting's result, which replaces any earlier
            // value of saved.
            if (saved) {
                ops.notifyBeforeClosing(L.say("Payment Posted Succesfully", ""));
            }
        }
    }

    // The four sync actions below differ only in the three option flags and in this one's customer
    // check; each runs the same sync call through runProcessAndClose.
    private static class SendInvoiceAsEmailAction extends HAExtendedUIPluginAction {

        private final CustomerInvoice selected;

        public SendInvoiceAsEmailAction(String name, String iconRes, CustomerInvoice selected) {
            super(name, iconRes);
            this.selected = selected;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Loads the invoice's customer first; a null customer stops the action with a notice
            // before any sync is started.
            Customer customer = new InvoiceOperations.LoadCustomerForInvoiceOperation(selected).operate();
            if (customer == null) {
                ops.notifyAndContinue(L.say("Unable To Process Invoice Due To Missing Customer Email Details. Update Customer email of Invoice", ""));
                return;
            }
            RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions options = new RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions();
            // Email push only; approval and order push are off.
            options.setApproval(Boolean.FALSE);
            options.setPushEmail(Boolean.TRUE);
            options.setPushOrder(Boolean.FALSE);
            ops.runProcessAndClose(new RequestInvoiceOnlineSyncCallPlug(selected, options), false);
        }
    }

    private static class SyncInvoiceAsEmailAction extends HAExtendedUIPluginAction {

        private final CustomerInvoice selected;

        public SyncInvoiceAsEmailAction(String name, String iconRes, CustomerInvoice selected) {
            super(name, iconRes);
            this.selected = selected;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // All three flags off, so the invoice is synced without email, order or approval
            // requests.
            RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions options = new RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions();
            options.setApproval(Boolean.FALSE);
            options.setPushEmail(Boolean.FALSE);
            options.setPushOrder(Boolean.FALSE);
            ops.runProcessAndClose(new RequestInvoiceOnlineSyncCallPlug(selected, options), false);
        }
    }

    private static class SyncInvoiceAsOrderAction extends HAExtendedUIPluginAction {

        private final CustomerInvoice selected;

        public SyncInvoiceAsOrderAction(String name, String iconRes, CustomerInvoice selected) {
            super(name, iconRes);
            this.selected = selected;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Order push only.
            RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions options = new RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions();
            options.setApproval(Boolean.FALSE);
            options.setPushEmail(Boolean.FALSE);
            options.setPushOrder(Boolean.TRUE);
            ops.runProcessAndClose(new RequestInvoiceOnlineSyncCallPlug(selected, options), false);
        }
    }

    private static class AskApprovalInvoiceAsEmailAction extends HAExtendedUIPluginAction {

        private final CustomerInvoice selected;

        public AskApprovalInvoiceAsEmailAction(String name, String iconRes, CustomerInvoice selected) {
            super(name, iconRes);
            this.selected = selected;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Approval request only.
            RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions options = new RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions();
            options.setApproval(Boolean.TRUE);
            options.setPushEmail(Boolean.FALSE);
            options.setPushOrder(Boolean.FALSE);
            ops.runProcessAndClose(new RequestInvoiceOnlineSyncCallPlug(selected, options), false);
        }
    }

    // Restricted to admin and manager roles with the purchase-approval role key.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"INVENTORY_can_approve_purchases"})
    private static class ApproveCustomerInvoiceInfoAction extends HAExtendedUIPluginAction {

        private final CustomerInvoice selected;
        private final AbstractDataManagementTableModel<CustomerInvoice> model;

        public ApproveCustomerInvoiceInfoAction(String iconRes, CustomerInvoice selected, AbstractDataManagementTableModel<CustomerInvoice> model) {
            super(L.say("Approve this Invoice Document...", ""), iconRes);
            this.selected = selected;
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // An approved invoice is never shown for approval again.
            if (selected.getApproved()) {
                ops.notifyBeforeClosing(L.say("Already Approved! Transfer to Purchase Instead", ""));
                return;
            }
            SimpleTableDataWithApprovalButtonPanel approvalPanel = new SimpleTableDataWithApprovalButtonPanel();
            // Lists the invoice's sales packs and shows them in a 1200x694 panel with a question
            // naming the creating staff member and the customer info.
            List<SalesPack> items = new ListItemsUnderInvoiceOperation(selected).operate();
            SalesItemSimpleDetailsTableModel itemsModel = new SalesItemSimpleDetailsTableModel(items);
            approvalPanel.setQuestion(L.say("The following items have been invoiced. Created by #1 to #2. Approve this invoice", selected.getStaff().getFullname(), selected.getCustomerInfo()));
            approvalPanel.setModels(itemsModel);
            Boolean approvedCheck = (Boolean) ops.takeInputBeforeContinue(approvalPanel, 1200, 694);
            // Only an explicit TRUE approves; null or FALSE from a closed or declined panel leaves
            // the invoice untouched. The model reloads only when the approval operation reports
            // success.
            if (Boolean.TRUE.equals(approvedCheck)) {
                UserKeys approvedBy = getActionExecutedBy();
                InvoiceOperations.AdjustInvoiceForApprovalOperation approveAction = new InvoiceOperations.AdjustInvoiceForApprovalOperation(selected, approvedBy);
                boolean ok = approveAction.operate();
                if (ok) {
                    model.reloadModel();
                }
            }
        }

    }

    // Public and static, so other code can build it; restricted to sales and admin roles with the
    // edit-invoices role key.
    @UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY}, roleKeys = {"SALES_can_edit_invoices"})
    public static class EditInvoiceAction extends HAExtendedUIPluginAction {

        private final CustomerInvoice selected;
        private final AbstractDataManagementTableModel<CustomerInvoice> model;

        public EditInvoiceAction(String name, String iconRes, CustomerInvoice selected, AbstractDataManagementTableModel<CustomerInvoice> model) {
            super(name, iconRes);
            this.selected = selected;
            this.model = model;
        }

        // Uses a fixed label and the "invoice32.png" icon, while the plugin's context menu passes
        // "invoicefile32.png".
        public EditInvoiceAction(CustomerInvoice selected, AbstractDataManagementTableModel<CustomerInvoice> model) {
            super("Edit Invoice Item", "invoice32.png");
            this.selected = selected;
            this.model = model;
        }

        @Override
        public String getNoticeDataInfo() {
            return "Total: " + CommonMathsUtil.formatToOrdinaryViewable(selected.getTotalCostofItems());
        }

        // Loads the invoice's customer on every call; a missing customer shows an error label. The
        // item count is the number of keys parsed from the invoice data, so data with three keys
        // renders as three items invoiced to the customer name followed by the long-form invoice
        // time.
        @Override
        public String getActionDisplayInfo() {
            Customer cc = new InvoiceOperations.LoadCustomerForInvoiceOperation(selected).operate();
            if (cc == null) {
                return "Error In Invoice";
            }
            List<String> inventoryKeys = new ArrayList<>();
            Map<String, String> madexKeys = MadexParserUtils.stringToHashTable(selected.getInvoiceData());
            inventoryKeys.addAll(madexKeys.keySet());
            return L.say("#1 items invoiced to #2 #3", inventoryKeys.size(), cc.getCustomerName(), CommonDateUtils.formatDate5xLong(selected.getInvoiceTime()));
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Closed invoices and invoices already linked to a sale cannot be edited; both checks
            // stop before the form opens.
            if (selected.getInvoiceClosed()) {
                ops.notifyBeforeClosing(L.say("Invoice has been posted to sales account and closed", ""));
                return;
            }
            if (selected.getConnectedSales() != null) {
                ops.notifyBeforeClosing(L.say("This invoice has been posted to sales account and may no longer be edited. Clone instead", ""));
                return;
            }
            // The form gets the table model as well as the invoice, and is shown 1000x600.
            CreateInvoiceForm invoiceForm = new CreateInvoiceForm();
            invoiceForm.setInvoicemodel(model);
            invoiceForm.setInvoice(selected);
            ops.viewDataBeforeContinue(invoiceForm, 1000, 600, false);
        }

    }

    // Admin role only.
    @UIRole(roleName = {KeyType.ADMIN_KEY})
    private static class DeleteInvoiceAction extends HAExtendedUIPluginAction {

        private final CustomerInvoice selected;

        // Takes the broader ContextTableModel type and passes it to the superclass with the name
        // and icon.
        public DeleteInvoiceAction(String name, String iconRes, CustomerInvoice selected, ContextTableModel<CustomerInvoice> model) {
            super(name, model, iconRes);
            this.selected = selected;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Same guards as editing: closed or sale-linked invoices are not deleted.
            if (selected.getInvoiceClosed()) {
                ops.notifyBeforeClosing(L.say("Invoice has been posted to sales account and closed and cannot be deleted", ""));
                return;
            }
            if (selected.getConnectedSales() != null) {
                ops.notifyBeforeClosing(L.say("This invoice has been posted to sales account and may no longer be edited. Clone instead", ""));
                return;
            }
            CreateInvoiceForCustomerOperation.DeleteInvoiceOperation del = new CreateInvoiceForCustomerOperation.DeleteInvoiceOperation(selected);
            // The outcome is only reported; this action does not reload the table.
            boolean deleted = del.operate();
            if (deleted) {
                ops.notifyBeforeClosing(L.say("Invoice Deleted", ""));
            } else {
                ops.notifyBeforeClosing(L.say("Could Not Delete Invoice Due To Reference Problems", ""));
            }
        }
    }

    // A non-static inner class, like the payment action.
    private class CreateDeliveryWayBillAction extends HAExtendedUIPluginAction {

        private final CustomerInvoice selected;

        public CreateDeliveryWayBillAction(String name, String iconRes, CustomerInvoice selected) {
            super(name, iconRes);
            this.selected = selected;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Way bills require an invoice flagged as treated.
            if (!selected.getTreated()) {
                ops.notifyBeforeClosing(L.say("Invoice must have been finalized and sold out before you create way bills", ""));
                return;
            }
            SimpleTableInputPanel<SalesPackBean> billTable = new SimpleTableInputPanel();
            billTable.setQuestion(L.say("Create Way Bill Line Entries In the Table Below", ""));
            WayBillTableModel wayBillModel = new WayBillTableModel(selected);
            billTable.setModels(wayBillModel);
            // The user fills way-bill lines in a 900x800 table built from the invoice; null means
            // the input was cancelled and no bill is created.
            List<SalesPackBean> salesPackBeanBill = (List<SalesPackBean>) ops.takeInputBeforeContinue(billTable, 900, 800);
            if (salesPackBeanBill != null) {
                Global.log(this, salesPackBeanBill);
                CreateWayBillForInvoiceOperation createBill = new CreateWayBillForInvoiceOperation(selected, salesPackBeanBill);
                boolean ok = createBill.operate();
                // On success the delivery report is built from the operation's entry list, the
                // current time and the new way-bill number, and the number is also set on the
                // input model before the 1213x700 report view opens.
                if (ok) {
                    WayBillDeliveryTableModel wayDeliveryReport = new WayBillDeliveryTableModel(selected, createBill.getWayBillEntryList(), new Date(), createBill.getWayBillNo());
                    wayBillModel.setWayBillNo(createBill.getWayBillNo());
                    ReportXViewerPanel reportPrinter = new ReportXViewerPanel(wayDeliveryReport);
                    ops.viewDataBeforeContinue(reportPrinter, 1213, 700, false, false);
                    ops.notifyAndContinue(L.say("WayBill Created", ""));
                }
            }
        }

    }

    // Admin and manager roles with the create-invoices role key; offered from the global Create
    // menu, not the context menu.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"SALES_can_create_invoices"})
    private static class CreateInvoiceAction extends HAExtendedUIPluginAction {

        private final AbstractDataManagementTableModel<CustomerInvoice> model;

        public CreateInvoiceAction(String name, String iconRes, AbstractDataManagementTableModel<CustomerInvoice> model) {
            super(name, iconRes);
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // The same form as editing but with no invoice set, shown 1000x700.
            CreateInvoiceForm invoiceForm = new CreateInvoiceForm();
            invoiceForm.setInvoicemodel(model);
            ops.viewDataBeforeContinue(invoiceForm, 1000, 700, false);
        }
    }
}
