/*
 * Base for inventory sync plugs that upload shop item data and report transfer progress back to
 * the activity table. Subclasses supply a mode string, which is passed to
 * InventoryItemRemoteObjectPackager whenever upload data is built. Progress from the binary
 * transport arrives through onTransportStatus, and the table cell is refreshed only once
 * setParamContextTableModel has stored a model. Helpers expose the web service and store id taken
 * from UIContext.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;

import java.util.List;

import javax.swing.ImageIcon;

public abstract class InventoryAbstractSyncOperationsPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {

    private final String mode;
    /**
     * Stays null until setParamContextTableModel is called, and onTransportStatus checks for that
     * before firing updates.
     */
    private SpikeActivityPlugExecutorModel executorModel;

    public InventoryAbstractSyncOperationsPlug(String mode) {
        this.mode = mode;
    }

    @Override
    public void onTransportStatus(long total,
                                  long current) {
        setProcessCurrentIndex(current);
        setProcessTotalIndex(total);
        System.out.println("Part Sent: " + total + " of " + current);
        // The table is refreshed only after setParamContextTableModel has supplied a model. The
        // cell of the row this plug occupies is refreshed.
        if (executorModel != null) {
            this.executorModel.fireTableCellUpdated(getPlugRow(), 0);
        }
    }

    public void setParamContextTableModel(SpikeActivityPlugExecutorModel executorModel) {
        this.executorModel = executorModel;
    }

    @Override
    public String getEventName() {
        return "Inventory Sync Manager";
    }

    /**
     * A convenience overload that always asks for an incremental package, with fullresync set to
     * false.
     */
    public InventoryCollectionPack getUploadData(List<ShopItemView> outgoingStuffs, SpikeActivityPlugExecutorModel executorModel, int row, int col) {
        return getUploadData(false, outgoingStuffs, executorModel, row, col);
    }

    public InventoryCollectionPack getUploadData(boolean fullresync, List<ShopItemView> outgoingStuffs, SpikeActivityPlugExecutorModel executorModel, int row, int col) {
        // A new packager is built per call, and this plug is passed in, presumably so it can act
        // as the status tracker.
        InventoryItemRemoteObjectPackager packer = new InventoryItemRemoteObjectPackager(fullresync, outgoingStuffs, executorModel, row, col);
        return packer.getUploadData(this, mode);
    }

    public final void fillParameters(InventoryCollectionPack pack) {
        // Each call uses a fresh builder that fills the valuation into the given pack.
        StoreInventoryValuationBuilder builder = new StoreInventoryValuationBuilder();
        builder.populateValuation(pack);
    }

    public HarmonyWebService getWebService() {
        return UIContext.get().getHarmonyService();
    }

    public String getStoreId() {
        String storeId = UIContext.get().getLicense().getLicenseCode();
        return storeId;
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }
}
