/*
 * Runs as a repeating background job that uploads inventory items to the cloud store. Items come
 * from FastUnSynchedDataAvailableDirect and are sent as a zipped Gson InventoryCollectionPack to
 * "/inventorygate". On a successful response, each uploaded ShopItem has its "synchedOnline"
 * property set to TRUE. Whatever the outcome, the plug reports the result, pauses until the next
 * full N-minute mark taken from settings, and calls refreshEventPlug. It never calls setComplete,
 * so it keeps running in cycles. Progress is repainted through the table model saved at the start
 * of each run.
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

public class InventoryBackgroundSyncManagerFastSyncPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {

    /**
     * Assigned at the start of each computeUpdate before any upload. onTransportStatus relies on
     * it to repaint the row.
     */
    private SpikeActivityPlugExecutorModel tableModel;

    public InventoryBackgroundSyncManagerFastSyncPlug() {
        setMessage("Inventory cloud sync processing...(background mode)");
    }

    @Override
    public String getEventName() {
        return "Inventory Background Sync. Manager";
    }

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

        // The sync interval in minutes, defaulting to 5. It is read before the try block so the
        // scheduling at the end can use it even when the upload throws.
        Integer minutes = HADataBinder.getInt("sales.sync.time.rate", 5);
        this.tableModel = executorModel;

        setMessage("Building inventory record...duration depends on your store size...");

        // Starts true. The response result and the catch block are the only things that can set it
        // false.
        boolean synched = true;

        try {

            HarmonyWebService web = getWebService();
            String storeId = getStoreId();
            String destStore = UIContext.get().getLicense().getDataExId();

            List<InventoryItemWrapper> itemsCollection = new FastUnSynchedDataAvailableDirect().operate();

            InventoryCollectionPack dcpack = new InventoryCollectionPack();
            dcpack.setFastSaveData(itemsCollection);
            dcpack.setDestStore(destStore);
            dcpack.setStoreId(storeId);
            dcpack.setAdminPass("");
            dcpack.setMode("save");
            System.out.println(dcpack);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
            String dataStr = gson.toJson(dcpack);
            setMessage("Moving Records To Cloud Store...Please Wait ");
            byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
            SpikeResponseMap resp = web.invokeStreamActivity("/inventorygate", dataByte, this);
            System.out.println("Response: " + resp);
            List<AbstractReadDataOperation<Integer>> bulkSalesUpdate = new ArrayList<>();
            // Because synched starts true, this simply equals the response's success flag.
            synched = synched && resp.isSuccess();
            // Items are marked only after a successful response. A failed upload leaves their
            // "synchedOnline" flag unchanged.
            if (resp.isSuccess()) {
                // mark each uploaded item as synched locally
                for (InventoryItemWrapper inventoryItemWrapper : itemsCollection) {
                    // One property update per uploaded item, keyed by its item id. Each writes
                    // Boolean.TRUE into ShopItem's "synchedOnline" field and is cast raw to fit
                    // the typed list.
                    AbstractReadDataOperation<Integer> bulkUpdate = (AbstractReadDataOperation) new DefaultPropertyUpdateOperation(ShopItem.class, inventoryItemWrapper.getItemId(), "synchedOnline", Boolean.TRUE);
                    bulkSalesUpdate.add(bulkUpdate);
                }
                // All updates are built first and then run one by one. If one throws, control
                // jumps to the catch block, and the items after it stay unmarked.
                for (AbstractReadDataOperation<Integer> update : bulkSalesUpdate) {
                    update.operate();
                }
            }

            System.out.println("Moving outgoingStuffs: " + itemsCollection.size());

            if (synched) {
                setMessage("Completed Sync Successfully");
            } else {
                setMessage("Unknown Error from Server: Failed to complete inventory sync properly...try again later");
            }

        } catch (Exception e) {
            Global.log(this, e);
            // Any exception, in building, sending or local updating, turns the final message into
            // "Failed" but does not stop the rescheduling below.
            synched = false;
        }

        setMessage("Inventory background Sync Operation Completed " + (synched ? "Successfully" : "Failed") + ": Next sync in " + CommonDateUtils.nextFullNminute(minutes));
        // pauseTill comes before refreshEventPlug, so the next run waits for the next full
        // N-minute mark computed from the configured interval.
        pauseTill(CommonDateUtils.nextFullNminute(minutes));
        refreshEventPlug();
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
