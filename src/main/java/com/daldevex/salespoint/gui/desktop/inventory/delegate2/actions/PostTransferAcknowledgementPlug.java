/*
 * Acknowledges a received stock transfer with the cloud API as an activity plug, then marks the
 * stored transfer message as acknowledged. When the transfer's added items are known, it packs
 * them with InventoryItemRemoteObjectPackager, serialises them to JSON, zips them and sends them
 * in one bulk acknowledge call. Otherwise it sends a plain acknowledge for the freight number.
 * computeUpdate stores the table model, row and column before any upload, because
 * onTransportStatus uses them to repaint this plug's cell while the bulk upload reports progress.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.datasync.InventoryCollectionPack;
import com.daldevex.harmony.processplugs.datasync.InventoryItemRemoteObjectPackager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.DelegateIncomingMessage;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class PostTransferAcknowledgementPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {

    private final DelegateIncomingMessage delegateMessage;
    /**
     * Items the transfer bundle added; an empty list makes computeUpdate take the plain
     * acknowledge path with no item upload.
     */
    private final List<ShopItemView> affectedItems;
    /**
     * Set only by computeUpdate; until it runs these are null and zero, so progress callbacks must
     * not arrive earlier.
     */
    private SpikeActivityPlugExecutorModel paramContextTableModel;
    private int row;
    private int col;

    public PostTransferAcknowledgementPlug(TransfersBundleProcessing proc) {
        super(false, proc.getDelegateMessage().getFreightNo());
        this.delegateMessage = proc.getDelegateMessage();
        this.affectedItems = proc.getItemsadded();
    }

    /**
     * Used when only the message is at hand; the empty item list means computeUpdate always sends
     * the plain acknowledge call.
     */
    public PostTransferAcknowledgementPlug(DelegateIncomingMessage delegateMessage) {
        super(false, delegateMessage.getFreightNo());
        this.delegateMessage = delegateMessage;
        this.affectedItems = new ArrayList();
    }

    @Override
    public String getEventName() {
        return "Inventory Transfers Manager";
    }

    @Override
    public void onTransportStatus(final long total, final long current) {
        this.setProcessTotalIndex(total);
        System.out.println("Total: " + total + ", Current: " + current);
        this.setProcessCurrentIndex(current);
        // The table repaint is posted to the Swing event thread because transport callbacks arrive
        // on the worker running computeUpdate.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                paramContextTableModel.fireTableCellUpdated(row, col);
            }
        });
    }

    @Override
    @SuppressWarnings("SleepWhileInLoop")
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        this.setStarted(true);
        this.paramContextTableModel = paramContextTableModel;
        this.row = row;
        this.col = col;
        this.setMessage("Connecting To Store Harmony Cloud...Looking Up Reference " + delegateMessage.getFreightNo());
        this.setMessage("Acknowledging transfer...");
        HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
        // With no items there is nothing to package, so only the freight number is sent.
        if (affectedItems.isEmpty()) {

            SpikeResponseMap resp1 = api.acknowledgeTransfer(delegateMessage.getFreightNo());
            System.out.println("resp1: " + resp1);
            // On success the acknowledged flag and the current date are saved through
            // DefaultUpdateDataOperation, so the local record matches the server.
            if (resp1.getBoolStatus()) {
                delegateMessage.setAcknowledged(Boolean.TRUE);
                delegateMessage.setAcknowledgedDate(new Date());
                new DefaultUpdateDataOperation(delegateMessage).operate();
                this.setMessage("Transfer acknowledged");
                this.pausePlugSignal(3L);
                this.setComplete(true);
                return;
            }
            this.setMessage("ERROR: Could not acknowledge this transfer. please try again");
            this.pausePlugSignal(3L);
            this.setComplete(true);
            return;
        }
        // The packager gets the same table cell so it can report its own progress into this plug's
        // row.
        InventoryItemRemoteObjectPackager packer = new InventoryItemRemoteObjectPackager(false, affectedItems, paramContextTableModel, row, col);
        InventoryCollectionPack dcpack = packer.getUploadData(this, "save");
        // Dates go out as ISO-style timestamps with a numeric zone offset, for example
        // 2024-03-01T14:05:00+0000.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        String dataStr = gson.toJson(dcpack);
        byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));

        // Sends the zipped JSON of the item pack under the freight number, with this plug
        // receiving upload progress.
        SpikeResponseMap resp1 = api.acknowledgeTransferInBulk(delegateMessage.getFreightNo(), dataByte, this);
        System.out.println("resp1: " + resp1);
        if (resp1.getBoolStatus()) {
            this.delegateMessage.setAcknowledged(Boolean.TRUE);
            this.delegateMessage.setAcknowledgedDate(new Date());
            new DefaultUpdateDataOperation(delegateMessage).operate();
            this.setMessage("Transfer acknowledged");
            this.pausePlugSignal(3L);
        } else {
            this.setMessage("ERROR: Could not acknowledge this transfer. please try again");
            this.pausePlugSignal(3L);
            this.setComplete(true);
        }
        // Only the bulk path removes the plug from the event view; the plain path returns before
        // reaching this.
        this.removeFromEventView(3);
        this.setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("delegate32.png");
    }
}
