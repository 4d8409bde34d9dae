/*
 * A tax rate as sent to WooCommerce, filled only through setters and written by Gson under each
 * field's key; it has no getters.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * WooCommerce tax rate; the rate is a percentage as text, e.g. "5.0".
 */
public class TaxRate implements Serializable {

    private static final long serialVersionUID = 2492270154473712637L;

    /**
     * Location fields, each plain text and null until set.
     */
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("shipping")
    @Expose
    private Boolean shipping;

    public void setCountry(String country) {
        this.country = country;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShipping(Boolean shipping) {
        this.shipping = shipping;
    }
}
