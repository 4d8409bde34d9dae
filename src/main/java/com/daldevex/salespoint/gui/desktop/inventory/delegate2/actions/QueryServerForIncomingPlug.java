/*
 * Asks the cloud API for pending incoming transfers and keeps the returned groups for callers to
 * read through getGroupsList and getTotalPendings. An automatic run first checks the auto-accept
 * policy and skips the lookup when it is off. An automatic run reschedules itself after each pass,
 * while a manual run removes itself from the event view once finished.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.sound.SoundWavePlayer;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class QueryServerForIncomingPlug extends AbstractSpikeActivityPlug {

    /**
     * Replaced with the server's pending list on each successful lookup; a failed lookup keeps the
     * previous list.
     */
    private List<InventoryDelegateGroupInfo> groupsList;
    private boolean manualTrigger;

    /**
     * Manual runs bypass the auto-accept policy and run once.
     */
    public QueryServerForIncomingPlug(String pid, boolean manualTrigger) {
        super(pid);
        this.manualTrigger = manualTrigger;
        this.groupsList = new ArrayList();
        setMessage("Checking for remote stock message...");
    }

    public Integer getTotalPendings() {
        return groupsList.size();
    }

    public List<InventoryDelegateGroupInfo> getGroupsList() {
        return groupsList;
    }

    @Override
    public String getEventName() {
        return "Inventory Tracking Process";
    }

    @Override
    public
    @SuppressWarnings("SleepWhileInLoop")
    void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        this.setStarted(true);
        // When the policy is off, the plug still pauses and refreshes, so it keeps checking the
        // policy instead of stopping.
        if (!this.manualTrigger) {
            Boolean autotrack = HADataBinder.getBool("policy.transfers.online.accept.auto", Boolean.TRUE);
            if (!autotrack) {
                this.setComplete(true);
                this.pausePlugSignal(360L);
                this.refreshEventPlug();
                return;
            }
        }
        CloudInventoryTransferObject da = UIContext.get().getApiConnect().getTransferDetails();
        Global.log(this, "resp: " + da);
        // A null response means the server could not be reached; the status text says so and the
        // pass still completes.
        if (da != null) {
            setMessage("Accessing Stock Listing...");
            Global.log(this, "Batches: " + da);
            this.groupsList = da.getPendings();
            if (!groupsList.isEmpty()) {
                new SoundWavePlayer("ring.wav").playSound();
            }

            setMessage("Completed...");
        } else {
            setMessage("Unable to connect with remote stock server at the moment...");
        }
        this.setComplete(true);
        // Automatic runs pause with pausePlugSignal(2400L) and refresh to poll again.
        if (!this.manualTrigger) {
            this.pausePlugSignal(2400L);
            this.refreshEventPlug();
        } else {
            this.removeFromEventView(1);

        }
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("cloudon32.png");
    }
}
