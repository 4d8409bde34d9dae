package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * WooCommerce webhook: the store posts each event of the topic to the delivery URL, signed with the
 * secret. The store answers an update with event "updated" and a live hook with status "active".
 */
public class WooHook implements Serializable {

    private static final long serialVersionUID = -1606793916417409326L;

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("topic")
    @Expose
    private String topic;
    @SerializedName("secret")
    @Expose
    private String secret;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("event")
    @Expose
    private String event;
    @SerializedName("delivery_url")
    @Expose
    private String deliveryUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEvent() {
        return event;
    }

    public void setDeliveryUrl(String deliveryUrl) {
        this.deliveryUrl = deliveryUrl;
    }
}
