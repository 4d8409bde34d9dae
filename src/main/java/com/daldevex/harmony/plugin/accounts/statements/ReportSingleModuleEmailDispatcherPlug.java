/*
 * Sends one reporting module's data for a fixed date range to a user's email address, running as a
 * background activity with progress messages. The constructor fixes the range once. computeUpdate
 * marks the activity started, reads the license from UIContext, and hands the work to sendModule.
 * sendModule builds a ReportDataBundle and sends it through the API connector, then reports back
 * whether the response status was true. After that computeUpdate marks the activity complete and
 * removes it from the event view, in that order.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.Date;

import javax.swing.ImageIcon;

public class ReportSingleModuleEmailDispatcherPlug extends AbstractSpikeActivityPlug {

    private ReportingModule module;
    private final Date start;
    private final Date end;
    private final UserKeys user;

    /**
     * The range is normalised here, once, so every bundle built later in sendModule uses the same
     * whole-day bounds whatever times of day the caller passed. super(false) is passed to the base
     * activity type unchanged.
     */
    public ReportSingleModuleEmailDispatcherPlug(UserKeys user, ReportingModule module, Date start, Date end) {
        super(false);
        this.module = module;
        this.user = user;
        // flatten start time to begining of day
        this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
        // normalize the ending also
        this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
    }

    @Override
    public String getEventName() {
        return "Business Report Email Dispatch";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        //prepare event
        setStarted(true);
        setMessage("Collecting reports from yesterday operations...");

        HarmonyWebService web = UIContext.get().getHarmonyService();
        LINT l = UIContext.get().getLicense();

        String email = user.getEmailAddress();
        // message to user
        setMessage("Prepared to send to emails...." + email);
        // holds true while every send succeeded
        boolean error = true;
        // Because the flag starts as true, the && never short-circuits and sendModule always runs;
        // the flag ends up equal to that call's result.
        error = error && sendModule(module, web, user, email,l);

        // The message only changes when the send failed. On success the last message shown stays
        // the "Successfully Sent" text set inside sendModule.
        if (!error)
        setMessage("Completed email reporting for yesterdays sales but with errors.");

        // notify completed
        setComplete(true);
        // This runs after setComplete so the finished state is set before the entry is removed
        // from the event view.
        removeFromEventView(5);

    }

    /**
     * Returns true only when the remote response's boolean status is true. The bundle uses this
     * instance's normalised start and end, not the caller's dates, and the license and address are
     * passed straight to sendStoreBusinessReport.
     */
    private boolean sendModule(ReportingModule module, HarmonyWebService web, UserKeys user, String emaiss, LINT l) {

        setMessage("Sending reports now for " + module.getReportTitle());
        // buffer and send
        ReportDataBundle reportBundle = new ReportDataBundle(module, start, end, user);
        System.out.println("Buffer: " + reportBundle);
        // remotely dispatch and acknowledge
        HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
        SpikeResponseMap resp = api.sendStoreBusinessReport(reportBundle,l, emaiss);

        Boolean success = resp.getBoolStatus();
        // On success the pause keeps the success message on screen before control returns. A
        // failed send returns false with no message of its own, leaving the wording to
        // computeUpdate.
        if (success) {
            setMessage(L.say("Email Report Successfully Sent To #1", new String[]{emaiss}));
            // rest a moment to acknowledge
            pausePlugSignal(3L);
            return true;
        } else {
            return false;
        }

    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("email32.png");
    }

}
