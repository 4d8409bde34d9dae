/*
 * Background event that fetches one remote store's stock levels and publishes them into a quantity
 * cache shared with the view engine that started it. computeUpdate asks the API connector for that
 * store's inventory and puts the barcode-to-quantity map under targetStoreId. It then fires a
 * data-changed event on the table, marks itself complete and removes itself from the event view.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;

import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

public final class StockRemoteLocationStockLevelTrackPlug extends AbstractSpikeActivityPlug {

    /**
     * Shared with the starting view engine; this plug writes only under its own targetStoreId.
     */
    private final Map<String, Map<String, Double>> cacheMap;

    private final String targetStoreId;

    private final ContextTableModel table;

    public StockRemoteLocationStockLevelTrackPlug(String targetStoreId, Map<String, Map<String, Double>> cacheMap, ContextTableModel table) {
        super(true, targetStoreId);
        this.targetStoreId = targetStoreId;
        this.cacheMap = cacheMap;
        this.table = table;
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
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Searching your store channels...for " + targetStoreId);
        System.out.println("Searching your store channels...for " + targetStoreId);
        HarmonySyncAPIConnector web = UIContext.get().getApiConnect();
        UIContext.get().getLicenseId();
        StockRemoteProductsPack rs = web.getLocationStoresInventoryLevels(targetStoreId);
        if (rs != null) {
            cacheMap.put(targetStoreId, rs.stockLevels);
            // With a null table only the cache is updated, and the new values appear on the
            // table's next redraw.
            if (table != null) {
                table.fireTableDataChanged();
            }
        } else {
            System.out.println("Could not load any items for: " + targetStoreId);
            // An empty map is stored when nothing comes back, so a reader of this key finds an
            // entry and shows "N/A" instead of "Checking...".
            cacheMap.put(targetStoreId, new HashMap<String, Double>());
            if (table != null) {
                table.fireTableDataChanged();
            }
        }
        setComplete(true);
        removeFromEventView(1);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("cloudon32.png");
    }
}
