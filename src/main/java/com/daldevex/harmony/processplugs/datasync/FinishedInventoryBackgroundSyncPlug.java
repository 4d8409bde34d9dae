/*
 * Uploads the finished-product inventory snapshot to the cloud store in one run.
 * FastFinishedProductsDataAvailableDirect builds the item wrappers, which go into an
 * InventoryCollectionPack in "save" mode with the store and destination ids. The pack is
 * serialised with Gson, zipped and streamed to "/inventorygate". onTransportStatus repaints the
 * row as bytes go out through the table model saved in computeUpdate. Whatever the outcome, the
 * plug reports a message and marks itself complete, and it does not change any local records.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import javax.swing.ImageIcon;

public class FinishedInventoryBackgroundSyncPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {

    /**
     * Set at the start of computeUpdate. It must be assigned before the stream call, because
     * onTransportStatus uses it to repaint the row.
     */
    private SpikeActivityPlugExecutorModel tableModel;

    public FinishedInventoryBackgroundSyncPlug() {
        setMessage("Finished Inventory cloud sync processing...(background mode)");
    }

    @Override
    public String getEventName() {
        return "Finished Inventory Background Sync. Manager";
    }

    /**
     * Takes both total and current from the transport, so the progress bar follows the real upload
     * size. It then repaints column 0 of this plug's own row.
     */
    @Override
    public void onTransportStatus(long total, long current) {
        setProcessCurrentIndex(current);
        setProcessTotalIndex(total);
        System.out.println("Part Sent: " + total + " of " + current);
        tableModel.fireTableCellUpdated(getPlugRow(), 0);
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {

        setStarted(true);
        setProcessStartIndex(0l);

        HADataBinder.getInt("sales.sync.time.rate", 5);
        this.tableModel = executorModel;

        setMessage("Building inventory record...duration depends on your store size...");

        // Starts true and is then overwritten by the server's answer. It stays true only if the
        // call returns successfully.
        boolean synched = true;

        try {

            HarmonyWebService web = getWebService();
            String storeId = getStoreId();
            String destStore = UIContext.get().getLicense().getDataExId();

            // The whole collection is loaded into memory and sent in a single request. Build time
            // and payload size grow with the number of finished products.
            List<InventoryItemWrapper> itemsCollection = new FastFinishedProductsDataAvailableDirect().operate();

            InventoryCollectionPack dcpack = new InventoryCollectionPack();
            dcpack.setFastSaveData(itemsCollection);
            dcpack.setDestStore(destStore);
            dcpack.setStoreId(storeId);
            dcpack.setAdminPass("");
            // "save" mode and the two ids, storeId from the licence code and destStore from the
            // data exchange id, tell the gate where to store the items.
            dcpack.setMode("save");
            System.out.println(dcpack);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
            String dataStr = gson.toJson(dcpack);
            setMessage("Moving Records To Cloud Store...Please Wait ");
            byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
            SpikeResponseMap resp = web.invokeStreamActivity("/inventorygate", dataByte, this);
            synched = resp.isSuccess();

            // This count is printed after the upload, whatever the upload's result.
            System.out.println("Moving outgoingStuffs: " + itemsCollection.size());

            if (synched) {
                setMessage("Completed Sync Successfully");
            } else {
                setMessage("Unknown Error from Server: Failed to complete inventory sync properly...try again later");
            }

        } catch (Exception e) {
            // Any failure while building or sending is logged and reported; the row still reaches
            // setComplete.
            Global.log(this, e);
            setMessage("Failed to complete inventory sync properly...try again later");
        }

        // Reached after success, a server failure or an exception, so the plug always ends as
        // complete and never reschedules itself.
        setComplete(true);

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
