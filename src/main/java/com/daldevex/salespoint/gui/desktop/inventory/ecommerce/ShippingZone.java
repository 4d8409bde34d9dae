/*
 * Shipping zone sent to the store by its name alone; the name is written with setName and never
 * read back here.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * WooCommerce shipping zone.
 */
public class ShippingZone implements Serializable {

    private static final long serialVersionUID = -8167405585224788251L;

    @SerializedName("name")
    @Expose
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
