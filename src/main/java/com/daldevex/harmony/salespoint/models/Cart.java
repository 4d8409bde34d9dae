package com.daldevex.harmony.salespoint.models;

import com.daldevex.harmony.plugin.web.activities.json.MobileOrderRequest;

import java.util.List;

/*
A subset representing an order in the memory format....
 */


public class Cart {

    private List<CartPack> carts;

    private MobileOrderRequest cartOrder;


    /**
     * Whether this order can be taken. It stays false until setAvailable(true) is called.
     */
    private boolean available;

    public List<CartPack> getCarts() {
        return carts;
    }

    /**
     * Are you able to take this order, true for yes, false for no
     */
    public boolean isAvailable() {
        return available;
    }


    public MobileOrderRequest getCartOrder() {
        return cartOrder;
    }

    public void setCartOrder(MobileOrderRequest cartOrder) {
        this.cartOrder = cartOrder;
    }

    public void setCarts(List<CartPack> carts) {
        this.carts = carts;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
