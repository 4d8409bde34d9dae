/*
 * Opens a stored customer invoice for payment or review. performAction refuses unapproved
 * invoices, hands invoices already linked to a sale to LoadReceiptModelForSalesAction, and stops
 * on closed invoices that have no linked sale. Otherwise it rebuilds the cart from the invoice's
 * sales packs and checks stock for each goods line. It then opens an
 * InvoiceDirectPaymentInputReceiptPanel with the invoice's open payment tracks and registers
 * itself as the panel's post-sales listener. The same object serves as customer loader, resolving
 * the customer from the invoice, and refreshes the optional invoice table after each post.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.SalesCustomerLoader;
import com.daldevex.harmony.salespoint.forms.InvoiceDirectPaymentInputReceiptPanel;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableInputPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.invoicing.ListItemsUnderInvoiceOperation;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {
    "MANAGER_can_backdate_sales"
})
public class LoadInvoiceForSalesAction extends CheckOutSalesAction implements SalesCustomerLoader, PostSalesListener {

    // Fixed for the action's life; the constructors accept null, but performAction dereferences it
    // at once, so running the action needs a non-null invoice.
    private final CustomerInvoice invoice;
    // Invoice table refreshed after a post; the three-argument constructor leaves it null.
    private final AbstractDataManagementTableModel<CustomerInvoice> model;
    private InvoiceDirectPaymentInputReceiptPanel receiptPanel;

    public LoadInvoiceForSalesAction(CustomerInvoice invoice, PostSalesListener postListener, AbstractDataManagementTableModel<CustomerInvoice> model, SalesSettings settings) {
        super(postListener, settings);
        this.model = model;
        this.invoice = invoice;
        // Closed invoices are labelled for review and open or null ones for selling; only this
        // constructor marks the action as long-running.
        if (this.invoice != null) {
            if (this.invoice.getInvoiceClosed()) {
                setActionName("Review sales invoice...");
            } else {
                setActionName("Sell invoice...");
            }
        } else {
            setActionName("Sell invoice...");
        }
        setIconRes("sell_detail32.png");
        setLongRunningProcess(true);
    }

    public LoadInvoiceForSalesAction(CustomerInvoice invoice, PostSalesListener postListener, SalesSettings settings) {
        super(postListener, settings);
        this.model = null;
        this.invoice = invoice;
        if (this.invoice != null) {
            if (this.invoice.getInvoiceClosed()) {
                setActionName("Review sales invoice...");
            } else {
                setActionName("Sell invoice...");
            }
        } else {
            setActionName("Sell invoice...");
        }
        setIconRes("sell_detail32.png");
    }

    @Override
    public CustomerInvoice getInvoice() {
        return invoice;
    }

    @Override
    public void onSalesSuccessful(TransactionType salesObject, PostSalesOuput feedback, String transactId, Date transactionTime, Long amountReceived) {
        Global.log(this, "Invoice Id: " + transactId);
        Global.log(this, "Amount Received: " + amountReceived);
        if (!feedback.getSuccess()) {
            NiceDialogInteractionManager.alertInfo("Unable to properly post this invoice. Check again for confirmation: " + feedback.getMessage() + ", " + feedback.getFeedback().getComments());
        }

        if (model != null) {
            model.fireTableDataChanged();
        }

    }

    @Override
    public Customer getLastActiveCustomer() {
        return getCustomer();
    }

    @Override
    public Customer reloadCustomer() {
        return getCustomer();
    }

    // Each call runs the invoice customer lookup again; when the invoice has no customer, the
    // current user stands in as a staff customer.
    public Customer getCustomer() {

        Customer invoiceCustomer = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
        if (invoiceCustomer != null) {
            return invoiceCustomer;
        }
        return new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
    }

    // Returns the sale named by the invoice's connected-sales reference, or null when the invoice
    // has none.
    private Sales getConnectedSales() {
        String salesRef = getInvoice().getConnectedSales();
        if (salesRef != null) {
            return new LoadSalesByCartNumber(salesRef).operate();
        }
        return null;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        if (!invoice.getApproved()) {
            ops.notifyBeforeClosing(L.say("Invoice has not been approved and cannot be sold. Get admin approval first", new String[]{""}));
            return;
        }

        String transactionNo = invoice.getInvoiceReference();

        Sales existingSales = this.getConnectedSales();

        System.out.println("Connected Sale: " + existingSales);
        System.out.println("Invoice No: " + transactionNo);
        // An invoice already linked to a sale is shown through the receipt action instead of being
        // sold again.
        if (existingSales != null) {
            LoadReceiptModelForSalesAction loadSales = new LoadReceiptModelForSalesAction(existingSales, invoice);
            loadSales.performAction(ops);
            return;
        }

        if (invoice.getInvoiceClosed() && existingSales == null) {
            ops.notifyBeforeClosing("Sales invoice not properly linked in the previous posting...");
            return;
        }

        Customer customer = getCustomer();

        Map<Long, SalesPackBean> salesItemsMapFromGUI = new HashMap<>();

        // i is the 1-based position fed to the progress display, for example 3 of 10 packs
        // processed.
        int i = 0;
        boolean inventoryOk = true;

        List<ShopItemView> itemNotAvailable = new ArrayList<>();
        List<SalesPack> salesPacks = new ListItemsUnderInvoiceOperation(invoice).operate();

        for (SalesPack invoicePack : salesPacks) {
            i++;
            ops.progressOps("Building Invoice....Please Wait...", salesPacks.size(), i);
            ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackValuesOperation(invoicePack.getId()).operate();

            // Only goods that do not support pre-order are checked; quantity 5 against volume 3
            // marks the invoice as short and lists the item, while volume 5 passes.
            if (!item.isServices()) {
                if (!item.loadItemObject().getSupportPreOrder()) {
                    if (item.getVolume() < invoicePack.getQuantity()) {
                        inventoryOk = false;
                        //Get the ShopItemView for the GUI (Disconnected)
                        itemNotAvailable.add(item);
                    }
                }
            } //there is always enough from space...

            // Quantity, price, discount and tax flags from the stored pack replace the item's
            // current values, so the cart reproduces the invoice as written.
            item.setInvoiceVolume(invoicePack.getQuantity());
            item.setUnitPrice(invoicePack.getUnitItemPrice());
            // The stored exact unit discount keeps its fractional part, so 12.75 stays 12.75.
            item.setItemUnitDiscount(invoicePack.getUnitItemDiscountExact() != null ? invoicePack.getUnitItemDiscountExact() : BigDecimal.valueOf(invoicePack.getUnitItemDiscount()));
            item.setIncludeVat(invoicePack.getVatIncluded());
            item.setEnableTaxDeducts(invoicePack.getTaxable());
            item.setVatRate(invoicePack.getVatPercent());
            SalesPackBean salesBean = new SalesPackBean(item, invoicePack.getQuantity());
            // Keyed by item id, so a later pack for the same item replaces the earlier bean.
            salesItemsMapFromGUI.put(item.getItemId(), salesBean);
        }

        UserKeys salesPerson = getInvoice().getStaff();

        // Payment tracks still open against the invoice are passed to the panel.
        List<PaymentTrack> ptracks
                = new InvoiceOperations.ListAllOpenPaymentTracksForInvoiceOperation(getInvoice()).operate();

        //if all inventory matches the received data...
        if (!inventoryOk) {
            ops.closeProgress();
            // After a shortage, the user's answer to this prompt decides between opening the form
            // and showing the shortage table.
            inventoryOk = ops.askBeforeContinue(
                    L.say("Invoice cannot be posted because some inventory items do not have available volume...Continue like that?", new String[]{""}), "Continue", "Cancel");
        }

        if (inventoryOk) {
            //I proceed to open the form

            Global.log(this, "Opening Form...");
            receiptPanel = new InvoiceDirectPaymentInputReceiptPanel(salesItemsMapFromGUI, transactionNo,
                    customer, invoice.getInvoiceDate(), getInvoice(), ptracks);
            // Registers this action so its onSalesSuccessful handles the panel's post result.
            receiptPanel.setPostSalesListener(this);

            receiptPanel.setSalesStaff(salesPerson);

            receiptPanel.showView();

            ops.closeProgress();
            ops.viewDataBeforeContinue(receiptPanel, 930, 630);

        } else {
            // Lists the short items in a table prompt in place of the payment form.
            GenericInventoryTableModel tModel = new GenericInventoryTableModel(itemNotAvailable);
            SimpleTableInputPanel tableInput = new SimpleTableInputPanel<>(true);
            tableInput.setQuestion(L.say("The Following Items Are Not Available Or Not Enough From Inventory To Service This Invoice. Use The WayBill Method Instead Under Invoicing", new String[]{""}));
            tableInput.setModels(tModel);
            ops.takeInputBeforeContinue(tableInput, 930, 630);
        }

    }
}
