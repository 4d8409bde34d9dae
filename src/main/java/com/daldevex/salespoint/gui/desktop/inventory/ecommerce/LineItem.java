/*
 * One product line read from an order reply: the product, the variation for a variable product,
 * the quantity, the SKU and the amounts. Fields are set only by deserialization, and absent keys
 * read as null.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One product line of an order. Totals are in the store currency, tax apart.
 */
public class LineItem implements Serializable {

    private static final long serialVersionUID = 1834467307563512096L;

    @SerializedName("product_id")
    @Expose
    private Long productId;
    @SerializedName("variation_id")
    @Expose
    private Long variationId;
    @SerializedName("quantity")
    @Expose
    private Double quantity;
    @SerializedName("sku")
    @Expose
    private String sku;
    /**
     * Unlike the text totals on Order, total and total_tax are read as Double and are not passed
     * through toCoins here.
     */
    @SerializedName("total")
    @Expose
    private Double total;
    @SerializedName("total_tax")
    @Expose
    private Double totalTax;

    public Long getProductId() {
        return productId;
    }

    public Long getVariationId() {
        return variationId;
    }

    public Double getQuantity() {
        return quantity;
    }

    public String getSku() {
        return sku;
    }

    public Double getTotal() {
        return total;
    }

    public Double getTotalTax() {
        return totalTax;
    }
}
