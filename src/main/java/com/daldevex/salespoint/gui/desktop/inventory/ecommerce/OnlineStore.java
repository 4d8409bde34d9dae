/*
 * Identifies a local store to the website bridge and carries its WooCommerce credentials, filled
 * through setters. Unlike most of the ecommerce types, its fields have no @Expose, so a Gson set
 * to need that annotation would skip them.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A store as the website bridge knows it, with the credentials of its WooCommerce site.
 */
public class OnlineStore implements Serializable {

    private static final long serialVersionUID = -2790616286853640164L;

    @SerializedName("storeId")
    private String storeId;
    @SerializedName("apiKey")
    private String apiKey;
    @SerializedName("woocommerceCredentials")
    private WoocommerceCredentials woocommerceCredentials;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setWoocommerceCredentials(WoocommerceCredentials woocommerceCredentials) {
        this.woocommerceCredentials = woocommerceCredentials;
    }
}
