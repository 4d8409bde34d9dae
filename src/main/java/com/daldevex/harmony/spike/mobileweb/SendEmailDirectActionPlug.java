/*
 * Sends a prepared text buffer as an email through the Harmony web service, as an activity plug
 * built from body, title and destination. computeUpdate follows the same sequence as
 * SendEmailActionPlug without rendering or any hasRun check. It resolves the destination (account
 * email fallback or prompt), checks reachability, refreshes the cell, sends, and stores the
 * outcome in success.
 */
package com.daldevex.harmony.spike.mobileweb;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleInputField;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import javax.swing.ImageIcon;

public class SendEmailDirectActionPlug extends AbstractSpikeActivityPlug {

    private LINT license;
    private StringBuilder buffer;
    private String emailTitle;
    private String destinationEmail;
    private boolean alertAfterSend;
    private boolean askForEmail;
    private Boolean success;

    /**
     * Uses the base class's no-argument constructor. buffer must be non-null by the time
     * computeUpdate runs, because its toString is called at the send.
     */
    public SendEmailDirectActionPlug(StringBuilder buffer, String emailTitle, String destinationEmail) {
        this.buffer = buffer;
        this.emailTitle = emailTitle;
        this.destinationEmail = destinationEmail;
    }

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

        license = UIContext.get().getLicense();
        String destEmail = license.getAccountEmail();

        // A null destination falls back to the licensed account email.
        if (destinationEmail == null) {
            destinationEmail = destEmail;
        }

        // A null answer from the prompt ends the run before any reachability check or send.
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

        // Receives the account email, not the resolved destination.
        putMessageInfo("Address", destEmail);

        if (!web.serviceReachable()) {
            Global.log(this, "Email Server Not Reachable");
            setMessage(L.say("Unable To Connect To Messaging Server For Email Delivery, Pls Try Again Later", ""));
            setComplete(true);
            removeFromEventView(2);
            return;
        } else {
            setMessage(L.say("Connection Establised With Harmony Messaging Server...Sending Email to #1", destinationEmail));
        }

        // Updates the plug's table cell so the connection message appears before sending.
        eventTableModel.fireTableCellUpdated(row, col);

        SpikeResponseMap resp = web.sendEmail(destinationEmail, buffer.toString(), L.say(emailTitle, ""));
        // success stays null on early returns and is set only here, from the response status.
        success = resp.getBoolStatus();

        if (resp.getBoolStatus()) {
            setMessage(L.say("Email Report Successfully Sent To Destination", ""));
            if (alertAfterSend) {
                NiceDialogInteractionManager.alertInfo("Email titled: " + L.say(emailTitle, "") + " has been successfully sent!");
            }
        } else {
            // A failure message is set whenever the send fails.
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
