package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One coupon applied to an order, with the discount it gave in the store currency.
 */
public class CouponLines implements Serializable {

    private static final long serialVersionUID = -4087196514063591839L;

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("discount")
    @Expose
    private Double discount;

    public Long getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public Double getDiscount() {
        return discount;
    }
}
