/*
 * Uploads the store's inventory to the cloud account in stages and reports progress in a table
 * cell. It first sends the category tree as zipped JSON. Only if that upload succeeds does it list
 * the full inventory, send a zipped backup of it, and then upload the items in batches of 400,
 * keeping the items of any failed batch. It then builds a valuation summary, sends it as
 * statistics, and picks a final message from the three outcomes. Transfer progress arrives through
 * onTransportStatus, because `this` is passed as the tracker to the category, backup and
 * statistics calls.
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
import com.daldevex.harmony.processplugs.automanager.wrappers.StoreInventoryCategoryWrapper;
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

public class InventorySyncToCloudViaManualSaveButtonPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker  {
    /**
     * Cell coordinates of the most recent computeUpdate call; the loop below uses the method
     * parameters rather than these fields.
     */
    private int row, col;

    @Override
    public String getEventName() {
        return "Inventory Cloud Sync. Manager";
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
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws
            Exception {
        setStarted(true);
        this.row = row;
        this.col = col;
        setMessage("Building inventory record...duration depends on your store size...");
        try {

            // Two different identities are used: storeId is the license code, while destStore is
            // the data-exchange id that names the target store and the store whose inventory is
            // listed.
            String storeId = getStoreId();
            String destStore = UIContext.get().getLicense().getDataExId();
            BuildCategories bc = new BuildCategories();
            List<InventoryItemWrapper> uniqueStoreInventoryList = new ArrayList<>();

            setMessage("Collating Inventory Categories and rebuilding them: Step 1");
            InventoryCollectionPack dcpack = new InventoryCollectionPack();
            // This list is still empty when it is attached, so this first pack carries the
            // category tree rather than items.
            dcpack.setFastSaveData(uniqueStoreInventoryList);
            dcpack.setDestStore(destStore);
            dcpack.setStoreId(storeId);
            dcpack.setAdminPass("");
            dcpack.setMode("save");

            List<StoreInventoryCategoryWrapper> categoryWrap = bc.buildStoreTree(UIContext.get().getLicense().getLicenseCode(), this);
            dcpack.setCategoryWrap(categoryWrap);


            // Every pack goes through this one Gson instance, so Date fields serialize with a
            // numeric zone offset in all uploads.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
            String dataStr = gson.toJson(dcpack);
            byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));


            setProcessStartIndex(0);
            setProcessCurrentIndex(0);
            // The progress total is the compressed size in bytes, which matches the byte counts
            // that onTransportStatus reports for this upload.
            setProcessTotalIndex(dataByte.length);
            paramContextTableModel.fireTableCellUpdated(row, col);

            //Build the API Bridge
            HarmonySyncAPIConnector api = UIContext.get().getApiConnect();

            SpikeResponseMap resp = api.addInventoryCategories(dataByte, this);

            List<InventoryItemWrapper> failedBatches = new ArrayList<>();

            // The backup and the batch uploads are skipped when the category upload fails, but the
            // statistics step below still runs.
            if (resp.isSuccess()) {
                //Backup the full inventory state
                List<InventoryItemWrapper> itemsCollection = new InventoryFastDataSyncListingOperation(destStore).operate();
                InventoryCollectionPack backupPack = new InventoryCollectionPack();
                backupPack.setFastSaveData(itemsCollection);
                backupPack.setDestStore(destStore);
                backupPack.setStoreId(storeId);
                backupPack.setAdminPass("");
                backupPack.setMode("save");

                String backupDataStr = gson.toJson(backupPack);
                byte[] backupDataByte = ZipTech.zipStringDataToBytes(new StringBuilder(backupDataStr));
                setMessage("Backing-up your inventory for quick disaster recovery...please wait...if your system crashes, you can get your inventory state back");


                setProcessStartIndex(0);
                setProcessCurrentIndex(0);
                setProcessTotalIndex(backupDataByte.length);
                // A failed backup only changes the message; the batch uploads go ahead either way.
                SpikeResponseMap backupResp = api.backupAllInventoryState(backupDataByte, this);
                if (backupResp.getBoolStatus()) {
                    setMessage("Disaster recovery backup succeeded...Processing your inventory now for cloud operations, removing SKU duplicates...");
                } else {
                    setMessage("Disaster recovery backup failed...But will continue to process your inventory now for cloud operations, removing SKU duplicates...");
                }

                System.out.println("Total SKUs dropped: " + (itemsCollection.size() - itemsCollection.size()));

                setMessage("Breaking into batches...please wait...this could take a while: "
                        + "SKUs dropped: " + (itemsCollection.size() - itemsCollection.size()));

                // Worked example with 1,000 items: the batches cover 0–399, 400–799 and 800–999,
                // which is three uploads. The message reads "Uploading batch 0 of 1000", then "400
                // of 1000", because it shows the start index and not a batch number.
                int batchSize = 400;
                int index = 0;
                long total = itemsCollection.size();
                setProcessStartIndex(0);
                setProcessTotalIndex(total);
                paramContextTableModel.fireTableCellUpdated(row, col);

                while (index < itemsCollection.size()) {
                    // subList is a view of itemsCollection, and it is serialized right away within
                    // the same iteration.
                    List<InventoryItemWrapper> sublist = itemsCollection.subList(index, Math.min(index + batchSize, itemsCollection.size()));

                    InventoryCollectionPack dcpack2 = new InventoryCollectionPack();
                    dcpack2.setFastSaveData(sublist);
                    dcpack2.setDestStore(destStore);
                    dcpack2.setStoreId(storeId);
                    dcpack2.setAdminPass("");
                    dcpack2.setMode("save");

                    setMessage("Uploading batch " + index + " of " + itemsCollection.size());
                    String dataStr1 = gson.toJson(dcpack2);
                    byte[] dataByte1 = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr1));

                    // A null tracker is passed here, so per-batch progress comes only from
                    // setProcessCurrentIndex after each batch, not from transfer callbacks.
                    SpikeResponseMap resp2 = api.updateInventoryBulk(dataByte1, null);

                    if (!resp2.isSuccess()) {
                        // A failed response keeps every item in that batch, so failedBatches
                        // counts items and not batches.
                        failedBatches.addAll(sublist);
                    }
                    System.out.println("Response: " + index + " " + resp2);

                    // On the last batch index can pass the total, for example 1,200 for 1,000
                    // items. The current progress index is capped at the total.
                    index += batchSize;
                    setProcessCurrentIndex(Math.min(index, itemsCollection.size()));
                    paramContextTableModel.fireTableCellUpdated(row, col);

                    pausePlugSignal(1);
                }

            }


            long i = 0;
            boolean synched = true;

            setMessage("Procesing Inventory Statistics and valuations... ");

            StoreInventoryValuationBuilder builder = new StoreInventoryValuationBuilder();
            // The summary is built from dcpack, the pack that carried the category tree, and not
            // from the batch or backup packs.
            StoreSummary ss = builder.populateValuation(dcpack);
            //Stats are extracted from builder, then sent as zipped json
            InventoryCollectionPack dcpack3 = new InventoryCollectionPack();
            dcpack3.setSummary(ss);
            dcpack3.setDestStore(destStore);
            dcpack3.setStoreId(storeId);

            String dataStr3 = gson.toJson(dcpack3);
            byte[] dataByte3 = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr3));

            setProcessStartIndex(0);
            setProcessCurrentIndex(0);
            setProcessTotalIndex(dataByte.length);
            paramContextTableModel.fireTableCellUpdated(row, col);


            SpikeResponseMap resp3 = api.syncStats(dataByte3, this);

            // Only this branch runs InventorySyncStatusUpdateOperation: the category and stats
            // uploads succeeded and no batch failed.
            if (resp.isSuccess() && resp3.isSuccess() && failedBatches.isEmpty() == true) {
                Boolean ok = new InventorySyncStatusUpdateOperation().operate();
                System.out.println("OK: " + ok);
                setMessage("Completed Inventory Sync Successfully");
            }
            else if (resp3.isSuccess() && failedBatches.isEmpty() == false) {
                setMessage("Not all your inventory has been uploaded successfully. "
                        + "You can try again to upload only the batches that have failed");
            } else if (resp3.isSuccess() == false && failedBatches.isEmpty() == true) {
                setMessage("Inventory statistics sync failed...try again later: " + resp3.getMessage());
            }
            else {
                setMessage("Unknown Error from Server: Failed to complete inventory sync"
                        + " properly...try again later: " + (resp3.isSuccess() ? resp : resp3).getMessage());
            }


        } catch (Exception e) {
            Global.log(this, e);
            setMessage("Unable to reach server at the moment: Failed to complete inventory sync"
                    + " properly...try again later: ");
        }

        // This runs after both the normal path and the catch, so the plug is always marked
        // complete unless an Error escapes.
        removeFromEventView(3);
        setComplete(true);
    }

    /**
     * Prints a byte array's size in kilobytes with at most two decimals; for example, 3,584 bytes
     * prints as 3.5.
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
