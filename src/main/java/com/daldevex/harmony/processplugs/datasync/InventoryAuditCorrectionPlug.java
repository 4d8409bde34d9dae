/*
 * Runs a daily inventory audit, then sends a valuation summary to the sync API. If
 * StockFlowOperation.FindAllWrongs finds no items, every non-service item updated today whose book
 * volume differs from its flow-based volume gets the flow figure written back and its online-sync
 * flag cleared. It then queues a fast stock-level sync plug for all of today's items. Whether or
 * not the audit ran, it builds a store summary, wraps it with the store ids, serializes it with
 * Gson, zips it and posts it through syncStats.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.shopitems.ListAllAvailableShopItemViewFromStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class InventoryAuditCorrectionPlug extends AbstractSpikeActivityPlug {

    public InventoryAuditCorrectionPlug(String mode) {
        setMessage("Inventory Auto Auditor Operation loading...");
    }

    @Override
    public String getEventName() {
        return "Inventory Auto Auditor";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);

        // The window covers today only, from the start to the end of the current day.
        Date startDate = CommonDateUtils.beginningOfTheDayFromMidnight();
        Date endDate = CommonDateUtils.endOfTheDayFromMidnight();

        List<ShopItemView> errorItems = new StockFlowOperation.FindAllWrongs().operate();
        // Corrections are applied only when the wrong-items check returns an empty list. Otherwise
        // the method goes straight to the valuation upload.
        if (errorItems.isEmpty()) {
            List<ShopItemView> outgoingStuffs = new ListAllAvailableShopItemViewFromStoreOperation.UpdatedBtw(startDate, endDate).operate();
            for (ShopItemView outgoingStuff : outgoingStuffs) {
                if (outgoingStuff.isServices()) {
                    continue;
                }
                // Double.equals compares exact values, so even a tiny floating difference counts
                // as a mismatch. A null book volume would throw here.
                Double bookBalance = outgoingStuff.getVolume();
                Double auditBalance = outgoingStuff.getVolumeBasedOnFlowReport();

                if (!bookBalance.equals(auditBalance)) {
                    setMessage("Audit correction ongoing for " + outgoingStuff.getItemDescription());
                    System.out.println("Audit correction ongoing for >>>>>>>> " + outgoingStuff.getItemDescription() + " : bookBalance : " + bookBalance + ", auditBalance: " + auditBalance);
                    //Lets Reset the data
                    final AbstractReadDataOperation<Integer> synchedOnlineUpdate = new DefaultPropertyUpdateOperation(ShopItem.class, outgoingStuff.getItemId(), "synchedOnline", Boolean.FALSE);
                    final AbstractReadDataOperation<Integer> volumeUpdate = new DefaultPropertyUpdateOperation(ShopItem.class, outgoingStuff.getItemId(), "volumeInStore", auditBalance);
                    // Clearing synchedOnline first and then writing the audited volume marks the
                    // item as changed. Each update runs as its own operation, one after the other.
                    synchedOnlineUpdate.operate();
                    volumeUpdate.operate();
                }
            }
            // The queued sync receives the whole list, including services and items that matched.
            addNewEventView(new InventoryLightStockLevelForItemsFastSyncPlug(Boolean.FALSE, outgoingStuffs));
        }

//        Finalize by syncing the inventory valuation summary
        StoreInventoryValuationBuilder builder = new StoreInventoryValuationBuilder();
        String destStore = UIContext.get().getLicense().getDataExId();
        String storeId = UIContext.get().getLicense().getLicenseCode();
        InventoryCollectionPack valuationPack = new InventoryCollectionPack();
        // The builder fills a separate pack and returns its summary. Only that summary, not the
        // filled pack, goes into the upload.
        StoreSummary ss = builder.populateValuation(valuationPack);
        // Dates are written as ISO-style timestamps with a numeric zone offset.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        InventoryCollectionPack syncPack = new InventoryCollectionPack();
        syncPack.setSummary(ss);
        syncPack.setDestStore(destStore);
        syncPack.setStoreId(storeId);
        String dataStr = gson.toJson(syncPack);
        // The JSON text is compressed to bytes before sending.
        byte[] dataBytes = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));

        HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
        // The response is only printed, so a failed sync does not stop the plug from completing.
        SpikeResponseMap resp = api.syncStats(dataBytes, null);
        System.out.println(">>>>>> INVENTORY SYNC: " + resp);

        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }


}
