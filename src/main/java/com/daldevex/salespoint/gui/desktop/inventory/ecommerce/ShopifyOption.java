/*
 * Product option sent by name with its list of values, both set through setters. The list is
 * stored as given rather than copied, so later changes to it show in what is serialized.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Product option such as Size, with its values.
 */
public class ShopifyOption implements Serializable {

    private static final long serialVersionUID = -8968046311104700815L;

    @SerializedName("name")
    private String name;
    @SerializedName("values")
    private List<String> values;

    public void setName(String name) {
        this.name = name;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
