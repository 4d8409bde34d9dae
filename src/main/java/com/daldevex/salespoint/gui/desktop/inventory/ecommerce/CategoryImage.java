/*
 * Describes a category picture, sent with a category, by its web address and a display name. Both
 * are fixed at construction and there are no getters.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Image of a WooCommerce category, given by its address.
 */
public class CategoryImage implements Serializable {

    private static final long serialVersionUID = 5102663718092243344L;

    @SerializedName("src")
    @Expose
    private String src;
    @SerializedName("name")
    @Expose
    private String name;

    public CategoryImage(String src, String name) {
        this.src = src;
        this.name = name;
    }
}
