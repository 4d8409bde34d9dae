/*
 * Immutable holder pairing a customer id and a property name with a count; all three are set once
 * in the constructor and only read afterwards.
 */
package com.daldevex.salespoint.operations.customer;

public class CountModel {

    private Long customerId;
    private String property;
    private Long count;

    public CountModel(Long customerId, String property, Long count) {
        this.customerId = customerId;
        this.property = property;
        this.count = count;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public String getProperty() {
        return property;
    }

    public Long getCount() {
        return count;
    }

    @Override
    public String toString() {
        // Prints all three fields in braces, for example CountModel{customerId=5, property=visits,
        // count=3}.
        return "CountModel{" + "customerId=" + customerId + ", property=" + property + ", count=" + count + '}';
    }
}
