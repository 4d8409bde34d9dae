/*
 * Polls web-pay invoices and turns each open, untreated one that has no sale into an
 * account-verification step that can complete it as a sale. computeUpdate lists web-pay invoices
 * dated from CommonDateUtils.nextNMonths(-1) to the current date and skips those already handled.
 * For each remaining invoice it rebuilds the invoice's sales packs as sales item beans and queues
 * a WebPayVerifyAccountPlug, passing this object as its listener. When that sale succeeds,
 * onSalesSuccessful queues an online sync of the sale that sends only an email receipt. Each run
 * ends with a pause before the plug is refreshed.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.processplugs.datasync.SalesItemPostOnlineSyncCallPlug;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.actions.WebPayVerifyAccountPlug;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.invoicing.ListItemsUnderInvoiceOperation;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.sales.beans.CreateOutGoingSalesItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class TrackWebPayInvoiceServicePlug extends AbstractSpikeActivityPlug implements PostSalesListener {

    public TrackWebPayInvoiceServicePlug() {
    }

    @Override
    public String getPlugName() {
        return "Remote Invoice Tracking Service";
    }

    @Override
    public String getEventName() {
        return "Remote Invoice Tracking Service";
    }

    @SuppressWarnings("SleepWhileInLoop")
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        UIContext.get().getLicenseId();
        List<CustomerInvoice> invoices = (List) new InvoiceOperations.ListWebPayDateOrderItemForAllOperation(CommonDateUtils.nextNMonths(-1), new Date()).operate();
        for (CustomerInvoice invoice : invoices) {
            setMessage(L.say("Tracking invoice #1", invoice.getInvoiceReference()));
            final String transactionid = invoice.getInvoiceReference();
            Sales existingSales = getConnectedSales(invoice);
            System.out.println("Connected Sale: " + existingSales);
            System.out.println("Web Invoice No: " + transactionid);
            // An invoice is skipped once a sale is connected to it, when it is closed, or when it
            // is treated. A closed invoice is skipped even with no connected sale, so only open,
            // untreated invoices without a sale go on to verification.
            if (existingSales != null || (invoice.getInvoiceClosed() && existingSales == null) || invoice.getTreated()) {
                continue;
            }
            // When the invoice has no customer, the current user stands in as one, so a missing
            // invoice customer does not stop the invoice.
            final Customer customer = getCustomer(invoice);
            final List<SalesPack> items = (List) new ListItemsUnderInvoiceOperation(invoice).operate();
            UserKeys salesPerson = invoice.getStaff();
            List<SalesPackBean> salesItemsMapFromGUI = new ArrayList<>();
            SalesPackBean sbean;
            // Each sales pack becomes one bean, in the invoice's order, and the whole list is
            // handed to the verification plug.
            for (SalesPack salesPack : items) {
                ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
                // This setting is read for each pack and defaults to true. True prices the bean
                // with the pack's unit item price, and false prices it with the pack's unit
                // balance excluding VAT. Quantity, discount and unit VAT amount are copied the
                // same way in both branches.
                Boolean vatIncluded = HADataBinder.getBool("accounting.sales.vatincluded", Boolean.TRUE);
                if (vatIncluded) {
                    sbean = new SalesPackBean(item, salesPack.getUnitItemPrice());
                    sbean.setQuantity(salesPack.getQuantity());
                    sbean.setUnitDiscount(salesPack.getUnitItemDiscount());
                    sbean.setUnitPrice(salesPack.getUnitItemPrice());
                    sbean.setUnitVatAmount(salesPack.getUnitItemVatAmount());
                    // The operation's result replaces sbean, so the list holds the bean the
                    // operation returns rather than the one built above.
                    CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(sbean,
                            salesPerson, item, sbean.getQuantity(), UIContext.get().getTerminalId(), Boolean.FALSE);
                    sbean = outgoingcall.operate();
                    salesItemsMapFromGUI.add(sbean);
                } else {
                    sbean = new SalesPackBean(item, salesPack.getUnitItemBalanceExlVat());
                    sbean.setQuantity(salesPack.getQuantity());
                    sbean.setUnitDiscount(salesPack.getUnitItemDiscount());
                    sbean.setUnitPrice(salesPack.getUnitItemBalanceExlVat());
                    sbean.setUnitVatAmount(salesPack.getUnitItemVatAmount());
                    CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(sbean,
                            salesPerson, item, sbean.getQuantity(), UIContext.get().getTerminalId(), Boolean.FALSE);
                    sbean = outgoingcall.operate();
                    salesItemsMapFromGUI.add(sbean);
                }
            }
            // This object is passed as the last argument, typed here as a PostSalesListener, so
            // the plug can report the sale back through onSalesSuccessful.
            WebPayVerifyAccountPlug cpayweb = new WebPayVerifyAccountPlug(customer, salesPerson, invoice,
                    salesItemsMapFromGUI, this);
            addNewEventView(cpayweb);
        }
        setMessage(L.say("Waiting for next run to check for pending online invoices...", ""));
        // The wait of 2 * 60, which is 120 in the unit pausePlugSignal takes, separates one pass
        // over the invoices from the following refresh.
        pausePlugSignal(2 * 60);
        refreshEventPlug();
    }

    /**
     * Returns the invoice's own customer when one is loaded. Otherwise it returns the current user
     * turned into a customer by StaffAsCustomerOperation.
     */
    public Customer getCustomer(CustomerInvoice invoice) {
        Customer c = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
        if (c != null) {
            return c;
        }
        return new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
    }

    /**
     * Looks up the sale whose cart number equals the invoice's connected-sales reference. It
     * returns null when the invoice holds no reference, and otherwise whatever
     * LoadSalesByCartNumber returns; computeUpdate skips the invoice when that result is non-null.
     */
    private Sales getConnectedSales(CustomerInvoice invoice) {
        String salesRef = invoice.getConnectedSales();
        if (salesRef != null) {
            return new LoadSalesByCartNumber(salesRef).operate();
        }
        return null;
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("pos32.png");
    }

    /**
     * Logs the transaction id and the amount, then acts only when the feedback reports success. In
     * that case it queues a SalesItemPostOnlineSyncCallPlug for the returned sale with the email
     * receipt on and the admin receipt and SMS off. A failed feedback is only logged.
     */
    @Override
    public void onSalesSuccessful(TransactionType salesObject, PostSalesOuput feedback, String transactId, Date transactionTime, Long amountReceived) {
        Global.log(this, "Invoice Id: " + transactId);
        Global.log(this, "Amount Received: " + amountReceived);
        if (feedback.getSuccess()) {
            SalesItemPostOnlineSyncCallPlug.SalesSyncOptions options = new SalesItemPostOnlineSyncCallPlug.SalesSyncOptions();
            options.setSendAdminReceipt(Boolean.FALSE);
            options.setSendReceiptEmail(Boolean.TRUE);
            options.setSendReceiptSMS(Boolean.FALSE);
            SalesItemPostOnlineSyncCallPlug plugsales = new SalesItemPostOnlineSyncCallPlug(feedback.getSales(), options);
            addNewEventView(plugsales);
        }
    }
}
