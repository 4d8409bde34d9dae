/*
 * Replaces the whole cloud inventory in four dependent phases. First, an empty "delete" pack sent
 * through deleteAll must succeed. Second, the category tree from BuildCategories goes up on its
 * own through addInventoryCategories. If that succeeds, every item from
 * InventoryFastDataSyncListingOperation is uploaded in batches of 400 through updateInventoryBulk,
 * and the items of rejected batches are collected. Last, a StoreSummary from
 * StoreInventoryValuationBuilder goes up through syncStats. All local ShopItems are flagged as
 * synced only when categories, stats and every batch succeed. Each phase updates the progress
 * fields and the table cell, and the plug is removed from the event view and completed on every
 * path that returns normally.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonRandomNoUtils;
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

public class InventorySyncToCloudViaManualDeleteReplacePlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {
    /**
     * Table cell of this plug, taken from the latest computeUpdate call.
     */
    private int row, col;


    public String getEventName() {
        return "Inventory Cloud Sync. Manager";
    }

    /**
     * Progress fields are set on the uploading thread, while the view redraw is queued onto the
     * Swing event thread with invokeLater.
     */
    @Override
    public void onTransportStatus(long total, long current) {
        this.setProcessTotalIndex(total);
        System.out.println("Total: " + total + ", Current: " + current);
        this.setProcessCurrentIndex(current);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                updateProgressView();
            }
        });


    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel contextTableModel, int row, int col) throws Exception {
        this.setStarted(true);

        this.row = row;
        this.col = col;
        this.setMessage("Building inventory record...duration depends on your store size...");
        try {
            String storeId = getStoreId();
            String destStore = UIContext.get().getLicense().getDataExId();

            //request for deletion of old stuffs
            InventoryCollectionPack dcpackde = new InventoryCollectionPack();
            // The delete pack carries an empty item list and differs from the save packs only by
            // its mode.
            dcpackde.setFastSaveData(new ArrayList<>());
            dcpackde.setDestStore(destStore);
            dcpackde.setStoreId(storeId);
            dcpackde.setAdminPass("");
            dcpackde.setMode("delete");


            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
            String dataStrde = gson.toJson(dcpackde);

            this.setMessage("Moving Records To Cloud Store...Please Wait ");

            byte[] dataBytede = ZipTech.zipStringDataToBytes(new StringBuilder(dataStrde));


            HarmonySyncAPIConnector api = UIContext.get().getApiConnect();

            SpikeResponseMap respde = api.deleteAll(dataBytede, this);


            // If the delete is rejected, every later phase is skipped and the method goes straight
            // to removal and completion, leaving the "Moving Records" message.
            if (respde.isSuccess()) {


                BuildCategories bc = new BuildCategories();

                List<InventoryItemWrapper> uniqueStoreInventoryList = new ArrayList<>();

                this.setMessage("Collating Inventory Categories and rebuilding them: Step 1");

                //generate the dcpack for sending
                InventoryCollectionPack dcpack = new InventoryCollectionPack();

                // This list stays empty, so the pack carries only the category tree; the same pack
                // later feeds populateValuation.
                dcpack.setFastSaveData(uniqueStoreInventoryList);
                dcpack.setDestStore(destStore);
                dcpack.setStoreId(storeId);
                dcpack.setAdminPass("");
                dcpack.setMode("save");


                // BuildCategories gets the license code, which is the same value as storeId, along
                // with a reference to this plug.
                List<StoreInventoryCategoryWrapper> categoryWrap = bc.buildStoreTree(UIContext.get().getLicense().getLicenseCode(), this);

                dcpack.setCategoryWrap(categoryWrap);

                String dataStr = gson.toJson(dcpack);

                byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));


                setProcessStartIndex(0);
                setProcessCurrentIndex(0);
                setProcessTotalIndex(dataByte.length);

                contextTableModel.fireTableCellUpdated(row, col);


                SpikeResponseMap resp = api.addInventoryCategories(dataByte, this);

                // Declared outside the next block, so it stays empty when the category upload
                // fails and the final branch check can still read it.
                List<InventoryItemWrapper> failedBatches = new ArrayList<>();

                if (resp.isSuccess()) {

                    this.setMessage("Processing your inventory, removing SKU duplicates...");

                    List<InventoryItemWrapper> itemsCollection = (List) new InventoryFastDataSyncListingOperation(destStore).operate();
                    long totala = itemsCollection.size();
                    setProcessStartIndex(0);
                    setProcessTotalIndex(totala);

                    int j = 0;
                    System.out.println("Total SKUs dropped: " + (itemsCollection.size() - itemsCollection.size()));

                    this.setMessage("Breaking into batches...please wait...this could take a while: SKUs dropped: " + (itemsCollection.size() - itemsCollection.size()));


                    int batchSize = 400;
                    int index = 0;

                    long total = itemsCollection.size();
                    setProcessStartIndex(0);
                    setProcessTotalIndex(total);
                    contextTableModel.fireTableCellUpdated(row, col);

                    while (index < itemsCollection.size()) {
                        // subList is a view of itemsCollection with its end clamped at the list
                        // size. With 1,000 items the batches cover 0 to 400, 400 to 800 and 800 to
                        // 1,000, which makes three upload calls.
                        List<InventoryItemWrapper> sublist = itemsCollection.subList(index, Math.min(index + batchSize, itemsCollection.size()));

                        InventoryCollectionPack dcpack2 = new InventoryCollectionPack();
                        dcpack2.setFastSaveData(sublist);
                        dcpack2.setDestStore(destStore);
                        dcpack2.setStoreId(storeId);
                        // Each batch pack carries a fresh random UUID as admin password, unlike
                        // the other packs, which send an empty one.
                        dcpack2.setAdminPass(CommonRandomNoUtils.getRandomUUID());
                        dcpack2.setMode("save");

                        // The message shows the batch's start index, not a batch number: the third
                        // batch of 1,000 items reads "Uploading batch 800 of 1000".
                        this.setMessage("Uploading batch " + index + " of " + itemsCollection.size());

                        String dataStr1 = gson.toJson(dcpack2);

                        byte[] dataByte1 = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr1));


                        // No tracker is passed here, so during the batch phase progress moves by
                        // item count after each call instead of by bytes.
                        SpikeResponseMap resp2 = api.updateInventoryBulk(dataByte1, null);

                        if (!resp2.isSuccess()) {
                            // A rejected batch does not stop the loop: its items are kept and
                            // later batches still go up. An exception from the call ends the loop
                            // and goes to the catch.
                            failedBatches.addAll(sublist);
                        }
                        System.out.println("Response: " + index + " " + resp2);


                        // After the last batch the index can pass the item count: 1,000 items end
                        // at 1,200. The current progress index is capped at the total.
                        index += batchSize;

                        setProcessCurrentIndex(Math.min(index, itemsCollection.size()));
                        contextTableModel.fireTableCellUpdated(row, col);
                        // Short pause between batches, taken after the progress cell is redrawn.
                        this.pausePlugSignal(1);

                    }


                }


                long i = 0;

                boolean synched = true;

                this.setMessage("Procesing Inventory Statistics and valuations... ");


                StoreInventoryValuationBuilder builder = new StoreInventoryValuationBuilder();

                // The valuation is built from the category pack assembled above, not from the
                // uploaded item batches.
                StoreSummary ss = builder.populateValuation(dcpack);

                InventoryCollectionPack dcpack3 = new InventoryCollectionPack();

                dcpack3.setSummary(ss);
                dcpack3.setDestStore(destStore);
                dcpack3.setStoreId(storeId);

                String dataStr3 = gson.toJson(dcpack3);

                byte[] dataByte3 = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr3));

                setProcessStartIndex(0);
                setProcessCurrentIndex(0);
                setProcessTotalIndex(dataByte.length);

                contextTableModel.fireTableCellUpdated(row, col);

                // Stats are sent whether or not the category upload succeeded.
                SpikeResponseMap resp3 = api.syncStats(dataByte3, this);


                // InventorySyncStatusUpdateOperation flags every ShopItem as synced, so it runs
                // only when the categories and stats were accepted and no batch failed.
                if (resp.isSuccess() && resp3.isSuccess() && failedBatches.isEmpty()) {

                    Boolean ok = new InventorySyncStatusUpdateOperation().operate();
                    System.out.println("OK: " + ok);
                    this.setMessage("Completed Inventory Sync Successfully");

                } else if (resp3.isSuccess() && !failedBatches.isEmpty()) {

                    // Reached when stats succeeded but some batch failed; a non-empty
                    // failedBatches implies the categories succeeded. When stats and a batch both
                    // failed, or the categories failed, the final else reports the category
                    // response's message.
                    this.setMessage("Not all your inventory has been uploaded successfully. You can try again to upload only the batches that have failed");

                } else if (resp.isSuccess() && !resp3.isSuccess() && failedBatches.isEmpty())

                    this.setMessage("Inventory items uploaded but statistics failed to sync...try again later: " + resp3.getMessage());
                else

                    this.setMessage("Unknown Error from Server: Failed to complete inventory sync properly...try again later: " + resp.getMessage());

            }

        } catch (Exception e) {
            Global.log(this, e);
            // Connection and other errors land here, then fall through to the removal and
            // completion below.
            this.setMessage("Unable to reach server at the moment: Failed to complete inventory sync properly...try again later: ");
        }




        // Runs after every phase outcome, including a rejected delete and the catch path, so the
        // plug ends marked complete.
        removeFromEventView(3);
        this.setComplete(true);

    }

    /**
     * Prints the compressed size in kilobytes with up to two decimals: 2,560 bytes gives 2.5, and
     * 1,000 bytes gives 0.98.
     */
    public void findBytes(byte[] dataByte) {
        int sizeInBytes = dataByte.length;
        double sizeInKilobytes = sizeInBytes / 1024.0;
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        String formattedSize = decimalFormat.format(sizeInKilobytes);
        System.out.println("Compressed Size in kilobytes: " + formattedSize);
    }

    public HarmonyWebService getWebService() {
        HarmonyWebService webService = UIContext.get().getHarmonyService();


        return webService;
    }

    public String getStoreId() {

        String storeId = UIContext.get().getLicense().getLicenseCode();

        return storeId;
    }

    /**
     * Returns the license data exchange id, the value computeUpdate uses as destStore.
     */
    public String getDataExchStoreId() {

        String storeId = UIContext.get().getLicense().getDataExId();

        return storeId;
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }

}
