/*
 * Runs the periodic background upload of inventory not yet synced online. computeUpdate reads the
 * pending items through FastUnSynchedDataAvailableDirect and sends them as one zipped JSON "save"
 * pack through updateInventoryBulk, while onTransportStatus reports progress. On success it sets
 * synchedOnline on each sent item. Whatever the outcome, it then waits until the next full
 * interval from the "sales.sync.time.rate" setting (default 5 minutes) and refreshes the plug.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * The class to perform Inventory sync
 *
 */
public class InventorySyncToCloudViaBackgroundServicePlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {
    private int row, col;


    public InventorySyncToCloudViaBackgroundServicePlug() {
        this.setMessage("Inventory cloud sync processing...(background mode)");
    }

    public String getEventName() {
        return "Inventory Background Sync. Manager";
    }

    /**
     * Called during the upload with running counts. It stores total and current in the progress
     * fields, then redraws the progress view on the calling thread.
     */
    public void onTransportStatus(long total, long current) {

        this.setProcessCurrentIndex(current);
        this.setProcessTotalIndex(total);
        System.out.println("Part Sent: " + current + " of " + total);
        this.updateProgressView();

    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel contextTableModel, int row, int col) throws Exception {
        this.setStarted(true);

        this.setProcessStartIndex(0);
        // Read before the try so the interval is still available for the final message and pause
        // after an exception.
        Integer minutes = HADataBinder.getInt("sales.sync.time.rate", 5);
        this.row = row;
        this.col = col;
        this.setMessage("Building inventory record...duration depends on your store size...");

        // Cleared by an unsuccessful server response or by an exception during the sync.
        boolean synched = true;
        try {
            String storeId = getStoreId();
            String destStore = UIContext.get().getLicense().getDataExId();

            //generate the dcpack for sending
            List<InventoryItemWrapper> itemsCollection = (List) new FastUnSynchedDataAvailableDirect().operate();

            InventoryCollectionPack dcpack = new InventoryCollectionPack();
            dcpack.setFastSaveData(itemsCollection);
            dcpack.setDestStore(destStore);
            dcpack.setStoreId(storeId);
            // The automatic pack carries an empty admin password and uses the license data
            // exchange id as its destination.
            dcpack.setAdminPass("");
            dcpack.setMode("save");
            System.out.println("Updating: " + itemsCollection.size());

            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
            String dataStr = gson.toJson(dcpack);

            this.setMessage("Moving Records To Cloud Store...Please Wait ");

            byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));

            setProcessStartIndex(0);
            setProcessCurrentIndex(0);
            // The progress total starts as the zipped size and is later overwritten by the totals
            // passed to onTransportStatus.
            setProcessTotalIndex(dataByte.length);

            // Refreshes this plug's table cell so the reset progress shows before the upload
            // starts.
            contextTableModel.fireTableCellUpdated(row, col);


            HarmonySyncAPIConnector api = UIContext.get().getApiConnect();

            SpikeResponseMap resp = api.updateInventoryBulk(dataByte, this);
            System.out.println("Response: " + resp);

            List<AbstractReadDataOperation<Integer>> bulkSalesUpdate = new ArrayList<>();

            synched = (synched && resp.isSuccess());

            if (resp.isSuccess()) {

                for (InventoryItemWrapper inventoryItemWrapper : itemsCollection) {
                    // Builds one property update per sent item, setting synchedOnline to true by
                    // item id. All updates are built first, then run in list order. If one throws,
                    // later items stay unsynced, earlier ones stay flagged, and the catch marks
                    // the run as failed.
                    AbstractReadDataOperation<Integer> nng = (AbstractReadDataOperation) new DefaultPropertyUpdateOperation(ShopItem.class, inventoryItemWrapper.getItemId(), "synchedOnline", true);
                    bulkSalesUpdate.add(nng);
                }

                for (AbstractReadDataOperation<Integer> nngread : bulkSalesUpdate) {
                    Integer integer = nngread.operate();
                }


            }


            System.out.println("Moving outgoingStuffs: " + itemsCollection.size());


            // With an empty pending list the pack is still sent, and a success leaves nothing to
            // flag.
            if (synched)
                this.setMessage("Completed Sync Successfully");
            else
                this.setMessage("Unknown Error from Server: Failed to complete inventory sync properly...try again later");

        } catch (Exception e) {
            synched = false;
            Global.log(this, e);

        }

        // Runs after both the normal path and the exception path. nextFullNminute gives the next
        // interval boundary, which is shown in the message and used as the wake-up time for
        // pauseTill before the plug refreshes.
        this.setMessage("Inventory background Sync Operation Completed " + (synched ? "Successfully" : "Failed") + ": Next sync in " + CommonDateUtils.nextFullNminute(minutes));

        pauseTill(CommonDateUtils.nextFullNminute(minutes));
        this.refreshEventPlug();


    }

    public HarmonyWebService getWebService() {
        HarmonyWebService webService = UIContext.get().getHarmonyService();


        return webService;
    }

    public String getStoreId() {

        // The store id is the license code.
        String storeId = UIContext.get().getLicense().getLicenseCode();

        return storeId;
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }

}
