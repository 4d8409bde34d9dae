package com.daldevex.harmony.plugin.web.activities.json;

/**
 * A product as the mobile clients list it, with its shelf and promotion prices in hundredths.
 */
public class Product {

    private Long shelfPrice;
    private Long promoprice;
    private Double maxOrder;

    public Long getShelfPrice() {
        return shelfPrice;
    }

    public Long getPromoprice() {
        return promoprice;
    }

    public Double getMaxOrder() {
        return maxOrder;
    }
}
