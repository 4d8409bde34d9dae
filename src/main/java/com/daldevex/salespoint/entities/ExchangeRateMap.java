/*
 * Keeps an in-memory map from a string key to a Double in one shared instance; nothing is
 * persisted.
 */
package com.daldevex.salespoint.entities;

import java.util.HashMap;
import java.util.Map;

public class ExchangeRateMap {

    private static ExchangeRateMap instance;
    private Map<String, Double> itemPrices = new HashMap<String, Double>();

    private ExchangeRateMap() {
    }

    /**
     * The first call creates the instance, and every later call returns that same object and map.
     */
    public static ExchangeRateMap getInstance() {
        if (instance == null) {
            instance = new ExchangeRateMap();
        }
        return instance;
    }

    public void addItem(String itemName, Double price) {
        this.itemPrices.put(itemName, price);
    }

    /**
     * Returns null for a key never added.
     */
    public Double getPrice(String itemName) {
        return this.itemPrices.get(itemName);
    }
}
