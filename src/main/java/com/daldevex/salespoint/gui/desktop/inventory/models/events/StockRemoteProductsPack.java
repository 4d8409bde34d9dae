/*
 * Carries one remote store's inventory as returned by the API connector: a list of cloud items, a
 * barcode-to-quantity map, and a map of StockRemoteItemLevel lists. toString prints the whole
 * object as indented JSON through Gson.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.salespoint.gui.desktop.inventory.models.CloudStockItem;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Stock Listing inventory, structure
 */
public class StockRemoteProductsPack implements Serializable {

    List<CloudStockItem> storePageList;

    /**
     * Package-private, so StockRemoteLocationStockLevelTrackPlug reads this map directly and
     * caches it per store.
     */
    Map<String, Double> stockLevels;

    Map<String, List<StockRemoteItemLevel>> levels;

    public List<CloudStockItem> getStorePageList() {
        return storePageList;
    }

    public void setStorePageList(List<CloudStockItem> storePageList) {
        this.storePageList = storePageList;
    }

    public Map<String, Double> getStockLevels() {
        return stockLevels;
    }

    public void setStockLevels(Map<String, Double> stockLevels) {
        this.stockLevels = stockLevels;
    }

    public Map<String, List<StockRemoteItemLevel>> getLevels() {
        return levels;
    }

    public void setLevels(Map<String, List<StockRemoteItemLevel>> levels) {
        this.levels = levels;
    }

    @Override
    public String toString() {
        // A new Gson instance is built on each call.
        Gson op = new GsonBuilder().setPrettyPrinting().create();
        return op.toJson(this);
    }
}
