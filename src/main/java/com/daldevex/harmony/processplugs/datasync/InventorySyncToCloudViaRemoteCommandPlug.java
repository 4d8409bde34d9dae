/*
 * Uploads the whole inventory of the data-exchange store to the cloud in batches of 400 items and
 * tracks progress in a table cell. Unlike the manual-save plug, it sends no category tree, no
 * backup and no statistics. Items from batches whose upload fails are collected, and their count
 * decides the final message. Any exception is logged and turned into a generic message, and in
 * every case the plug is then removed from the event view and marked complete.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class InventorySyncToCloudViaRemoteCommandPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {
    /**
     * Cell coordinates of the most recent computeUpdate call; the loop uses the method parameters
     * instead.
     */
    private int row, col;

    @Override
    public String getEventName() {
        return "Inventory Fast Cloud Sync. Manager";
    }

    @Override
    public void onTransportStatus(long total, long current) {
        setProcessTotalIndex(total);
        System.out.println("Total: " + total + ", Current: " + current);
        setProcessCurrentIndex(current);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                updateProgressView();
            }
        });
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        setStarted(true);
        this.row = row;
        this.col = col;
        setMessage("Building inventory record...duration depends on your store size...");
        try {

            String storeId = getStoreId();
            // destStore, the data-exchange id, selects the store whose inventory is listed, while
            // storeId is the license code sent inside each pack.
            String destStore = UIContext.get().getLicense().getDataExId();
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
            //Build the API Bridge
            HarmonySyncAPIConnector api = UIContext.get().getApiConnect();


            List<InventoryItemWrapper> failedBatches = new ArrayList<>();


                setMessage("Processing your inventory, removing SKU duplicates...");
                List<InventoryItemWrapper> itemsCollection = new InventoryFastDataSyncListingOperation(destStore).operate();


                long itemCount = itemsCollection.size();
                setProcessStartIndex(0);
                setProcessTotalIndex(itemCount);

                int skuCount = 0;
            System.out.println("Total SKUs dropped: " + (itemsCollection.size() - itemsCollection.size()));

            setMessage("Breaking into batches...please wait...this could take a while: "
                    + "SKUs dropped: " + (itemsCollection.size() - itemsCollection.size()));

            // Batching works as in the manual plug: with 900 items, the uploads cover 0–399,
            // 400–799 and 800–899. Progress moves to 400, 800 and then 900, because the index is
            // capped at the item count.
            int batchSize = 400;
            int index = 0;
            long total = itemsCollection.size();
            setProcessStartIndex(0);
            setProcessTotalIndex(total);
            paramContextTableModel.fireTableCellUpdated(row, col);

            while (index < itemsCollection.size()) {
                List<InventoryItemWrapper> sublist = itemsCollection.subList(index, Math.min(index + batchSize, itemsCollection.size()));

                InventoryCollectionPack dcpack = new InventoryCollectionPack();
                dcpack.setFastSaveData(sublist);
                dcpack.setDestStore(destStore);
                dcpack.setStoreId(storeId);
                dcpack.setAdminPass("");
                dcpack.setMode("save");

                setMessage("Uploading batch " + index + " of " + itemsCollection.size());
                String dataStr = gson.toJson(dcpack);
                byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));

                // Each batch is its own request, so a failure loses only that batch's items; the
                // loop goes on to the next batch.
                SpikeResponseMap resp = api.updateInventoryBulk(dataByte, null);

                if (!resp.isSuccess()) {
                    // Items are collected rather than batch numbers, so one failed full batch adds
                    // 400 to the count reported below.
                    failedBatches.addAll(sublist);
                }
                System.out.println("Response: " + index + " " + resp);

                index += batchSize;
                setProcessCurrentIndex(Math.min(index, itemsCollection.size()));
                paramContextTableModel.fireTableCellUpdated(row, col);

                pausePlugSignal(1);
            }


            long i = 0;
            // Sync counts as complete only when no batch failed. An empty inventory runs no loop
            // and also counts as synced.
            boolean synched = failedBatches.isEmpty();

            if (synched) {
                setMessage("Procesing Inventory Statistics and valuations... ");
            } else {
                System.out.println("Items not uploaded: " + failedBatches.size());
                setMessage("Failed to complete inventory sync properly: " + failedBatches.size()
                        + " items were not uploaded...try again later");
            }

        } catch (Exception e) {
            Global.log(this, e);
            setMessage("Unable to reach server at the moment: Failed to complete inventory sync"
                    + " properly...try again later: ");
        }

        // This runs after both the normal path and the catch block.
        removeFromEventView(3);
        setComplete(true);
    }

    /**
     * Prints the array size in kilobytes with at most two decimals; for example, 2,048 bytes
     * prints as 2.
     */
    public void findBytes(byte[] dataByte){
        int sizeInBytes = dataByte.length;
        double sizeInKilobytes = sizeInBytes / 1024.0;

        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        String formattedSize = decimalFormat.format(sizeInKilobytes);

        System.out.println("Compressed Size in kilobytes: " + formattedSize);

    }

    public HarmonyWebService getWebService() {
        return UIContext.get().getHarmonyService();
    }

    public String getStoreId() {
        String storeId = UIContext.get().getLicense().getLicenseCode();
        return storeId;
    }

    public String getDataExchStoreId() {
        String storeId = UIContext.get().getLicense().getDataExId();
        return storeId;
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }

}
