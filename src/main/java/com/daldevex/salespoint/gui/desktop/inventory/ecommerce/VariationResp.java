/*
 * Read-only view of a variation from the variations list: Gson fills the fields from the reply,
 * and only getters are exposed.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A variation as the variations list of a product returns it.
 */
public class VariationResp implements Serializable {

    private static final long serialVersionUID = 7426694813062218390L;

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("sku")
    @Expose
    private String sku;
    /**
     * Both prices arrive as decimal text.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("regular_price")
    @Expose
    private String regularPrice;
    @SerializedName("stock_quantity")
    @Expose
    private Integer stockQuantity;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSku() {
        return sku;
    }

    public Integer getStockQuantity() {
        return stockQuantity;
    }

    /**
     * The selling price in local hundredths, as Product.getLocalSalesUnitPrice.
     */
    public Long getLocalSalesUnitPrice() {
        // Uses price, falling back to regular_price when price is null or empty, then converts
        // with toCoins. A price of "" with a regular_price of "12.50" gives 1250, and both null
        // gives 0.
        return WooCommerceUtil.toCoins(price == null || price.isEmpty() ? regularPrice : price);
    }
}
