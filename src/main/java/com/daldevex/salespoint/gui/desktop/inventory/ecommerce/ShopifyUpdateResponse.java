package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply to an inventory adjustment: whether it took, and the inventory level after it.
 */
public class ShopifyUpdateResponse implements Serializable {

    private static final long serialVersionUID = -6810276585061372279L;

    @SerializedName("success")
    private Boolean success;
    @SerializedName("content")
    private InventoryLevel content;

    public Boolean getSuccess() {
        return success;
    }

    public InventoryLevel getContent() {
        return content;
    }

    /**
     * Quantity of the item at the location after the change.
     */
    public static class InventoryLevel implements Serializable {

        private static final long serialVersionUID = 1L;

        @SerializedName("available")
        private Integer available;

        public Integer getAvailable() {
            return available;
        }
    }
}
