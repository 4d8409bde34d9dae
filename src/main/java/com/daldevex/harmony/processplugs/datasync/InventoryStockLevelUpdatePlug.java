/*
 * Sends the stock level of each given shop item to the remote inventory service. The items become
 * a map from unique web id to flow-report volume, which is packed in a StockRemoteProductsPack and
 * passed to the API connector's remote inventory update with the "qty" argument. computeUpdate
 * reports through the plug's message, then pauses and marks the plug complete after both success
 * and failure.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.StockRemoteProductsPack;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;

/**
 * The class to perform Inventory sync
 *
 */
public class InventoryStockLevelUpdatePlug extends AbstractSpikeActivityPlug {
    private List<ShopItemView> items;

    public InventoryStockLevelUpdatePlug(List<ShopItemView> items) {
        this.items = items;
    }

    /**
     * Wraps one item in a new list so computeUpdate handles the single-item and list cases the
     * same way.
     */
    public InventoryStockLevelUpdatePlug(ShopItemView ditems) {
        this.items = new ArrayList<ShopItemView>();
        this.items.add(ditems);
    }

    public String getEventName() {
        return "Inventory Background Sync. Manager";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        this.setStarted(true);

        this.setProcessStartIndex(0);
        this.setMessage("Building inventory record...duration depends on your store size...");
        // Any failure inside is logged and turned into the error message, including a
        // NullPointerException that Collectors.toMap throws on a null volume. Control then
        // continues to the pause below.
        try {

            // Items that share a web id keep the first value seen for that id.
            Map<String, Double> itemMap = items.stream()
                    .collect(Collectors.toMap(ShopItemView::getUniqueWebId, ShopItemView::getVolumeBasedOnFlowReport,
                            (first, second) -> first));


            System.out.println("Synching..." + itemMap);
            StockRemoteProductsPack spack = new StockRemoteProductsPack();

            spack.setStockLevels(itemMap);

            System.out.println(spack);

            HarmonySyncAPIConnector api = UIContext.get().getApiConnect();

            SpikeResponseMap resp = api.callRemoteInventoryUpdateMethod("qty", spack);
            System.out.println("Response: " + resp);

            // Only the response's success flag decides the message; the response itself is printed
            // but not inspected.
            if (resp.isSuccess())
                this.setMessage("Completed Sync Successfully");
            else

                this.setMessage("Unknown Error from Server: Failed to complete inventory sync properly...try again later");

        } catch (Exception e) {
            Global.log(this, e);
            this.setMessage("Error: Failed to complete inventory sync properly...try again later");
        }
        // Runs after both the success path and the catch path, so the plug is marked complete
        // after either outcome.
        pausePlugSignal(2);
        this.setComplete(true);

    }

    public HarmonyWebService getWebService() {
        HarmonyWebService webService = UIContext.get().getHarmonyService();


        return webService;
    }

    /**
     * The store id is the license code from the UI context.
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
