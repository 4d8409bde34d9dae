package com.daldevex.harmony.data.orders;

/**
 * Stage of a customer order (a SalesDeposit). Stored by constant name; getName gives the label
 * shown to users and sent to the online store.
 */
public enum OrderStatus {

    PENDING("Pending"),
    PROCESSING("Processing"),
    COMPLETED("Completed"),
    CLOSED("Closed"),
    CANCELLED("Cancelled");

    private final String name;

    OrderStatus(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
