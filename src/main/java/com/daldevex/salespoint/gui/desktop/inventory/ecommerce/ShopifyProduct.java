/*
 * Holds a product as it is sent to Shopify. Callers fill it through the setters, and Gson writes
 * each field under the key in its @SerializedName, so bodyHtml goes out as body_html. Nothing here
 * reads the fields back; ShopifyProductResponse is the bean that carries the ids Shopify assigns.
 * Options, variants, images and metafields nest as their own bean types.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Shopify product with its options, variants, images and metafields.
 */
public class ShopifyProduct implements Serializable {

    /**
     * Kept fixed so that Java serialization of a stored product stays compatible when fields are
     * added.
     */
    private static final long serialVersionUID = -4625004929542370961L;

    @SerializedName("title")
    private String title;
    @SerializedName("body_html")
    private String bodyHtml;
    @SerializedName("vendor")
    private String vendor;
    @SerializedName("product_type")
    private String productType;
    @SerializedName("status")
    private String status;
    /**
     * Boxed, so it can stay null when the caller never sets it, as can every other field here.
     */
    @SerializedName("published")
    private Boolean published;
    @SerializedName("tags")
    private List<String> tags;
    @SerializedName("options")
    private List<ShopifyOption> options;
    @SerializedName("variants")
    private List<ShopifyVariant> variants;
    @SerializedName("images")
    private List<ShopifyImage> images;
    @SerializedName("metafields")
    private List<ShopifyMetafield> metafields;
    @SerializedName("metafields_global_title_tag")
    private String metafieldsGlobalTitleTag;
    @SerializedName("metafields_global_description_tag")
    private String metafieldsGlobalDescriptionTag;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBodyHtml(String bodyHtml) {
        this.bodyHtml = bodyHtml;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPublished(Boolean published) {
        this.published = published;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show in this product; the
     * same holds for the other list setters.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setOptions(List<ShopifyOption> options) {
        this.options = options;
    }

    public void setVariants(List<ShopifyVariant> variants) {
        this.variants = variants;
    }

    public void setImages(List<ShopifyImage> images) {
        this.images = images;
    }

    public void setMetafields(List<ShopifyMetafield> metafields) {
        this.metafields = metafields;
    }

    public void setMetafieldsGlobalTitleTag(String metafieldsGlobalTitleTag) {
        this.metafieldsGlobalTitleTag = metafieldsGlobalTitleTag;
    }

    public void setMetafieldsGlobalDescriptionTag(String metafieldsGlobalDescriptionTag) {
        this.metafieldsGlobalDescriptionTag = metafieldsGlobalDescriptionTag;
    }
}
