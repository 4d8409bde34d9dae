package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Image of a WooCommerce product. A new image is given by src; one already in the store by its id,
 * which the store then keeps.
 */
public class ProductImage implements Serializable {

    private static final long serialVersionUID = -6636212059316727460L;

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("src")
    @Expose
    private String src;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("position")
    @Expose
    private Long position;

    public ProductImage() {
    }

    public ProductImage(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(Long position) {
        this.position = position;
    }
}
