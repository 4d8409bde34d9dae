package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online;

import com.daldevex.salespoint.entities.Supplier;

import java.util.List;

/**
 * Root of the JSON payload of a stock transfer downloaded from the cloud: whether the server found
 * it, the sending store as a supplier, the total quantity and the lines. Filled by Gson.
 */
public class DelegateCollectionInflowPack {

    private Boolean success;
    private String errorMessage;
    private Supplier agent;
    private Double volume;
    private List<DelegateCollectionInflow> dcLists;

    /**
     * An absent flag reads as false.
     */
    public Boolean getSuccess() {
        return success != null && success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Supplier getAgent() {
        return agent;
    }

    public Double getVolume() {
        return volume;
    }

    public List<DelegateCollectionInflow> getDcLists() {
        return dcLists;
    }
}
