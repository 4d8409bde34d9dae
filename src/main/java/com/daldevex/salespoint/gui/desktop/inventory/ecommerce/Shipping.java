/*
 * Holds an order's shipping address as read from the order reply. Only the company, first address
 * line, city, state and country are mapped. There are no setters, so the values come only from
 * deserialization, and absent keys read as null.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Shipping address of an order.
 */
public class Shipping implements Serializable {

    private static final long serialVersionUID = 3351290451780934062L;

    /**
     * Keys match the store's snake_case names, as in Billing.
     */
    @SerializedName("company")
    @Expose
    private String company;
    @SerializedName("address_1")
    @Expose
    private String address1;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("country")
    @Expose
    private String country;

    public String getCompany() {
        return company;
    }

    public String getAddress1() {
        return address1;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }
}
