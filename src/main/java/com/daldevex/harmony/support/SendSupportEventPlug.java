/*
 * Sends a support ticket to the server and reports progress as a row in an activity table,
 * optionally uploading a zipped log first. When a log archive is produced, computeUpdate starts
 * the upload with this object as its listener and returns at once. The upload callbacks then
 * append a link to the log, or a failure note, to the ticket details and send the ticket.
 * Otherwise computeUpdate sends the ticket directly, retrying while the server reports failure.
 * The table model, row and column saved by computeUpdate are reused by the callback to refresh the
 * same cell, so computeUpdate must run before any callback.
 */
package com.daldevex.harmony.support;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.path.Path;
import com.daldevex.salespoint.entities.SupportTickets;
import com.daldevex.spikeservice.SpikeServiceInteractionListener;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.io.File;

import javax.swing.ImageIcon;

public class SendSupportEventPlug extends AbstractSpikeActivityPlug implements SpikeServiceInteractionListener {

    /**
     * Saved by computeUpdate so that the upload callback, which runs later, can refresh the same
     * table cell.
     */
    @SuppressWarnings("rawtypes")
    private SpikeActivityPlugExecutorModel model;

    private int row;
    private int col;

    /**
     * Fixed at construction; when true and the archive exists, the ticket is sent only after the
     * upload instead of directly.
     */
    private final boolean attachLogFile;

    /**
     * Ticket being sent; onInteractionEndedSuccessfully appends the log link to its problem
     * details in place, so each call of that method adds another link.
     */
    private SupportTickets tickets;

    public SendSupportEventPlug(SupportTickets ticks, boolean attachLogFile) {
        super(true);
        this.tickets = ticks;
        this.attachLogFile = attachLogFile;
        setMessage("Sending Your Help Request To Server...");
    }

    @SuppressWarnings("unchecked")
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
        this.model = model;
        this.row = row;
        this.col = col;
        LINT l = UIContext.get().getLicense();
        this.setStarted(true);

        int trials = 0;
        HarmonyWebService dataex = UIContext.get().getHarmonyService();
        if (this.attachLogFile) {
            // Builds an archive named from the licence id plus ".zip" out of files found under
            // home/.harmony/dos; if no such file exists afterwards, the code falls through to a
            // direct send without a log.
            File logFile = Path.home().folder(".harmony").folder("dos").listFiles("exclude").zipAllFound(UIContext.get().getLicenseId() + ".zip").file();
            System.out.println(logFile);
            System.out.println(logFile.exists());
            if (logFile.exists()) {
                // The ticket is sent from onInteractionEndedSuccessfully once the upload finishes
                dataex.storeFileInCloud(
                        logFile,
                        tickets.getProblemDetails(),
                        l.getLicenseCode(),
                        this);
                // The row is marked complete as soon as the upload starts; the final success or
                // failure message is set later by the callback.
                setMessage("Sending Your Log File To Storeharmony Support Centre For Help & Diagnostic Checks...");
                model.fireTableCellUpdated(row, col);
                setComplete(true);
                return;
            }
        }
        SpikeResponseMap resp = dataex.sendHarmonySupportTicket(tickets);
        // Set unconditionally after the first send, whatever its status.
        dataex.setLoggedIn(true);
        System.out.println("Support Feedback: " + resp);
        // Retries while the server reports failure: trials reaches 5 on the fifth resend and
        // breaks, so there are at most six sends, one before the loop and five inside it.
        while (resp.getBoolStatus() == false) {
            setMessage("Sending Your Support Request To Harmony Customer Care Centre...Please Wait...Ensure You Are Online");
            resp = dataex.sendHarmonySupportTicket(tickets);
            if (++trials >= 5) {
                break;
            }
        }

        // resp is the last response, from either the first send or the final retry.
        if (resp.getBoolStatus()) {
            setMessage(resp.getMessage());
            model.fireTableCellUpdated(row, col);
            setMessage("Your Help Request Has Been Sent To Storeharmony Support Centre And You Will Be Reached By SMS or Email Within The Hour On The Resolution To Your Problem. We Apologize For Any Inconvenience");
            setComplete(true);
            // Only a successful send removes the row from the event view; on failure the row stays
            // so the user can refresh and retry.
            this.removeFromEventView(9);
        } else {
            setMessage("Your Support Request Could Not Be Sent at the moment. You will have to resend the request. Right Click and Select Refresh Event to try again");
            setComplete(true);
        }
    }

    @Override
    public void onInteractionEndedSuccessfully(String cloudPath) {
        // A null cloudPath, which onInteractionFailed passes, puts a failure note where the log
        // URL would go; the note is still wrapped in the link markup below.
        String errorFilePath = "";
        if (cloudPath != null) {
            errorFilePath = UIContext.get().getCloudStoragePath(cloudPath);
        } else {
            errorFilePath = "Could Not Attach Log File Succesfully";
        }
        
        // Uses getDirectNonSecureConnection, not the getHarmonyService instance that computeUpdate
        // used, and makes a single attempt with no retry loop.
        HarmonyWebService dataex = UIContext.get().getDirectNonSecureConnection();
        Global.log(this, "File Attchedment Ended Well: " + errorFilePath);

        com.daldevex.spikeservice.bean.SupportTickets ticketWrap = new com.daldevex.spikeservice.bean.SupportTickets();

        // Appends HTML to the existing details, e.g. "Till freezes" becomes "Till freezes.
        // <br/><i>User Application Log File Path:</i> <a ...>path</a>", with the path as both the
        // href and the link text.
        this.tickets.setProblemDetails(
                this.tickets.getProblemDetails()
                + ". <br/><i>User Application Log File Path:</i> <a style=\"color:black;\" href=\""
                + errorFilePath + "\">"
                + errorFilePath + "</a>");

        ticketWrap.setCategory("HARMONY:" + this.tickets.getCategory());

        SpikeResponseMap resp = dataex.sendHarmonySupportTicket(tickets);

        // Only the success branch refreshes the table cell after setting its message.
        if (resp.getBoolStatus()) {
            this.setMessage(resp.getMessage());
            this.setMessage("Your Help Request Has Been Sent To Storeharmony Support Centre And You Will Be Reached By SMS or Email Within The Hour On The Resolution To Your Problem. We Apologize For Any Inconvenience");
            model.fireTableCellUpdated(row, col);
            setComplete(true);
            this.removeFromEventView(9);
        } else {
            setMessage("Your Support Request Could Not Be Sent at the moment. You will have to resend the request. Right Click and Select Refresh Event to try again");
            setComplete(true);
        }
    }

    @Override
    public void onInteractionFailed(int code, String message, SpikeResponseMap response) {
        // The ticket is still sent, without the log link
        onInteractionEndedSuccessfully(null);
    }

    @Override
    public void onInteractionStarted(Object source) {
    }

    @Override
    public void onInteractionUpdate(long current, long total, SpikeResponseMap response) {
    }

    /**
     * Returns whatever status text was set last.
     */
    public String getWaitingMessage() {
        return getMessage();
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("notification32.png");
    }
}
