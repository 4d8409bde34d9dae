/*
 * Runs in the background to upload the current stock level of each shop item to the remote sync
 * API, then schedules its own next run. computeUpdate reads the levels, reduces them to a
 * barcode-to-level map and wraps that map in a StockRemoteProductsPack. It sends the pack through
 * the connector held by UIContext. Whether the server reports success or failure, or an exception
 * is thrown, the method posts a status message and then pauses until the next sync time. The
 * interval comes from the "sales.sync.time.rate" setting.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.StockRemoteItemLevel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.StockRemoteProductsPack;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;

public class NotUsedInventoryStockLevelFastSyncPlug extends AbstractSpikeActivityPlug {

    public NotUsedInventoryStockLevelFastSyncPlug() {
        super();
        setMessage("Inventory stock level cloud sync processing...(background mode)");
    }

    @Override
    public String getEventName() {
        return "Inventory Background Sync. Manager";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
        setStarted(true);
        setProcessStartIndex(0L);
        // This is the interval in minutes, and it is 5 when the setting is absent.
        final Integer minutes = HADataBinder.getInt("sales.sync.time.rate", Integer.valueOf(5));
        setMessage("Building inventory record...duration depends on your store size...");
        // This flag becomes true only when the server's response reports success; a failure
        // response or any exception leaves it false.
        boolean synched = false;
        try {
            // If any quantity level is null, the Collectors.toMap step below throws a
            // NullPointerException, which the catch block logs.
            List<StockRemoteItemLevel> itemsCollection = (List) new ListQtyLevelsDataAvailableDirect().operate();
            // duplicate barcodes keep the first level found
            Map<String, Double> itemMap
                    = 
itemsCollection.stream().collect(Collectors.toMap(StockRemoteItemLevel::getBarcode, StockRemoteItemLevel::getQtyLevel, (oldValue, newValue)->oldValue));

            StockRemoteProductsPack spack = new StockRemoteProductsPack();
            spack.setStockLevels(itemMap);
            HarmonySyncAPIConnector web = UIContext.get().getApiConnect();
            // The whole map goes to the server in one request, so all stock levels are sent
            // together.
            SpikeResponseMap itemResp = web.updateInventoryLevelsByDataExchange(spack);
            if (itemResp.isSuccess()) {
                synched = true;
                setMessage("Completed Sync Successfully");
            } else {
                setMessage("Unknown Error from Server: Failed to complete inventory sync properly...try again later");
            }
        } catch (Exception e) {
            // Exceptions are logged and not rethrown, so the status message, the pause and the
            // refresh below still run after a failure.
            Global.log(this, e);
        }
        // The next-run time is computed here for the message and again for pauseTill, from the
        // same interval.
        setMessage("Inventory background Sync Operation Completed " + (synched ? "Successfully" : "Failed") + ": Next sync in " + CommonDateUtils.nextFullNminute(minutes.intValue()));
        // The plug pauses and is refreshed rather than marked complete, so it keeps running on a
        // schedule.
        pauseTill(CommonDateUtils.nextFullNminute(minutes));
        refreshEventPlug();
    }

    public HarmonyWebService getWebService() {
        return UIContext.get().getHarmonyService();
    }

    /**
     * The store id is the license code of the license held by UIContext.
     */
    public String getStoreId() {
        final String storeId = UIContext.get().getLicense().getLicenseCode();
        return storeId;
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }

}
