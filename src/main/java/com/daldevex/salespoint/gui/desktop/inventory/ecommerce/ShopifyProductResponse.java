package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Product as Shopify returns it after a create or update, with the ids it gave.
 */
public class ShopifyProductResponse implements Serializable {

    private static final long serialVersionUID = 3109650208164722452L;

    @SerializedName("id")
    private String id;
    @SerializedName("variants")
    private List<ShopifyVariant> variants;

    public String getId() {
        return id;
    }

    public List<ShopifyVariant> getVariants() {
        return variants;
    }
}
