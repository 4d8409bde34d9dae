package com.daldevex.salespoint.gui.desktop.inventory.models;

import java.io.Serializable;

/**
 * One store's record of an item found by a search across connected stores: filled by Gson from
 * the "storePageList" entries of the search reply.
 */
public class RemoteSearchItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String storeId;
    private String storeName;
    private String itemDescription;
    private Long price;
    private Double qty;
    private String lastSynched;

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public Long getPrice() {
        return price;
    }

    public Double getQty() {
        return qty;
    }

    public String getLastSynched() {
        return lastSynched;
    }
}
