package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Change of the available quantity of one inventory item at one location, e.g. -3 after a sale of
 * three.
 */
public class WebsiteInventoryAdjustRequest implements Serializable {

    private static final long serialVersionUID = 3983458431920871107L;

    @SerializedName("location_id")
    private String locationId;
    @SerializedName("inventory_item_id")
    private String inventoryItemId;
    @SerializedName("available_adjustment")
    private Integer availableAdjustment;

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setInventoryItemId(String inventoryItemId) {
        this.inventoryItemId = inventoryItemId;
    }

    public void setAvailableAdjustment(Integer availableAdjustment) {
        this.availableAdjustment = availableAdjustment;
    }
}
