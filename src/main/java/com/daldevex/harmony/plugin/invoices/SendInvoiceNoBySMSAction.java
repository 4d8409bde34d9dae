/*
 * Sends a customer an SMS that summarises an invoice and gives bank transfer details.
 * performAction fills a configurable template whose placeholders #1 to #5 take the customer's
 * salutation, first name, last name, a purchase summary built from the given item beans, and the
 * payment account details, then runs an SMS plug to the customer's mobile number.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.spike.mobileweb.SendSMSToMobilePlug;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;

import ha.lang.L;

import java.util.List;
import java.util.Objects;

public class SendInvoiceNoBySMSAction extends HAExtendedUIPluginAction {

    private CustomerInvoice invoice;
    private Customer customer;
    private BankAccount acc;
    private List<SalesPackBean> invoicePacks;

    public SendInvoiceNoBySMSAction(CustomerInvoice invoice, Customer customer, BankAccount acc, List<SalesPackBean> invoicePacks) {
        super(L.say("Send Invoice SMS", ""), "mobile16.png");
        this.invoice = invoice;
        this.customer = customer;
        this.acc = acc;
        this.invoicePacks = invoicePacks;

    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // A message is built only when both a customer and a bank account are given; with no
        // customer an info alert appears, and with no account the method returns without sending
        // or alerting.
        if (customer != null) {

            String message = "";
            if (acc != null) {
                String subject = HADataBinder.get("default.sms.notification.sender", "mInvoice");
                String eventName = "SALES-CUSTOMER-INVOICE-:" + invoice.getInvoiceReference();
                Money m = UIContext.get().getSalesCurrency();

                StringBuilder itemSummary = new StringBuilder();
                // total sums the item quantities, so quantities 2 and 1.5 give 3.5 on the Total
                // Items line, while each item line shows its own quantity and formatted balance.
                double total = 0;
                long totalVal = 0;
                for (SalesPackBean item : invoicePacks) {
                    total += item.getQuantity();
                    itemSummary.append(item.getItem().getItemDescription()).append(" (").append(item.getQuantity()).append(")").append(" - ").append(CommonMathsUtil.formatToViewable(item.getTotalBalance())).append("\n");

                }

                String followUpNote = HADataBinder.get("mobile.invoice.message", "Greetings #1 #2 #3, your invoice is as follows:\n#4\n#5.Thank you for shopping with us.");

                // The inserted text is taken literally, and a missing name part becomes empty.
                followUpNote = followUpNote.replace("#1", Objects.toString(customer.getSalutation(), ""));
                followUpNote = followUpNote.replace("#2", Objects.toString(customer.getFirstname(), ""));
                followUpNote = followUpNote.replace("#3", Objects.toString(customer.getLastname(), ""));

                // Total and Balance both show the invoice's stored total cost, and Paid is always
                // formatted from zero, so the balance equals the total.
                String purchaseSummary = "Purchase Summary: \n"
                        + "Items: " + itemSummary + "\n"
                        + "Total Items: " + total + "\n"
                        + "Total: " + m.getCcCode() + "" + CommonMathsUtil.formatToViewable(invoice.getTotalCostofItems()) + "\n"
                        + "Paid: " + m.getCcCode() + "" + CommonMathsUtil.formatToViewable(Long.valueOf(0L)) + "\n"
                        + "Balance: " + m.getCcCode() + "" + CommonMathsUtil.formatToViewable(invoice.getTotalCostofItems());

                // Placeholders are replaced in order, so a #5 inside an inserted item description
                // is also replaced by the payment details, and a name inserted for #1 to #3 that
                // contains a later placeholder is changed too.
                followUpNote = followUpNote.replace("#4", purchaseSummary);

                String paymentInfo = "To pay now, please transfer the balance to: Business Name: " + acc.getAccountName() + "\n"
                        + "Bank Name: " + acc.getBankName() + "\n"
                        + "Bank Acc: " + acc.getAccountNo();
                String includemobilelink = " or click here";

                followUpNote = followUpNote.replace("#5", paymentInfo);

                message = followUpNote;

                // The subject is the configured sender label, defaulting to mInvoice, and the
                // number is the customer's stored mobile phone.
                SendSMSToMobilePlug sendSMS = new SendSMSToMobilePlug(customer.getMobilePhone(), message, subject);
                ops.runProcessAndClose(sendSMS);

            }

        } else {

            NiceDialogInteractionManager.alertInfo(L.say("No Mobile Nos Found", ""));
        }
    }

}
