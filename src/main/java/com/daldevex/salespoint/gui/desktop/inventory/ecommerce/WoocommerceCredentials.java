/*
 * Bundles what the app needs to call a WooCommerce site and check its webhooks. It is filled only
 * by setters and written by Gson under camelCase keys that match the field names, unlike the
 * snake_case store beans.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * REST keys and webhook secret of a WooCommerce site, with the site's domain name and top-level domain.
 */
public class WoocommerceCredentials implements Serializable {

    private static final long serialVersionUID = -7212771985126337020L;

    /**
     * The key and secret are stored as given, with no trimming or checks.
     */
    @SerializedName("consumerKey")
    private String consumerKey;
    @SerializedName("consumerSecret")
    private String consumerSecret;
    @SerializedName("domainName")
    private String domainName;
    /**
     * Kept apart from domainName; nothing here joins the two into a host name.
     */
    @SerializedName("tld")
    private String tld;
    @SerializedName("webhookSecret")
    private String webhookSecret;

    public void setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
    }

    public void setConsumerSecret(String consumerSecret) {
        this.consumerSecret = consumerSecret;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setTld(String tld) {
        this.tld = tld;
    }

    public void setWebhookSecret(String webhookSecret) {
        this.webhookSecret = webhookSecret;
    }
}
