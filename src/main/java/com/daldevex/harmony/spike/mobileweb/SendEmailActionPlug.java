/*
 * Emails a report through the Harmony web service as an activity plug. The body comes either from
 * a prepared buffer or from a ContextTableModel rendered with BasicReportViewRenderer on the first
 * run. computeUpdate resolves the destination (the given address, the account email fallback, or a
 * prompt), renders the body if needed, checks that the service is reachable, skips the send when a
 * keytag flag marks it as done, then sends and stores the outcome in success. With a keytag, a
 * successful send stores a flag in HADataBinder keyed by plug name and tag, so later instances
 * with the same tag and destination do not resend. Each normal exit sets complete and removes the
 * plug from the event view.
 */
package com.daldevex.harmony.spike.mobileweb;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.display.BasicReportViewRenderer;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleInputField;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import javax.swing.ImageIcon;

public class SendEmailActionPlug extends AbstractSpikeActivityPlug {

    private LINT license;
    /**
     * This is the email body. When it is null at run time, it is rendered from model and kept, so
     * a rerun reuses the rendered text.
     */
    private StringBuilder buffer;
    private ContextTableModel model;
    private String emailTitle;
    private boolean alertAfterSend;
    /**
     * Set only by the keyTag constructor and left null by all the others. When null, the hasRun
     * check and the hasRun write are both skipped.
     */
    private String keytag;
    private String destinationEmail;
    private boolean askForEmail;
    /**
     * Stays null until a send is attempted, and so stays null on every early return.
     */
    private Boolean success;

    public SendEmailActionPlug(StringBuilder buffer) {
        // A buffer-only plug gets a default title and then follows the buffer-and-title
        // constructor.
        this(buffer, L.say("Shop Report", ""));
    }

    public SendEmailActionPlug(ContextTableModel model) {
        super(true, CommonRandomNoUtils.getRandomUUID());
        this.model = model;

        setMessage(L.say("Connecting To Harmony Messaging Server For Email Delivery Service...", ""));
    }

    public SendEmailActionPlug(ContextTableModel model, String emailTitle) {
        super(true, CommonRandomNoUtils.getRandomUUID());
        this.model = model;
        this.emailTitle = emailTitle;

        setMessage(L.say("Connecting To Harmony Messaging Server For Email Delivery Service...", ""));
    }

    public SendEmailActionPlug(ContextTableModel model, String emailTitle, String destinationEmail) {
        super(true, CommonRandomNoUtils.getRandomUUID());
        this.model = model;
        this.emailTitle = emailTitle;
        this.destinationEmail = destinationEmail;
        keytag = null;

        setMessage(L.say("Connecting To Harmony Messaging Server For Email Delivery Service...", ""));
    }

    public SendEmailActionPlug(ContextTableModel model, String emailTitle, String destinationEmail, boolean alert) {
        super(true, CommonRandomNoUtils.getRandomUUID());
        this.model = model;
        this.emailTitle = emailTitle;
        this.destinationEmail = destinationEmail;
        keytag = null;
        alertAfterSend = alert;

        setMessage(L.say("Connecting To Harmony Messaging Server For Email Delivery Service...", ""));
    }

    /**
     * The caller's keyTag serves as both the base-class key and the dedup tag, so instances
     * sharing a tag also share the hasRun flag.
     */
    public SendEmailActionPlug(ContextTableModel model, String emailTitle, String destinationEmail, String keyTag) {
        super(true, keyTag);
        this.model = model;
        this.emailTitle = emailTitle;
        this.destinationEmail = destinationEmail;
        this.keytag = keyTag;

        setMessage(L.say("Connecting To Harmony Messaging Server For Email Delivery Service...", ""));
    }

    public SendEmailActionPlug(StringBuilder buffer, String emailTitle) {
        super(true, CommonRandomNoUtils.getRandomUUID());
        this.buffer = buffer;
        this.emailTitle = emailTitle;

        setMessage(L.say("Connecting To Harmony Messaging Server For Email Delivery Service...", ""));
    }

    /**
     * @return the destinationEmail
     */
    public String getDestinationEmail() {
        return destinationEmail;
    }

    /**
     * @param destinationEmail the destinationEmail to set
     */
    public void setDestinationEmail(String destinationEmail) {
        this.destinationEmail = destinationEmail;
    }

    /**
     * The name includes destinationEmail, so it changes once computeUpdate fills in or prompts for
     * the address. It is also part of the hasRun key.
     */
    @Override
    public String getPlugName() {
        return "Email to " + destinationEmail;
    }

    @Override
    public String getEventName() {
        return "Email to " + destinationEmail;
    }

    /**
     * @return the askForEmail
     */
    public boolean isAskForEmail() {
        return askForEmail;
    }

    /**
     * @param askForEmail the askForEmail to set
     */
    public void setAskForEmail(boolean askForEmail) {
        this.askForEmail = askForEmail;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel, int row, int col) throws Exception {
        setStarted(true);
        HarmonyWebService web = UIContext.get().getHarmonyService();

        // The license is read at run time, not when the plug is constructed.
        license = UIContext.get().getLicense();
        String destEmail = license.getAccountEmail();

        // Falls back to the account email only when no destination was supplied.
        if (destinationEmail == null) {
            destinationEmail = destEmail;
        }

        // The prompt overrides any supplied or fallback address. A null answer ends the run
        // without rendering or sending.
        if (askForEmail) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            SimpleInputField inEmail = new SimpleInputField();
            inEmail.setQuestion(L.say("Provide Email Address For Destination", ""));
            destinationEmail = (String) ops.takeInputBeforeContinue(inEmail, 450, 360);
            if (destinationEmail == null) {
                setComplete(true);
                removeFromEventView(2);
                return;
            }
        }

        // Receives the account email read above, whichever destination is finally used.
        putMessageInfo("Address", destEmail);

        if (buffer == null) {
            // Rendering happens before the reachability check, so the body is built even when the
            // send is then abandoned.
            this.model.createCloudImageURL();

            BasicReportViewRenderer render = new BasicReportViewRenderer(this.model);
            render.setLogoCloudId(UIContext.get().getLogoURL());
            buffer = render.parseTemplate();
        }

        if (!web.serviceReachable()) {
            Global.log(this, "Email Server Not Reachable");
            setMessage(L.say("Unable To Connect To Messaging Server For Email Delivery, Pls Try Again Later", ""));
            setComplete(true);
            removeFromEventView(2);
            return;
        } else {
            setMessage(L.say("Connection Establised With Harmony Messaging Server...Sending Email to #1", destinationEmail));
        }

        // Refreshes this plug's cell so the new status message shows before the send call.
        eventTableModel.fireTableCellUpdated(row, col);

        Boolean hasrun = false;
        if (keytag != null) {
            hasrun = HADataBinder.getBool(getPlugName() + "-hasRun-" + keytag, false);
        }

        if (hasrun) {
            setMessage(L.say("Email report already sent to destination", ""));
            setComplete(true);
            removeFromEventView(2);
            return;
        }

        SpikeResponseMap resp = web.sendEmail(destinationEmail, buffer.toString(), L.say(emailTitle, ""));
        success = resp.getBoolStatus();

        if (resp.getBoolStatus()) {

            // The flag is written only after a successful send, so a failed attempt can be retried
            // with the same tag.
            if (keytag != null) {
                HADataBinder.set(getPlugName() + "-hasRun-" + keytag, true);
            }

            setMessage(L.say("Email Report Successfully Sent To Destination", ""));

            // The alert shows only when the four-argument boolean constructor requested it, and
            // only on success.
            if (alertAfterSend) {
                NiceDialogInteractionManager.alertInfo("Email titled: " + L.say(emailTitle, "") + " has been successfully sent!");
            }
        } else {
            setMessage(L.say("Unable To Connect To Messaging Server For Email Delivery, Pls Try Again Later", ""));
        }

        setComplete(true);
        removeFromEventView(2);
    }

    /**
     * @return the success
     */
    public Boolean getSuccess() {
        return success;
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("email32.png");
    }
}
