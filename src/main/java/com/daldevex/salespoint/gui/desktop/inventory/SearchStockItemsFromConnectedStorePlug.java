/*
 * Runs one cloud stock search as a background activity and hands the result to the search table
 * model. computeUpdate marks the plug as started, asks the API connector for items matching the
 * fixed search text, and passes the returned list to the model. The model then swaps its rows on
 * the event thread. If the connector returns null, an error message is shown and the plug pauses.
 * On either path the plug is then marked complete and removed from the event view.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.gui.desktop.inventory.models.CloudStockItem;

import java.util.List;

import javax.swing.ImageIcon;

public final class SearchStockItemsFromConnectedStorePlug
        extends AbstractSpikeActivityPlug {

    private RemoteInventorySearchTableModel remoteStockModel;
    /**
     * Fixed at construction, so each new search needs a new plug.
     */
    private final String searchItm;

    public SearchStockItemsFromConnectedStorePlug(String searchItm, RemoteInventorySearchTableModel remoteStockModel) {
        this.searchItm = searchItm;
        this.remoteStockModel = remoteStockModel;
    }

    @Override
    public String getPlugName() {
        return "Cloud Search Tool";
    }

    @Override
    public String getEventName() {
        return "Cloud Search Tool";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col)
            throws Exception {

        setStarted(true);
        // The progress message includes the raw search text.
        setMessage("Searching your store channels...for " + searchItm);

        final HarmonySyncAPIConnector web
                = UIContext.get().getApiConnect();
        // A null result is the only sign of failure checked here and leads to the error path.
        final RemoteProducts products
                = web.getSearchGlobalStoresInventoryItems(searchItm);

        if (products != null) {
            // The page list itself is not checked, so a null list reaches the model as-is.
            List<CloudStockItem> storePageList = products.getStorePageList();

            System.out.println(storePageList);

            // An empty result still replaces the model's rows, so rows from the previous search do
            // not stay visible.
            remoteStockModel.addItems(storePageList);
        } else {
            setMessage("Unable to complete search due to connection errors...");
            // The error path pauses for the given count of 3 before completion, which keeps the
            // message visible.
            pausePlugSignal(3L);
        }

        // Runs on both the success and error paths, so the activity always finishes after one
        // attempt.
        setComplete(true);
        removeFromEventView(1);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("cloudon32.png");
    }
}
