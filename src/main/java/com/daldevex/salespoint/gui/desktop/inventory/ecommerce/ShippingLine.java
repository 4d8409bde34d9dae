/*
 * One shipping charge on an order: the method's title and its cost, which arrives as decimal text.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One shipping method charged on an order.
 */
public class ShippingLine implements Serializable {

    private static final long serialVersionUID = 6254109638871870224L;

    @SerializedName("method_title")
    @Expose
    private String methodTitle;
    @SerializedName("total")
    @Expose
    private String total;

    public String getMethodTitle() {
        return methodTitle;
    }

    /**
     * Converts the text cost with WooCommerceUtil.toCoins, e.g. "7.50" gives 750.
     */
    public Long getShippingTotalAsCoinLong() {
        return WooCommerceUtil.toCoins(total);
    }
}
