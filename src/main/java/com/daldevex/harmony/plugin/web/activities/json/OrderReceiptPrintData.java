package com.daldevex.harmony.plugin.web.activities.json;

/**
 * A request from a mobile client to print the receipt of an order it placed.
 */
public class OrderReceiptPrintData {

    private String orderId;
    private String staffId;
    private MobileOrderRequest orderRequet;

    public String getOrderId() {
        return orderId;
    }

    public String getStaffId() {
        return staffId;
    }

    public MobileOrderRequest getOrderRequet() {
        return orderRequet;
    }
}
