package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

/**
 * Where and as whom the WooCommerce calls go: the site address and the REST consumer key and
 * secret. The address is used as given, so it should end with '/', e.g.
 * "https://www.shopsite.example/".
 */
public class BindingParameters {

    private final String wooApiDomainUrl;
    private final String consumerKey;
    private final String consumerSecret;

    public BindingParameters(String wooApiDomainUrl, String consumerKey, String consumerSecret) {
        this.wooApiDomainUrl = wooApiDomainUrl;
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }

    public String getWooApiDomainUrl() {
        return wooApiDomainUrl;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public String getConsumerSecret() {
        return consumerSecret;
    }

    /**
     * The secret is left out, since callers log this.
     */
    @Override
    public String toString() {
        return "BindingParameters{" + "wooApiDomainUrl=" + wooApiDomainUrl + ", consumerKey=" + consumerKey + '}';
    }
}
