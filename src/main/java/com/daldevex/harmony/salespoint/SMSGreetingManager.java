/*
 * Builds a thank-you SMS for a completed sale and schedules it for later delivery instead of
 * sending it at once. It picks one GSM number from the customer's phone fields and fills a
 * configurable template with the customer's names, an optional purchase summary drawn from the
 * FinalSalesBean, and the store name. It then hands the text to a BroadcastScheduleManager. A
 * card-payment variant swaps the template for a built-in one carrying a pay link and the unpaid
 * balance.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.spike.BroadcastScheduleManager;
import com.daldevex.salespoint.entities.Customer;

import java.util.Date;
import java.util.List;

public class SMSGreetingManager {

    private final FinalSalesBean salesInfo;
    private final String transactionCode;
    private final Customer customer;

    public SMSGreetingManager(FinalSalesBean salesInfo, String transactionCode, Customer customer) {
        this.salesInfo = salesInfo;
        this.transactionCode = transactionCode;
        this.customer = customer;
    }

    /**
     * Returns false without scheduling anything when neither phone field yields a GSM number;
     * otherwise returns whether saveCast produced a non-null result. The customer's salutation,
     * first name and last name and the store name must be non-null, because String.replace throws
     * NullPointerException on a null replacement.
     */
    public boolean sendThankYouSMS(boolean includePurhaseSummary, String cardPayLink, boolean cardPayEnabled) {
        //find the customers mobile.
        String customerMobile = customer.getMobilePhone() + ", " + customer.getMobileOtherPhone();
        Global.logError(this, "Sending Message To Customer: " + customerMobile);
        // The main phone is searched first and only the first number found is used; the other
        // phone is tried only when the main one yields none.
        List<String> mobilesFound = CommonDataUtils.filterGsmFromDump(customer.getMobilePhone());
        Global.logError(this, "Sending Message To Customer: " + mobilesFound);
        if (mobilesFound.isEmpty()) {
            mobilesFound = CommonDataUtils.filterGsmFromDump(customer.getMobileOtherPhone());
        }
        if (mobilesFound.isEmpty()) {
            return false;
        } else {
            customerMobile = mobilesFound.get(0);
        }
        // The sender header comes from configuration and defaults to mReceipt.
        String defHeader = HADataBinder.get("default.sms.notification.sender", "mReceipt");
        String eventName = "SALES-CUSTOMER-START-ALERT-:" + transactionCode;
        Money m = UIContext.get().getSalesCurrency();
        StringBuilder itemSummary = new StringBuilder();
        double total = 0;
        for (SalesPackBean item : salesInfo.getOutgoingItemsList()) {
            total += item.getQuantity();
            itemSummary.append(item.getItem().getItemDescription())
                    .append(" (").append(item.getQuantity()).append(")")
                    .append(" - ").append(CommonMathsUtil.formatToViewable(item.getTotalBalance()))
                    .append("\n");
        }

        StringBuilder buf = new StringBuilder();
        buf
                .append("Purchase Summary: ")
                .append("\nItems: ").append(itemSummary)
                .append("\nTotal Items: ").append(salesInfo.getTotalItems())
                .append("\nTotal: ").append(m.getCcCode()).append("").append(CommonMathsUtil.formatToViewable(salesInfo.getBalanceAfterDiscount() - salesInfo.getTotalVATOnSale()))
                .append("\nVAT: ").append(m.getCcCode()).append("").append(CommonMathsUtil.formatToViewable(salesInfo.getTotalVATOnSale()))
                .append("\nPaid: ").append(m.getCcCode()).append("").append(CommonMathsUtil.formatToViewable(salesInfo.getAmountReceived()))
                .append("\nBalance: ").append(m.getCcCode()).append("").append(CommonMathsUtil.formatToViewable(salesInfo.getUnpaidBalance()));
        String purchaseSummary = buf.toString();
        String followUpNote = HADataBinder.get("sales.thankyou.sms.message", "Greetings #1 #2, \n"
                + "#4\n"
                + "Thank You For Shopping With Us.\n"
                + "Please Visit us again soon.\n"
                + "#5");

        // When card payment is enabled the configured template is ignored; the built-in text has
        // no #5, so the store name is not added, and its balance line appears whatever
        // includePurhaseSummary says.
        if (cardPayEnabled) {
            followUpNote = "Greetings #1 #2, \n"
                    + "#4"
                    + "Thank You For Shopping With Us.\n"
                    + "Please you may click here to pay your balance "
                    + cardPayLink
                    + "\n"
                    + "Balance: "
                    + m.getCcCode()
                    + ""
                    + CommonMathsUtil.formatToViewable(salesInfo.getUnpaidBalance());
        }

        // placeholders are replaced literally so that '$' or '\' in the values are kept as text
        followUpNote = followUpNote.replace("#1", customer.getSalutation());
        followUpNote = followUpNote.replace("#2", customer.getFirstname());
        // #3 does not occur in the default text but is still replaced, for templates configured
        // under sales.thankyou.sms.message that use the last name.
        followUpNote = followUpNote.replace("#3", customer.getLastname());
        if (includePurhaseSummary) {
            followUpNote = followUpNote.replace("#4", purchaseSummary);
        } else {
            followUpNote = followUpNote.replace("#4", "");
        }
        followUpNote = followUpNote.replace("#5", UIContext.get().getStoreName());
        String message = followUpNote;
        Global.logError(this, "message: " + message);
        // The delay defaults to 10 minutes and is narrowed to int before the send date is computed
        // from it.
        long smsDelayinMinutesB4Sending = HADataBinder.getLong("sms.thankyou.delay.minutes", 10L);
        Global.logError(this, "delays: " + smsDelayinMinutesB4Sending);
        Date sendDate = CommonDateUtils.nextFullNminute((int) smsDelayinMinutesB4Sending);
        // The broadcast is labelled SALES- followed by the transaction code, and the transaction
        // code is also passed again as its own argument.
        BroadcastScheduleManager bbs = new BroadcastScheduleManager(defHeader, message, customerMobile, sendDate, "SALES-" + transactionCode, transactionCode);
        return bbs.saveCast() != null;
    }
}
