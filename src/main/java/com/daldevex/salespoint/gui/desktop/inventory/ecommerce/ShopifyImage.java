package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.daldevex.salespoint.entities.ShopItemImage;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Product image taken from the cloud copy of a stored item picture.
 */
public class ShopifyImage implements Serializable {

    private static final long serialVersionUID = -248170935493813410L;

    @SerializedName("src")
    private String src;
    @SerializedName("position")
    private Integer position;

    public ShopifyImage(ShopItemImage image, int position) {
        this.src = image.getCloudPath();
        this.position = position;
    }
}
