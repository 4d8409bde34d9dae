/*
 * Emails a single report module for a fixed date range to one admin user as a background activity
 * plug. The constructor registers the plug under the module's report key and stores the module,
 * admin and period. computeUpdate builds the recipient string, posts progress messages, and
 * delegates the send to sendModule. sendModule's boolean result chooses the closing message before
 * the plug completes and leaves the event view.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.ImageIcon;

public class SingleReportModuleEmailDispatcherPlug extends AbstractSpikeActivityPlug {

    private final ReportingModule module;
    private final UserKeys adminuser;
    private final Date start;
    private final Date end;

    public SingleReportModuleEmailDispatcherPlug(ReportingModule module, UserKeys adminuser, Date startDate, Date endDate) {
        // module must be non-null, because its report key is read inside the super call before any
        // field is assigned.
        super(false, module.getReportKey());
        this.module = module;
        this.adminuser = adminuser;
        start = startDate;
        end = endDate;
    }

    @Override
    public String getEventName() {
        return "Business Report Email Dispatch";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        // The TreeSet sorts and removes duplicates, but only the admin's address is added, so the
        // joined string is that single address. TreeSet rejects null, so the admin needs an email
        // address.
        Set<String> adminemaillist = new TreeSet<>();
        LINT license = UIContext.get().getLicense();
        adminemaillist.add(adminuser.getEmailAddress());
        // The status message names the recipient and the period, formatted by DateDuration from
        // the stored start and end.
        this.setMessage(L.say("Sending report to #1 - Period: #2", new String[]{adminuser.getEmailAddress(),new DateDuration(this.start, this.end).toDateRangeString()}));
        String adminemaiss = CommonDataUtils.commaSeparateList(new ArrayList<>(adminemaillist));
        this.setMessage("Prepared to send to emails...." + adminemaiss);

        // sendModule reports success, so an error is its negation
        boolean error=!sendModule(this.module, adminuser, adminemaiss, license);

        
        // Both closing messages are fixed texts; the stored start and end do not appear in them.
        if (error) {
            this.setMessage("Completed email reporting for yesterdays sales but with errors.");
        } else {
            this.setMessage("Completed email reporting for yesterdays sales.");
        }
        setComplete(true);
        removeFromEventView(5);
    }

    /**
     * The bundle is built from the given module and user but from the plug's own start and end
     * fields. The method returns true only when the response status is true.
     */
    private boolean sendModule(ReportingModule module, UserKeys user, String emaiss, LINT license) {
        System.out.println("Sending out " + module + " reports");

        HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
        this.setMessage("Sending reports now for " + module.getReportTitle());
        ReportDataBundle reportBundle = new ReportDataBundle(module, start, end, user);
        System.out.println("Buffer: " + reportBundle);
        SpikeResponseMap resp = api.sendStoreBusinessReport(reportBundle, license, emaiss);
        Boolean success = resp.getBoolStatus();
        System.out.println("Email Response: " + resp);

        // On failure no message is set here, so computeUpdate's closing text is what replaces the
        // earlier progress message.
        if (success) {
            this.setMessage(L.say("Email Report Successfully Sent To Destination", new String[]{""}));
            return true;
        }
        return false;
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("email32.png");
    }

}
