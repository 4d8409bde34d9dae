package com.daldevex.salespoint.inventory;

/**
 * The price of an item with its volume in store, as LoadItemsWorthOperation lists them.
 */
public class StatBean {

    private final Long price;
    private final Double volume;

    public StatBean(Long price, Double volume) {
        this.price = price;
        this.volume = volume;
    }
}
