/*
 * Runs as a background activity that looks up one local stock item across connected stores and
 * fills a shared remote-stock table model with the results. It marks itself started, takes the
 * item's unique web tracking id and this store's exchange id, and queries the remote API. On
 * success it parses the response's "MSG" field with Gson and appends the returned store entries to
 * the model. On failure it shows a connection message and pauses. After either branch it marks
 * itself complete and removes itself from the event view.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.gui.desktop.inventory.models.RemoteSearchItem;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.List;

import javax.swing.ImageIcon;

public final class FindStockItemFromConnectedStorePlug extends AbstractSpikeActivityPlug {

    private final ShopItemView shopItemView;
    private RemoteInventoryItemTableModel remoteStockModel;

    public FindStockItemFromConnectedStorePlug(ShopItemView shopItemView, RemoteInventoryItemTableModel remoteStockModel) {
        this.shopItemView = shopItemView;
        this.remoteStockModel = remoteStockModel;
    }

    @Override
    public String getPlugName() {
        return "Omni-Channel Inventory Tracking Tool";
    }

    @Override
    public String getEventName() {
        return "Omni-Channel Inventory Tracking Tool";
    }

    /**
     * Target type for Gson parsing. Gson maps fields by name, so the JSON must carry a
     * storePageList array for any results to arrive.
     */
    private static class RemoteItemProducts implements Serializable {

        private List<RemoteSearchItem> storePageList;

        public List<RemoteSearchItem> getStorePageList() {
            return storePageList;
        }

        public void setStorePageList(List<RemoteSearchItem> storePageList) {
            this.storePageList = storePageList;
        }
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Searching your store channels...for " + shopItemView.getItemDescription());
        // now lets start the search for this item
        HarmonySyncAPIConnector web = UIContext.get().getApiConnect();
        String storeId = UIContext.get().getStoreDataExchangeId();
        // Loads the full item entity so that its unique web tracking id can be sent along with
        // this store's exchange id.
        ShopItem si = shopItemView.loadItemObject();
        SpikeResponseMap itemResp = web.queryRemoteStoreForItem(si.getUniqueItemWebTrackId(), storeId);
        if (itemResp.isSuccess()) {
            String results = itemResp.get("MSG");
            System.out.println("Got Results..." + results);
            Gson gs = new GsonBuilder().create();
            // Gson returns null for null or empty input, which the check below handles. An empty
            // list leaves the model untouched.
            RemoteItemProducts rs = gs.fromJson(results, RemoteItemProducts.class);
            System.out.println("rs: " + rs);
            if (rs != null) {
                List<RemoteSearchItem> storePageList = rs.storePageList;
                System.out.println(storePageList);
                if (!storePageList.isEmpty()) {
                    remoteStockModel.addItems(storePageList);
                }
            }
        } else {

            setMessage("Unable to complete search due to connection errors...");
            // Pauses with the value 3 so the failure message stays visible before the plug
            // completes.
            pausePlugSignal(3l);
        }

        // Reached from both the success and the failure branch, so the entry leaves the event view
        // whether or not the search found anything.
        setComplete(true);
        this.removeFromEventView(1);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("cloudon32.png");
    }
}
