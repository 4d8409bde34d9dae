/*
 * Sends one report module's output for a date range to the license account address and to a chosen
 * user, as a background activity plug whose progress appears as status messages. The constructor
 * only stores the module, range and user. computeUpdate later takes the API connector and license
 * from the shared UI context, bundles the report, sends it, and posts the outcome before leaving
 * the event view.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class SendReportingModuleToMailPlug extends AbstractSpikeActivityPlug {

    private ReportingModule module;
    private Date start;
    private Date end;
    private UserKeys user;

    public SendReportingModuleToMailPlug(ReportingModule module, Date start, Date end, UserKeys user) {
        this.module = module;
        this.start = start;
        this.end = end;
        this.user = user;
        setMessage("Pushing report to admin emails...");
    }

    @Override
    public String getEventName() {
        return "Report Email Dispatcher";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
        LINT license = UIContext.get().getLicense();
        String adminemail = license.getAccountEmail();
        StringBuilder bufemails = new StringBuilder();
        bufemails.append(adminemail);
        List<String> emaillist = new ArrayList<>();
        // The license account email goes first and the user's email second. A List keeps both even
        // when they are equal, so the joined string can name one address twice.
        emaillist.add(adminemail);
        emaillist.add(user.getEmailAddress());
        String emaiss = CommonDataUtils.commaSeparateList(emaillist);

        // The bundle and joined recipients go to sendStoreBusinessReport with the license. The
        // response's boolean status alone chooses the success or error message below.
        ReportDataBundle reportBundle = new ReportDataBundle(module, start, end, user);
        System.out.println("BufferX: " + reportBundle);
        this.setMessage("Sending emails now...ensure you are connected online...");
        SpikeResponseMap resp = api.sendStoreBusinessReport(reportBundle, license, emaiss);
        Boolean success = resp.getBoolStatus();
        System.out.println("Email ResponseX: " + resp);
        if (success) {
            this.setMessage("Report has been successfully sent to " + user.getEmailAddress());
        }else{
            this.setMessage("Error!.. Unable to send this email to " + user.getEmailAddress() + " due to unknown error: "+resp.getMessage());
        }
        // Removal from the event view is requested before the plug is marked complete. The last
        // message set above stays as the visible result.
        removeFromEventView(5);
        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("email_16.png");
    }

}
