/*
 * A read-only Swing table model that lists customer invoices in 13 text columns, with rows drawn
 * from an AbstractReadListOperation that updateModel can replace. getValueAt and getImageUrl get
 * each row's invoice through loadValueAt. Most amount and count columns are computed on every call
 * by running an invoice operation and formatting its result. loadRelevantAction builds three
 * actions for the chosen invoice: load it for sales, show its ordered items in a dialog, and
 * convert it to an online order. An inner SwingWorker asks the server for an invoice's status and
 * repaints a cell when done, and the report headings come from the license held by UIContext.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.OpenInventoryModuleAction;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.actions.LoadInvoiceForSalesAction;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.OrderReportDisplayInventoryModelEngine;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.invoicing.ListItemsUnderInvoiceOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.SwingWorker;

public class InvoiceMiniManagementModel extends AbstractDataManagementTableModel<CustomerInvoice> {

    private Map<Long, Long> invoiceStateMap = new HashMap<>();
    private Map<Long, Long> paysStateMap = new HashMap<>();

    /**
     * The row source is handed to the superclass here; updateModel later swaps it through
     * setOperation.
     */
    public InvoiceMiniManagementModel(AbstractReadListOperation<CustomerInvoice> orderOps) {
        super(orderOps);
    }

    /** Checks the sync status of an invoice against the server. */
    public class InvoiceStatusTracker extends SwingWorker<Boolean, Void> {

        /**
         * Only its invoice reference is sent in the status request.
         */
        private final CustomerInvoice invoice;

        public InvoiceStatusTracker(CustomerInvoice invoice) {
            this.invoice = invoice;
        }

        @Override
        protected Boolean doInBackground() throws Exception {
            HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
            SpikeResponseMap resp = api.getInvoiceItemStatus(invoice.getInvoiceReference());
            return resp.isSuccess();
        }

        @Override
        protected void done() {
            // done runs on the event dispatch thread, so firing the table event here stays on the
            // Swing thread.
            InvoiceMiniManagementModel.this.fireTableCellUpdated(0, 0); // Repaint the first cell.
        }
    }

    @Override
    public List<AbstractAction> loadRelevantAction(Object object, int row, int column) { // Responsibility: Add extra actions.
        // The cast fails with ClassCastException for anything but a CustomerInvoice; the variable
        // is final so the anonymous actions below can capture it.
        final CustomerInvoice invoice = (CustomerInvoice) object;

        // The action receives the invoice, a completion listener, this model and the general sales
        // settings from UIContext.
        AbstractAction createRec = new LoadInvoiceForSalesAction(
                invoice,
                new PostSalesListener() { // Set callback:
                    @Override
                    public void onSalesSuccessful(TransactionType salesObject, PostSalesOuput feedback, String transactId, Date transactionTime, Long amountReceived) {
                        Global.log(this, "Invoice Id: " + transactId);
                        Global.log(this, "Amount Received: " + amountReceived);
                        if (!feedback.getSuccess()) {
                            NiceDialogInteractionManager.alertInfo("Unable to properly post this invoice. Check again for confirmation: " + feedback.getMessage() + ", " + feedback.getFeedback().getComments());
                        }
                        // Called after both success and failure, so the table reloads its display
                        // either way.
                        fireTableDataChanged();
                    }
                },
                this,
                UIContext.get().getGeneralSalesSettings()
        );

        // Shows the items ordered under the invoice:
        AbstractAction showAccounts = new HAExtendedUIPluginAction("Open details of order...") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
                tmodel.setDisableEdit(false);

                tmodel.setInventoryModelEngine(new OrderReportDisplayInventoryModelEngine());
                // The item list for the invoice is fetched synchronously when the action runs, not
                // when the action list is built.
                tmodel.addItemsToList((List) new ListItemsUnderInvoiceOperation.ListItemsUnderInvoiceForOutgoingOperation(invoice).operate());

                // Overrides the panel's default print action so that its button opens the quick
                // inventory window instead.
                TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel) {
                    @Override
                    public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel f) {
                        return new OpenInventoryModuleAction.OpenQuickInventoryWindow();
                    }
                };
                // The invoice reference is passed to L.say as the argument for the title text.
                tabreport.setTableTitle(L.say("Items Ordered Under Invoice: #1", new String[]{invoice.getInvoiceReference()}));
                tabreport.setPrintLabel("Ok");

                // Shows the report in a 900 by 500 dialog before continuing.
                ops.viewDataBeforeContinue(tabreport, 900, 500, false);
            }
        };

        // Action to present invoice as an online order:
        AbstractAction requestOnlinePay = new HAExtendedUIPluginAction("Convert invoice to online order...") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                // Sets WEB_PAY on the same invoice object passed to loadRelevantAction, before the
                // sync call is built.
                invoice.setEpayMethod(PaymentMethod.WEB_PAY);
                RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions options = new RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions();
                options.setApproval(false); // No auto-approval here.
                // Email and order pushes are switched off as well, so all three sync flags are
                // false.
                options.setPushEmail(false);
                options.setPushOrder(false);
                RequestInvoiceOnlineSyncCallPlug srp = new RequestInvoiceOnlineSyncCallPlug(invoice, options);
                ops.runProcessAndClose(srp, true);
            }
        };

        // Actions are returned in a fixed order: load for sales, order details, then online order.
        List<AbstractAction> alist = new ArrayList<AbstractAction>();
        alist.add(createRec);
        alist.add(showAccounts);
        alist.add(requestOnlinePay);
        return alist;
    }

    /**
     * Replaces the operation that supplies the table's rows.
     */
    public void updateModel(AbstractReadListOperation<CustomerInvoice> orderOps) {
        setOperation(orderOps);
    }

    @Override
    public int getColumnCount() {
        // Matches cases 0 to 12 in getColumnName and getValueAt; a higher count without new cases
        // yields blank columns through their default branches.
        return 13;
    }

    /**
     * Summarises main (line items) of a invoice. Returns a small
     * recognizable text.
     *
     * @param invoice
     * @return A small recognizable text of invoice.
     */
    public String getInvoiceItemSummary(CustomerInvoice invoice) {
        StringBuilder buf = new StringBuilder();
        // Runs the item query on every call, and the returned list is the one trimmed below.
        List<ShopItemView> items = (List) new ListItemsUnderInvoiceOperation.ListItemsUnderInvoiceForOutgoingOperation(invoice).operate();
        // Computed before trimming, because afterwards the list never holds more than two items.
        boolean hasMore = items.size() > 2;
        if (hasMore) {
            // Clearing the subList view removes those items from the list itself.
            items.subList(2, items.size()).clear(); // Keep only the first two items.
        }
        for (ShopItemView item : items) {
            buf.append(item.getItemDescription()).append(", ");
        }
        // More than two items gets "...etc". For items A, B, C the result is "A, B,
        // ...etc". For A alone it is "A, ", and no items give "".
        if (hasMore) {
            buf.append("...etc");
        }
        return buf.toString();
    }

    @Override
    public String getImageUrl(int row, int column) {
        // Only column 1 gets an icon; a null invoice or any other column gives "". A closed
        // invoice shows the lock even when approved, so the approval icon appears only for open
        // invoices.
        CustomerInvoice invoice = this.loadValueAt(row, column);
        if (column == 1 && invoice != null) {
            if (invoice.getInvoiceClosed()) {
                return "locked16.png";
            } else {
                if (invoice.getApproved()) {
                    return "checked24.png";
                } else {
                    return "invoicefile16.png";
                }
            }
        }
        return "";
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Invoice ID";
            case 2:
                return "Customer";
            case 3:
                return "Date/Time";
            case 4:
                return "Line Items";
            case 5:
                return "Quantity";
            case 6:
                return "Discounts";
            case 7:
                return "Sub Total";
            case 8:
                return "VAT Total";
            case 9:
                return "Net Total";
            case 10:
                return "Added On";
            case 11:
                return "Added By";
            case 12:
                return "Payments";
            default:
                return "";
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        // A missing invoice makes every column of that row blank.
        CustomerInvoice invoice = this.loadValueAt(row, column);
        if (invoice == null) {
            return "";
        }
        Customer cust = invoice.getCustomer();
        UserKeys uk = invoice.getStaff();

        switch (column) {
            case 0:
                // Serial numbers are 1-based, so row 0 shows "1".
                return String.valueOf(row + 1);
            case 1:
                return invoice.getInvoiceReference();
            case 2:
                // Shown as "name | phone", with fixed error text when the customer is null.
                return cust != null ? cust.getCustomerName() + " | " + cust.getMobilePhone() : "Customer Load Error";
            case 3:
                return CommonDateUtils.formatDateNTime(invoice.getInvoiceTime());
            case 4:
                // Columns 4 to 9 and 12 run an invoice operation on each call, so every repaint of
                // those cells recomputes them.
                return new InvoiceOperations.CountLinesSalesPackForInvoiceOperation(invoice).operate();
            case 5:
                return new InvoiceOperations.SumSalesQtyPackForInvoiceOperation(invoice).operate();
            case 6:
                return CommonMathsUtil.formatToViewable(invoice.getTotalDiscount());
            case 7:
                return CommonMathsUtil.formatToViewable(new InvoiceOperations.SumSalesPackForInvoiceOperation(invoice).operate());
            case 8:
                return CommonMathsUtil.formatToViewable(new InvoiceOperations.SumSalesPackVATForInvoiceOperation(invoice).operate());
            case 9:
                return CommonMathsUtil.formatToViewable(new InvoiceOperations.SumSalesPackTotalForInvoiceOperation(invoice).operate());
            case 10:
                // Reads getInvoiceTime like column 3, so both date columns show the same value.
                return CommonDateUtils.formatDateNTime(invoice.getInvoiceTime());
            case 11:
                // A null staff record leaves the column empty.
                return uk != null ? uk.getFullname() : "";
            case 12:
                // Payments use the finance-standard format, while columns 6 to 9 use
                // formatToViewable.
                return CommonMathsUtil.formatToFinanceStandard(new InvoiceOperations.SumPaymentTracksForInvoiceOperation(invoice).operate());
            default:
                return "";
        }
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // Every column reports String.class, so the table picks string rendering for each one.
        return String.class;
    }

    /**
     * Each entry is three comma-separated numbers; columns 7 to 12 and any other index fall to the
     * default "90,150,170".
     */
    protected String getColumnDimensions(int column) {
        switch (column) {
            case 0:
                return "40,50,70";
            case 1:
                return "90,140,200";
            case 2:
                return "100,250,370";
            case 3:
                return "100,140,270";
            case 4:
                return "90,100,170";
            case 5:
                return "80,100,200";
            case 6:
                return "80,100,200";
            default:
                return "90,150,170";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // The table is read-only; invoice changes go through the actions from loadRelevantAction.
        return false;
    }

    public String getReportMajorHeading() {
        // Report headings come from the account name and HQ address on the license held by
        // UIContext.
        return UIContext.get().getLicense().getAccountName();
    }

    public String getReportSubHeading() {
        return UIContext.get().getLicense().getAccountHqAddress();
    }

    public String getReportAbout() {
        // Fixed text, whichever operation supplies the rows.
        return "List Of Pending Orders";
    }
}
