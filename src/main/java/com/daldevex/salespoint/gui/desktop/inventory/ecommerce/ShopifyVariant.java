/*
 * Carries one variant both ways. The setters fill the fields sent when a product is created, and
 * the getters read back the ids Shopify assigned (id, product_id, inventory_item_id) along with
 * the SKU. Gson maps each field to its @SerializedName key, so a Java name can differ from its
 * key.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Shopify product variant. Option 1 is the size and option 2 the color; the ids are those Shopify
 * gave.
 */
public class ShopifyVariant implements Serializable {

    private static final long serialVersionUID = 5551326271826914436L;

    /**
     * Ids are kept as strings; setId lets a caller put a known id on a variant it sends.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("product_id")
    private String productId;
    /**
     * Only read here, never set: it is the value a WebsiteInventoryAdjustRequest carries under the
     * same inventory_item_id key.
     */
    @SerializedName("inventory_item_id")
    private String inventoryItemId;
    @SerializedName("title")
    private String title;
    @SerializedName("sku")
    private String sku;
    @SerializedName("barcode")
    private String barcode;
    @SerializedName("price")
    private Double price;
    /**
     * Sent and read as inventory_quantity, though the Java name is quantity.
     */
    @SerializedName("inventory_quantity")
    private Integer quantity;
    @SerializedName("option1")
    private String option1;
    @SerializedName("option2")
    private String option2;
    @SerializedName("taxable")
    private Boolean taxable;
    @SerializedName("requires_shipping")
    private Boolean requiresShipping;
    /**
     * grams, and weight with weightUnit, are separate keys; nothing here converts one into the
     * other.
     */
    @SerializedName("grams")
    private Integer grams;
    @SerializedName("weight")
    private Double weight;
    @SerializedName("weight_unit")
    private String weightUnit;
    @SerializedName("inventory_policy")
    private String inventoryPolicy;
    @SerializedName("inventory_management")
    private String inventoryManagement;
    /**
     * The src key sits on the variant itself, apart from the product's images list.
     */
    @SerializedName("src")
    private String src;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public String getInventoryItemId() {
        return inventoryItemId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public void setTaxable(Boolean taxable) {
        this.taxable = taxable;
    }

    public void setRequiresShipping(Boolean requiresShipping) {
        this.requiresShipping = requiresShipping;
    }

    public void setGrams(Integer grams) {
        this.grams = grams;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public void setInventoryPolicy(String inventoryPolicy) {
        this.inventoryPolicy = inventoryPolicy;
    }

    public void setInventoryManagement(String inventoryManagement) {
        this.inventoryManagement = inventoryManagement;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
