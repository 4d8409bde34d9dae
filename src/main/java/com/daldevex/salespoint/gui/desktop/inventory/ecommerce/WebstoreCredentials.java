package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Credentials of one store, as installed on the website bridge.
 */
public class WebstoreCredentials implements Serializable {

    private static final long serialVersionUID = 6119547300186306893L;

    @SerializedName("store")
    private OnlineStore store;

    public WebstoreCredentials(OnlineStore store) {
        this.store = store;
    }
}
