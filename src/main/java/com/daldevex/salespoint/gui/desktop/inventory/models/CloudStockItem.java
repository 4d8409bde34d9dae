package com.daldevex.salespoint.gui.desktop.inventory.models;

import java.io.Serializable;

/**
 * One stock item as the cloud lists it for a connected store: filled by Gson from the
 * "storePageList" entries of a remote products reply. The first six characters of the item id
 * name the store that holds it.
 */
public class CloudStockItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String itemId;
    private String itemName;
    private String itemBarcode;
    private String category;
    private Long price;
    private String unitsOfMeasure;
    private Double availableQty;

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemBarcode() {
        return itemBarcode;
    }

    public String getCategory() {
        return category;
    }

    public Long getPrice() {
        return price;
    }

    /**
     * Appended to the price in listings, so an absent unit reads as empty.
     */
    public String getUnitsOfMeasure() {
        return unitsOfMeasure == null ? "" : unitsOfMeasure;
    }

    public Double getAvailableQty() {
        return availableQty;
    }
}
