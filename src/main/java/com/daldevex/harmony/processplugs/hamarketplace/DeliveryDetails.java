/*
 * Data holder for delivery details: drop point ids, delivery type and channel, and an address
 * split into country, state, lga and area. It also holds a booking id and the company's name,
 * mobile and email. Only channel has a setter, and every other field is exposed through a getter
 * alone. toString renders the whole object as pretty-printed JSON.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class DeliveryDetails {

    String droppointId;
    String deliveryType;
    private String dropPointStoreId;
    String fullAddress;
    private String channel;
    String country;
    String state;
    String lga;
    String area;
    String deliveryBookingId;
    String companyName;
    String companyMobile;
    String companyEmail;

    public String getDroppointId() {
        return droppointId;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getDropPointStoreId() {
        return dropPointStoreId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getLga() {
        return lga;
    }

    public String getArea() {
        return area;
    }

    public String getDeliveryBookingId() {
        return deliveryBookingId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyMobile() {
        return companyMobile;
    }

    public String getCompanyEmail() {
        return companyEmail;
    }

    @Override
    public String toString() {
        // Gson serializes every non-transient field, private ones included, and by default leaves
        // out fields that are null.
        Gson op = new GsonBuilder().setPrettyPrinting().create();
        return op.toJson(this);

    }

}
