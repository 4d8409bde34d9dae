package com.daldevex.harmony.salespoint.models;

/**
 * One line of an e-mailed receipt (see SalesEmailRecord); the unit cost is in whole currency
 * units.
 */
public class SalesEmailRecordItem {

    private String name;
    private String description;
    private Double quantity;
    private Double unitCost;

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public void setUnitCost(Double unitCost) {
        this.unitCost = unitCost;
    }
}
