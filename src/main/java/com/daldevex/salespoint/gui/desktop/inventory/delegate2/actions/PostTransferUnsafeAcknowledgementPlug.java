/*
 * Sends a plain transfer acknowledge to the cloud API for a given id and then removes itself from
 * the event view. Unlike PostTransferAcknowledgementPlug, it uploads no item data and updates no
 * local transfer record.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import javax.swing.ImageIcon;

public class PostTransferUnsafeAcknowledgementPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {

    private final String delegateId;

    /**
     * The same id is used both as the plug's identifier and as the transfer reference sent to the
     * server.
     */
    public PostTransferUnsafeAcknowledgementPlug(String delegateId) {
        super(false, delegateId);
        this.delegateId = delegateId;
    }

    @Override
    public void onTransportStatus(final long total, final long current) {
    }

    @Override
    public String getEventName() {
        return "Inventory Transfers Manager";
    }

    @Override
    @SuppressWarnings("SleepWhileInLoop")
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        this.setStarted(true);
        this.setMessage("Connecting To Store Harmony Cloud...Looking Up Reference " + delegateId);
        UIContext.get().getLicenseId();
        UIContext.get().getHarmonyService();
        this.setMessage("Acknowledging transfer...");
        SpikeResponseMap resp1 = UIContext.get().getApiConnect().acknowledgeTransfer(delegateId);

        System.out.println("resp1: " + resp1);
        // Only a successful response changes the status text; on failure the plug still completes
        // and leaves the view with "Acknowledging transfer..." showing.
        if (resp1.getBoolStatus()) {
            this.setMessage("Transfer acknowledged");
            this.pausePlugSignal(3L);

        }
        this.setComplete(true);
        this.removeFromEventView(3);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("delegate32.png");
    }
}
