/*
 * Sends a single barcode-to-stock-level map to the cloud's quantity endpoint as a background
 * activity. Stock levels come either from the constructor or, when none were given, from a
 * database query over the store's items at run time. The map is wrapped in a stock pack and posted
 * through the API connector. The outcome is reported only through the activity message. Every run
 * ends by removing itself from the event view and marking itself complete, whether the post
 * succeeded, failed or threw.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.gui.desktop.inventory.models.CloudStockLevel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.StockRemoteProductsPack;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.swing.ImageIcon;

public class InventoryLightStockLevelForItemsFastSyncPlug extends AbstractSpikeActivityPlug {

    /**
     * Final but mutable. When empty at run time it is filled from the database, so a later run of
     * the same instance reuses the loaded rows instead of querying again.
     */
    private final List<CloudStockLevel> items;

    public InventoryLightStockLevelForItemsFastSyncPlug(List<CloudStockLevel> items) {
        this.items = items;
    }

    public InventoryLightStockLevelForItemsFastSyncPlug() {
        this.items = new ArrayList<>();
    }

    public InventoryLightStockLevelForItemsFastSyncPlug(CloudStockLevel ditems) {
        this.items = new ArrayList<>();
        this.items.add(ditems);
    }

    /**
     * Converts each view into a stock level keyed by the view's barcode with its current volume as
     * the level.
     */
    public InventoryLightStockLevelForItemsFastSyncPlug(Boolean all, List<ShopItemView> outgoingStuffs) {
        this.items = new ArrayList<>();
        List<CloudStockLevel> cloudStockList = outgoingStuffs.stream().map(item -> {
            return new CloudStockLevel(item.getBarcode(), item.getVolume());
        }).collect(Collectors.toList());
        this.items.addAll(cloudStockList);
    }

    @Override
    public String getEventName() {
        return "Inventory Background Sync. Manager";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        setStarted(true);
        setProcessStartIndex(0);
        setMessage("Building inventory record...duration depends on your store size...");
        boolean synched = false;
        try {
            HarmonyWebService webService = getWebService();
            String storeId = getStoreId();
            String destStore = UIContext.get().getLicense().getDataExId();

            // Only the no-argument constructor, or an empty list passed in, leads to this database
            // read.
            if (this.items.isEmpty()) {
                this.items.addAll(new FastQtyDataAvailableDirect(storeId).operate());
            }
            // Entries without a barcode are skipped; for a repeated barcode the last entry is kept.
            Map<String, Double> itemMap = this.items.stream().filter(c -> c.getBarcode() != null)
                    .collect(HashMap::new, (m, c) -> m.put(c.getBarcode(), c.getStockLevel()), HashMap::putAll);
            // The pack carries only the map.
            StockRemoteProductsPack spack = new StockRemoteProductsPack();
            spack.setStockLevels(itemMap);
            System.out.println("Posting..." + spack);
            HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
            // The "qty" method name selects the quantity update on the remote inventory API.
            SpikeResponseMap itemResp = api.callRemoteInventoryUpdateMethod("qty", spack);
            System.out.println("Response QTY: " + itemResp);
            if (itemResp.isSuccess()) {
                setMessage("Local quantities are now aligned with your cloud account");
            } else {
                setMessage("Unknown Error from Server: Failed to complete inventory sync properly...try again later");
            }
        } catch (Exception e) {
            // Any exception is logged and turned into a failure message, so the lines after the
            // catch still run.
            Global.log(this, e);
            setMessage("Failed to complete inventory sync properly...try again later");
        }
        // Runs after both success and failure, so the activity always leaves the view and reports
        // complete.
        removeFromEventView(3);
        setComplete(true);
    }

    /**
     * Reads stock levels straight from the shop item table through a JPQL constructor expression,
     * without loading whole entities.
     */
    private static class FastQtyDataAvailableDirect extends AbstractReadListOperation<CloudStockLevel> {

        private final String storeId;

        public FastQtyDataAvailableDirect(String storeId) {
            this.storeId = storeId;
        }

        @Override
        public List<CloudStockLevel> performBusiness(EntityManager em) throws Exception {
            // The item's unique web track id fills the constructor's barcode slot, so the map is
            // keyed by cloud id here. Items with no store code are included along with the current
            // store's items.
            return getQuery(em, "SELECT NEW com.daldevex.salespoint.gui.desktop.inventory.models.CloudStockLevel(s.uniqueItemWebTrackId, s.volumeInStore) FROM ShopItem s "
                    + "WHERE (s.storeCode=:storex OR s.storeCode IS NULL)").setParameter("storex", this.storeId).getResultList();
        }

    }

    public HarmonyWebService getWebService() {
        return UIContext.get().getHarmonyService();
    }

    /**
     * The license code is the store code the query filters on.
     */
    public String getStoreId() {
        String storeId = UIContext.get().getLicense().getLicenseCode();
        return storeId;
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }
}
