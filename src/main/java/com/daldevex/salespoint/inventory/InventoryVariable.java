package com.daldevex.salespoint.inventory;

/**
 * A valid inventory condition must contain required quantity, and an entity to check for its availability.
 */
public interface InventoryVariable {

    /**
     * Required amount for the condition. It is a Double, so fractional quantities are allowed.
     */
    public Double getQuantity();

    public String getItemTag();

    public Operator getOperator();
}
