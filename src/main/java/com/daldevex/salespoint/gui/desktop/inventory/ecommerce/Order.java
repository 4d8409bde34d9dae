/*
 * Holds a WooCommerce order as read from the store: customer, addresses, and product, shipping and
 * coupon lines. Built with only an id and a status, it also serves as an update body. The getters
 * hand back the parsed parts, and the two AsCoinLong getters pass the text totals through
 * WooCommerceUtil.toCoins.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * WooCommerce order. Amounts come as decimal text in the store currency; the AsCoinLong getters
 * give them in local hundredths.
 */
public class Order implements Serializable {

    private static final long serialVersionUID = -3319437209185317405L;

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("customer_id")
    @Expose
    private Long customerId;
    @SerializedName("date_created")
    @Expose
    private Date dateCreated;
    @SerializedName("billing")
    @Expose
    private Billing billing;
    @SerializedName("shipping")
    @Expose
    private Shipping shipping;
    @SerializedName("line_items")
    @Expose
    private List<LineItem> lineItems;
    @SerializedName("shipping_lines")
    @Expose
    private List<ShippingLine> shippingLines;
    @SerializedName("coupon_lines")
    @Expose
    private List<CouponLines> couponLines;
    @SerializedName("payment_method")
    @Expose
    private String paymentMethod;
    @SerializedName("payment_method_title")
    @Expose
    private String paymentMethodTitle;
    @SerializedName("transaction_id")
    @Expose
    private String transactionId;
    /**
     * Both totals stay text until read through the AsCoinLong getters, so a malformed amount
     * surfaces only at that call.
     */
    @SerializedName("total")
    @Expose
    private String total;
    @SerializedName("shipping_total")
    @Expose
    private String shippingTotal;

    public Order() {
    }

    /**
     * For an update of the order with this store id.
     */
    public Order(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    /**
     * With Order(Long), this gives the smallest update body: id and new status, with every other
     * field null and so not sent.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public Billing getBilling() {
        return billing;
    }

    public Shipping getShipping() {
        return shipping;
    }

    public List<LineItem> getLineItems() {
        return lineItems;
    }

    public List<ShippingLine> getShippingLines() {
        return shippingLines;
    }

    public List<CouponLines> getCouponLines() {
        return couponLines;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPaymentMethodTitle() {
        return paymentMethodTitle;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * The order total, shipping and tax included, e.g. "50.00" gives 5000.
     */
    public Long getTotalAsCoinLong() {
        return WooCommerceUtil.toCoins(total);
    }

    /**
     * Converted the same way as the order total, e.g. "7.50" gives 750.
     */
    public Long getShippingTotalAsCoinLong() {
        return WooCommerceUtil.toCoins(shippingTotal);
    }
}
