/*
 * Turns one sale and its customer into a receipt record, serializes it to JSON with Gson and posts
 * it to a receipt service, then reports the outcome through the plug's status message. All the
 * work happens in computeUpdate. It marks the plug started, fills the record from the sale's
 * totals, the license and store settings, and adds one line per sales pack of the sale. It then
 * posts the JSON, reads the reply's status and marks the plug complete. The sale and customer are
 * fixed at construction, while the license is fetched again on each run.
 */
package com.daldevex.harmony.salespoint.models;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * This plug when activated takes a sales object and emails the customer a receipt for it.
 */
public class SalesToReceiptModelPlug extends AbstractSpikeActivityPlug {

    /**
     * The sale being receipted; its amount getters are read as hundredths and divided by 100
     * below.
     */
    private final Sales salesItem;

    /**
     * Refreshed from the UI context on every computeUpdate call and used for the receipt's sender
     * name.
     */
    private LINT license;
    private final Customer customer;

    public SalesToReceiptModelPlug(Sales salesItem, Customer customer) {
        this.salesItem = salesItem;
        this.customer = customer;
    }

    @Override
    public String getPlugName() {
        return "Email Invoice Manager";
    }

    @Override
    public String getEventName() {
        return "Email Invoice Manager";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        // Marked started before any work, so the status message that follows belongs to a running
        // plug.
        setStarted(true);

        String email = customer.getEmailAddress();
        setMessage("Sending email receipt to " + email);

        SalesEmailRecord rec = new SalesEmailRecord();
        Money money = UIContext.get().getSalesCurrency();
        license = UIContext.get().getLicense();

        System.out.println("License: " + license);
        // The logo setting key is the license id followed by ".store.logo"; the stored value is
        // turned into a cloud storage path when the logo is set.
        String logolink = HADataBinder.get(UIContext.get().getLicenseId() + ".store.logo");

        rec.setCurrency(money.getCcCode());
        // Every money figure is divided by 100.0, e.g. a stored 12550 becomes 125.5 in the JSON.
        rec.setAmountPaid(salesItem.getTotalAmountPaid().doubleValue() / 100.0);
        rec.setDate(CommonDateUtils.formatDateTo(salesItem.getSalesTime(), "MMM dd, yyyy HH:mm"));
        rec.setDiscounts(salesItem.getTotalDiscount().doubleValue() / 100.0);
        // The due date is the sale date in a second format, separate from the timestamp string set
        // just above.
        rec.setDuedate(CommonDateUtils.formatDate3(salesItem.getSalesDate()));
        rec.setEmail(email);
        rec.setFrom(license.getAccountName());

        rec.setHeader("Sales Receipt");
        rec.setLogo(UIContext.get().getCloudStoragePath(logolink));

        rec.setNettotal(salesItem.getTotalSubTotalAmount().doubleValue() / 100.0);

        String footer = HADataBinder.get("sales.receipt.printing.footer", L.say("Thanks, Please Come Again!", new String[]{""}));
        String salesPolicy = HADataBinder.get("policy.notes.allcustomers", L.say("We offer no refunds", new String[]{""}));
        String contacts = HADataBinder.get("management.contact.phone");

        rec.setNotes(footer);
        rec.setNumber(salesItem.getCartNumber());
        // A blank or whitespace-only policy setting falls back to a sentence built around the
        // management phone setting.
        if (salesPolicy.trim().equalsIgnoreCase("")) {
            rec.setPaymentTerms("Please contact us on " + contacts + " for further enquiries");
        } else {
            rec.setPaymentTerms(salesPolicy);
        }
        rec.setShipping(0.0);
        rec.setTax(salesItem.getTotalVatAmount().doubleValue() / 100.0);
        rec.setTo(customer.getCustomerName() + "\n" + customer.getContactAddress());
        // The total price comes from the sales aggregate, while the net total set earlier comes
        // from the subtotal and tax from the VAT amount.
        rec.setTotalprice(salesItem.getSalesAggregate().doubleValue() / 100.0);

        // Each sales pack of the sale becomes one receipt line: the barcode goes into the
        // description, the item text into the name, and the unit price is converted like the
        // totals.
        List<SalesPack> salesItems = new ListSalesPackForSalesOperation(salesItem).operate();
        List<SalesEmailRecordItem> items = new ArrayList<>();
        for (SalesPack item : salesItems) {
            SalesEmailRecordItem itemRecord = new SalesEmailRecordItem();
            itemRecord.setDescription(item.getBarcode());
            itemRecord.setName(item.getItemDescription());
            itemRecord.setQuantity(item.getQuantity());
            itemRecord.setUnitCost(item.getUnitItemPrice().doubleValue() / 100.0);
            items.add(itemRecord);
        }
        rec.setItems(items);
        String data = new Gson().toJson(rec);

        System.out.println("Email Receipt Data: " + data);
        // The receipt service's address is a setting; by default it is the service on this machine.
        String receiptService = HADataBinder.get("sales.receipt.email.service", "http://127.0.0.1:8765/api/invoice");
        String response = CommonFileUtils.readURLPathWithHeader(receiptService, data, "");
        System.out.println(response);
        // Gson returns null for a null or empty reply, which lands in the unknown-error branch;
        // malformed JSON raises JsonSyntaxException and is reported as a connection problem.
        try {
            SalesEmailResponse resp = new Gson().fromJson(response, SalesEmailResponse.class);
            if (resp != null && "success".equalsIgnoreCase(resp.getStatus())) {
                setMessage("Email receipt sent successfully...");
                this.pausePlugSignal(3);
            } else {
                setMessage("Error. Could not sent email invoice. Unknown server error");
                this.pausePlugSignal(3);
            }
        } catch (JsonSyntaxException jsonSyntaxException) {
            setMessage("Error. Could not sent email invoice. Check connection");
            this.pausePlugSignal(3);
        }

        // Reached after any of the three outcomes, but an exception from an earlier step leaves
        // computeUpdate before the plug is marked complete.
        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("email32.png");
    }

}
