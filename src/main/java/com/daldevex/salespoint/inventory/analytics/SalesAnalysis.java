package com.daldevex.salespoint.inventory.analytics;

import java.util.Map;

/**
 * The sale price of one cart item with the item's description.
 */
public class SalesAnalysis {

    private final Long amount;
    private final String itemDescription;

    public SalesAnalysis(Long amount, String itemDescription) {
        this.amount = amount;
        this.itemDescription = itemDescription;
    }

    /**
     * Adds this amount to the total kept for the item's description.
     */
    public void putBean(Map<String, Long> totals) {
        Long total = totals.get(itemDescription);
        long value = amount == null ? 0L : amount;
        totals.put(itemDescription, total == null ? value : total + value);
    }
}
