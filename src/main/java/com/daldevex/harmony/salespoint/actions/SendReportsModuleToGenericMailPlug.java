/*
 * Emails a ReportDataBundle through the HarmonySyncAPIConnector as a background activity plug. The
 * customer constructor targets the customer's address plus the license account email and selects
 * the invoice endpoint. The list constructor copies the given addresses and, because
 * asCustomerInvoiceEmail stays false, selects the business report endpoint. computeUpdate joins
 * the addresses with commas, sends the bundle, shows the outcome in the plug message and then
 * removes itself from the event view.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.accounts.statements.ReportDataBundle;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class SendReportsModuleToGenericMailPlug extends AbstractSpikeActivityPlug {

    private ReportDataBundle reportBundle;
    private List<String> emaillist;
    /**
     * False unless set by the customer constructor; it picks the invoice endpoint over the report
     * endpoint.
     */
    private boolean asCustomerInvoiceEmail;

    /**
     * Recipients are, in order, the customer's address and then the license account email.
     */
    public SendReportsModuleToGenericMailPlug(ReportDataBundle module, Customer customer) {
        reportBundle = module;
        setMessage("Pushing sales receipt to customer emails..." + customer.getEmailAddress());

        LINT l = UIContext.get().getLicense();
        String adminemail = l.getAccountEmail();
        StringBuilder bufemails = new StringBuilder();
        bufemails.append(adminemail);
        emaillist = new ArrayList<>();
        emaillist.add(customer.getEmailAddress());
        emaillist.add(adminemail);
        asCustomerInvoiceEmail = true;

    }

    /**
     * The list is copied, so changes the caller makes afterwards do not alter the recipients.
     */
    public SendReportsModuleToGenericMailPlug(ReportDataBundle module, List<String> emailList) {
        reportBundle = module;
        emaillist = new ArrayList<>(emailList);
    }

    @Override
    public String getEventName() {
        return "Sales Receipt Email Dispatcher";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        HarmonySyncAPIConnector web = UIContext.get().getApiConnect();
        LINT l = UIContext.get().getLicense();
        // All recipients go in a single request as one comma-separated string built by
        // CommonDataUtils.
        String emaiss = CommonDataUtils.commaSeparateList(emaillist);
        System.out.println("BufferX: " + reportBundle);
        setMessage("Sending emails now...ensure you are connected online...");
        SpikeResponseMap resp;
        // The constructor used decides the endpoint: the report endpoint for an address list, the
        // invoice endpoint for a customer.
        if (!asCustomerInvoiceEmail) {
            resp = web.sendStoreBusinessReport(reportBundle, l, emaiss);
        } else {
            resp = web.sendStoreInvoiceToCustomerEmail(reportBundle, l, emaiss);
        }

        Boolean success = resp.getBoolStatus();
        System.out.println("Email ResponseX: " + resp);
        if (success) {
            setMessage("Receipt has been successfully sent to " + emaiss);
        } else {
            setMessage("Error!.. Unable to send this email to " + emaiss + " due to unknown error: " + resp.getMessage());
        }

        // The plug is removed from the event view and marked complete on both success and failure.
        removeFromEventView(5);
        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("email_16.png");
    }

}
