/*
 * Serializable snapshot of one order: its item requests, total price, staff name, time, sales
 * session id and payment token id. compareTo puts higher totals first, and toString renders the
 * object as pretty-printed JSON.
 */
package com.daldevex.harmony.salespoint.models;

import com.daldevex.harmony.plugin.web.activities.json.OrderItemRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CartPack implements Serializable , Comparable<CartPack> {
    private Long totalPrice;


    private List<OrderItemRequest> cartItems;


    private String staffName;

    private Date time;


    private String salesSessionId;


    private String orderPaymentTokenId;

    public Long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<OrderItemRequest> getCartItems() {
        return cartItems;
    }

    public void setCartItems(List<OrderItemRequest> cartItems) {
        this.cartItems = cartItems;
    }

    public String getStaffName() {
        return staffName;
    }

    /**
     * Sorts by total price in descending order. With this at 100 and o at 300, the result is
     * positive, so larger totals come first. Packs with no total sort after packs with one.
     */
    @Override
    public int compareTo(CartPack o) {

        if (o.getTotalPrice() != null) {
            if (this.getTotalPrice() == null)
                return 1;
            // Comparing o against this, rather than this against o, reverses the natural Long
            // order and so gives descending totals.
            return o.getTotalPrice().compareTo(this.getTotalPrice());
        }
        return this.getTotalPrice() == null ? 0 : -1;
    }

    /**
     * @return The payment token id of this order
     */
    public String getOrderPaymentTokenId() {
        return orderPaymentTokenId;
    }

    public void setOrderPaymentTokenId(String orderPaymentTokenId) {
        this.orderPaymentTokenId = orderPaymentTokenId;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }


    public Date getTime() {
        return time;
    }

    public String getSalesSessionId() {
        return salesSessionId;
    }

    public void setSalesSessionId(String salesSessionId) {
        this.salesSessionId = salesSessionId;
    }

    public void setTime(Date time) {
        this.time = time;
    }


    /**
     * Builds a new pretty-printing Gson on every call. Gson leaves out null fields by default, so
     * fields that were never set do not appear in the output.
     */
    @Override
    public String toString() {
        Gson op = new GsonBuilder().setPrettyPrinting().create();
        return op.toJson(this);
    }
}
