/*
 * Defines the statuses a mobile order moves through. Each carries an integer process level that
 * follows declaration order from 0 for PENDING to 13 for EXPIRED, with ERROR set apart at -1.
 */
package com.daldevex.salespoint.inventory.orders;

public enum MobileOrderStatus {
    PENDING (0),
    AWAITING_SHIPPING_OPTION(1),
    AWAITING_PAYMENT (2),
    PAID (3),
    PROCESSING(4),
    PROCESSED(5),
    SHIPPED(6),
    TRANSIT(7),
    DELIVERED(8),
    CANCELLED(9),
    RETURNED(10),
    SOLD(11),
    REVERTED(12),
    EXPIRED(13),
    ERROR(-1);
    private int orderProcessLevel;

    MobileOrderStatus(int orderProcessLevel) {
        this.orderProcessLevel = orderProcessLevel;
    }

    public int getOrderProcessLevel() {
        return orderProcessLevel;
    }

    /**
     * Matches a status name ignoring case, so paid gives PAID. Unlike valueOf, a null or unmatched
     * name returns PENDING rather than throwing.
     */
    public static MobileOrderStatus valueOfStr2(String orderstatus) {
        MobileOrderStatus[] types = MobileOrderStatus.values();
        for (MobileOrderStatus auditTypes : types) {
            if (auditTypes.name().equalsIgnoreCase(orderstatus)) {
                return auditTypes;
            }
        }
        return PENDING;
    }

}
