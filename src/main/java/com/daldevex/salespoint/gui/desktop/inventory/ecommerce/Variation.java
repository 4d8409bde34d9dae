/*
 * A variation as sent to the WooCommerce variations endpoints and, through getId and
 * getDescription, read back. Prices travel as text in regular_price and stock as an Integer. The
 * attribute list names the option this variation takes for each product attribute.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One variation of a variable WooCommerce product, as sent to the variations endpoints.
 */
public class Variation implements Serializable {

    private static final long serialVersionUID = -1150863047813937283L;

    /**
     * A boxed Long, null until it is set or read from a reply; setId attaches an existing
     * variation's id.
     */
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("sku")
    @Expose
    private String sku;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * A decimal amount as text, such as "12.50", the form that WooCommerceUtil.toCoins reads back
     * into hundredths.
     */
    @SerializedName("regular_price")
    @Expose
    private String regularPrice;
    @SerializedName("stock_quantity")
    @Expose
    private Integer stockQuantity;
    @SerializedName("manage_stock")
    @Expose
    private Boolean manageStock;
    @SerializedName("in_stock")
    @Expose
    private Boolean inStock;
    @SerializedName("attributes")
    @Expose
    private List<VariationAttribute> attributes;
    @SerializedName("meta_data")
    @Expose
    private List<MetaDatum> metaData;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRegularPrice(String regularPrice) {
        this.regularPrice = regularPrice;
    }

    public void setStockQuantity(Integer stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public void setManageStock(Boolean manageStock) {
        this.manageStock = manageStock;
    }

    public void setInStock(Boolean inStock) {
        this.inStock = inStock;
    }

    public void setAttributes(List<VariationAttribute> attributes) {
        this.attributes = attributes;
    }

    public void setMetaData(List<MetaDatum> metaData) {
        this.metaData = metaData;
    }

    /**
     * Creates the list on first use, so attributes can be added one at a time without calling
     * setAttributes. After setAttributes, it appends to the list the caller passed in.
     */
    public void addVariationAttribute(VariationAttribute attribute) {
        if (attributes == null) {
            attributes = new ArrayList<>();
        }
        attributes.add(attribute);
    }
}
